package in.norterel.familytree;

class ItemSecondRequestResultRunnable implements Runnable {
    final ItemSecondRequestRunnable parent;

    ItemSecondRequestResultRunnable(ItemSecondRequestRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

        // Runs on the UI thread and reports the decline result with false.
        parent.parent.activity.updateNotificationOnUi(parent.parent.activity.notifications.get(parent.parent.position), false);
    }
}

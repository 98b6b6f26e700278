/*
 * Posted to the UI thread by ItemSecondRequestRunnable; it passes the notification at the stored
 * position to updateNotificationOnUi with false.
 */
package in.norterel.familytree;

import in.norterel.familytree.b.ContactDetails;

class ItemSecondRequestResultRunnable implements Runnable {
    final ItemSecondRequestRunnable parent;

    ItemSecondRequestResultRunnable(ItemSecondRequestRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

        parent.parent.activity.updateNotificationOnUi((ContactDetails) parent.parent.activity.notifications.get(parent.parent.position), false);
    }
}

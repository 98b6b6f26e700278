/*
 * Posted to the UI thread by ItemRequestRunnable; it passes the notification at the stored
 * position to updateNotificationOnUi with true.
 */
package in.norterel.familytree;

import in.norterel.familytree.b.ContactDetails;

class ItemRequestResultRunnable implements Runnable {
    final ItemRequestRunnable parent;


    ItemRequestResultRunnable(ItemRequestRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

        parent.parent.activity.updateNotificationOnUi((ContactDetails) parent.parent.activity.notifications.get(parent.parent.position), true);
    }
}

package in.norterel.familytree;

import android.view.View;

import in.norterel.familytree.util.AppUtils;
import in.norterel.familytree.util.Logger;

/**
 * Delayed badge update posted by DelayedStartRunnable.
 */
class ResumeRunnable implements Runnable {
    final DelayedStartRunnable holder;

    ResumeRunnable(DelayedStartRunnable delayedStartRunnable) {

        this.holder = delayedStartRunnable;
    }

    @Override
    public void run() {

        // The progress bar is hidden and the badge set only when both session and notificationIcon are
        // non-null; otherwise the count is only logged.
        if (holder.activity.session != null && holder.activity.notificationIcon != null) {
            Logger.log("onResumeIf", holder.activity.session.getNotificationCount());
            holder.activity.progressBar.setVisibility(View.GONE);
            AppUtils.setBadgeCount(holder.activity.context, holder.activity.notificationIcon, holder.activity.session.getNotificationCount());
        } else {
            Logger.log("onResumeElse", holder.activity.session.getNotificationCount());
        }
    }
}

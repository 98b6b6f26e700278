/*
 * Runnable that, when run, schedules a ResumeRunnable for MainActivity one second later.
 */
package in.norterel.familytree;

import android.os.Handler;

class DelayedStartRunnable implements Runnable {
    final MainActivity activity;

    DelayedStartRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A Handler built with no arguments binds to the calling thread's Looper, so run() must be
        // called on a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new ResumeRunnable(this), 1000);
    }
}

/*
 * Flips the login screen's image pager between its first two pages on a timer. A task started with
 * 0 waits, shows page 1, and starts a second task with 1. That task waits, shows page 0, and
 * starts nothing, so one run gives a single forward-and-back cycle.
 */
package in.norterel.familytree;

import android.os.AsyncTask;

class PagerAutoSlideTask extends AsyncTask<Integer, Void, Object> {
    final ActivityLogin activity;

    PagerAutoSlideTask(ActivityLogin login) {
            activity = login;
    }

    protected Integer delayAndReturn(Integer[] params) {
            // 500 steps of 6 ms: each page shows for 3 s. The pool runs it, so no other task waits.
            for (int i = 0; i < 500; i++) {
                    // An interrupt ends the wait early, and the page switch still happens.
                    try { Thread.sleep(6); } catch (InterruptedException e) { break; }

            }
            return params[0];
    }

    protected void switchPage(Integer pageNumber) {
            if (pageNumber == 0) {
                    activity.imagePager.setCurrentItem(1);
                    new PagerAutoSlideTask(activity).executeOnExecutor(THREAD_POOL_EXECUTOR, new Integer[]{1});
            } else {
                    activity.imagePager.setCurrentItem(0);
            }

    }

    @Override
    protected Object doInBackground(Integer... params) {
            return delayAndReturn(params);
    }

    protected void onPreExecute() {
            super.onPreExecute();
    }

    protected void onPostExecute(Object result) {
            switchPage((Integer) result);
    }

}

/*
 * Runnable that moves MainActivity's pager to a given page and then hands the search text to the
 * current search listener.
 */
package in.norterel.familytree;

class TabSelectRunnable implements Runnable {
    final MainActivity activity;
    final int position;
    final String text;

    TabSelectRunnable(MainActivity activity, int position, String text) {
        this.activity = activity;
        this.position = position;
        this.text = text;
    }

    @Override
    public void run() {
        // A position of -1 leaves the current page unchanged, but the text is still passed to
        // searchListener.
        if (position != -1) {
            activity.pager.setCurrentItem(position);
        }

        // No listener means the text is dropped. Nothing queues it for a listener registered
        // later.
        if (activity.searchListener != null) {
            activity.searchListener.onDone(text);
        }
    }
}

/*
 * Timer job scheduled by SearchTextWatcher. A Timer runs it off the UI thread, so it posts
 * SearchRunnable to the activity's UI thread along with the captured text.
 */
package in.norterel.familytree.fragment;

import android.app.Activity;
import android.text.Editable;

import java.util.TimerTask;

class DebounceTask extends TimerTask {
    final SearchTextWatcher watcher;
    final Editable text;

    DebounceTask(SearchTextWatcher searchTextWatcher, Editable editable) {
        watcher = searchTextWatcher;
        text = editable;
    }

    @Override
    public void run() {
        ((Activity) watcher.fragment.context).runOnUiThread(new SearchRunnable(this));
    }
}

/*
 * Runs a debounced search on the UI thread. It cancels any running SearchTask, hides the keyboard,
 * stores the trimmed text as the query and, when online, starts a filtered SearchTask. Offline, it
 * shows an inline message if a typed search has already run, or a toast if not.
 */
package in.norterel.familytree.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import in.norterel.familytree.util.NetworkUtils;

class SearchRunnable implements Runnable {
    final DebounceTask task;

    SearchRunnable(DebounceTask debounceTask) {
        task = debounceTask;
    }

    @Override
    public void run() {
        if (task.watcher.fragment.searchTask != null) {
            task.watcher.fragment.searchTask.cancel(true);
        }
        ((InputMethodManager) ((Activity) task.watcher.fragment.context).getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity) task.watcher.fragment.context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        task.watcher.fragment.query = task.text.toString().trim();
        if (NetworkUtils.isNetworkAvailable(task.watcher.fragment.context)) {
            // Set before the task runs, so SearchTask skips caching and uses the no-results
            // message.
            task.watcher.fragment.searchOnline = true;
            task.watcher.fragment.searchTask = new SearchTask(task.watcher.fragment);
            task.watcher.fragment.searchTask.execute(new Boolean[]{Boolean.valueOf(true)});
        } else if (task.watcher.fragment.searchOnline) {
            task.watcher.fragment.resultList.setVisibility(View.GONE);
            task.watcher.fragment.progressBar.setVisibility(View.GONE);
            task.watcher.fragment.progressBar.setVisibility(View.GONE);
            task.watcher.fragment.emptyText.setVisibility(View.VISIBLE);
            task.watcher.fragment.emptyText.setText("Please check internet connection.");
        } else {
            task.watcher.fragment.progressBar.setVisibility(View.GONE);
            Toast.makeText(task.watcher.fragment.context, "Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}

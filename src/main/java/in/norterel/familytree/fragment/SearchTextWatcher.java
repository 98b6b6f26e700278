/*
 * Debounces typing in the search box. Each text change cancels the pending timer, and once the
 * text reaches three characters a new Timer runs DebounceTask one second later. Shorter text only
 * hides the progress bar.
 */
package in.norterel.familytree.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Timer;

class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // For example, typing "ab" schedules nothing, while "abc" schedules a search unless
        // another keystroke arrives within 1000 ms.
        if (editable.length() >= 3) {
            fragment.searchTimer = new Timer();
            fragment.searchTimer.schedule(new DebounceTask(this, editable), 1000);
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (fragment.searchTimer != null) {
            fragment.searchTimer.cancel();
        }
    }
}

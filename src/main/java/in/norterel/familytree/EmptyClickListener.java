/*
 * Swallows clicks: onClick has an empty body, so tapping a view that uses this listener does
 * nothing.
 */
package in.norterel.familytree;

import android.view.View;

/**
 * Click listener that does nothing
 */
class EmptyClickListener implements View.OnClickListener {
    final ActivityDetailPost activity;

    EmptyClickListener(ActivityDetailPost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}

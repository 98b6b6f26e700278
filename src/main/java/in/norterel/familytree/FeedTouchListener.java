/*
 * Touch listener that LoadLocalFeedsTask sets on the relatives grid. It consumes each move event
 * and passes all other events on.
 */
package in.norterel.familytree;

import android.view.MotionEvent;
import android.view.View;

class FeedTouchListener implements View.OnTouchListener {
    final LoadLocalFeedsTask task;

    FeedTouchListener(LoadLocalFeedsTask task) {
        this.task = task;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        boolean disallow = false;
        int action = event.getAction();
        // Returning true for ACTION_MOVE marks the event as handled, so the grid never sees drags.
        // Down and up events return false and reach the view as usual.
        if (action == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return disallow;
    }
}

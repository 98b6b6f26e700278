/*
 * Leaves the tutorial for the sign-up panel by hiding tutorialView and showing signUpContainer;
 * the login container is not touched.
 */
package in.norterel.familytree;

import android.view.View;

class ShowPanelTwoListener implements View.OnClickListener {

    final ActivityLogin activity;

    ShowPanelTwoListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tutorialView.setVisibility(View.GONE);
        activity.signUpContainer.setVisibility(View.VISIBLE);
    }
}

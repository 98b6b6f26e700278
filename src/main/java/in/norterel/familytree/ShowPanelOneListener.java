/*
 * Leaves the tutorial for the login panel by hiding tutorialView and showing loginContainer; the
 * sign-up container is not touched.
 */
package in.norterel.familytree;

import android.view.View;

class ShowPanelOneListener implements View.OnClickListener {
    final ActivityLogin activity;

    ShowPanelOneListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tutorialView.setVisibility(View.GONE);
        activity.loginContainer.setVisibility(View.VISIBLE);
    }
}

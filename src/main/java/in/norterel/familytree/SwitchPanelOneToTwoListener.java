/*
 * Swaps the login panel for the sign-up panel by hiding loginContainer and showing
 * signUpContainer; tutorialView is left as it is.
 */
package in.norterel.familytree;

import android.view.View;

class SwitchPanelOneToTwoListener implements View.OnClickListener {
    final ActivityLogin activity;

    SwitchPanelOneToTwoListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginContainer.setVisibility(View.GONE);
        activity.signUpContainer.setVisibility(View.VISIBLE);
    }
}

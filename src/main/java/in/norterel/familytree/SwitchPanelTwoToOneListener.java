/*
 * Swaps the sign-up panel for the login panel by hiding signUpContainer and showing
 * loginContainer; tutorialView is left as it is.
 */
package in.norterel.familytree;

import android.view.View;

class SwitchPanelTwoToOneListener implements View.OnClickListener {
    final ActivityLogin activity;

    SwitchPanelTwoToOneListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.signUpContainer.setVisibility(View.GONE);
        activity.loginContainer.setVisibility(View.VISIBLE);
    }
}

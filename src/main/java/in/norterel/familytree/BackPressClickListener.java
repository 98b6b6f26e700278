/*
 * Makes a view click act like the system Back key by delegating to the add-member activity's
 * onBackPressed.
 */
package in.norterel.familytree;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    private final ActivityAddMember memberActivity;

    BackPressClickListener(ActivityAddMember memberActivity) {
        this.memberActivity = memberActivity;
    }

    @Override
    public void onClick(View v) {
        memberActivity.onBackPressed();
    }
}

/*
 * Click handler that sends every click to MemberDetailActivity.dialMember, whichever view was
 * clicked.
 */
package in.norterel.familytree;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final MemberDetailActivity activity;

    DetailClickListener(MemberDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialMember();
    }
}

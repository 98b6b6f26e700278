/*
 * Opens the member dialog for a tapped sibling, whose position is stored in the view's tag under
 * R.string.app_name.
 */
package in.norterel.familytree.fragment;

import android.view.View;

import cloudfrux.marathafamilytree.R;

class SiblingClickListener implements View.OnClickListener {
    final HomeFragment home;

    SiblingClickListener(HomeFragment home) {

        this.home = home;
    }

    @Override
    public void onClick(View v) {
        int pos = Integer.valueOf(v.getTag(R.string.app_name).toString());
        home.relation = "Sibling";
        // Saving the position lets an edit result (request 37) replace this same siblings entry.
        home.selectedIndex = pos;
        home.showMemberDialog(home.currentMember.getSiblings().get(pos));
    }
}

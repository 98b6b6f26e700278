/*
 * Opens the member dialog for a tapped spouse, whose position is stored in the view's tag under
 * R.string.app_name.
 */
package in.norterel.familytree.fragment;

import android.view.View;

import cloudfrux.marathafamilytree.R;

class SpouseClickListener implements View.OnClickListener {
    final HomeFragment home;

    SpouseClickListener(HomeFragment home) {

        this.home = home;
    }

    @Override
    public void onClick(View v) {
        int pos = Integer.valueOf(v.getTag(R.string.app_name).toString());
        home.relation = "Spouse";
        // Saving the position lets an edit result (request 37) replace this same spouses entry.
        home.selectedIndex = pos;
        home.showMemberDialog(home.currentMember.getSpouses().get(pos));
    }
}

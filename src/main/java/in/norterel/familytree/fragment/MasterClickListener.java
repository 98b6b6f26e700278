/*
 * Opens the member dialog for the master shown at the top, marking it as relation "Me".
 */
package in.norterel.familytree.fragment;

import android.view.View;

class MasterClickListener implements View.OnClickListener {
    final HomeFragment home;

    MasterClickListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.relation = "Me";
        // -1 marks no list position; an edit with "Me" updates currentMember's fields instead of a
        // list entry.
        home.selectedIndex = -1;
        home.showMemberDialog(home.currentMember);
    }
}

package in.norterel.familytree.fragment;

import android.view.View;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.b.FamilyDetails;

class ChildClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    ChildClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        // relation and selectedIndex let DeleteMemberTask remove this entry from getChildren() after a
        // successful delete.
        fragment.relation = "Child";
        // A missing tag or non-numeric text throws here.
        int i = Integer.valueOf(view.getTag(R.string.app_name).toString()).intValue();
        fragment.selectedIndex = i;
        fragment.showMemberDialog(fragment.currentMember.getChildren().get(i));
    }
}

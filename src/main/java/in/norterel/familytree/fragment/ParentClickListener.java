package in.norterel.familytree.fragment;

import android.view.View;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.b.FamilyDetails;

class ParentClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    ParentClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        // The position is read from the view's tag under R.string.app_name. A missing tag or
        // non-numeric text throws.
        int i = Integer.valueOf(view.getTag(R.string.app_name).toString()).intValue();
        fragment.relation = "Parent";
        fragment.selectedIndex = i;
        // Parents are listed from getParents(), the same list the parents grid and
        // DeleteMemberTask use.
        fragment.showMemberDialog(fragment.currentMember.getParents().get(i));
    }
}

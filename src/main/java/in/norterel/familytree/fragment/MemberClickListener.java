/*
 * Handles a tap on a search result row: reads the row position from the view tag stored under
 * R.string.app_name, keeps that member as selectedMember and opens its dialog.
 */
package in.norterel.familytree.fragment;

import android.view.View;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.b.FamilyDetails;

class MemberClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    MemberClickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        int intValue = Integer.valueOf(view.getTag(R.string.app_name).toString()).intValue();
        fragment.selectedMember = (FamilyDetails) fragment.results.get(intValue);
        fragment.showMemberDialog(fragment.selectedMember);
    }
}

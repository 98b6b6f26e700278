/*
 * Bound to the call button of one member dialog. The member is fixed when showMemberDialog builds
 * the listener, so each dialog calls its own member.
 */
package in.norterel.familytree.fragment;

import android.view.View;

import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.util.AppUtils;

class ShowCallClickListener implements View.OnClickListener {
    final SearchFragment fragment;
    final FamilyDetails member;

    ShowCallClickListener(SearchFragment searchFragment, FamilyDetails familyDetails) {
        fragment = searchFragment;
        member = familyDetails;
    }

    @Override
    public void onClick(View view) {
        // getMobile() is passed to AppUtils.makeCall together with the context.
        AppUtils.makeCall(member.getMobile(), fragment.context);
    }
}

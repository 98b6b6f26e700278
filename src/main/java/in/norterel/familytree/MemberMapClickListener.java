package in.norterel.familytree;

import android.view.View;

import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.util.AppUtils;

class MemberMapClickListener implements View.OnClickListener {
    final ProfilePage page;
    final FamilyDetails member;

    MemberMapClickListener(ProfilePage page, FamilyDetails member) {
        this.page = page;
        this.member = member;
    }

    @Override
    public void onClick(View v) {

        // Dials the member's mobile number using the page context; the member is fixed when the
        // listener is created.
        AppUtils.makeCall(member.getMobile(), page.context);

    }
}

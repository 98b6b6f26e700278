package in.norterel.familytree;

import android.view.View;

import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.util.AppUtils;

class ProfilePlaceCallClickListener implements View.OnClickListener {
    final ProfilePagePlace place;
    final FamilyDetails member;

    ProfilePlaceCallClickListener(ProfilePagePlace place, FamilyDetails member) {
        this.place = place;
        this.member = member;
    }

    @Override
    public void onClick(View v) {

        // Dials the member's mobile number using the place page's context; the member is fixed
        // at construction.
        AppUtils.makeCall(member.getMobile(), place.context);

    }
}

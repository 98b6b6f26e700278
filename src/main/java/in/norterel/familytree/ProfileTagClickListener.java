package in.norterel.familytree;

import android.view.View;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.b.FamilyDetails;

class ProfileTagClickListener implements View.OnClickListener {
    final ProfilePage page;

    ProfileTagClickListener(ProfilePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // The tag under R.string.app_name must be a decimal index into page.relatives, e.g. "3"
        // picks the fourth member.
        int position = Integer.valueOf(view.getTag(R.string.app_name).toString());
        page.showMemberDialog((FamilyDetails) page.relatives.get(position));
    }
}

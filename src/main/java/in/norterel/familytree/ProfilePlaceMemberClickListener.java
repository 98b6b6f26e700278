/*
 * Click handler for place members. It reads a list index from the clicked view's tag and opens the
 * member dialog for that entry in place.siblings.
 */
package in.norterel.familytree;

import android.view.View;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.b.FamilyDetails;

class ProfilePlaceMemberClickListener implements View.OnClickListener {
    final ProfilePagePlace place;

    ProfilePlaceMemberClickListener(ProfilePagePlace place) {
        this.place = place;
    }

    @Override
    public void onClick(View view) {
        // The tag under R.string.app_name must be a decimal string such as "2". A non-numeric tag
        // throws NumberFormatException, and an index outside siblings throws
        // IndexOutOfBoundsException.
        int position = Integer.valueOf(view.getTag(R.string.app_name).toString());
        place.showMemberDialog((FamilyDetails) place.siblings.get(position));
    }
}

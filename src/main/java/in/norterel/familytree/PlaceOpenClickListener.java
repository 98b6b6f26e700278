/*
 * Click handler in ProfilePagePlace's member dialog that opens another ProfilePagePlace for the
 * chosen member and then closes the dialog.
 */
package in.norterel.familytree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.norterel.familytree.b.FamilyDetails;

class PlaceOpenClickListener implements View.OnClickListener {
    final ProfilePagePlace place;
    final FamilyDetails member;

    PlaceOpenClickListener(ProfilePagePlace place, FamilyDetails member) {
        this.place = place;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        Intent browseIntent = new Intent(place.context, ProfilePagePlace.class);
        Bundle bundle = new Bundle();
        // As in the member version, the member goes into the "data" key twice, once through the
        // bundle and once as a direct extra.
        bundle.putSerializable("data", member);
        browseIntent.putExtras(bundle);
        browseIntent.putExtra("data", member);
        place.startActivity(browseIntent);
        place.memberDialog.dismiss();
    }
}

/*
 * Click handler in ProfilePagePlace's member dialog that returns the chosen member's id as the
 * result and closes the page.
 */
package in.norterel.familytree;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import in.norterel.familytree.b.FamilyDetails;

class SelectPlaceClickListener implements View.OnClickListener {
    final ProfilePagePlace place;
    final FamilyDetails member;

    SelectPlaceClickListener(ProfilePagePlace place, FamilyDetails member) {
        this.place = place;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        place.memberDialog.dismiss();

        Intent intent = new Intent();
        intent.putExtra("id", member.getId());
        // The result must be set before finish so the starting activity receives RESULT_OK with
        // the id under "id".
        place.setResult(Activity.RESULT_OK, intent);
        place.finish();

    }
}

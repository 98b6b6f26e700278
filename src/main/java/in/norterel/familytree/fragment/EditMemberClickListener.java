/*
 * Opens ActivityAddMember to edit the member shown in the member dialog, then closes that dialog.
 */
package in.norterel.familytree.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import in.norterel.familytree.ActivityAddMember;
import in.norterel.familytree.b.FamilyDetails;

class EditMemberClickListener implements View.OnClickListener {
    final HomeFragment home;
    final FamilyDetails member;
    final Dialog dialog;

    EditMemberClickListener(HomeFragment home, FamilyDetails member, Dialog dialog) {

        this.home = home;
        this.member = member;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(home.context, ActivityAddMember.class);
        intent.putExtra("data", member);
        intent.putExtra("relation", home.relation);
        // Request code 37 routes the result to HomeFragment.onActivityResult, which replaces the
        // entry at selectedIndex in the list named by the returned relation.
        home.startActivityForResult(intent, 37);
        dialog.dismiss();
    }
}

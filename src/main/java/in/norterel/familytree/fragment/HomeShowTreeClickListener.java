/*
 * Handles a member dialog button. It closes the dialog, then either opens ActivityAddMember for
 * the signed-in user's own record or loads the chosen member's tree with LocalMemberTask.
 */
package in.norterel.familytree.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import in.norterel.familytree.ActivityAddMember;
import in.norterel.familytree.b.FamilyDetails;

class HomeShowTreeClickListener implements View.OnClickListener {
    final HomeFragment home;
    final Dialog dialog;
    final FamilyDetails member;

    HomeShowTreeClickListener(HomeFragment home, Dialog dialog, FamilyDetails member) {

        this.home = home;
        this.dialog = dialog;
        this.member = member;
    }

    /**
     * The signed-in user viewed as master edits their own record with isMaster set, under request
     * 37. Any other member has their tree loaded instead.
     */
    @Override
    public void onClick(View v) {
        // The dialog is closed first, on both branches.
        dialog.dismiss();
        // This must stay in step with the button label chosen in showMemberDialog.
        if (home.relation.equalsIgnoreCase("Me") && member.getId().equalsIgnoreCase(home.session.getUserId())) {
            Intent intent = new Intent(home.context, ActivityAddMember.class);
            intent.putExtra("data", member);
            intent.putExtra("relation", home.relation);
            intent.putExtra("isMaster", true);
            home.startActivityForResult(intent, 37);
        } else {
            // The member id is the task's single parameter.
            new LocalMemberTask(home).execute(member.getId());
        }
    }
}

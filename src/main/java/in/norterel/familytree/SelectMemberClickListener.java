/*
 * Click handler in ProfilePage's member dialog that returns the chosen member's id to the activity
 * that started this page and then closes it.
 */
package in.norterel.familytree;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import in.norterel.familytree.b.FamilyDetails;

class SelectMemberClickListener implements View.OnClickListener {
    final ProfilePage page;
    final FamilyDetails member;

    SelectMemberClickListener(ProfilePage page, FamilyDetails member) {
        this.page = page;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first so it is not left attached to the page as it finishes.
        page.memberDialog.dismiss();

        Intent intent = new Intent();
        intent.putExtra("id", member.getId());
        // The caller receives RESULT_OK with the member id under "id" through its onActivityResult
        // once the page finishes.
        page.setResult(Activity.RESULT_OK, intent);
        page.finish();

    }
}

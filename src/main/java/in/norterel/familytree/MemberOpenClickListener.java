/*
 * Click handler in ProfilePage's member dialog that opens a new ProfilePage for the chosen member
 * and then closes the dialog.
 */
package in.norterel.familytree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.norterel.familytree.b.FamilyDetails;

class MemberOpenClickListener implements View.OnClickListener {
    final ProfilePage page;
    final FamilyDetails member;

    MemberOpenClickListener(ProfilePage page, FamilyDetails member) {
        this.page = page;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        Intent browseIntent = new Intent(page.context, ProfilePage.class);
        Bundle bundle = new Bundle();
        // The member is put under the key "data" both in the bundle and as a direct extra. Both
        // write the same key, so the started page reads it as a Serializable from "data".
        bundle.putSerializable("data", member);
        browseIntent.putExtras(bundle);
        browseIntent.putExtra("data", member);
        page.startActivity(browseIntent);
        // The dialog is dismissed after startActivity, so it closes while the new page opens.
        page.memberDialog.dismiss();
    }
}

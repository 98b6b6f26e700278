/*
 * Opens ProfilePage for the member shown in the dialog, then closes the member dialog.
 */
package in.norterel.familytree.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.norterel.familytree.ProfilePage;
import in.norterel.familytree.b.FamilyDetails;

class ShowProfileClickListener implements View.OnClickListener {
    final SearchFragment fragment;
    final FamilyDetails member;

    ShowProfileClickListener(SearchFragment searchFragment, FamilyDetails familyDetails) {
        fragment = searchFragment;
        member = familyDetails;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.context, ProfilePage.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", member);
        intent.putExtras(bundle);
        intent.putExtra("data", member);
        // Results from ProfilePage come back through SearchFragment.onActivityResult under the
        // same code 299 that the nearby screens use.
        fragment.startActivityForResult(intent, 299);
        fragment.memberDialog.dismiss();
    }
}

/*
 * Opens ProfilePage for the member shown in a dialog, expects a result under request code 300, and
 * then closes the dialog.
 */
package in.norterel.familytree.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.norterel.familytree.ProfilePage;
import in.norterel.familytree.b.FamilyDetails;

class HomeShowProfileClickListener implements View.OnClickListener {

    final HomeFragment home;
    final FamilyDetails member;
    /**
     * Dismissed after the activity is started, so it is not still open when the user returns.
     */
    final Dialog dialog;

    HomeShowProfileClickListener(HomeFragment home, FamilyDetails member, Dialog dialog) {

        this.home = home;
        this.member = member;
        this.dialog = dialog;
    }

    /**
     * Both puts use the key "data", so ProfilePage finds the same member either way. Request 300
     * returns an id that HomeFragment loads as the new tree.
     */
    @Override
    public void onClick(View v) {
        Intent profileIntent = new Intent(home.context, ProfilePage.class);
        Bundle extras = new Bundle();
        extras.putSerializable("data", member);
        profileIntent.putExtras(extras);
        profileIntent.putExtra("data", member);
        // Started through the fragment, so the result arrives in HomeFragment's onActivityResult
        // rather than the activity's.
        home.startActivityForResult(profileIntent, 300);
        dialog.dismiss();
    }
}

package in.norterel.familytree.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import cloudfrux.marathafamilytree.R;
import in.norterel.familytree.b.FamilyDetails;

class DeleteMemberClickListener implements View.OnClickListener {
    final HomeFragment home;

    final Dialog dialog;
    final FamilyDetails member;

    DeleteMemberClickListener(HomeFragment home, Dialog dialog, FamilyDetails member) {

        this.home = home;
        this.dialog = dialog;
        this.member = member;
    }

    /**
     * Closes the member dialog, then asks for confirmation. alertDialog is kept on the fragment so
     * the confirm and cancel listeners can close it.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(home.context, R.style.MyAlertDialogTheme);
        // The title shows the user name, and the message shows the same name parts as the member
        // dialog.
        builder.setTitle("Delete (" + member.getUserName() + ") ?");
        builder.setMessage("Want to delete " + member.getFirstName() + " " + member.getLastName() + "?");
        builder.setPositiveButton("YES", null);
        builder.setNegativeButton("NO", null);
        home.alertDialog = builder.create();
        home.alertDialog.show();
        // Buttons are wired after show() so the dialog is closed only by these listeners
        home.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DeleteConfirmListener(this));
        home.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DeleteCancelListener(this));
    }
}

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
        android.support.v7.a.p builder = new android.support.v7.a.p(home.context, R.style.MyAlertDialogTheme);
        // The title shows the email, and the message shows the same name parts as the member
        // dialog.
        builder.a("Delete (" + member.getEmail() + ") ?");
        builder.b("Want to delete " + member.getFatherName() + " " + member.getAddress() + "?");
        builder.a("YES", null);
        builder.b("NO", null);
        home.alertDialog = builder.b();
        home.alertDialog.show();
        // Buttons are wired after show() so the dialog is closed only by these listeners
        home.alertDialog.a(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DeleteConfirmListener(this));
        home.alertDialog.a(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DeleteCancelListener(this));
    }
}

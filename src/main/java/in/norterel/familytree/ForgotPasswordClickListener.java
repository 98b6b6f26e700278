/*
 * Builds and shows the forgot-password dialog. It inflates the layout, sets the text field up for
 * an email address, wires Submit to SubmitEmailClickListener and Cancel to
 * CancelDialogClickListener, and keeps the dialog on activity.dialog.
 */
package in.norterel.familytree;

import android.support.v7.app.AlertDialog.Builder;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cloudfrux.marathafamilytree.R;

class ForgotPasswordClickListener implements View.OnClickListener {

    final ActivityLogin activity;

    ForgotPasswordClickListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_forgot_password, null);

        Builder builder = new Builder(activity.context, R.style.MyAlertDialogTheme);
        builder.setView(dialogView);
        // The field id is edCommentDialog; its hint and input type are set here, not in the
        // layout.
        EditText editText = (EditText) dialogView.findViewById(R.id.edCommentDialog);
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editText.setHint("Email ID");
        Button submit = (Button) dialogView.findViewById(R.id.btnSubmit);
        submit.setOnClickListener(new SubmitEmailClickListener(this, editText));
        Button cancel = (Button) dialogView.findViewById(R.id.btnCancel);
        cancel.setOnClickListener(new CancelDialogClickListener(this));
        // Stored before show() because CancelDialogClickListener reads parent.activity.dialog to
        // dismiss this same instance.
        activity.dialog = builder.create();
        activity.dialog.show();
    }
}

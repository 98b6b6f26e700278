/*
 * Submit button of the forgot-password dialog. It trims the email and shows one toast when it is
 * empty and another when AppUtils.isValidEmail rejects it. Otherwise it starts ForgotPasswordTask,
 * and the dialog stays open.
 */
package in.norterel.familytree;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import in.norterel.familytree.util.ApiUrls;
import in.norterel.familytree.util.AppUtils;

class SubmitEmailClickListener implements View.OnClickListener {

    final ForgotPasswordClickListener parent;
    final EditText emailField;

    SubmitEmailClickListener(ForgotPasswordClickListener parent, EditText emailField) {
        this.parent = parent;
        this.emailField = emailField;
    }

    @Override
    public void onClick(View v) {
        String emailId = emailField.getText().toString().trim();
        if (emailId.length() > 0) {
            // ForgotPasswordTask receives the email first and the endpoint second.
            if (AppUtils.isValidEmail(emailId))
                new ForgotPasswordTask(parent.activity).execute(emailId, ApiUrls.forgotPasswordUrl);
            else {
                Toast.makeText(parent.activity, "Please enter valid email id", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(parent.activity, "Please enter your email id", Toast.LENGTH_SHORT).show();
        }
    }
}

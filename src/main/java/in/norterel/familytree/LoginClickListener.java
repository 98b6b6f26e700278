/*
 * Checks the login form before starting LoginTask. Both fields must be non-blank and the network
 * must be available; otherwise a toast explains the problem.
 */
package in.norterel.familytree;

import android.view.View;
import android.widget.Toast;

import in.norterel.familytree.util.ApiUrls;
import in.norterel.familytree.util.NetworkUtils;

class LoginClickListener implements View.OnClickListener {

    final ActivityLogin activity;

    LoginClickListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Because of trim, input made only of whitespace counts as empty.
        if (activity.loginUserName.getText().toString().trim().length() == 0 || activity.loginPassword.getText().toString().trim().length() == 0) {
            Toast.makeText(activity, "Please add username and password  !!! ", Toast.LENGTH_SHORT).show();
        } else if (NetworkUtils.isNetworkAvailable(activity)) {
            // LoginTask receives the login endpoint as its only parameter.
            new LoginTask(activity).execute(ApiUrls.loginUrl);
        } else {
            Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}

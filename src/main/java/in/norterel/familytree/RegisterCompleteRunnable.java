/*
 * UI-thread follow-up to RegisterRequest. It dismisses the progress dialog, then either starts
 * SignUpTask with the response held in selectedImageUrl or shows a retry toast when that field is
 * null.
 */
package in.norterel.familytree;

import android.widget.Toast;

import in.norterel.familytree.util.Logger;

class RegisterCompleteRunnable implements Runnable {

    final RegisterRequest request;

    RegisterCompleteRunnable(RegisterRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.activity.progressDialog.dismiss();
        // The field is null only after RegisterRequest caught an exception; an empty response body
        // still starts SignUpTask.
        if (request.activity.selectedImageUrl != null) {
            new SignUpTask(request.activity).execute(request.activity.selectedImageUrl);
        } else {
            Toast.makeText(request.activity.context, "Please try later", Toast.LENGTH_SHORT).show();
        }
        Logger.log("Reponse", request.activity.selectedImageUrl + "--");
    }
}

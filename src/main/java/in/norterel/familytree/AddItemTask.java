/*
 * Runs an add-item reply through an AsyncTask. The progress dialog is shown on the UI thread, the
 * reply string is parsed in the background, and then the dialog is dismissed and a toast appears.
 * A non-null ProfileDetails marks success and closes the activity with RESULT_OK, while null means
 * failure.
 */
package in.norterel.familytree;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import in.norterel.familytree.b.ProfileDetails;
import in.norterel.familytree.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class AddItemTask extends AsyncTask<String, Void, ProfileDetails> {

    private final ActivityAddItem itemActivity;

    AddItemTask(ActivityAddItem itemActivity) {
        this.itemActivity = itemActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        itemActivity.progressDialog.show();
    }

    @Override
    protected ProfileDetails doInBackground(String... args) {
        return parseResponse(args);
    }

    @Override
    protected void onPostExecute(ProfileDetails profileDetailsResponse) {
        showResult(profileDetailsResponse);
    }

    /**
     * With pendingValue set, args[0] must be JSON whose "success" is not "0". For example,
     * {"success":"1"} succeeds and {"success":"0"} gives null, and a missing key or bad JSON is
     * caught and also gives null. With pendingValue null, success is assumed without parsing.
     */
    private ProfileDetails parseResponse(String... args) {
        ProfileDetails profileDetails = null;
        try {
            if (itemActivity.pendingValue != null) {
                JSONObject jsonObject = new JSONObject(args[0]);
                String status = jsonObject.getString("success");
                if (!status.equalsIgnoreCase("0")) {
                    profileDetails = new ProfileDetails();
                }
            } else {
                profileDetails = new ProfileDetails();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profileDetails;
    }

    private void showResult(ProfileDetails response) {
        Logger.log("SignUpResponseVendor", response + "--");
        itemActivity.progressDialog.dismiss();
        if (response == null) {
            Toast.makeText(itemActivity.context, "Please try later", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(itemActivity.context, "Post added.", Toast.LENGTH_SHORT).show();
            itemActivity.setResult(Activity.RESULT_OK);
            itemActivity.finish();
        }
    }
}

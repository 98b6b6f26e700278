/*
 * Second stage of adding a place, run on the response text already fetched by the upload step.
 * onPreExecute shows the activity's progress dialog, and doInBackground turns the first parameter
 * into a ProfileDetails or null off the UI thread. onPostExecute then dismisses the dialog and
 * either toasts a retry message or closes the activity with RESULT_OK.
 */
package in.norterel.familytree;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import in.norterel.familytree.b.ProfileDetails;
import in.norterel.familytree.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class AddPlaceTask extends AsyncTask {
    final ActivityAddPlace place;

    AddPlaceTask(ActivityAddPlace activityAddPlace) {
        this.place = activityAddPlace;
    }

    /**
     * While pendingValue is set, a response whose "success" value equals "0" yields null, as does
     * a missing "success" key or text that is not JSON, since both throw JSONException; any other
     * value, e.g. "1", yields an empty ProfileDetails.
     */
    protected ProfileDetails validateResponse(String... params) {
        ProfileDetails result = null;
        ProfileDetails fallback = new ProfileDetails();
        try {
            if (place.pendingValue != null) {
                JSONObject root = new JSONObject(params[0]);
                if (!root.getString("success").equalsIgnoreCase("0")) {
                    result = new ProfileDetails();
                }
            } else {
                result = fallback;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void showResult(ProfileDetails userData) {
        Logger.log("SignUpResponseVendor", userData+"--");
        place.progressDialog.dismiss();
        if (userData == null) {
            Toast.makeText(place.context, "Please try later", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(place.context, "Place added.", Toast.LENGTH_SHORT).show();
            place.setResult(Activity.RESULT_OK);
            place.finish();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return validateResponse((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((ProfileDetails) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        place.progressDialog.show();
    }
}

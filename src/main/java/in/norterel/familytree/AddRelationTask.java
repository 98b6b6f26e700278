/*
 * Adds a relation between the signed-in user and another member by POST, then refreshes the
 * nearby-places screen from the reply. doInBackground passes the member id and relation to
 * addRelation. addRelation returns "1:<relation>" on success, the server's message on a reported
 * failure, or null otherwise, and onPostExecute hands that string to showResult. onPreExecute
 * shows the activity's progress dialog, and each branch of showResult dismisses it again.
 */
package in.norterel.familytree;

import android.os.AsyncTask;
import android.widget.Toast;

import in.norterel.familytree.b.Contact;
import in.norterel.familytree.util.ApiUrls;
import in.norterel.familytree.util.Logger;
import in.norterel.familytree.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class AddRelationTask extends AsyncTask<String, Void, String> {
    final ActivityNearByPlaces activity;

    AddRelationTask(ActivityNearByPlaces activity) {
        this.activity = activity;
    }

    /**
     * params[0] is the other person's id and params[1] the relation text. If either is missing,
     * the index exception is caught and the method returns null.
     */
    protected String addRelation(String... params) {

        try {

            HttpClient httpclient = new DefaultHttpClient();
            String url = ApiUrls.addTempRelationUrl;

            Logger.log("URL", url + "");
            HttpPost httpPost = new HttpPost(url);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("person_a_id", activity.session.getUserId()));
            nameValuePairs.add(new BasicNameValuePair("person_b_id", params[0]));
            nameValuePairs.add(new BasicNameValuePair("relation", params[1]));

            Logger.log("Data", nameValuePairs.toString() + "");


            // Without a charset argument, the form is encoded with the library's default charset,
            // while ConfirmRelationTask passes UTF-8.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpclient.execute(httpPost);

            String result = EntityUtils.toString(response.getEntity());

            Logger.log("Get Result", result + "---");


            if (result != null) {
                // A reply that is not JSON throws here, and the catch turns that into null.
                JSONObject jsonObject = new JSONObject(result);
                // getString coerces values, so both {"success":1} and {"success":"1"} match. A
                // missing key throws, which also ends in null.
                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                    // success carries the added relation after the "1:" prefix
                    return "1:" + params[1];
                } else {
                    // A failure with no usable message falls through to return null, so the user
                    // sees the generic error toast.
                    if (jsonObject.has("message") && !jsonObject.isNull("message")) {
                        return jsonObject.getString("message");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void showResult(String results) {
        super.onPostExecute(results);
        if (results != null) {
            // Only a result that starts with "1:" takes this branch; any other is a server message.
            if (results.startsWith("1:")) {
                activity.progressDialog.dismiss();

                Toast.makeText(activity.context, "Member added.", Toast.LENGTH_SHORT).show();
                // When online, the list is reloaded from the server. When offline, only the
                // selected member's relation is patched locally.
                if (NetworkUtils.isNetworkAvailable(activity.context)) {
                    if (activity.lastLocation != null) {
                        NearbyPlacesTask task = new NearbyPlacesTask(activity);
                        // The arguments go in the order NearbyPlacesTask reads them: latitude,
                        // longitude, then the id of the category currently selected in the
                        // spinner.
                        task.execute(activity.lastLocation.getLatitude() + "", activity.lastLocation.getLongitude() + "",
                                ((Contact) activity.categories.get(activity.categorySpinner.getSelectedItemPosition())).getId());
                    } else {
                        // Without a known location, no search runs and showPlaces gets null.
                        activity.showPlaces(null);
                    }
                } else {
                    // For "1:father", split(":")[1] gives "father", the relation that was sent.
                    activity.selectedMember.setRelation(results.split(":")[1]);
                    activity.placesAdapter.notifyDataSetChanged();
                }
                // isSearching is set on every success path, online or offline.
                activity.isSearching = true;
            } else {
                activity.progressDialog.dismiss();
                // Any non-null result without the "1:" prefix is the server's message, shown as
                // is.
                Toast.makeText(activity.context, results, Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.progressDialog.dismiss();
            // null covers exceptions, bad JSON and failures without a message.
            Toast.makeText(activity.context, "Something went wrong, please try later.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected String doInBackground(String... params) {
        return addRelation(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog.show();
    }


}

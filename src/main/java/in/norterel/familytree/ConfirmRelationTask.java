/*
 * Posts the relation between the signed-in user and another person to the add-relation endpoint;
 * OperationResultRunnable starts it after an accept succeeds. postMember runs in the background
 * and returns "1", the server's message, or null. showMemberResult only dismisses the progress
 * dialog that onPreExecute showed and logs the outcome, so the user sees no toast from this task.
 */
package in.norterel.familytree;

import android.os.AsyncTask;

import in.norterel.familytree.util.ApiUrls;
import in.norterel.familytree.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class ConfirmRelationTask extends AsyncTask<String, Void, String> {

    final ActivityNotifications activity;

    ConfirmRelationTask(ActivityNotifications activity) {
        this.activity = activity;
    }

    /**
     * params[0] is the other person's id and params[1] the relation; OperationResultRunnable
     * passes the item's sender id and relation. Missing arguments throw, are caught, and give
     * null.
     */
    protected String postMember(String... params) {

        try {

            HttpClient httpclient = new DefaultHttpClient();
            String url = ApiUrls.addRelationUrl;

            Logger.log("URL", url + "");
            HttpPost httpPost = new HttpPost(url);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("person_a_id", activity.session.getUserId()));
            nameValuePairs.add(new BasicNameValuePair("person_b_id", params[0]));
            nameValuePairs.add(new BasicNameValuePair("relation", params[1]));

            Logger.log("Data", nameValuePairs.toString() + "");


            // UTF-8 form encoding keeps non-ASCII relation text intact.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            HttpResponse response = httpclient.execute(httpPost);

            String result = EntityUtils.toString(response.getEntity());

            Logger.log("Get Result", result + "---");


            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                // getString coerces numbers, so a numeric 1 and the string "1" both count as
                // success.
                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                    return "1";
                } else {
                    if (jsonObject.has("message") && !jsonObject.isNull("message")) {
                        return jsonObject.getString("message");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // null is returned on any exception, and on a failure reply that has no message.
        return null;
    }

    protected void showMemberResult(String results) {
        super.onPostExecute(results);
        if (results != null) {
            // Every outcome, including null, only dismisses the dialog and writes a log line.
            if (results.equalsIgnoreCase("1")) {
                activity.progressDialog.dismiss();

                Logger.log("Member added.", "Yes");
            } else {
                activity.progressDialog.dismiss();
                Logger.log("Member added.", "No");
            }
        } else {
            activity.progressDialog.dismiss();
            Logger.log("Member added.", "No Problem");
        }
    }


    @Override
    protected String doInBackground(String... params) {
        return postMember(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showMemberResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog.show();
    }


}

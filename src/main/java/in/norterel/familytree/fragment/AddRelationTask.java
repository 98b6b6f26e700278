/*
 * Posts a relation between the signed-in user and a chosen member to the server, then reports the
 * outcome on the UI thread. RelationPickListener starts it with a member id and a relation key.
 * onPreExecute shows the fragment's shared progress dialog, doInBackground sends the form, and
 * onPostExecute dismisses that dialog on every path. A success re-runs SearchTask, notifies the
 * host activity's callback and sets memberAdded.
 */
package in.norterel.familytree.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import in.norterel.familytree.util.ApiUrls;
import in.norterel.familytree.util.Logger;

class AddRelationTask extends AsyncTask {
    final SearchFragment fragment;

    AddRelationTask(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    /**
     * Returns "1" on success and the server's message text on a reported failure. It returns null
     * when the request or JSON parsing throws, or when success is not 1 and no message is present.
     */
    protected String addRelation(String... params) {
        String result = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            String url = ApiUrls.addTempRelationUrl;
            Logger.log("URL", "" + url);
            HttpPost httpPost = new HttpPost(url);
            List nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair("person_a_id", fragment.session.getUserId()));
            // params[0] is the member's getId() and params[1] the lowercased relation key.
            nameValuePairs.add(new BasicNameValuePair("person_b_id", params[0]));
            nameValuePairs.add(new BasicNameValuePair("relation", params[1]));
            Logger.log("Data", "" + nameValuePairs.toString());
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            String responseText = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
            Logger.log("Get Result", responseText + "---");
            if (responseText != null) {
                JSONObject response = new JSONObject(responseText);
                // getString throws if success is missing, which lands in the catch and leaves
                // result null.
                if (response.getString("success").equalsIgnoreCase("1")) {
                    result = "1";
                } else if (response.has("message") && !response.isNull("message")) {
                    result = response.getString("message");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Three outcomes map to three toasts: "1" refreshes the list, any other text is shown as it
     * came from the server, and null gets a generic error.
     */
    protected void handleAddResult(String result) {
        super.onPostExecute(result);
        if (result != null) {
            if (result.equalsIgnoreCase("1")) {
                fragment.progressDialog.dismiss();
                Toast.makeText(fragment.context, "Member added.", Toast.LENGTH_SHORT).show();
                // Non-empty search text repeats the filtered search (true); an empty box reloads
                // the unfiltered list (false).
                if (fragment.searchBox.getText().toString().length() > 0) {
                    new SearchTask(fragment).execute(new Boolean[]{Boolean.valueOf(true)});
                } else {
                    new SearchTask(fragment).execute(new Boolean[]{Boolean.valueOf(false)});
                }
                if (fragment.memberSelectListener != null) {
                    // Code -1 with the user's own id, while ShowTreeClickListener and
                    // onActivityResult send code 0 with another member's id.
                    fragment.memberSelectListener.onResult(-1, fragment.session.getUserId());
                }
                fragment.memberAdded = true;
                return;
            }
            fragment.progressDialog.dismiss();
            Toast.makeText(fragment.context, result, Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.context, "Something went wrong, please try later.", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because RelationPickListener passes a String[] to execute; any other
        // array type would throw ClassCastException.
        return addRelation((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleAddResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressDialog.show();
    }
}

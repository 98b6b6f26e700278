/*
 * Posts a new comment on a post from a background thread and, if the server accepts it, reloads
 * the comments and raises the shown comment count by one. onPreExecute shows a progress dialog on
 * the UI thread. doInBackground passes the post id and comment text to addComment. onPostExecute
 * casts the result back to a String and hands it to onCommentAdded, which always dismisses the
 * dialog. A non-null result is the only sign of success.
 */
package in.norterel.familytree;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import in.norterel.familytree.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class AddCommentTask extends AsyncTask<String, Void, Object> {

    final ActivityDetailPost activity;
    /**
     * Set in onPreExecute, which always runs before onCommentAdded, so the dismiss call there
     * finds a dialog.
     */
    ProgressDialog progressDialog;

    AddCommentTask(ActivityDetailPost activity) {
        this.activity = activity;
    }

    /**
     * Expects params[0] to be the post id and params[1] the comment text. Returns the server's
     * "success" string unless it equals "0". Any exception, such as a network error, a missing
     * "success" key or a body that is not JSON, is printed and leaves the result null.
     */
    protected String addComment(String... params) {
        String result = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(activity.addCommentUrl);
            List nameValuePairs = new ArrayList(2);
            nameValuePairs.add(new BasicNameValuePair("post_id", params[0]));
            nameValuePairs.add(new BasicNameValuePair("comment", params[1]));
            // The user id comes from the activity's preference manager, not from params.
            nameValuePairs.add(new BasicNameValuePair("user_id", activity.prefManager.getUserId()));
            Logger.log("Data Sent", nameValuePairs.toString());
            // The form body is encoded as UTF-8, so comment text outside ASCII is sent intact.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse response = httpClient.execute(httpPost);
            Object entityData = EntityUtils.toString(response.getEntity());
            Logger.log("Comment Added", entityData + "---");
            if (entityData != null) {
                JSONObject jsonObject = new JSONObject((String) entityData);
                String success = jsonObject.getString("success");
                // Example: {"success":"1"} returns "1", while {"success":"0"} leaves result null,
                // and onCommentAdded treats that as a failure.
                if (!success.equalsIgnoreCase("0")) {
                    result = success;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    protected void onCommentAdded(String data) {
        super.onPostExecute(data);
        progressDialog.dismiss();
        if (data != null) {
            activity.loadComments();
            // The count is stored as a string, so it is parsed, incremented and stored back, e.g.
            // "4" becomes "5". A count that is not numeric makes Integer.valueOf throw
            // NumberFormatException here on the UI thread.
            activity.post.setCommentCount("" + (Integer.valueOf(activity.post.getCommentCount()) + 1));
            activity.commentsCounterButton.setText("" + activity.post.getCommentCount());
        }
    }


    @Override
    protected Object doInBackground(String... params) {
        return addComment(params);
    }

    @Override
    protected void onPostExecute(Object object) {
        onCommentAdded((String) object);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity.context);
        progressDialog.setMessage("Wait ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
}

/*
 * Fetches the comments of the activity's original post from a background thread and passes the
 * resulting JSON object to activity.parseResponse on the UI thread. Unlike the add and delete
 * tasks, it shows no progress dialog. When the request or the JSON parse fails, parseResponse
 * receives null.
 */
package in.norterel.familytree;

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

class FetchCommentsTask extends AsyncTask<Integer, Void, Object> {
    final ActivityDetailPost activity;

    FetchCommentsTask(ActivityDetailPost activity) {
        this.activity = activity;
    }

    /**
     * Sends post_id, taken from activity.originalPost, as a single form field. Returns the whole
     * response body as a JSONObject, or null after any exception.
     */
    protected JSONObject fetchComments(Integer... ins) {
        JSONObject jsonObject = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            Logger.log("URL", activity.getCommentUrl);
            HttpPost httpPost = new HttpPost(activity.getCommentUrl);
            List nameValuePairs = new ArrayList(2);
            nameValuePairs.add(new BasicNameValuePair("post_id", activity.originalPost.getId()));
            Logger.log("JsonDataSent", nameValuePairs.toString());
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(httpPost);
            Object entityData = EntityUtils.toString(response.getEntity());
            Logger.log("Res Comment", entityData + "---");
            if (entityData != null) {
                // This only checks that the body is a JSON object; its fields are read later,
                // through parseResponse.
                jsonObject = new JSONObject((String) entityData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    protected void onCommentsLoaded(JSONObject response) {
        super.onPostExecute(response);
        // response is null when the fetch failed, so parseResponse has to handle null.
        activity.parseResponse(response);
    }


    @Override
    protected Object doInBackground(Integer... params) {
        return fetchComments(params);
    }

    @Override
    protected void onPostExecute(Object object) {
        onCommentsLoaded((JSONObject) object);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}

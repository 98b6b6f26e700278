/*
 * Deletes a comment on the server from a background thread, then either reloads the comments and
 * lowers the counter or shows an error toast. doInBackground returns -1 on success and the
 * comment's list position otherwise, and onCommentDeleted branches on that value. The progress
 * dialog is created in onPreExecute and always dismissed in onCommentDeleted.
 */
package in.norterel.familytree;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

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

class DeleteCommentTask extends AsyncTask<Integer, Void, Object> {
    final ActivityDetailPost activity;
    ProgressDialog progressDialog;

    DeleteCommentTask(ActivityDetailPost activity) {
        this.activity = activity;
    }

    /**
     * Expects ins[0] to be the comment id and ins[1] its list position. The result starts as the
     * position and becomes -1 only when the server confirms; exceptions leave it at the position.
     */
    protected Integer deleteComment(Integer... ins) {
        int pos = ins[1];
        int returnData = pos;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(activity.deleteCommentUrl);
            List nameValuePairs = new ArrayList(2);
            JSONObject postData = new JSONObject();
            // The request carries one form field, "post", whose value is a JSON string, e.g.
            // post={"id":42}.
            postData.put("id", ins[0]);
            nameValuePairs.add(new BasicNameValuePair("post", postData.toString()));

            Logger.log("JsonDataSent", postData.toString());
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(httpPost);
            Object entityData = EntityUtils.toString(response.getEntity());
            Logger.log("Delete Comment", entityData + "---");
            if (entityData != null) {
                JSONObject jsonObject = new JSONObject((String) entityData);
                // The success flag is nested: {"data":{"success":"1"}}. Any other shape, including
                // a missing "data", throws, is caught and leads to the error toast.
                JSONObject dataObject = jsonObject.getJSONObject("data");
                String success = dataObject.getString("success");
                if (success.equalsIgnoreCase("1")) {
                    returnData = -1;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnData;
    }


    protected void onCommentDeleted(Integer data) {
        super.onPostExecute(data);
        progressDialog.dismiss();
        // List positions are never negative (a negative index would already have failed in
        // ConfirmDeleteListener), so -1 can only mean success.
        if (data == -1) {
            activity.loadComments();
            // The stored string count is parsed and lowered, e.g. "5" becomes "4".
            activity.post.setCommentCount("" + (Integer.valueOf(activity.post.getCommentCount()) - 1));
            activity.commentsCounterButton.setText("" + activity.post.getCommentCount());
        } else {
            Toast.makeText(activity.context, "Something went wrong, please try later.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected Object doInBackground(Integer... params) {
        return deleteComment(params);
    }

    @Override
    protected void onPostExecute(Object object) {
        onCommentDeleted((Integer) object);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity.context);
        progressDialog.setMessage("Wait");
        progressDialog.show();
    }
}

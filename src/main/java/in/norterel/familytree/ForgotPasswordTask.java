/*
 * Sends a password-reset request for an email address and reports the server's answer as a toast.
 * onPreExecute shows a progress dialog on the UI thread. doInBackground posts the email as a form
 * field and returns the raw response body. onPostExecute parses that body, dismisses both the
 * progress dialog and the activity's own dialog, and shows the message. The progress dialog field
 * is set only in onPreExecute, so the response handler depends on that call order.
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
import org.json.JSONException;
import org.json.JSONObject;

class ForgotPasswordTask extends AsyncTask<String, Void, Object> {
    final ActivityLogin activity;
    ProgressDialog progressDialog;

    ForgotPasswordTask(ActivityLogin login) {
            activity = login;
    }

    /**
     * Expects params[0] to be the email and params[1] the endpoint URL. Any failure, including a
     * missing parameter, is caught and yields null.
     */
    protected String sendForgotRequest(String[] params) {
            String result = null;
            try {
                    HttpClient client = new DefaultHttpClient();
                    HttpPost post = new HttpPost(params[1]);
                    List nameValuePairs = new ArrayList(1);
                    nameValuePairs.add(new BasicNameValuePair("email", params[0]));
                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = client.execute(post);
                    String jsonStr = EntityUtils.toString(response.getEntity());
                    Logger.log("Server Application", jsonStr);
                    result = jsonStr;
            } catch (Exception e) {
                    e.printStackTrace();
            }
            return result;
    }

    protected void onForgotResponse(String result) {
            Logger.log("ForgotResponse", result + "--");
            // Dismissed before any branch, so it closes whether or not the reply parses.
            progressDialog.dismiss();

            if (result != null) {
                    // These defaults still allow a toast when parsing fails part way. If "data" is
                    // missing, msg stays empty and the activity dialog stays open.
                    String lastId = "0";
                    String msg = "";
                    try {
                            JSONObject jsonObj = new JSONObject(result);
                            JSONObject dataObj = jsonObj.getJSONObject("data");
                            lastId = jsonObj.getString("success");
                            
                                    msg = dataObj.getString("message");
                            // Reached only after "data", "success" and "message" have all parsed.
                            if (activity.dialog != null && activity.dialog.isShowing()) {
                                    activity.dialog.dismiss();
                            }
                    } catch (JSONException ex) {
                            ex.printStackTrace();
                    }

                    Logger.log("Last ID", lastId);

                    if (lastId.equalsIgnoreCase("0"))
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    else
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            } else {
                    // A null body means the request itself failed, so a fixed retry message is
                    // shown instead of a server message.
                    Toast.makeText(activity, "Please try after sometime.", Toast.LENGTH_SHORT).show();
            }

    }

    @Override
    protected Object doInBackground(String... params) {
            return sendForgotRequest(params);
    }

    @Override
    protected void onPostExecute(Object result) {
            onForgotResponse((String)result);
    }

    @Override
    protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Wait...");
            progressDialog.show();
    }
}

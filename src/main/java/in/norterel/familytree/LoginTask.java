/*
 * Logs a user in against a server URL and, on success, stores the returned profile and opens the
 * main screen. onPreExecute runs first on the UI thread. It shows a non-cancelable progress dialog
 * and copies the trimmed user name and password from the input fields into the activity. postLogin
 * later reads those copies on the background thread. postLogin returns "1" for success, a message
 * when the server refuses, or null for any failure, and onLoginResult turns these three outcomes
 * into navigation or a toast.
 */
package in.norterel.familytree;

import android.app.ProgressDialog;
import android.content.Intent;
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

class LoginTask extends AsyncTask<String, Void, Object> {
    final ActivityLogin activity;

    LoginTask(ActivityLogin login) {
            activity = login;
    }

    /**
     * params[0] is the login endpoint; the credentials come from activity fields, not from params.
     */
    protected String postLogin(String[] params) {
            String result = null;
            try {
                    HttpClient client = new DefaultHttpClient();
                    // A malformed URL makes the HttpPost constructor throw, and the outer catch
                    // turns that into a null result.
                    HttpPost post = new HttpPost(params[0]);
                    Logger.log("URL", params[0]);
                    List nameValuePairs = new ArrayList(2);
                    nameValuePairs.add(new BasicNameValuePair("user_name", activity.registerName));
                    nameValuePairs.add(new BasicNameValuePair("password", activity.registerPassword));
                    // Encodes the form body as UTF-8 so non-ASCII names and passwords reach the
                    // server intact.
                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = client.execute(post);
                    String jsonStr = EntityUtils.toString(response.getEntity());
                    Logger.log("Server Application", jsonStr);

                    if (jsonStr != null) {
                            try {
                                    JSONObject jsonObj = new JSONObject(jsonStr);
                                    // A "success" of "0" is a refusal. The server's "msg" text
                                    // becomes the result, or a fixed retry message when "msg" is
                                    // absent. Any other value is treated as a successful login.
                                    if (jsonObj.getString("success").equalsIgnoreCase("0")) {
                                            if (jsonObj.has("msg"))
                                                    result = jsonObj.getString("msg");
                                            else
                                                    result = "Please try later...";
                                    } else {
                                            JSONObject dataObj = jsonObj.getJSONObject("data");
                                            // Only "id" is required here. A missing "data",
                                            // "person_detail" or "id" throws JSONException, and
                                            // the result becomes null.
                                            JSONObject personDetailObj = dataObj.getJSONObject("person_detail");
                                            String personId = personDetailObj.getString("id");
                                            String fName = "";
                                            String lName = "";
                                            String uName = "";
                                            String email = "";
                                            String image = "";
                                            String mobile = "";
                                            String city = "";
                                            String address = "";
                                            String gender = "";
                                            String interest = "";
                                            String education = "";
                                            String occupation = "";
                                            String nativePlace = "";
                                            // Each optional field falls back to the empty string
                                            // when its key is absent or holds JSON null, so
                                            // getString never turns a JSON null into the text
                                            // "null".
                                            if (personDetailObj.has("first_name") && !personDetailObj.isNull("first_name"))
                                                    fName = personDetailObj.getString("first_name");
                                            if (personDetailObj.has("last_name") && !personDetailObj.isNull("last_name"))
                                                    lName = personDetailObj.getString("last_name");
                                            if (personDetailObj.has("user_name") && !personDetailObj.isNull("user_name"))
                                                    uName = personDetailObj.getString("user_name");
                                            if (personDetailObj.has("email") && !personDetailObj.isNull("email"))
                                                    email = personDetailObj.getString("email");
                                            if (personDetailObj.has("image") && !personDetailObj.isNull("image"))
                                                    image = personDetailObj.getString("image");
                                            if (personDetailObj.has("mobile") && !personDetailObj.isNull("mobile"))
                                                    mobile = personDetailObj.getString("mobile");
                                            if (personDetailObj.has("city") && !personDetailObj.isNull("city"))
                                                    city = personDetailObj.getString("city");
                                            if (personDetailObj.has("address") && !personDetailObj.isNull("address"))
                                                    address = personDetailObj.getString("address");
                                            if (personDetailObj.has("gender") && !personDetailObj.isNull("gender"))
                                                    gender = personDetailObj.getString("gender");
                                            if (personDetailObj.has("interest") && !personDetailObj.isNull("interest"))
                                                    interest = personDetailObj.getString("interest");
                                            if (personDetailObj.has("education") && !personDetailObj.isNull("education"))
                                                    education = personDetailObj.getString("education");
                                            if (personDetailObj.has("occupation") && !personDetailObj.isNull("occupation"))
                                                    occupation = personDetailObj.getString("occupation");
                                            if (personDetailObj.has("native_place") && !personDetailObj.isNull("native_place"))
                                                    nativePlace = personDetailObj.getString("native_place");
                                            // These setters run on the background thread and all
                                            // complete before onPostExecute starts MainActivity.
                                            activity.prefManager.setLoggedIn(true);
                                            activity.prefManager.setUserId(personId);
                                            activity.prefManager.setUserName(activity.registerName);
                                            activity.prefManager.setPassword(activity.registerPassword);
                                            // First and last names are joined with a space even
                                            // when one is empty. For example, first name "X" with
                                            // no last name gives "X ".
                                            activity.prefManager.setFullName(fName + " " + lName);
                                            activity.prefManager.setMobile(mobile);
                                            activity.prefManager.setCity(city);
                                            activity.prefManager.setNativePlace(nativePlace);
                                            activity.prefManager.setOccupation(occupation);
                                            activity.prefManager.setEducation(education);
                                            activity.prefManager.setGender(gender);
                                            activity.prefManager.setAddress(address);
                                            activity.prefManager.setUserName(email);
                                            activity.prefManager.setLoginName(uName);
                                            activity.prefManager.setInterest(interest);
                                            activity.prefManager.setImage(image);
                                            // "1" is the success marker that onLoginResult checks
                                            // for.
                                            result = "1";
                                    }
                            } catch (JSONException ex) {
                                    ex.printStackTrace();
                                    // Malformed JSON is reported as null, which onLoginResult
                                    // shows as the generic retry toast.
                                    result = null;
                            }
                    } else {
                            Logger.log("ServiceHandler", "Couldn't get any data from the url");
                    }
            } catch (Exception e) {
                    // Network and I/O errors also leave result null.
                    e.printStackTrace();
            }
            return result;
    }

    protected void onLoginResult(String result) {

            // Dismissed first so the dialog closes on every outcome; it was created in
            // onPreExecute.
            activity.progressDialog.dismiss();
            String msg = null;
            if (result != null) {
                    if (result.equalsIgnoreCase("1")) {
                            // Finishing the login activity removes it from the back stack, so Back
                            // from the main screen does not return here.
                            activity.startActivity(new Intent(activity.context, MainActivity.class));
                            activity.finish();
                    } else {
                            // Any string other than "1" is either the server's message or the
                            // fixed fallback from postLogin.
                            msg = result;
                            Toast.makeText(activity.context, msg, Toast.LENGTH_SHORT).show();
                    }
            } else {
                    // Null covers both a network failure and an unparseable reply; the text
                    // matches postLogin's own fallback.
                    Toast.makeText(activity.context, "Please try later...", Toast.LENGTH_SHORT).show();
            }

    }

    @Override
    protected Object doInBackground(String... params) {
            // Params are passed through unchanged; only params[0] is used.
            return postLogin(params);
    }

    @Override
    protected void onPostExecute(Object result) {
            // postLogin returns a String or null, so this cast never fails.
            onLoginResult((String)result);
    }

    @Override
    protected void onPreExecute() {
            super.onPreExecute();
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage("Logging in...");
            // Not cancelable, so the user cannot dismiss it while the request is still running.
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
            // Read here on the UI thread because doInBackground must not touch views; postLogin
            // uses these copies.
            activity.registerName = activity.loginUserName.getText().toString().trim();
            activity.registerPassword = activity.loginPassword.getText().toString().trim();

    }
}

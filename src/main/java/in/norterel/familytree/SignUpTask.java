/*
 * Turns a sign-up reply, already fetched as a JSON string, into one of three outcomes on the login
 * screen. doInBackground only parses params[0] into a TreeResponse. onPostExecute then shows a
 * retry toast for null, shows the user-name chooser when suggestions came back, or stores the new
 * user's profile and opens the main screen when a person came back. onPreExecute shows the
 * activity's existing progress dialog, which must already have been created, and onSignUpResult
 * dismisses it.
 */
package in.norterel.familytree;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.b.TreeResponse;
import in.norterel.familytree.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SignUpTask extends AsyncTask<String, Void, Object> {
    final ActivityLogin activity;

    SignUpTask(ActivityLogin login) {
            activity = login;
    }

    /**
     * params[0] must hold the JSON body; no network call is made here.
     */
    protected TreeResponse parseSignUpResponse(String[] params) {
            TreeResponse treeResponse = new TreeResponse();
            TreeResponse result = null;
            try {
                    // Parsing happens only when an image URL has been chosen. Otherwise a new
                    // TreeResponse is returned with none of its fields set by this method.
                    if (activity.selectedImageUrl != null) {
                            JSONObject jsonObj = new JSONObject(params[0]);
                            // A "success" of "0" returns null, which the result handler shows as
                            // "Please try later".
                            if (jsonObj.getString("success").equalsIgnoreCase("0")) {
                                    return result;
                            } else {
                                    JSONObject dataObj = jsonObj.getJSONObject("data");
                                    // The presence of "msg" selects the suggestions branch. The
                                    // reply must then carry a "user_name_suggestion" array, copied
                                    // in order into a String array: for example, ["a1","a2"]
                                    // becomes a two-element array.
                                    if (dataObj.has("msg")) {
                                            JSONArray nameArray = dataObj.getJSONArray("user_name_suggestion");
                                            String[] suggestions = new String[nameArray.length()];
                                            for (int i = 0; i < nameArray.length(); i++) {
                                                    suggestions[i] = nameArray.getString(i);
                                            }
                                            treeResponse.setNames(suggestions);
                                            // Type, person and relation are set to null because
                                            // onSignUpResult's name-chooser branch needs names set
                                            // and the other fields null.
                                            treeResponse.setType(null);
                                            treeResponse.setPerson((FamilyDetails) null);
                                            treeResponse.setRelation((String) null);
                                    } else {
                                            // Without "msg", "person_detail" and its "id" are
                                            // required. Every other field becomes an empty string
                                            // when it is absent or JSON null.
                                            JSONObject userObj = dataObj.getJSONObject("person_detail");
                                            FamilyDetails details = new FamilyDetails();
                                            details.setId(userObj.getString("id"));
                                            details.setUserName(userObj.has("user_name") && !userObj.isNull("user_name") ? userObj
                                                            .getString("user_name") : "");
                                            details.setAddress(userObj.has("address")
                                                            && !userObj.isNull("address") ? userObj.getString("address")
                                                            : "");
                                            details.setInterest(userObj.has("interest")
                                                            && !userObj.isNull("interest") ? userObj.getString("interest")
                                                            : "");
                                            details.setGender(userObj.has("gender")
                                                            && !userObj.isNull("gender") ? userObj.getString("gender") : "");
                                            details.setAlive(userObj.has("alive") && !userObj.isNull("alive") ? userObj
                                                            .getString("alive") : "");
                                            details.setMobile(userObj.has("mobile") && !userObj.isNull("mobile") ? userObj
                                                            .getString("mobile") : "");
                                            details.setLastName(userObj.has("last_name")
                                                            && !userObj.isNull("last_name") ? userObj
                                                            .getString("last_name") : "");
                                            details.setFirstName(userObj.has("first_name")
                                                            && !userObj.isNull("first_name") ? userObj
                                                            .getString("first_name") : "");
                                            details.setImage(userObj.has("image")
                                                            && !userObj.isNull("image") ? userObj.getString("image") : "");
                                            details.setDob(userObj.has("dob")
                                                            && !userObj.isNull("dob") ? userObj.getString("dob") : "");
                                            details.setCity(userObj.has("city") && !userObj.isNull("city") ? userObj
                                                            .getString("city") : "");
                                            details.setEmail(userObj.has("email") && !userObj.isNull("email") ? userObj
                                                            .getString("email") : "");
                                            // Names null with person set selects the logged-in
                                            // branch of onSignUpResult.
                                            treeResponse.setNames(null);
                                            treeResponse.setType(null);
                                            treeResponse.setPerson(details);
                                    }

                            }
                    }
                    // Reached only when no exception occurred; any parse error skips this line, so
                    // the method returns null.
                    result = treeResponse;
            } catch (JSONException ex) {
                    ex.printStackTrace();
            } catch (Exception e) {
                    e.printStackTrace();
            }

            return result;
    }

    /**
     * At most one branch runs. A response that matches none of them only dismisses the dialog.
     */
    protected void onSignUpResult(TreeResponse treeResponse) {
            Logger.log("SignUpResponseVendor", treeResponse + "--");
            activity.progressDialog.dismiss();
            // Null covers both a "success" of "0" and any parse failure.
            if (treeResponse == null) {
                    Toast.makeText(activity.context, "Please try later", Toast.LENGTH_SHORT).show();
            } else if (treeResponse.getType() == null && treeResponse.getNames() != null && treeResponse.getPerson() == null) {
                    activity.showNameChooser(treeResponse.getNames(), activity.signUpUserName.getText().toString().trim());
            } else if (treeResponse.getType() == null && treeResponse.getPerson() != null && treeResponse.getNames() == null) {
                    activity.prefManager.setLoggedIn(true);
                    activity.prefManager.setUserId(treeResponse.getPerson().getId());
                    activity.prefManager.setLoginName(treeResponse.getPerson().getUserName());
                    activity.prefManager.setFullName(treeResponse.getPerson().getFirstName() + " " + treeResponse.getPerson().getLastName());
                    activity.prefManager.setAddress(treeResponse.getPerson().getAddress());
                    activity.prefManager.setCity(treeResponse.getPerson().getCity());
                    activity.startActivity(new Intent(activity.context, MainActivity.class));
                    // Finishing removes the login screen from the back stack, so it does not stay
                    // under MainActivity.
                    activity.finish();
            }
    }

    @Override
    protected Object doInBackground(String... params) {
            return parseSignUpResponse(params);
    }

    @Override
    protected void onPostExecute(Object result) {
            // parseSignUpResponse returns a TreeResponse or null, so this cast never fails.
            onSignUpResult((TreeResponse)result);
    }

    @Override
    protected void onPreExecute() {
            super.onPreExecute();
            // progressDialog is not created here, so it must already exist on the activity. A null
            // dialog throws before the background work starts.
            activity.progressDialog.show();
    }
}

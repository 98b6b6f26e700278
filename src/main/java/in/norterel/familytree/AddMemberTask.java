/*
 * Parses a server reply to an add-member request on a worker thread, then drives
 * ActivityAddMember's screen from the result. onPreExecute shows the activity's progress dialog,
 * doInBackground hands the reply string to parseResponse, and onPostExecute passes the result to
 * showResult, which dismisses that dialog. A reply carries either username suggestions, which open
 * a name chooser, or a person's details, which close the activity with RESULT_OK and the person in
 * the result intent. The task reads the activity's pendingValue, member, relation, userNameEdit,
 * progressDialog and context fields.
 */
package in.norterel.familytree;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.b.TreeResponse;
import in.norterel.familytree.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddMemberTask extends AsyncTask<String, Object, TreeResponse> {
    /**
     * Screen whose fields steer parsing and whose views show the outcome; kept for the task's
     * whole life.
     */
    final ActivityAddMember activity;

    AddMemberTask(ActivityAddMember activity) {
        this.activity = activity;
    }

    /**
     * Expects the raw reply in params[0]. Returns null when "success" is "0" (in any case) or on
     * any exception, including a missing key or an empty argument array. If activity.pendingValue
     * is null, the reply is not read and a TreeResponse with no setters called is returned.
     */
    protected TreeResponse parseResponse(String... params) {
        TreeResponse response = null;
        TreeResponse parsed = new TreeResponse();
        try {
            if (this.activity.pendingValue != null) {
                JSONObject reply = new JSONObject(params[0]);
                // A reply such as {"success":"0"} stops here before data is read, so showResult
                // shows the retry toast.
                if (reply.getString("success").equalsIgnoreCase("0")) {
                    return response;
                }
                // The presence of data.msg, not its value, picks the suggestion branch;
                // data.user_name_suggestion must then be an array, e.g. ["a1","a2"] gives names of
                // length 2, while a missing key throws and yields null.
                if (reply.getJSONObject("data").has("msg")) {
                    JSONArray array = reply.getJSONObject("data").getJSONArray("user_name_suggestion");
                    String[] names = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        names[i] = array.getString(i);
                    }
                    parsed.setNames(names);
                    // Only names is set here, which is what showResult's first branch checks for.
                    parsed.setType(null);
                    parsed.setPerson(null);
                    parsed.setRelation(null);
                } else {
                    // data.person_detail and its id are required; every other field falls back to
                    // an empty string when absent or JSON null, so none of them is stored as null.
                    JSONObject json = reply.getJSONObject("data").getJSONObject("person_detail");
                    FamilyDetails familyDetails = new FamilyDetails();
                    familyDetails.setId(json.getString("id"));
                    familyDetails.setAddress(json.has("address") && !json.isNull("address") ? json.getString("address") : "");
                    familyDetails.setInterest(json.has("interest") && !json.isNull("interest") ? json.getString("interest") : "");
                    familyDetails.setGender(json.has("gender") && !json.isNull("gender") ? json.getString("gender") : "");
                    familyDetails.setAlive(json.has("alive") && !json.isNull("alive") ? json.getString("alive") : "");
                    familyDetails.setMobile(json.has("mobile") && !json.isNull("mobile") ? json.getString("mobile") : "");
                    familyDetails.setLastName(json.has("last_name") && !json.isNull("last_name") ? json.getString("last_name") : "");
                    familyDetails.setFirstName(json.has("first_name") && !json.isNull("first_name") ? json.getString("first_name") : "");
                    familyDetails.setImage(json.has("image") && !json.isNull("image") ? json.getString("image") : "");
                    familyDetails.setDob(json.has("dob") && !json.isNull("dob") ? json.getString("dob") : "");
                    familyDetails.setCity(json.has("city") && !json.isNull("city") ? json.getString("city") : "");
                    familyDetails.setEmail(json.has("email") && !json.isNull("email") ? json.getString("email") : "");
                    familyDetails.setEditProfile(json.has("edit_profile") && !json.isNull("edit_profile") ? json.getString("edit_profile") : "");
                    familyDetails.setNativePlace(json.has("native_place") && !json.isNull("native_place") ? json.getString("native_place") : "");
                    familyDetails.setEducation(json.has("education") && !json.isNull("education") ? json.getString("education") : "");
                    familyDetails.setOccupation(json.has("occupation") && !json.isNull("occupation") ? json.getString("occupation") : "");
                    // With no member on the activity the relation must come from data.relation;
                    // otherwise the activity's own relation is reused.
                    if (activity.member == null)
                        parsed.setRelation(reply.getJSONObject("data").getString("relation"));
                    else parsed.setRelation(activity.relation);
                    parsed.setType(null);
                    parsed.setNames(null);
                    // Only person is set here, which is what showResult's second branch checks
                    // for.
                    parsed.setPerson(familyDetails);
                }
            }
            response = parsed;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Runs on the main thread after parsing; the dialog is dismissed first so every outcome clears
     * it.
     */
    protected void showResult(TreeResponse response) {
        Logger.log("SignUpResponseVendor", response + "--");
        activity.progressDialog.dismiss();
        if (response == null) {
            Toast.makeText(activity.context, "Please try later", Toast.LENGTH_SHORT).show();
        } else {
            // The branch is picked by which of names and person is set, with type null; a response
            // matching neither only dismisses the dialog.
            if (response.getType() == null && response.getNames() != null && response.getPerson() == null) {
                // The chooser gets the suggestions plus the username the user typed, trimmed.
                activity.showNameChooserDialog(response.getNames(), activity.userNameEdit.getText().toString().trim());
            } else if (response.getType() == null && response.getPerson() != null && response.getNames() == null) {
                Toast.makeText(activity.context, "Operation successful.", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // FamilyDetails must be Serializable or Parcelable for this putExtra overload; the
                // result intent carries it under "data" and the relation under "relation".
                intent.putExtra("data", response.getPerson());
                intent.putExtra("relation", response.getRelation());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    @Override
    protected TreeResponse doInBackground(String... objects) {
        // Runs on a worker thread; parseResponse reads activity fields but touches no views.
        return parseResponse(objects);
    }

    @Override
    protected void onPostExecute(TreeResponse treeResponse) {
        showResult(treeResponse);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown before the worker thread starts and dismissed in showResult.
        activity.progressDialog.show();
    }
}

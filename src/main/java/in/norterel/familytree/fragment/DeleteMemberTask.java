/*
 * Deletes one family member on the server in the background, then updates HomeFragment to match.
 * onPreExecute hides the main and empty views behind the progress bar. doInBackground posts the id
 * through deleteMember, and onPostExecute passes the string outcome to handleDeleteResult on the
 * UI thread. The click listeners set the fragment's relation and selectedIndex before the dialog
 * opens, and these two values decide which list of currentMember loses an entry and which adapter
 * is refreshed.
 */
package in.norterel.familytree.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import in.norterel.familytree.util.ApiUrls;
import in.norterel.familytree.util.Logger;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class DeleteMemberTask extends AsyncTask<String, Void, Object> {

    final HomeFragment fragment;

    DeleteMemberTask(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    // Returns "1" on success, the server's message on failure, or null.
    protected String deleteMember(String ids[])
    {
        String result;
        DefaultHttpClient client;
        String url;
        ArrayList params;
        JSONObject json;
        HttpPost post;
        HttpResponse response;

        result = null;
        try {
            client = new DefaultHttpClient();
            url = ApiUrls.deletePersonUrl;
            Logger.log("URL", (new StringBuilder()).append("").append(url).toString());
            post = new HttpPost(url);
            params = new ArrayList();
            // Only ids[0] is sent, as the form field id; an empty array throws
            // ArrayIndexOutOfBoundsException, which the catch turns into null.
            params.add(new BasicNameValuePair("id", ids[0]));
            Logger.log("Data", (new StringBuilder()).append("").append(params.toString()).toString());
            post.setEntity(new UrlEncodedFormEntity(params));
            response = client.execute(post);
            result = EntityUtils.toString(response.getEntity());
            Logger.log("Get Result", (new StringBuilder()).append(result).append("---").toString());
            if (null != result) {
                json = new JSONObject(result);
                // A body that is not JSON fails in the constructor, and one without a success key
                // makes getString throw JSONException; both end in the catch with null. Example:
                // {"success":"1"} returns "1", while {"success":"0","message":"Not found"} falls
                // through and returns Not found.
                if (json.getString("success").equalsIgnoreCase("1"))
                    return "1";
            } else {
                return result;
            }

            // A failed response with no message, or with message null, yields null, so the caller
            // shows its generic error instead of an empty toast.
            if (json.has("message") && !json.isNull("message")) {
                result = json.getString("message");
                return result;
            } else {
                result = null;
                return result;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            result = null;
        }
        return result;
    }

    protected void handleDeleteResult(String result)
    {
        super.onPostExecute(result);
        // Three outcomes: null gives the generic toast, "1" removes the entry locally, and any
        // other string becomes the toast text; each path hides the progress bar and shows the main
        // view.
        if (result != null) {
            if (!result.equalsIgnoreCase("1")) {
                fragment.progressBar.setVisibility(View.GONE);
                fragment.mainView.setVisibility(View.VISIBLE);
                Toast.makeText(fragment.context, result, Toast.LENGTH_SHORT).show();
            } else {
                fragment.progressBar.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.GONE);
                fragment.mainView.setVisibility(View.VISIBLE);
                String relation = fragment.relation;
                // selectedIndex must still point at the entry the dialog was opened for, because
                // the list is edited in place and only the matching adapter is notified. Example:
                // relation Child with selectedIndex 2 removes the third child.
                if (relation.equalsIgnoreCase("Child")) {
                    fragment.currentMember.getChildren().remove(fragment.selectedIndex);
                    fragment.childrenAdapter.notifyDataSetChanged();
                } else if (relation.equalsIgnoreCase("Spouse")) {
                    fragment.currentMember.getSpouses().remove(fragment.selectedIndex);
                    fragment.spousesAdapter.notifyDataSetChanged();
                } else if (relation.equalsIgnoreCase("Sibling")) {
                    fragment.currentMember.getSiblings().remove(fragment.selectedIndex);
                    fragment.siblingsAdapter.notifyDataSetChanged();
                } else if (relation.equalsIgnoreCase("Parent")) {
                    fragment.currentMember.getParents().remove(fragment.selectedIndex);
                    fragment.parentsAdapter.notifyDataSetChanged();
                } else if (relation.equalsIgnoreCase("Me")) {
                    (new FetchMemberTask(fragment)).execute(
                            new String[] {
                                    fragment.session.getUserId()
                            });

                }
                // For Me the member is reloaded through FetchMemberTask with the session user id
                // instead of being edited locally, and this toast appears before that fetch
                // completes.
                Toast.makeText(fragment.context, "Member deleted.", Toast.LENGTH_SHORT).show();
            }
        } else {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.mainView.setVisibility(View.VISIBLE);
            Toast.makeText(fragment.context, "Something went wrong, please try later.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(String... params) {
        return deleteMember(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because doInBackground only returns deleteMember's String or null.
        handleDeleteResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.mainView.setVisibility(View.GONE);
    }
}

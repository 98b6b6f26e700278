/*
 * Fetches recommended members from the server for the signed-in user, optionally filtered by the
 * fragment's query, and shows them in the fragment's list. onPreExecute shows the progress bar,
 * doInBackground posts the form and parses the response with memberParser, and showResults
 * switches between the list and the empty-text message. Before any typed search, the raw response
 * is also cached in memberCache.
 */
package in.norterel.familytree.fragment;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import in.norterel.familytree.adapter.MemberAdapter;
import in.norterel.familytree.util.ApiUrls;
import in.norterel.familytree.util.Logger;

class SearchTask extends AsyncTask {
    final SearchFragment fragment;

    SearchTask(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    /**
     * params[0] true adds the search parameter; false loads the unfiltered list. Any thrown
     * exception ends as null.
     */
    protected ArrayList doInBackground(Boolean... params) {
        ArrayList list = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(ApiUrls.getRecommendedUrl);
            Logger.log("URL", "" + ApiUrls.getRecommendedUrl);
            List nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair("person_a_id", fragment.session.getUserId()));
            if (params[0].booleanValue()) {
                nameValuePairs.add(new BasicNameValuePair("search", fragment.query));
            }
            Logger.log("Data", "" + nameValuePairs.toString());
            Logger.log("Data", "" + nameValuePairs.toString());
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            String responseText = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
            Logger.log("Get Feeds", responseText + "---");
            if (responseText != null) {
                // Responses are cached only while searchOnline is false, which holds until the
                // first typed search while online; the cache entry is keyed by the user id.
                if (!fragment.searchOnline) {
                    fragment.memberCache.insertRecommended(fragment.session.getUserId(), responseText);
                }
                list = fragment.memberParser.parseMembers(responseText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The outcome decides which views show: null shows "Please try later.", an empty list shows a
     * message chosen by searchOnline, and a non-empty list gets a new MemberAdapter.
     */
    protected void showResults(ArrayList members) {
        super.onPostExecute(members);
        if (members != null) {
            // An empty result leaves the previous results and adapter in place and only hides the
            // list.
            if (members.size() <= 0) {
                fragment.progressBar.setVisibility(View.GONE);
                fragment.resultList.setVisibility(View.GONE);
                fragment.emptyText.setVisibility(View.VISIBLE);
                if (fragment.searchOnline) {
                    fragment.emptyText.setText("No results found.");
                } else {
                    fragment.emptyText.setText("Please type to search.");
                }
            } else {
                fragment.results = new ArrayList();
                fragment.results = members;
                // A new adapter is built every time and wired to itemClickListener, so row taps
                // reach MemberClickListener with indexes into this list.
                fragment.resultAdapter = new MemberAdapter(fragment.context, fragment.results, fragment.itemClickListener);
                fragment.resultList.setAdapter(fragment.resultAdapter);
                fragment.progressBar.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.GONE);
                fragment.resultList.setVisibility(View.VISIBLE);
                fragment.emptyText.setVisibility(View.GONE);
            }
        } else {
            fragment.resultList.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.emptyText.setVisibility(View.VISIBLE);
            fragment.emptyText.setText("Please try later.");
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because callers pass a Boolean[] to execute; the Boolean... overload does
        // the actual work.
        return doInBackground((Boolean[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread, which allows the view changes in showResults; a cancelled task
        // skips this call.
        showResults((ArrayList) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.emptyText.setVisibility(View.GONE);
    }
}

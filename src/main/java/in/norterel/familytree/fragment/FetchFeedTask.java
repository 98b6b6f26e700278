/*
 * Fetches a JSON feed over HTTP GET for a PostListFragment on a background thread and hands the
 * parsed object back to that fragment. onPreExecute runs first on the UI thread and gives the
 * fragment a fresh empty items list and adapter; doInBackground then calls fetchFeed, and
 * onPostExecute forwards the result through deliverFeed to the fragment's runInBackground. The
 * task reads and writes the fragment's fields directly, so listView, swipeRefresh, progressBar and
 * emptyView must be bound before execute.
 */
package in.norterel.familytree.fragment;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import in.norterel.familytree.adapter.CoreUpdatesAdapter;
import in.norterel.familytree.util.Logger;

/**
 * Loads the post feed from postListUrl; the execute arguments are ignored.
 */
class FetchFeedTask extends AsyncTask<String, Void, JSONObject>
{
    final PostListFragment fragment;

    FetchFeedTask(PostListFragment fragment)
    {
        this.fragment = fragment;
    }

    protected JSONObject fetchFeed(String[] params)
    {
        JSONObject feed = null;
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            String url = this.fragment.postListUrl;
            Logger.log("URL", "" + url);
            HttpGet httpGet = new HttpGet(url);
            String response = EntityUtils.toString(httpClient.execute(httpGet).getEntity());
            Logger.log("Get Feeds", response + "---");
            // A non-JSON body throws here, and that exception, like any network failure, lands in
            // the catch below, so the task yields null.
            if (response != null) feed = new JSONObject(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            feed = null;
        }

        return feed;
    }

    protected void deliverFeed(JSONObject result) {
        super.onPostExecute(result);
        // A null feed is forwarded too, so the fragment must handle that case.
        this.fragment.runInBackground(result);
    }

    @Override
    protected JSONObject doInBackground(String[] params) {
        return fetchFeed(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        deliverFeed(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Replacing the list here empties the screen before the request starts, so posts from an
        // earlier load are dropped on every refresh.
        this.fragment.items = new ArrayList();
        this.fragment.adapter = new CoreUpdatesAdapter(this.fragment.activity, this.fragment.items, this.fragment.primaryClickListener, this.fragment.secondaryClickListener);
        this.fragment.listView.setAdapter(this.fragment.adapter);

        // The progress bar is shown only when swipeRefresh.isRefreshing() is false.
        if (!this.fragment.swipeRefresh.isRefreshing()) {
            this.fragment.progressBar.setVisibility(View.VISIBLE);
        }
        this.fragment.emptyView.setVisibility(View.GONE);
    }
}

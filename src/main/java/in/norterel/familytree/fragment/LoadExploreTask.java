/*
 * Requests the category list from ApiUrls.getCategoryTypeUrl, turns each array entry into a
 * Contact holding id, name and image, and publishes the list through the static
 * CategoryData.categories field. ExploreFragment starts it from onCreateView only when a network
 * is available. onPreExecute hides the main view and empty text behind the progress bar; loadData
 * returns "1" only for a usable result, and showResult then reveals either the main view or an
 * error message. The fragment's progressBar, emptyText and mainView must already be bound before
 * execute.
 */
package in.norterel.familytree.fragment;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import in.norterel.familytree.b.Contact;
import in.norterel.familytree.util.ApiUrls;
import in.norterel.familytree.util.AppUtils;
import in.norterel.familytree.util.CategoryData;
import in.norterel.familytree.util.Logger;

/**
 * Loads the explore categories into CategoryData.categories.
 */
class LoadExploreTask extends AsyncTask<String, Void, String> {
    final ExploreFragment fragment;

    LoadExploreTask(ExploreFragment fragment) { this.fragment = fragment; }

    protected String loadData(String[] params)
    {
        // Null is returned for every failure path: a success value other than "1", a missing or
        // empty data array, or any exception.
        String result = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            String url = ApiUrls.getCategoryTypeUrl;
            Logger.log("URL", "" + url);
            String response = EntityUtils.toString(httpClient.execute(new HttpGet(url)).getEntity());
            Logger.log("Get Result", response + "---");
            if (response != null) {
                JSONObject responseJson = new JSONObject(response);
                String success = responseJson.getString("success");
                if (success.equalsIgnoreCase("1")) {
                    JSONArray data = null;
                    if (responseJson.has("data")) data = responseJson.getJSONArray("data");
                    // An empty array counts as failure, so CategoryData.categories keeps its
                    // previous value and the error text is shown.
                    if ((data != null) && (data.length() > 0))
                    {
                        ArrayList categories = new ArrayList();
                        for (int i = 0; i < data.length(); i++)
                        {
                            Contact contact = new Contact();
                            // Each entry needs id, name and image; a missing key throws and
                            // abandons the loop, so a partial list is never published.
                            contact.setId(data.getJSONObject(i).getString("id"));
                            contact.setName(data.getJSONObject(i).getString("name"));
                            contact.setImage(data.getJSONObject(i).getString("image"));
                            categories.add(contact);
                        }
                        // Assigned only after every entry has parsed.
                        CategoryData.categories = categories;
                        result = "1";
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    protected void showResult(String result) {
        super.onPostExecute(result);
        // The progress bar is hidden for both outcomes.
        this.fragment.progressBar.setVisibility(View.GONE);
        // On success emptyText stays hidden, as onPreExecute left it.
        if (result != null) this.fragment.mainView.setVisibility(View.VISIBLE);
        else {
            this.fragment.emptyText.setVisibility(View.VISIBLE);
            this.fragment.mainView.setVisibility(View.GONE);
            this.fragment.emptyText.setText("Something went wrong, please try later.");
        }
    }

    @Override
    protected String doInBackground(String[] params) {
        return loadData(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.fragment.progressBar.setVisibility(View.VISIBLE);
        this.fragment.emptyText.setVisibility(View.GONE);
        this.fragment.mainView.setVisibility(View.GONE);
    }
}

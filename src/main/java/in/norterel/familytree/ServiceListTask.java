/*
 * Runs a search by term: it sends a GET to searchTermAltUrl with the term appended, parses the
 * reply with parsePlaces in the background, and shows the list, or null, through showPlaces.
 * Unlike NearbyPlacesTask, it leaves the category spinner untouched.
 */
package in.norterel.familytree;

import android.os.AsyncTask;
import android.view.View;

import in.norterel.familytree.util.ApiUrls;
import in.norterel.familytree.util.Logger;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class ServiceListTask extends AsyncTask<String, Void, ArrayList> {
    final ActivityNearByPlaces activity;

    ServiceListTask(ActivityNearByPlaces activity) {
        this.activity = activity;
    }

    protected ArrayList fetchList(String... params) {

        try {

            HttpClient httpclient = new DefaultHttpClient();
            // params[0] is appended as given; "doctor" gives the base URL plus "doctor". A missing
            // argument throws, is caught, and gives null.
            String url = ApiUrls.searchTermAltUrl + params[0];

            Logger.log("URL", url + "");
            HttpGet httpGet = new HttpGet(url);

            HttpResponse response = httpclient.execute(httpGet);

            String result = EntityUtils.toString(response.getEntity());

            if (result != null) {
                return activity.parser.parsePlaces(result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // null covers network errors and parse failures, and showPlaces receives it as is.
        return null;
    }

    protected void showList(ArrayList results) {
        super.onPostExecute(results);
        activity.showPlaces(results);
    }

    @Override
    protected ArrayList doInBackground(String... params) {
        return fetchList(params);
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        showList(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The progress bar is shown and the empty view and grid are hidden until showPlaces runs.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        activity.placesGrid.setVisibility(View.GONE);
    }


}

/*
 * Fetches places near a coordinate for one service by GET and parses the reply with
 * activity.parser.parsePlaces in the background. The list, or null, then goes to
 * activity.showPlaces. onPreExecute shows the progress bar, hides the empty view and the grid, and
 * disables the category spinner during the load; showNearby enables it again.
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

class NearbyPlacesTask extends AsyncTask<String, Void, ArrayList> {
    final ActivityNearByPlaces activity;

    NearbyPlacesTask(ActivityNearByPlaces activity) {
        this.activity = activity;
    }

    protected ArrayList fetchNearby(String... params) {

        try {

            HttpClient httpclient = new DefaultHttpClient();
            // params are latitude, longitude and service id. For ("18.5", "73.8", "3") the query
            // is "?latitude=18.5&longitude=73.8&service_id=3", with values appended as given.
            String url = ApiUrls.searchPlaceUrl + "?latitude=" + params[0] + "&longitude=" + params[1] + "&service_id=" + params[2];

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
        // null is returned on any exception, including a parse failure, and showPlaces receives it
        // as is.
        return null;
    }

    protected void showNearby(ArrayList results) {
        super.onPostExecute(results);
        // Enabling the spinner again first allows a new category pick once results arrive.
        activity.categorySpinner.setEnabled(true);
        activity.showPlaces(results);
    }

    @Override
    protected ArrayList doInBackground(String... params) {
        return fetchNearby(params);
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        showNearby(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        activity.placesGrid.setVisibility(View.GONE);
        activity.categorySpinner.setEnabled(false);
    }


}

/*
 * Runnable that asks the server for the user's notifications and stores their count in the
 * session. It then asks MainActivity to refresh its UI. It makes a blocking HTTP request, so the
 * caller must run it off the main thread.
 */
package in.norterel.familytree;

import in.norterel.familytree.util.ApiUrls;
import in.norterel.familytree.util.Logger;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class VersionCheckTask implements Runnable {
    final MainActivity activity;

    VersionCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {


        try {
            HttpClient httpclient = new DefaultHttpClient();
            // The URL is the base notification URL with the user id appended directly. For
            // example, user id "7" gives userNotificationUrl + "7".
            String apiUrlTemp = ApiUrls.userNotificationUrl + activity.session.getUserId();
            Logger.log("URL", "" + apiUrlTemp);
            HttpGet httpGet = new HttpGet(apiUrlTemp);
            HttpResponse response = httpclient.execute(httpGet);
            HttpEntity entityResponse = response.getEntity();
            String getResponse = EntityUtils.toString(entityResponse);
            if (getResponse != null) {
                // The count is the number of parsed notifications, so three entries store "3". A
                // null list stores "0".
                ArrayList familyUpdatesArrayList = activity.parser.parseNotifications(getResponse);
                if (familyUpdatesArrayList != null) {
                    activity.session.setNotificationCount(familyUpdatesArrayList.size() + "");
                } else {
                    activity.session.setNotificationCount("0");
                }
            } else {
                activity.session.setNotificationCount("0");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("Version Updated Error", e.getMessage());
            activity.refreshUi();
        }
        // refreshUi is called after the try block whether or not the request succeeded.
        activity.refreshUi();
    }
}

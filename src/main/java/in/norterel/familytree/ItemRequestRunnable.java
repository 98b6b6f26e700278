/*
 * Worker-thread body that sends a GET to the update-notification URL for one notification and
 * stores the raw reply in activity.statusText. It then posts ItemRequestResultRunnable to the UI
 * thread, which reports the row with the flag true.
 */
package in.norterel.familytree;

import in.norterel.familytree.b.ContactDetails;

import in.norterel.familytree.util.ApiUrls;
import in.norterel.familytree.util.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class ItemRequestRunnable implements Runnable {
    final ItemRequestClickListener parent;

    ItemRequestRunnable(ItemRequestClickListener parent) {

        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            // The id is appended directly to the base URL with no separator; for id 42 the URL
            // ends in "42".
            String url = ApiUrls.updatePersonNotificationUrl + ((ContactDetails) parent.activity.notifications.get(parent.position)).getId();

            Logger.log("URL", url + "");
            HttpGet httpGet = new HttpGet(url);

            // Making HTTP Request
            HttpResponse response = httpClient.execute(httpGet);
            // Cleared once the request returns, and in the catch below when it throws.
            parent.activity.statusText = null;

            // statusText is shared with the UI side, where OperationResultRunnable parses it as
            // JSON.
            parent.activity.statusText = EntityUtils.toString(response.getEntity());
            Logger.log("Response", parent.activity.statusText);
            // The result step is posted because views may only be changed on the main thread.
            parent.activity.runOnUiThread(new ItemRequestResultRunnable(this));
        } catch (Exception e) {
            parent.activity.statusText = null;
            // A failure still reports the row, with a null statusText and the same true flag.
            parent.activity.updateNotificationOnUi((ContactDetails) parent.activity.notifications.get(parent.position), true);
        }

    }
}

/*
 * Uploads a new place to the server as a multipart POST and hands the server's reply back to the
 * UI thread. The text fields come from the constructor, while the image, coordinates and user id
 * are read from the ActivityAddPlace at run time. The reply body, or null on any failure, is
 * written to place.pendingValue, and an UploadResponseRunnable is posted with runOnUiThread to act
 * on it, so the activity's context must be an Activity.
 */
package in.norterel.familytree;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.entity.mime.MultipartEntity;

import android.app.Activity;

import in.norterel.familytree.util.ApiUrls;
import in.norterel.familytree.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

class PlaceUploadRunnable implements Runnable {

    final ActivityAddPlace place;
    final String address;
    final String mobile;
    final String title;
    final String categoryId;

    PlaceUploadRunnable(ActivityAddPlace activityAddPlace, String title, String address, String mobile, String categoryId) {

        this.place = activityAddPlace;
        this.title = title;
        this.address = address;
        this.mobile = mobile;
        this.categoryId = categoryId;
    }

    @Override
    public void run() {
        String url;
        String linkString;
        try {
            Charset chars = Charset.forName("UTF-8");
            HttpClient httpClient = new DefaultHttpClient();
            url = ApiUrls.createPlaceUrl;
            HttpPost postRequest = new HttpPost(url);
            MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            // The image part is optional: with no cropped Uri the request carries only the text
            // fields.
            if (place.croppedUri != null) {
                File imageFile = new File(place.croppedUri.getPath());
                FileBody fileBody = new FileBody(imageFile);
                multipartEntity.addPart("image", fileBody);
            }
            multipartEntity.addPart("title", new StringBody(
                    this.title, chars));
            multipartEntity.addPart("address", new StringBody(
                    this.address, chars));
            multipartEntity.addPart("mobile", new StringBody(
                    this.mobile, chars));
            multipartEntity.addPart("latitude", new StringBody(place.lat));
            multipartEntity.addPart("longitude", new StringBody(place.lng));
            multipartEntity.addPart("person_id", new StringBody(
                    place.localStore.getUserId(), chars));
            multipartEntity.addPart("cat_id", new StringBody(
                    this.categoryId, chars));
            postRequest.setEntity(multipartEntity);
            Logger.log("Params", postRequest.getParams().toString());
            HttpResponse response;
            response = httpClient.execute(postRequest);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(
                            response.getEntity().getContent(), "UTF-8"));
            StringBuilder s = new StringBuilder();
            // readLine strips line breaks and none are added back, so a body of the two lines "ab"
            // and "cd" is stored as "abcd".
            while ((linkString = reader.readLine()) != null) {
                s.append(linkString);
            }
            // Written on this worker thread and read later on the UI thread by
            // UploadResponseRunnable.
            place.pendingValue = s.toString();
            Activity activity = (Activity) place.context;
            activity.runOnUiThread(new UploadResponseRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing pendingValue makes UploadResponseRunnable show the retry toast instead of
            // parsing a reply.
            place.pendingValue = null;
            ((Activity) place.context).runOnUiThread(new UploadResponseRunnable(this));
        }

    }
}

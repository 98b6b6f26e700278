/*
 * Worker-thread body that uploads a new post as a multipart POST with an optional image, title,
 * description and user id. The reply body is stored in activity.pendingValue, and ResponseRunnable
 * is posted to the UI thread. On an exception, pendingValue is set to null and the same runnable
 * is posted, so the UI side gets a call on both paths.
 */
package in.norterel.familytree;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

import in.norterel.familytree.util.ApiUrls;
import in.norterel.familytree.util.Logger;

class PostItemUploader implements Runnable {
    final ActivityAddItem activity;
    final String title, description;

    PostItemUploader(ActivityAddItem activity, String title, String description) {
        this.activity = activity;
        this.title = title;
        this.description = description;
    }


    @Override
    public void run() {
        // Title and description are written as UTF-8; the user_id part uses StringBody's default
        // charset.
        Charset chars = Charset.forName("UTF-8");
        try {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(ApiUrls.addPostUrl);
            // BROWSER_COMPATIBLE mode writes part headers the way browsers do.
            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            if (activity.croppedImageUri != null) {
                // An image part is added only when a cropped image exists, and the Uri's path is
                // read as a local file path.
                File file = new File(activity.croppedImageUri.getPath());

                FileBody bin = new FileBody(file);
                reqEntity.addPart("image", bin);
            }


            reqEntity.addPart("title", new StringBody(title, chars));
            reqEntity.addPart("description", new StringBody(description, chars));
            reqEntity.addPart("user_id", new StringBody(activity.session.getUserId()));


            httppost.setEntity(reqEntity);
            // This logs the request's HttpParams, not the form parts.
            Logger.log("Params", httppost.getParams().toString());

            HttpResponse response = httpclient.execute(httppost);

            // readLine drops line breaks, so a reply "a\nb" is stored as "ab".
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            // pendingValue is the shared field that ResponseRunnable reads on the UI thread.
            activity.pendingValue = builder.toString();
            ((Activity) activity.context).runOnUiThread(new ResponseRunnable(this));
        } catch (Exception e) {
            // Any failure posts an empty reply, which closes the dialog and asks to try later.
            e.printStackTrace();
            activity.pendingValue = null;
            ((Activity) activity.context).runOnUiThread(new ResponseRunnable(this));
        }
    }
}

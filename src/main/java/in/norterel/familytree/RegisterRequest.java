/*
 * Sends the sign-up form to the add-person endpoint as a multipart POST, reads the whole response
 * body into activity.selectedImageUrl and then posts RegisterCompleteRunnable to the UI thread.
 * Both success and failure end in that runnable. A failure is signalled by setting the field to
 * null.
 */
package in.norterel.familytree;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.StringBody;

import android.app.Activity;

import in.norterel.familytree.util.ApiUrls;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Performs blocking network I/O, so it must run off the main thread; Android throws
 * NetworkOnMainThreadException otherwise.
 */
class RegisterRequest implements Runnable {
    final ActivityLogin activity;
    final String firstName;
    final String middleName;
    final String lastName;
    final String userName;
    final String password;
    final String education;
    final String occupation;
    final String nativePlace;
    final String city;


    /**
     * The parameter order (lastName, userName, password, then middleName) differs from the field
     * order. All are Strings, so a swapped argument compiles silently.
     */
    RegisterRequest(ActivityLogin activity, String firstName, String lastName, String userName,
                    String password, String middleName,
                    String education, String occupation, String nativePlace, String city) {
        this.activity = activity;
        this.firstName = firstName;
        this.lastName = lastName;
        this.userName = userName;
        this.password = password;
        this.middleName = middleName;
        this.education = education;
        this.occupation = occupation;
        this.nativePlace = nativePlace;
        this.city = city;
    }

    @Override
    public void run() {
        try {
            Charset charset = Charset.forName("UTF-8");
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(ApiUrls.addPersonUrl);
            // BROWSER_COMPATIBLE mode, with every field added as a UTF-8 StringBody.
            org.apache.http.entity.mime.MultipartEntity multipartEntity = new org.apache.http.entity.mime.MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            multipartEntity.addPart("first_name", new StringBody(firstName, charset));
            multipartEntity.addPart("last_name", new StringBody(lastName, charset));
            multipartEntity.addPart("user_name", new StringBody(userName, charset));
            multipartEntity.addPart("password", new StringBody(password, charset));
            multipartEntity.addPart("middle_name", new StringBody(middleName, charset));
            multipartEntity.addPart("education", new StringBody(education, charset));
            multipartEntity.addPart("occupation", new StringBody(occupation, charset));
            multipartEntity.addPart("native_place", new StringBody(nativePlace, charset));
            multipartEntity.addPart("city", new StringBody(city, charset));
            httpPost.setEntity(multipartEntity);
            HttpResponse response = httpClient.execute(httpPost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            String builder = "";
            String line = "";
            // readLine drops line breaks, so a multi-line body is joined without separators, e.g.
            // "a\nb" becomes "ab".
            while ((line = reader.readLine()) != null) {
                builder += line;
            }

            // Written on the background thread before the runnable is posted;
            // RegisterCompleteRunnable reads it on the UI thread.
            activity.selectedImageUrl = builder;

            ((Activity) activity.context).runOnUiThread(new RegisterCompleteRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            // null tells RegisterCompleteRunnable to show the retry toast instead of starting
            // SignUpTask.
            activity.selectedImageUrl = null;
            ((Activity) activity.context).runOnUiThread(new RegisterCompleteRunnable(this));
        }
    }
}

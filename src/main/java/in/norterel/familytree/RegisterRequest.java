package in.norterel.familytree;

import a.a.a.a.a.e;

import android.app.Activity;

import in.norterel.familytree.util.ApiUrls;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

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
            a.a.a.a.a.h multipartEntity = new a.a.a.a.a.h(e.BROWSER_COMPATIBLE);
            multipartEntity.a("first_name", new a.a.a.a.a.a.e(firstName, charset));
            multipartEntity.a("last_name", new a.a.a.a.a.a.e(lastName, charset));
            multipartEntity.a("user_name", new a.a.a.a.a.a.e(userName, charset));
            multipartEntity.a("password", new a.a.a.a.a.a.e(password, charset));
            multipartEntity.a("middle_name", new a.a.a.a.a.a.e(middleName, charset));
            multipartEntity.a("education", new a.a.a.a.a.a.e(education, charset));
            multipartEntity.a("occupation", new a.a.a.a.a.a.e(occupation, charset));
            multipartEntity.a("native_place", new a.a.a.a.a.a.e(nativePlace, charset));
            multipartEntity.a("city", new a.a.a.a.a.a.e(city, charset));
            httpPost.setEntity(multipartEntity);
            HttpResponse response = httpClient.execute(httpPost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            String builder = "";
            String line = "";
            while ((line = reader.readLine()) != null) {
                builder += line;
            }

            activity.selectedImageUrl = builder;

            ((Activity) activity.context).runOnUiThread(new RegisterCompleteRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

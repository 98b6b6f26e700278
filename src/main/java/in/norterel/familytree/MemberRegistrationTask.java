package in.norterel.familytree;

import a.a.a.a.a.a.d;
import a.a.a.a.a.e;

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

/**
 * Sends the member form as a multipart POST on a worker thread and hands the raw reply to the UI
 * thread.
 */
class MemberRegistrationTask implements Runnable {

    final MemberSubmitClickListener owner;
    private final String firstName;
    private final String lastName;
    private final String middleName;
    private final String userName;
    private final String password;
    private final String relation;
    private final String newPassword;
    private final String confirmPassword;
    private final String mobile;
    private final String address;
    private final String city;
    private final String nativePlace;
    private final String email;
    private final String alive;
    private final String interest;
    private final String personId;
    private final String gender;
    private final String dob;

    MemberRegistrationTask(MemberSubmitClickListener owner, String firstName, String lastName, String middleName, String userName, String password, String relation, String newPassword, String confirmPassword, String mobile, String address, String city, String nativePlace, String email, String alive, String interest, String personId, String gender, String dob) {
        this.owner = owner;
        this.firstName = firstName;
        this.lastName = lastName;
        this.middleName = middleName;
        this.userName = userName;
        this.password = password;
        this.relation = relation;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.mobile = mobile;
        this.address = address;
        this.city = city;
        this.nativePlace = nativePlace;
        this.email = email;
        this.alive = alive;
        this.interest = interest;
        this.personId = personId;
        this.gender = gender;
        this.dob = dob;
    }

    @Override
    public void run() {
        try {
            Charset chars = Charset.forName("UTF-8");
            HttpClient httpClient = new DefaultHttpClient();
            // A null member means adding, so the add URL is used; otherwise the update URL.
            HttpPost httpPost = new HttpPost(owner.memberActivity.member == null ? ApiUrls.addPersonUrl : ApiUrls.updatePersonUrl);
            a.a.a.a.a.h multipartEntity = new a.a.a.a.a.h(e.BROWSER_COMPATIBLE);
            // The image part is sent only when a cropped photo exists.
            if (owner.memberActivity.croppedUri != null) {
                File file = new File(owner.memberActivity.croppedUri.getPath());
                d fileBody = new d(file);
                multipartEntity.a("image", fileBody);
            }

            multipartEntity.a("first_name", new a.a.a.a.a.a.e(firstName, chars));

            multipartEntity.a("last_name", new a.a.a.a.a.a.e(lastName, chars));

            multipartEntity.a("middle_name", new a.a.a.a.a.a.e(middleName, chars));

            // User name, password and relation are sent only when adding a member.
            if (owner.memberActivity.member == null) {
                multipartEntity.a("user_name", new a.a.a.a.a.a.e(userName, chars));

                multipartEntity.a("password", new a.a.a.a.a.a.e(password, chars));

                multipartEntity.a("relation", new a.a.a.a.a.a.e(relation, chars));
            }

            // On edit, password is sent only for a non-empty new password that matches its
            // confirmation, repeating the form's check.
            if (owner.memberActivity.member != null && newPassword.length() > 0 && newPassword.equals(confirmPassword)) {
                multipartEntity.a("password", new a.a.a.a.a.a.e(newPassword, chars));
            }
            multipartEntity.a("mobile", new a.a.a.a.a.a.e(mobile, chars));

            multipartEntity.a("address", new a.a.a.a.a.a.e(address, chars));

            multipartEntity.a("city", new a.a.a.a.a.a.e(city, chars));

            multipartEntity.a("native_place", new a.a.a.a.a.a.e(nativePlace, chars));

            // Education and occupation send the option text at each spinner's position, so the
            // option arrays must match the spinner order.
            multipartEntity.a("education", new a.a.a.a.a.a.e(owner.memberActivity.educationOptions[owner.memberActivity.educationSpinner.getSelectedItemPosition()], chars));

            multipartEntity.a("occupation", new a.a.a.a.a.a.e(owner.memberActivity.occupationOptions[owner.memberActivity.occupationSpinner.getSelectedItemPosition()], chars));

            multipartEntity.a("email", new a.a.a.a.a.a.e(email, chars));

            multipartEntity.a("alive", new a.a.a.a.a.a.e(alive, chars));

            multipartEntity.a("interest", new a.a.a.a.a.a.e(interest, chars));

            multipartEntity.a("person_id", new a.a.a.a.a.a.e(personId, chars));

            multipartEntity.a("gender", new a.a.a.a.a.a.e(gender, chars));

            multipartEntity.a("dob", new a.a.a.a.a.a.e(dob, chars));

            httpPost.setEntity(multipartEntity);
            Logger.log("Params", httpPost.getParams().toString());
            HttpResponse response = httpClient.execute(httpPost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            StringBuilder responseBuilder = new StringBuilder();
            // Lines are joined without separators, so line breaks in the reply are dropped.
            for (String line = null; (line = reader.readLine()) != null; ) {
                responseBuilder = responseBuilder.append(line);
            }
            // pendingValue is written before posting so MemberResponseRunnable reads this reply on
            // the UI thread.
            owner.memberActivity.pendingValue = responseBuilder.toString();
            // The context must be an Activity; the post happens only when the whole request
            // succeeded.
            MemberResponseRunnable memberResponseRunnable = new MemberResponseRunnable(this);
            ((Activity) owner.memberActivity.context).runOnUiThread(memberResponseRunnable);
        } catch (Exception e) {
            // Any failure, including HTTP or cast errors, only prints the stack trace; nothing is
            // posted to the UI thread.
            e.printStackTrace();
        }
    }
}

/*
 * Sends the member form to the server on a worker thread and hands the reply back to the UI
 * thread. MemberSubmitClickListener validates the fields, builds this Runnable with their values
 * and starts it on a new Thread. run posts a multipart request, stores the reply text in the
 * activity's shared pendingValue field, then queues MemberResponseRunnable, which reads that field
 * on the UI thread. Whether the request adds or updates depends on whether the activity holds a
 * member being edited.
 */
package in.norterel.familytree;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.StringBody;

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
 * Holds a fixed snapshot of the form text taken on the UI thread, so the worker thread does not
 * read the text fields; only the two spinner positions are read later, in run.
 */
class MemberRegistrationTask implements Runnable {

    /**
     * Package-visible so MemberResponseRunnable can reach the activity through
     * owner.memberActivity.
     */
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
            // member decides the mode for the whole request. Null selects addPersonUrl and the
            // new-person fields below; non-null selects updatePersonUrl.
            HttpPost httpPost = new HttpPost(owner.memberActivity.member == null ? ApiUrls.addPersonUrl : ApiUrls.updatePersonUrl);
            org.apache.http.entity.mime.MultipartEntity multipartEntity = new org.apache.http.entity.mime.MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            // The image part is sent only when a cropped image URI exists, and that URI's path is
            // read as a local file.
            if (owner.memberActivity.croppedUri != null) {
                File file = new File(owner.memberActivity.croppedUri.getPath());
                FileBody fileBody = new FileBody(file);
                multipartEntity.addPart("image", fileBody);
            }

            multipartEntity.addPart("first_name", new StringBody(firstName, chars));

            multipartEntity.addPart("last_name", new StringBody(lastName, chars));

            multipartEntity.addPart("middle_name", new StringBody(middleName, chars));

            // Login name, password and relation are sent only when creating a person.
            if (owner.memberActivity.member == null) {
                multipartEntity.addPart("user_name", new StringBody(userName, chars));

                multipartEntity.addPart("password", new StringBody(password, chars));

                multipartEntity.addPart("relation", new StringBody(relation, chars));
            }

            // When editing, a password part is sent only for a non-empty new password equal to its
            // confirmation; an empty new password sends no password part at all.
            if (owner.memberActivity.member != null && newPassword.length() > 0 && newPassword.equals(confirmPassword)) {
                multipartEntity.addPart("password", new StringBody(newPassword, chars));
            }
            multipartEntity.addPart("mobile", new StringBody(mobile, chars));

            multipartEntity.addPart("address", new StringBody(address, chars));

            multipartEntity.addPart("city", new StringBody(city, chars));

            multipartEntity.addPart("native_place", new StringBody(nativePlace, chars));

            // Spinner positions index the option arrays directly. MemberSubmitClickListener
            // rejects position 0 before this task runs, so a real choice is sent, and these reads
            // happen on the worker thread.
            multipartEntity.addPart("education", new StringBody(owner.memberActivity.educationOptions[owner.memberActivity.educationSpinner.getSelectedItemPosition()], chars));

            multipartEntity.addPart("occupation", new StringBody(owner.memberActivity.occupationOptions[owner.memberActivity.occupationSpinner.getSelectedItemPosition()], chars));

            multipartEntity.addPart("email", new StringBody(email, chars));

            multipartEntity.addPart("alive", new StringBody(alive, chars));

            multipartEntity.addPart("interest", new StringBody(interest, chars));

            multipartEntity.addPart("person_id", new StringBody(personId, chars));

            multipartEntity.addPart("gender", new StringBody(gender, chars));

            multipartEntity.addPart("dob", new StringBody(dob, chars));

            httpPost.setEntity(multipartEntity);
            Logger.log("Params", httpPost.getParams().toString());
            HttpResponse response = httpClient.execute(httpPost);
            // The reply is decoded as UTF-8, the same charset used for the request parts.
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            StringBuilder responseBuilder = new StringBuilder();
            // Lines are joined with no separator, so reply lines "a" and "b" become "ab".
            for (String line = null; (line = reader.readLine()) != null; ) {
                responseBuilder = responseBuilder.append(line);
            }
            // pendingValue is written before the UI-thread post so MemberResponseRunnable sees the
            // reply. The cast below requires context to be an Activity.
            owner.memberActivity.pendingValue = responseBuilder.toString();
            MemberResponseRunnable memberResponseRunnable = new MemberResponseRunnable(this);
            ((Activity) owner.memberActivity.context).runOnUiThread(memberResponseRunnable);
        } catch (Exception e) {
            // Any failure posts an empty reply, which closes the dialog and asks to try later.
            e.printStackTrace();
            // A null pendingValue is how MemberResponseRunnable tells failure from success.
            owner.memberActivity.pendingValue = null;
            ((Activity) owner.memberActivity.context).runOnUiThread(new MemberResponseRunnable(this));
        }
    }
}

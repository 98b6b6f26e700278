/*
 * Validates the add or edit member form on submit and, if every check passes, starts a
 * MemberRegistrationTask on a new thread. All values are read and trimmed on the UI thread first,
 * then checked in a fixed order, with the first failure shown as a toast and nothing sent.
 * memberActivity is package-visible because the task and the response runnable reach the activity
 * through it.
 */
package in.norterel.familytree;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.util.DateUtils;
import in.norterel.familytree.util.NetworkUtils;

class MemberSubmitClickListener implements View.OnClickListener {
    final ActivityAddMember memberActivity;
    private final EditText firstNameField;
    private final EditText lastNameField;
    private final EditText middleNameField;
    private final EditText emailField;
    private final EditText mobileField;
    private final EditText passwordField;
    /**
     * Must be in the same order as relationSpinner's entries, since the selected position indexes
     * it directly.
     */
    private final String[] relationValues;
    private final Spinner relationSpinner;
    private final EditText addressField;
    private final SwitchCompat aliveSwitch;
    private final RadioGroup genderGroup;

    MemberSubmitClickListener(ActivityAddMember memberActivity, EditText firstNameField, EditText lastNameField, EditText middleNameField, EditText emailField, EditText mobileField, EditText passwordField, String[] relationValues, Spinner relationSpinner, EditText addressField, SwitchCompat aliveSwitch, RadioGroup genderGroup) {
        this.memberActivity = memberActivity;
        this.firstNameField = firstNameField;
        this.lastNameField = lastNameField;
        this.middleNameField = middleNameField;
        this.emailField = emailField;
        this.mobileField = mobileField;
        this.passwordField = passwordField;
        this.relationValues = relationValues;
        this.relationSpinner = relationSpinner;
        this.addressField = addressField;
        this.aliveSwitch = aliveSwitch;
        this.genderGroup = genderGroup;
    }

    @Override
    public void onClick(View v) {
        // Connectivity is checked before anything is read, so with no network no field is
        // validated and only the connection toast appears.
        if (NetworkUtils.isNetworkAvailable(memberActivity.context)) {
            final String firstName = firstNameField.getText().toString().trim();
            final String lastName = lastNameField.getText().toString().trim();
            final String middleName = middleNameField.getText().toString().trim();
            final String email = emailField.getText().toString().trim();
            final String mobile = mobileField.getText().toString().trim();
            final String userName = memberActivity.userNameEdit.getText().toString().trim();
            final String password = passwordField.getText().toString().trim();
            final String city = memberActivity.cityEdit.getText().toString().trim();
            final String address = memberActivity.addressEdit.getText().toString().trim();
            // The relation is lower-cased but not trimmed; it is read even when editing, though
            // only the add request sends it.
            final String relation = relationValues[relationSpinner.getSelectedItemPosition()].toLowerCase();
            final String interest = addressField.getText().toString().trim();
            // personId is the stored user id from localStore when adding and the edited member's
            // id when updating.
            final String personId = memberActivity.member == null ? memberActivity.localStore.getUserId() : memberActivity.member.getId();
            // alive becomes "1" or "0". gender is "Female" only for the radioFemale button, so
            // with no selection getCheckedRadioButtonId returns -1 and gender is "Male".
            final String alive = aliveSwitch.isChecked() ? "1" : "0";
            final String gender = genderGroup.getCheckedRadioButtonId() == R.id.radioFemale ? "Female" : "Male";
            // The untouched placeholder "dd MMM yyyy", in any case, yields an empty dob; any other
            // text is converted by DateUtils.toServerDate.
            final String dob = memberActivity.dobEdit.getText().toString().equalsIgnoreCase("dd MMM yyyy") ? "" : DateUtils.toServerDate(memberActivity.dobEdit.getText().toString().trim());
            final String nativePlace = memberActivity.cityNativeEdit.getText().toString().trim();
            final String newPassword = memberActivity.newPasswordEdit.getText().toString().trim();
            final String confirmPassword = memberActivity.confirmPasswordEdit.getText().toString().trim();
            // Names are checked first, middle, last, so with all three empty only "Please enter
            // first name" appears.
            if (firstName.length() > 0) {
                if (middleName.length() > 0) {
                    if (lastName.length() > 0) {

                        // The remaining checks run in order and stop at the first failure. Login
                        // name and password are checked only when adding. The new-password match
                        // is checked only when editing with a non-empty new password, so "abc"
                        // against "abd" fails and an empty one skips the check. Then come city and
                        // native place, and finally education and occupation, where spinner
                        // position 0 counts as no choice.
                        if (memberActivity.member == null && userName.length() <= 0) {
                            Toast.makeText(memberActivity.context, "Please enter user name", Toast.LENGTH_SHORT).show();
                        } else if (memberActivity.member == null && password.length() <= 0) {
                            Toast.makeText(memberActivity.context, "Please enter password", Toast.LENGTH_SHORT).show();
                        } else if (memberActivity.member != null && newPassword.length() > 0 && !newPassword.equals(confirmPassword)) {
                            Toast.makeText(memberActivity.context, "Password doesn't match.", Toast.LENGTH_SHORT).show();
                        } else if (city.length() <= 0) {
                            Toast.makeText(memberActivity.context, "Please enter city.", Toast.LENGTH_SHORT).show();
                        } else if (nativePlace.length() <= 0) {
                            Toast.makeText(memberActivity.context, "Please enter native city.", Toast.LENGTH_SHORT).show();
                        } else if (memberActivity.educationSpinner.getSelectedItemPosition() == 0) {
                            Toast.makeText(memberActivity.context, "Please choose education.", Toast.LENGTH_SHORT).show();
                        } else if (memberActivity.occupationSpinner.getSelectedItemPosition() == 0) {
                            Toast.makeText(memberActivity.context, "Please choose occupation.", Toast.LENGTH_SHORT).show();
                        } else {

                            // The dialog is shown before the thread starts so it covers the whole
                            // request; MemberResponseRunnable dismisses it.
                            memberActivity.progressDialog.show();
                            // Arguments are matched to the MemberRegistrationTask constructor by
                            // position, so any change to either parameter list must keep the two
                            // in step.
                            Thread t = new Thread(new MemberRegistrationTask(this, firstName, lastName, middleName, userName, password, relation, newPassword, confirmPassword, email, address, city, nativePlace, mobile, alive, interest, personId, gender, dob));
                            t.start();
                        }
                    } else {
                        Toast.makeText(memberActivity.context, "Please enter last name", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(memberActivity.context, "Please enter middle name", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(memberActivity.context, "Please enter first name", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(memberActivity.context, "Please check internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}

package in.norterel.familytree.b;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's details, kept in the "familytree" shared preferences.
 */
public class AppPreferences {

    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("familytree", Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean("logged_in", loggedIn).apply();
    }

    public String getUserId() {
        return prefs.getString("user_id", "");
    }

    public void setUserId(String userId) {
        put("user_id", userId);
    }

    public void setUserName(String userName) {
        put("user_name", userName);
    }

    public void setPassword(String password) {
        put("password", password);
    }

    public String getFullName() {
        return prefs.getString("full_name", "");
    }

    public void setFullName(String fullName) {
        put("full_name", fullName);
    }

    public void setMobile(String mobile) {
        put("mobile", mobile);
    }

    public String getCity() {
        return prefs.getString("city", "");
    }

    public void setCity(String city) {
        put("city", city);
    }

    public String getNativePlace() {
        return prefs.getString("native_place", "");
    }

    public void setNativePlace(String nativePlace) {
        put("native_place", nativePlace);
    }

    public String getAddress() {
        return prefs.getString("address", "");
    }

    public void setAddress(String address) {
        put("address", address);
    }

    public void setOccupation(String occupation) {
        put("occupation", occupation);
    }

    public void setEducation(String education) {
        put("education", education);
    }

    public void setGender(String gender) {
        put("gender", gender);
    }

    public void setLoginName(String loginName) {
        put("login_name", loginName);
    }

    public void setInterest(String interest) {
        put("interest", interest);
    }

    public String getImage() {
        return prefs.getString("image", "");
    }

    public void setImage(String image) {
        put("image", image);
    }

    public void setGcmRegistrationId(String gcmRegistrationId) {
        put("gcm_registration_id", gcmRegistrationId);
    }

    public void setDeviceRegistered(boolean deviceRegistered) {
        prefs.edit().putBoolean("device_registered", deviceRegistered).apply();
    }

    public String getNotificationCount() {
        return prefs.getString("notification_count", "");
    }

    public void setNotificationCount(String notificationCount) {
        put("notification_count", notificationCount);
    }
}

/*
 * Holds endpoint URLs as static strings, each built by appending a fixed path to one base server
 * address.
 */
package in.norterel.familytree.util;

public class ApiUrls {

    /**
     * Read once at class initialization from the familytree.server system property, falling back
     * to the given default when that property is unset.
     */
    public static String server = System.getProperty("familytree.server", "http://api.example");

    /**
     * Static fields initialize in textual order, so server must stay declared above these; each is
     * concatenated once, so reassigning server later leaves them unchanged.
     */
    public static String loginUrl = server + "/z_familytree/api/login";
    public static String addPersonUrl = server + "/z_familytree/api/add_person";
    public static String addPostUrl = server + "/z_familytree/api/add_post";
    public static String createPlaceUrl = server + "/z_familytree/api/create_place";
    public static String forgotPasswordUrl = server + "/z_familytree/api/forgot_password";
    public static String addRelationUrl = server + "/z_familytree/api/add_relation";
    public static String addTempRelationUrl = server + "/z_familytree/api/add_temp_relation";
    public static String getCategoryTypeUrl = server + "/z_familytree/api/get_category_type";
    public static String deletePersonUrl = server + "/z_familytree/api/delete_person";
    public static String updatePersonUrl = server + "/z_familytree/api/update_person";
    /**
     * URLs ending in = expect the caller to append the value, e.g. getRelativeUrl + 5 gives
     * .../get_relative?person_id=5.
     */
    public static String getRelativeUrl = server + "/z_familytree/api/get_relative?person_id=";
    public static String getRecommendedUrl = server + "/z_familytree/api/get_recommended";
    public static String userNotificationUrl = server + "/z_familytree/api/user_notification?person_b_id=";
    public static String updatePersonNotificationUrl = server + "/z_familytree/api/update_person_notification?id=";
    public static String declinePersonNotificationUrl = server + "/z_familytree/api/decline_person_notification?id=";
    /**
     * Ends in ? so the caller appends a whole query string.
     */
    public static String addTempRelationParamsUrl = server + "/z_familytree/api/add_temp_relation?";
    public static String searchTermUrl = server + "/z_familytree/api/search?search_term=";
    /**
     * Holds the same string as searchTermUrl.
     */
    public static String searchTermAltUrl = server + "/z_familytree/api/search?search_term=";

    public static String searchPlaceUrl = server + "/z_familytree/api/search_place";
    public static String searchNearbyUrl = server + "/z_familytree/api/search_nearby?";
    public static String placeDetailUrl = server + "/z_familytree/api/place_detail?place_id=";
}

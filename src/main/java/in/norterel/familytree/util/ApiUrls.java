package in.norterel.familytree.util;

public class ApiUrls {

    public static String loginUrl = "http://api.example/z_familytree/api/login";
    public static String addPersonUrl = "http://api.example/z_familytree/api/add_person";
    public static String addPostUrl = "http://api.example/z_familytree/api/add_post";
    public static String createPlaceUrl = "http://api.example/z_familytree/api/create_place";
    public static String forgotPasswordUrl = "http://api.example/z_familytree/api/forgot_password";
    public static String addRelationUrl = "http://api.example/z_familytree/api/add_relation";
    public static String addTempRelationUrl = "http://api.example/z_familytree/api/add_temp_relation";
    public static String getCategoryTypeUrl = "http://api.example/z_familytree/api/get_category_type";
    public static String deletePersonUrl = "http://api.example/z_familytree/api/delete_person";
    public static String updatePersonUrl = "http://api.example/z_familytree/api/update_person";
    public static String getRelativeUrl = "http://api.example/z_familytree/api/get_relative?person_id=";
    public static String getRecommendedUrl = "http://api.example/z_familytree/api/get_recommended";
    public static String userNotificationUrl = "http://api.example/z_familytree/api/user_notification?person_b_id=";
    public static String updatePersonNotificationUrl = "http://api.example/z_familytree/api/update_person_notification?id=";
    public static String declinePersonNotificationUrl = "http://api.example/z_familytree/api/decline_person_notification?id=";
    public static String addTempRelationParamsUrl = "http://api.example/z_familytree/api/add_temp_relation?";
    public static String searchTermUrl = "http://api.example/z_familytree/api/search?search_term=";
    public static String searchTermAltUrl = "http://api.example/z_familytree/api/search?search_term=";

    public static String searchPlaceUrl = "http://api.example/z_familytree/api/search_place";
    public static String searchNearbyUrl = "http://api.example/z_familytree/api/search_nearby?";
    public static String placeDetailUrl = "http://api.example/z_familytree/api/place_detail?place_id=";
}

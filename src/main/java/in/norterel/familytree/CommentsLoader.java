package in.norterel.familytree;

import in.norterel.familytree.b.Member;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runnable class for parsing comments response
 */
class CommentsLoader implements Runnable {

    final JSONObject response;
    final ActivityDetailPost activity;
    /** Parsed off the UI thread; CommentsUiUpdater adds them to the shown list on it. */
    final java.util.ArrayList<Member> parsed = new java.util.ArrayList<>();

    CommentsLoader(ActivityDetailPost activity, JSONObject response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            JSONArray array = response.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                activity.database = new Member();
                activity.database.setId(object.getInt("id"));
                activity.database.setUserId(object.getString("user_id"));
                activity.database.setFirstName(object.getString("name"));
                activity.database.setLastName(object.getString("user_image"));
                activity.database.setFatherName(object.getString("comment"));
                activity.database.setMotherName(object.getString("posted_time"));
                parsed.add(activity.database);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.runOnUiThread(new CommentsUiUpdater(this));
    }
}

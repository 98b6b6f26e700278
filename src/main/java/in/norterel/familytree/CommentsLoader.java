/*
 * Builds Member objects from a comments response, then always hands them to CommentsUiUpdater on
 * the UI thread.
 */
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
            // Expects {"data":[{"id","user_id","name","user_image","comment","posted_time"},...]}.
            // A missing key or an element that is not an object ends the loop early, keeping the
            // comments parsed up to that point.
            JSONArray array = response.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                // Each new Member is also assigned to activity.comment, so after the loop that
                // field holds the last parsed comment.
                activity.comment = new Member();
                activity.comment.setId(object.getInt("id"));
                activity.comment.setUserId(object.getString("user_id"));
                activity.comment.setUserName(object.getString("name"));
                activity.comment.setUserImage(object.getString("user_image"));
                activity.comment.setComment(object.getString("comment"));
                activity.comment.setPostedTime(object.getString("posted_time"));
                parsed.add(activity.comment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted even after a parse failure, so the progress bar is always hidden.
        activity.runOnUiThread(new CommentsUiUpdater(this));
    }
}

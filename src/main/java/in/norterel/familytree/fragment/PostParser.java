package in.norterel.familytree.fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import in.norterel.familytree.b.ProfileDetails;

/**
 * Appends one ProfileDetails per entry of the "data" array. Fields are reused: taluka holds views,
 * village the comment count, zip the id, state the posted time, email the description.
 */
class PostParser implements Runnable {
    final PostListFragment activity;
    final JSONObject response;

    PostParser(PostListFragment fragment, JSONObject response) {
        this.activity = fragment;
        this.response = response;
    }

    @Override
    public void run()
    {
        try {
            JSONArray posts = this.response.getJSONArray("data");
            for (int i = 0; i < posts.length(); i++)
            {
                JSONObject post = (JSONObject)posts.get(i);
                this.activity.postItem = new ProfileDetails();
                // getString throws on a missing key, which ends the loop; posts already added stay
                // in items.
                this.activity.postItem.setTaluka(post.getString("post_views"));
                this.activity.postItem.setVillage(post.getString("comment_count"));
                this.activity.postItem.setZip(post.getString("id"));
                this.activity.postItem.setName(post.getString("title"));
                this.activity.postItem.setState(post.getString("posted_time"));
                this.activity.postItem.setEmail(post.getString("description"));
                this.activity.postItem.setCountry(post.getString("post_image"));
                this.activity.postItem.setDistrict(post.getString("user_image"));
                this.activity.postItem.setCity(post.getString("name"));
                this.activity.postItem.setPhone(post.getString("user_id"));
                this.activity.items.add(this.activity.postItem);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.activity.loadOnUiThread();
        }
        this.activity.loadOnUiThread();
    }
}

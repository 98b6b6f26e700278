package in.norterel.familytree.fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import in.norterel.familytree.b.ProfileDetails;

/**
 * Appends one ProfileDetails per entry of the "data" array.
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
                this.activity.postItem.setViews(post.getString("post_views"));
                this.activity.postItem.setCommentCount(post.getString("comment_count"));
                this.activity.postItem.setId(post.getString("id"));
                this.activity.postItem.setTitle(post.getString("title"));
                this.activity.postItem.setPostedTime(post.getString("posted_time"));
                this.activity.postItem.setDescription(post.getString("description"));
                this.activity.postItem.setPostImage(post.getString("post_image"));
                this.activity.postItem.setUserImage(post.getString("user_image"));
                this.activity.postItem.setUserName(post.getString("name"));
                this.activity.postItem.setUserId(post.getString("user_id"));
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

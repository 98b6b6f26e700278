/*
 * Turns a feed response into ProfileDetails entries on the fragment's items list, then asks the
 * fragment to refresh through loadOnUiThread. Each entry is built in the fragment's shared
 * postItem field before being added, so that field ends up holding the last parsed post.
 */
package in.norterel.familytree.fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import in.norterel.familytree.b.ProfileDetails;

/**
 * Appends one ProfileDetails per entry of the "data" array.
 */
class PostParser implements Runnable {
    final PostListFragment fragment;
    final JSONObject response;

    PostParser(PostListFragment fragment, JSONObject response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run()
    {
        try {
            // A null response or a missing "data" key throws here and goes straight to the catch,
            // adding nothing.
            JSONArray posts = this.response.getJSONArray("data");
            for (int i = 0; i < posts.length(); i++)
            {
                JSONObject post = (JSONObject)posts.get(i);
                // If any post lacks one of the keys below, parsing stops there, but posts added
                // before it stay in the list.
                this.fragment.postItem = new ProfileDetails();
                this.fragment.postItem.setViews(post.getString("post_views"));
                this.fragment.postItem.setCommentCount(post.getString("comment_count"));
                this.fragment.postItem.setId(post.getString("id"));
                this.fragment.postItem.setTitle(post.getString("title"));
                this.fragment.postItem.setPostedTime(post.getString("posted_time"));
                this.fragment.postItem.setDescription(post.getString("description"));
                this.fragment.postItem.setPostImage(post.getString("post_image"));
                this.fragment.postItem.setUserImage(post.getString("user_image"));
                this.fragment.postItem.setUserName(post.getString("name"));
                this.fragment.postItem.setUserId(post.getString("user_id"));
                this.fragment.items.add(this.fragment.postItem);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.fragment.loadOnUiThread();
        }
        // Reached after success and failure alike, so the fragment refreshes with whatever was
        // appended.
        this.fragment.loadOnUiThread();
    }
}

/*
 * Starts ActivityImage for the current post, passing its title and image under the extras "title"
 * and "image".
 */
package in.norterel.familytree;

import android.content.Intent;
import android.view.View;

/**
 * Open image in larger view when clicked
 */
class OpenImageClickListener implements View.OnClickListener {
    final ActivityDetailPost activity;

    OpenImageClickListener(ActivityDetailPost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(activity, ActivityImage.class);
        intent.putExtra("title",activity.post.getTitle());
        intent.putExtra("image",activity.post.getPostImage());
        activity.startActivity(intent);
    }
}

/*
 * Opens ActivityImage for a tapped post image in PostListFragment, passing along that post's title
 * and image.
 */
package in.norterel.familytree.fragment;

import android.content.Intent;
import android.view.View;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.ActivityImage;
import in.norterel.familytree.b.ProfileDetails;
import in.norterel.familytree.util.Logger;

class PostImageClickListener implements View.OnClickListener {
    final PostListFragment fragment;

    PostImageClickListener(PostListFragment postListFragment) {
        fragment = postListFragment;
    }

    @Override
    public void onClick(View view) {
        // The row position is read from the tag under R.string.app_name; a missing tag or
        // non-numeric text throws before any intent is built.
        int intValue = Integer.valueOf(view.getTag(R.string.app_name).toString()).intValue();
        Logger.log("Position", "" + intValue);
        Intent intent = new Intent(fragment.activity, ActivityImage.class);
        // getTitle() goes out as "title" and getPostImage() as "image".
        intent.putExtra("title", ((ProfileDetails) fragment.items.get(intValue)).getTitle());
        intent.putExtra("image", ((ProfileDetails) fragment.items.get(intValue)).getPostImage());
        fragment.startActivity(intent);
    }
}

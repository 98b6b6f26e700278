/*
 * Sets the post image of a CoreUpdatesAdapter row from its Glide load result. A successful load
 * makes the view visible and shows the drawable. A failed load hides the view, so the row takes no
 * space for it. Both methods return false, leaving Glide's own target handling in place.
 */
package in.norterel.familytree.adapter;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

class PostImageListener implements RequestListener<String, GlideDrawable> {

    final CoreUpdatesAdapter adapter;
    final PostViewHolder holder;

    PostImageListener(CoreUpdatesAdapter aAdapter, PostViewHolder aHolder) {
        adapter = aAdapter;
        holder = aHolder;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        holder.postImage.setVisibility(View.VISIBLE);
        holder.postImage.setImageDrawable(resource);
        return false;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<GlideDrawable> target,
                     boolean isFirstResource) {
        // GONE rather than INVISIBLE, so the row takes no space for the missing image.
        holder.postImage.setVisibility(View.GONE);
        return false;
    }
}

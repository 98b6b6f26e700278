/*
 * Glide callback for the avatar of one comment row. On success it puts the drawable into the
 * holder's image view; on failure it does nothing of its own. Both methods return false, so Glide
 * still handles the target itself.
 */
package in.norterel.familytree.adapter;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

class CommentImageListener implements RequestListener<String, GlideDrawable> {

    final CommentViewHolder holder;
    final CommentAdapter adapter;

    CommentImageListener(CommentAdapter aAdapter, CommentViewHolder aHolder) {
        adapter = aAdapter;
        holder = aHolder;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        holder.userImage.setImageDrawable(resource);
        // False means the event is not consumed.
        return false;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<GlideDrawable> target,
                     boolean isFirstResource) {
        return false;
    }
}

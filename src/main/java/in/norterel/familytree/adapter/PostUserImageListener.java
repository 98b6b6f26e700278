/*
 * Glide callback for a post author's avatar in a CoreUpdatesAdapter row. On success it logs and
 * sets the drawable on the holder's image view. On failure it does nothing, and both methods
 * return false, so Glide still handles the target itself.
 */
package in.norterel.familytree.adapter;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

import in.norterel.familytree.util.Logger;

class PostUserImageListener implements RequestListener<String, GlideDrawable> {
    final CoreUpdatesAdapter adapter;
    final PostViewHolder holder;

    PostUserImageListener(CoreUpdatesAdapter aAdapter, PostViewHolder aHolder) {
        adapter = aAdapter;
        holder = aHolder;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        Logger.log("Resources", "Ready");
        // The drawable goes to the holder captured when the load began, which is the row that
        // started it.
        holder.userImage.setImageDrawable(resource);
        return false;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<GlideDrawable> target,
                     boolean isFirstResource) {

        return false;
    }
}

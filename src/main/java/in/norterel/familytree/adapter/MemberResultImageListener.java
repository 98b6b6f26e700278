/*
 * Glide callback for a member photo that adds nothing of its own. Both methods return false, so
 * Glide goes on to update the image view on success or failure as it would with no listener.
 */
package in.norterel.familytree.adapter;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

class MemberResultImageListener implements RequestListener<String, GlideDrawable> {

    final MemberAdapter adapter;

    MemberResultImageListener(MemberAdapter aMemberAdapter) {
        this.adapter = aMemberAdapter;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        // False leaves the loaded drawable for Glide to set on the target.
        return false;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<GlideDrawable> target,
                     boolean isFirstResource) {
        return false;
    }
}

/*
 * Glide request listener that takes no action. Both callbacks return false without logging, so
 * Glide applies the loaded image, or its error handling, to the target just as it would with no
 * listener. Unlike MemberImageLoadListener, load failures pass silently.
 */
package in.norterel.familytree;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

class MemberImageLoadIgnoringListener implements RequestListener<String, GlideDrawable> {
    private final ActivityAddMember memberActivity;

    MemberImageLoadIgnoringListener(ActivityAddMember memberActivity) {
        this.memberActivity = memberActivity;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }
}

/*
 * Glide request listener for member images that only observes. Returning false from both callbacks
 * leaves Glide to set the image or show its error state on the target.
 */
package in.norterel.familytree;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

class MemberImageLoadListener implements RequestListener<String, GlideDrawable> {
    private final ActivityAddMember memberActivity;

    MemberImageLoadListener(ActivityAddMember memberActivity) {
        this.memberActivity = memberActivity;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Printing the stack trace is the only difference from MemberImageLoadIgnoringListener.
        e.printStackTrace();
        return false;
    }
}

/*
 * Glide request listener for the profile image that LoadLocalFeedsTask loads from cached data. The
 * untyped callbacks cast their arguments and forward them to typed overloads. A failed load is
 * left to Glide, and a finished load only forces userImage to redraw. Both overloads return false,
 * so Glide still puts the result or its error handling on the target itself.
 */
package in.norterel.familytree;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

class FeedImageInvalidateListener implements RequestListener {
    final LoadLocalFeedsTask task;

    FeedImageInvalidateListener(LoadLocalFeedsTask task) {
        this.task = task;
    }

    @Override
    public boolean onException(Exception e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        // These casts require a String model and a GlideDrawable resource, or they throw ClassCastException.
        return onException(e, (String) model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return onResourceReady((GlideDrawable) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }

    /**
     * Does nothing and returns false, so a load failure is handled by Glide's own error path.
     */
    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {

        return false;
    }

    public boolean onResourceReady(GlideDrawable resource, String model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Invalidate only schedules a redraw of userImage. Glide sets the drawable itself because
        // this method returns false.
        task.page.userImage.invalidate();

        return false;
    }
}

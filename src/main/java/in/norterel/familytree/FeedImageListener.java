/*
 * Glide request listener for the profile image that FetchFeedsTask loads after a network refresh.
 * The untyped callbacks cast and forward to typed overloads. Failure is left to Glide, while
 * success also sets the drawable on userImage. Both overloads return false, so Glide's normal
 * handling of the target still runs.
 */
package in.norterel.familytree;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

class FeedImageListener implements RequestListener {
    final FetchFeedsTask task;

    FeedImageListener(FetchFeedsTask task) {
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

    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {

        return false;
    }

    public boolean onResourceReady(GlideDrawable resource, String model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Puts the drawable on userImage directly. Because false is returned, Glide also delivers
        // the same resource to its target.
        task.page.userImage.setImageDrawable(resource);

        return false;
    }
}

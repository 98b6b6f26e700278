/*
 * Glide request listener for the full-image screen. It shows the loaded drawable in zoomImageView,
 * or a fallback drawable on failure, and hides the progress bar in both cases. The Object-typed
 * overrides cast to String and GlideDrawable before calling the typed overloads.
 */
package in.norterel.familytree;

import android.view.View;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

class ImageViewListener implements RequestListener {

    final ActivityImage activity;

    ImageViewListener(ActivityImage activity) {
        this.activity = activity;
    }

    public boolean onResourceReady(GlideDrawable resource, String model, Target target, boolean isFirstResource, boolean isFromMemoryCache) {
        activity.zoomImageView.setImageDrawable(resource);
        activity.progressBar.setVisibility(View.GONE);
        // false leaves the event unconsumed, so Glide also applies the resource to its target.
        return false;
    }

    public boolean onException(Exception e, String model, Target target, boolean isFirstResource) {
        // The progress bar is hidden on failure as well, so the spinner never stays up after a
        // failed load.
        activity.zoomImageView.setImageResource(R.drawable.drawer_bg_layered);
        activity.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        return onException(e, (String) model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFirstResource, boolean isFromMemoryCache) {
        return onResourceReady((GlideDrawable) resource, (String) model, target, isFirstResource, isFromMemoryCache);
    }
}

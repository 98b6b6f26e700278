/*
 * Glide listener whose typed callbacks all return false, so Glide shows the image or the error
 * state on its target by itself. The Object-typed overrides cast before forwarding, so model must
 * be a String and resource a GlideDrawable, or a ClassCastException follows.
 */
package in.norterel.familytree;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

/**
 * Image load listener that takes no action
 */
class SilentImageListener implements RequestListener {

    final ActivityDetailPost activity;

    SilentImageListener(ActivityDetailPost activity) {
        this.activity = activity;
    }

    public boolean onResourceReady(GlideDrawable resource, String model, Target target, boolean isFirstResource, boolean isFromMemoryCache) {
        return false;
    }

    public boolean onException(Exception e, String model, Target target, boolean isFirstResource) {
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

/*
 * Glide request listener that only logs load failures; both callbacks return false, so Glide still
 * applies its normal handling of the result or error to the target.
 */
package in.norterel.familytree;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

class ImageLoadErrorListener implements RequestListener {
    final ActivityAddPlace place;

    ImageLoadErrorListener(ActivityAddPlace activityAddPlace) {
        this.place = activityAddPlace;
    }

    public boolean onResourceReady(GlideDrawable resource, String model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        // The model is cast to String, so a request for any other model type throws
        // ClassCastException here; onResourceReady below uses the same cast.
        return onException(e, (String) model, target, isFirstResource);
    }

    public boolean onException(Exception e, String model, Target target, boolean isFirstResource) {
        e.printStackTrace();
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return onResourceReady((GlideDrawable) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }
}

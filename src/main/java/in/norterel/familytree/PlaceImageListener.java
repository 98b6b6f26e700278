/*
 * Glide request listener for place images. The untyped callbacks cast and forward to typed
 * overloads. A failure is printed, and both overloads return false so Glide's own handling still
 * runs.
 */
package in.norterel.familytree;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

class PlaceImageListener implements RequestListener {
    final ProfilePagePlace place;

    PlaceImageListener(ProfilePagePlace place) {
        this.place = place;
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

        // Printing the exception is the only extra work. The target still gets Glide's error
        // handling because false is returned.
        e.printStackTrace();

        return false;
    }

    public boolean onResourceReady(GlideDrawable resource, String model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {

        return false;
    }
}

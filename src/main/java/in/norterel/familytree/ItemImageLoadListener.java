/*
 * Glide request listener for the add-item image that leaves both outcomes to Glide. Each callback
 * returns false, so the loaded image or the error state is applied to the target as usual.
 */
package in.norterel.familytree;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

class ItemImageLoadListener implements RequestListener<String, GlideDrawable> {
    private final ActivityAddItem itemActivity;

    ItemImageLoadListener(ActivityAddItem itemActivity) {
        this.itemActivity = itemActivity;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Failures are only printed and are not reported to the user.
        e.printStackTrace();
        return false;
    }
}

/*
 * Glide request listener that MemberDetailActivity can attach to an image load. The untyped
 * callbacks cast and forward to typed overloads. Both overloads do nothing and return false, so
 * Glide handles success and failure as usual.
 */
package in.norterel.familytree;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

class MemberDetailImageListener implements RequestListener {
    final MemberDetailActivity activity;

    MemberDetailImageListener(MemberDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * These casts require a String model and a GlideDrawable resource, or they throw ClassCastException.
     */
    @Override
    public boolean onException(Exception e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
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

        return false;
    }

}

/*
 * Glide listener for GridMemberAdapter's images that declines both callbacks by returning false,
 * so Glide goes on with its own handling: a loaded drawable is set into the target, and a failure
 * is left to Glide.
 */
package in.norterel.familytree.adapter;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

class GridImageListener implements RequestListener {
    final GridMemberAdapter adapter;

    GridImageListener(GridMemberAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean onResourceReady(GlideDrawable resource, String model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onException(Exception exception, Object model, Target target, boolean isFirstResource) {
        // The raw callbacks cast model to String and resource to GlideDrawable before delegating,
        // so a non-String model throws ClassCastException.
        return onException(exception, (String) model, target, isFirstResource);
    }

    public boolean onException(Exception exception, String model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return onResourceReady((GlideDrawable) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }
}

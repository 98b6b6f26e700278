/*
 * Glide listener for notification images that also keeps the NotificationViewHolder of the row it
 * was made for. On success it puts the drawable into that holder's ImageView itself and still
 * returns false, so Glide also delivers it to the target; failures return false and are left to
 * Glide. The raw callbacks cast model to String and resource to GlideDrawable, so a non-String
 * model throws.
 */
package in.norterel.familytree.adapter;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

class NotificationImageListener implements RequestListener {
    final NotificationAdapter adapter;
    final NotificationViewHolder holder;

    NotificationImageListener(NotificationAdapter adapter, NotificationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public boolean onResourceReady(GlideDrawable resource, String model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        holder.imageView.setImageDrawable(resource);
        return false;
    }

    @Override
    public boolean onException(Exception exception, Object model, Target target, boolean isFirstResource) {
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

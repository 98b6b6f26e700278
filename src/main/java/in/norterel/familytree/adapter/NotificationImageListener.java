package in.norterel.familytree.adapter;

import com.a.a.d.d.b.b;
import com.a.a.h.b.k;
import com.a.a.h.e;

/**
 * Holds the holder of the row it was created for. On success it puts the resource on that holder's
 * image view itself and returns false. On failure it does nothing. A non-String model fails the
 * casts.
 */
class NotificationImageListener implements e {
    final NotificationAdapter adapter;
    final NotificationViewHolder holder;

    NotificationImageListener(NotificationAdapter adapter, NotificationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public boolean a(b resource, String model, k target, boolean isFromMemoryCache, boolean isFirstResource) {
        holder.imageView.setImageDrawable(resource);
        return false;
    }

    @Override
    public boolean a(Exception exception, Object model, k target, boolean isFirstResource) {
        return a(exception, (String) model, target, isFirstResource);
    }

    public boolean a(Exception exception, String model, k target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, k target, boolean isFromMemoryCache, boolean isFirstResource) {
        return a((b) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }
}

package in.norterel.familytree;

import com.a.a.d.d.b.b;
import com.a.a.h.e;

/**
 * Listener for the refreshed profile image. On success it sets the resource onto userImage
 * directly; a failure does nothing.
 */
class FeedImageListener implements e {
    final FetchFeedsTask task;

    FeedImageListener(FetchFeedsTask task) {
        this.task = task;
    }

    @Override
    public boolean a(Exception e, Object o, com.a.a.h.b.k target, boolean isFirstResource) {
        // These casts require a String model and a b resource, or they throw ClassCastException.
        return a(e, (String) o, target, isFirstResource);
    }

    @Override
    public boolean a(Object resource, Object model, com.a.a.h.b.k target, boolean isFromMemoryCache, boolean isFirstResource) {
        return a((b) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }

    public boolean a(Exception e, String model, com.a.a.h.b.k target, boolean isFirstResource) {

        return false;
    }

    public boolean a(b resource, String model, com.a.a.h.b.k target, boolean isFromMemoryCache, boolean isFirstResource) {
        task.page.userImage.setImageDrawable(resource);

        return false;
    }
}

package in.norterel.familytree;

import com.a.a.d.d.b.b;
import com.a.a.h.e;

/**
 * Listener for the cached-profile image. On success it only invalidates userImage so it redraws;
 * failures are ignored.
 */
class FeedImageInvalidateListener implements e {
    final LoadLocalFeedsTask task;

    FeedImageInvalidateListener(LoadLocalFeedsTask task) {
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
        task.page.userImage.invalidate();

        return false;
    }
}

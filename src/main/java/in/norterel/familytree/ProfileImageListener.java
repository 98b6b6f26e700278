package in.norterel.familytree;

import com.a.a.d.d.b.b;
import com.a.a.h.e;

/**
 * Image load listener for ProfilePage. A failure only prints its stack trace, and both callbacks
 * return false.
 */
class ProfileImageListener implements e {
    final ProfilePage page;

    ProfileImageListener(ProfilePage page) {
        this.page = page;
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

        // This dereferences e, so the failure callback needs a non-null exception.
        e.printStackTrace();

        return false;
    }

    public boolean a(b resource, String model, com.a.a.h.b.k target, boolean isFromMemoryCache, boolean isFirstResource) {

        return false;
    }
}

package in.norterel.familytree;

import com.a.a.d.d.b.b;
import com.a.a.h.b.k;
import com.a.a.h.e;

/**
 * Every callback returns false, and the failure callback only prints the stack trace. The Object
 * overloads cast model to String, so a non-String model throws ClassCastException.
 */
class ImageLoadErrorListener implements e {
    final ActivityAddPlace place;

    ImageLoadErrorListener(ActivityAddPlace activityAddPlace) {
        this.place = activityAddPlace;
    }

    public boolean a(b resource, String model, k target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Exception e, Object model, k target, boolean isFirstResource) {
        return a(e, (String) model, target, isFirstResource);
    }

    public boolean a(Exception e, String model, k target, boolean isFirstResource) {
        e.printStackTrace();
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, k target, boolean isFromMemoryCache, boolean isFirstResource) {
        return a((b) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }
}

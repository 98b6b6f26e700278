package in.norterel.familytree;

import com.a.a.d.d.b.b;
import com.a.a.h.b.k;
import com.a.a.h.e;

import in.norterel.familytree.util.Logger;

class ImageLoadListener implements e {

    final ActivityDetailPost activity;

    ImageLoadListener(ActivityDetailPost activity) {
        this.activity = activity;
    }

    public boolean a(b resource, String model, k target, boolean isFirstResource, boolean isFromMemoryCache) {
        activity.profilePic.setImageDrawable(resource);
        Logger.log("Done", "" + model);
        return false;
    }

    public boolean a(Exception e, String model, k target, boolean isFirstResource) {
        if (e != null) {
            Logger.log("Error", e.getMessage());
        }
        return false;
    }

    @Override
    public boolean a(Exception e, Object model, k target, boolean isFirstResource) {
        return a(e, (String) model, target, isFirstResource);
    }

    @Override
    public boolean a(Object resource, Object model, k target, boolean isFirstResource, boolean isFromMemoryCache) {
        return a((b) resource, (String) model, target, isFirstResource, isFromMemoryCache);
    }
}

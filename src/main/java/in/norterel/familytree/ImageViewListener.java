package in.norterel.familytree;

import android.view.View;

import cloudfrux.marathafamilytree.R;

import com.a.a.d.d.b.b;
import com.a.a.h.b.k;
import com.a.a.h.e;

class ImageViewListener implements e {

    final ActivityImage activity;

    ImageViewListener(ActivityImage activity) {
        this.activity = activity;
    }

    public boolean a(b resource, String model, k target, boolean isFirstResource, boolean isFromMemoryCache) {
        activity.zoomImageView.setImageDrawable(resource);
        activity.progressBar.setVisibility(View.GONE);
        return false;
    }

    public boolean a(Exception e, String model, k target, boolean isFirstResource) {
        activity.zoomImageView.setImageResource(R.drawable.drawer_bg_layered);
        activity.progressBar.setVisibility(View.GONE);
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

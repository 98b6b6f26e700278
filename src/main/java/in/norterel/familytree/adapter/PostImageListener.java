package in.norterel.familytree.adapter;

import android.view.View;

import com.a.a.d.d.b.b;
import com.a.a.h.b.k;
import com.a.a.h.e;

class PostImageListener implements e<String, b> {

    final CoreUpdatesAdapter adapter;
    final PostViewHolder holder;

    PostImageListener(CoreUpdatesAdapter aAdapter, PostViewHolder aHolder) {
        adapter = aAdapter;
        holder = aHolder;
    }

    @Override
    public boolean a(b resource, String model, k<b> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        // The post image becomes visible only once a drawable arrives. Failure hides it, so a row
        // never shows an empty image slot.
        holder.postImage.setVisibility(View.VISIBLE);
        holder.postImage.setImageDrawable(resource);
        return false;
    }

    @Override
    public boolean a(Exception exception, String model, k<b> target,
                     boolean isFirstResource) {
        holder.postImage.setVisibility(View.GONE);
        return false;
    }
}

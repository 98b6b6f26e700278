package in.norterel.familytree.adapter;

import com.a.a.d.d.b.b;
import com.a.a.h.b.k;
import com.a.a.h.e;

import in.norterel.familytree.util.Logger;

/**
 * Writes the loaded drawable into the user image of the holder it was created for. Failure leaves
 * the view as it was.
 */
class PostUserImageListener implements e<String, b> {
    final CoreUpdatesAdapter adapter;
    final PostViewHolder holder;

    PostUserImageListener(CoreUpdatesAdapter aAdapter, PostViewHolder aHolder) {
        adapter = aAdapter;
        holder = aHolder;
    }

    @Override
    public boolean a(b resource, String model, k<b> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        Logger.log("Resources", "Ready");
        holder.userImage.setImageDrawable(resource);
        return false;
    }

    @Override
    public boolean a(Exception exception, String model, k<b> target,
                     boolean isFirstResource) {

        return false;
    }
}

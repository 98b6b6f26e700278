package in.norterel.familytree.adapter;

import com.a.a.d.d.b.b;
import com.a.a.h.b.k;
import com.a.a.h.e;

/**
 * Sets the loaded picture on the holder's user image. Failure leaves the view unchanged. Both
 * callbacks return false.
 */
class CommentImageListener implements e<String, b> {

    final CommentViewHolder holder;
    final CommentAdapter adapter;

    CommentImageListener(CommentAdapter aAdapter, CommentViewHolder aHolder) {
        adapter = aAdapter;
        holder = aHolder;
    }

    @Override
    public boolean a(b resource, String model, k<b> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        holder.userImage.setImageDrawable(resource);
        return false;
    }

    @Override
    public boolean a(Exception exception, String model, k<b> target,
                     boolean isFirstResource) {
        return false;
    }
}

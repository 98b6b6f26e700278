package in.norterel.familytree;

import com.a.a.d.d.b.b;
import com.a.a.h.b.k;
import com.a.a.h.e;

/**
 * Both callbacks return false; the failure callback only prints the exception's stack trace.
 */
class ItemImageLoadListener implements e<String, b> {
    private final ActivityAddItem itemActivity;

    ItemImageLoadListener(ActivityAddItem itemActivity) {
        this.itemActivity = itemActivity;
    }

    @Override
    public boolean a(b resource, String model, k<b> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Exception e, String model, k<b> target, boolean isFirstResource) {
        e.printStackTrace();
        return false;
    }
}

package in.norterel.familytree.adapter;

import com.a.a.d.d.b.b;
import com.a.a.h.b.k;
import com.a.a.h.e;

/**
 * Every callback returns false and does nothing else. The Object overloads cast their arguments,
 * so a non-String model throws ClassCastException, while null passes.
 */
class GridImageListener implements e {
    final GridMemberAdapter adapter;

    GridImageListener(GridMemberAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean a(b resource, String model, k target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Exception exception, Object model, k target, boolean isFirstResource) {
        return a(exception, (String) model, target, isFirstResource);
    }

    public boolean a(Exception exception, String model, k target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, k target, boolean isFromMemoryCache, boolean isFirstResource) {
        return a((b) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }
}

package in.norterel.familytree;

import com.a.a.d.d.b.b;
import com.a.a.h.e;

/**
 * Image load listener whose callbacks do nothing and both return false.
 */
class MemberDetailImageListener implements e {
    final MemberDetailActivity activity;

    MemberDetailImageListener(MemberDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * These casts require a String model and a b resource, or they throw ClassCastException.
     */
    @Override
    public boolean a(Exception e, Object o, com.a.a.h.b.k target, boolean isFirstResource) {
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

        return false;
    }

}

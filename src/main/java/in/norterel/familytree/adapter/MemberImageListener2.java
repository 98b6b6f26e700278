package in.norterel.familytree.adapter;

import com.a.a.d.d.b.b;
import com.a.a.h.b.k;
import com.a.a.h.e;

/**
 * Both callbacks do no work and always return false.
 */
class MemberImageListener2 implements e<String, b> {

    final MemberAdapter adapter;

    MemberImageListener2(MemberAdapter aMemberAdapter) {
        this.adapter = aMemberAdapter;
    }

    @Override
    public boolean a(b resource, String model, k<b> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Exception exception, String model, k<b> target,
                     boolean isFirstResource) {
        return false;
    }
}

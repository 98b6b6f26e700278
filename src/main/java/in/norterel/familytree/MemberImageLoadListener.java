package in.norterel.familytree;

import com.a.a.d.d.b.b;
import com.a.a.h.b.k;
import com.a.a.h.e;

/**
 * Both callbacks return false; the failure callback only prints the exception's stack trace.
 */
class MemberImageLoadListener implements e<String, b> {
    private final ActivityAddMember memberActivity;

    MemberImageLoadListener(ActivityAddMember memberActivity) {
        this.memberActivity = memberActivity;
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

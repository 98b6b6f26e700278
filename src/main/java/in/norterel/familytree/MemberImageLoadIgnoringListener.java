package in.norterel.familytree;

import com.a.a.d.d.b.b;
import com.a.a.h.b.k;
import com.a.a.h.e;

class MemberImageLoadIgnoringListener implements e<String, b> {
    private final ActivityAddMember memberActivity;

    MemberImageLoadIgnoringListener(ActivityAddMember memberActivity) {
        this.memberActivity = memberActivity;
    }

    /**
     * Both callbacks return false, and the failure callback drops the exception without printing
     * it.
     */
    @Override
    public boolean a(b resource, String model, k<b> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Exception e, String model, k<b> target, boolean isFirstResource) {
        return false;
    }
}

/*
 * Opens the dialer with the mobile number of one FamilyDetails record, using HomeFragment's
 * context, rather than placing the call directly.
 */
package in.norterel.familytree.fragment;

import android.view.View;

import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.util.AppUtils;

class HomeShowCallClickListener implements View.OnClickListener {

    /**
     * Held only for its context field, which is passed to makeCall at click time.
     */
    final HomeFragment home;
    final FamilyDetails member;

    HomeShowCallClickListener(HomeFragment home, FamilyDetails member) {
        this.home = home;
        this.member = member;
    }

    /**
     * Passes getMobile() to AppUtils.makeCall as the number, using the fragment's context.
     */
    @Override
    public void onClick(View v) {
        AppUtils.makeCall(member.getMobile(), home.context);
    }
}

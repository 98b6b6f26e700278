/*
 * Reloads the home view for the member id that arrives through onDone, from a search or from
 * request code 300.
 */
package in.norterel.familytree.fragment;

import in.norterel.familytree.callback.StringCallback;

class MemberRefreshListener implements StringCallback {

    final HomeFragment home;

    MemberRefreshListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onDone(String result) {
        new LocalMemberTask(home).execute(result);
    }
}

/*
 * Receives the floating action menu's open and close events and does nothing for either.
 */
package in.norterel.familytree.fragment;

import in.norterel.familytree.customviews.FloatingActionMenu;

class MenuToggleListener implements FloatingActionMenu.OnMenuToggleListener {
    final SearchFragment fragment;

    MenuToggleListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onMenuToggle(boolean opened) {
    }
}

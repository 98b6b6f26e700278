/*
 * Closes the relation dialog from its cancel button; relationDialog must already have been built
 * by showRelationDialog.
 */
package in.norterel.familytree.fragment;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final SearchFragment fragment;

    DismissDialogListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.relationDialog.dismiss();
    }
}

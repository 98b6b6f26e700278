/*
 * Opens the relation-choice dialog from the member dialog's add button, but only when NetworkUtils
 * reports a connection. Without a connection it shows a short toast and nothing else happens.
 */
package in.norterel.familytree.fragment;

import android.view.View;
import android.widget.Toast;

import in.norterel.familytree.util.NetworkUtils;

class AddMemberClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    AddMemberClickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(fragment.context)) {
            // The labels from relationLabels are what the relation dialog lists. The second
            // argument is an empty string.
            fragment.showRelationDialog(fragment.relationLabels, "");
        } else {
            Toast.makeText(fragment.context, "Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}

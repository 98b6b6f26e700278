/*
 * Handles a pick in the relation dialog. With a connection it closes both dialogs and starts
 * AddRelationTask for selectedMember with the lowercased relation key. Without one it only shows a
 * toast and leaves both dialogs open.
 */
package in.norterel.familytree.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import in.norterel.familytree.util.NetworkUtils;

class RelationPickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    RelationPickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (NetworkUtils.isNetworkAvailable(fragment.context)) {
            // Both dialogs close before the task starts, so only the progress dialog shown in
            // onPreExecute stays on screen.
            fragment.memberDialog.dismiss();
            fragment.relationDialog.dismiss();
            // position indexes relationKeys, so that array must be at least as long as the labels shown.
            new AddRelationTask(fragment).execute(new String[]{fragment.selectedMember.getId(), fragment.relationKeys[position].toLowerCase()});
            return;
        }
        Toast.makeText(fragment.context, "Please check internet connection.", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Relation-list click handler: the clicked entry in names, lowercased, becomes the relation that
 * AddRelationTask sends for activity.selectedMember. Online, both dialogs close before the task
 * starts; offline, only a toast appears and the dialogs stay open.
 */
package in.norterel.familytree;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import in.norterel.familytree.util.NetworkUtils;

class RelationPickListener implements AdapterView.OnItemClickListener {
    final ActivityNearByPlaces activity;
    final String[] names;

    RelationPickListener(ActivityNearByPlaces activity, String[] names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (NetworkUtils.isNetworkAvailable(activity.context)) {
            activity.memberDialog.dismiss();
            activity.chooseNameDialog.dismiss();
            AddRelationTask task = new AddRelationTask(activity);
            // For "Father" the task receives "father", and the same text is written back to the
            // member after an offline success.
            task.execute(activity.selectedMember.getId(), names[position].toLowerCase());
        } else {
            Toast.makeText(activity.context, "Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Shows the name-choosing dialog, with the activity's list items and an empty preset, only when a
 * network connection is available. Otherwise it shows a short toast asking the user to check the
 * connection.
 */
package in.norterel.familytree;

import android.view.View;
import android.widget.Toast;

import in.norterel.familytree.util.NetworkUtils;

class InternetCheckClickListener implements View.OnClickListener {

	final ActivityNearByPlaces activity;
	InternetCheckClickListener(ActivityNearByPlaces activityNearByPlaces) {
		this.activity=activityNearByPlaces;
	}
	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(activity.context)) {
			activity.showChooseNameDialog(activity.listItems, "");
		}else {
			Toast.makeText(activity.context, "Please check internet connection.", Toast.LENGTH_SHORT).show();
		}
		
	}

}

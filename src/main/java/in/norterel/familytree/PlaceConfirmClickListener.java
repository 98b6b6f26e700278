/*
 * Confirms the chosen place. It closes the member dialog, returns the place's id to the caller
 * under the "id" extra with RESULT_OK, and finishes the activity so the caller's result handler
 * receives it.
 */
package in.norterel.familytree;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import in.norterel.familytree.b.PersonDetails;

class PlaceConfirmClickListener implements View.OnClickListener {
	final ActivityNearByPlaces activity;
	final PersonDetails place;
			PlaceConfirmClickListener(ActivityNearByPlaces activityNearByPlaces,
			PersonDetails personDetails) {
		this.activity=activityNearByPlaces;
		this.place=personDetails;
	}

			@Override
			public void onClick(View v) {
				activity.memberDialog.dismiss();
				Intent i = new Intent();
				i.putExtra("id", place.getId());
				activity.setResult(Activity.RESULT_OK, i);
				activity.finish();
			}
		}

package in.norterel.familytree;

import android.view.View;

import in.norterel.familytree.b.PersonDetails;
import in.norterel.familytree.util.AppData2;

class PlaceMapClickListener implements View.OnClickListener {
	final ActivityNearByPlaces activity;
	final PersonDetails place;

	PlaceMapClickListener(ActivityNearByPlaces nearByPlaces,
			PersonDetails personDetails) {
		this.activity=nearByPlaces;
		this.place=personDetails;
	}

	@Override
	public void onClick(View v) {
		AppData2.makeCall(place.getMobile(),
				activity.context);
	}
}

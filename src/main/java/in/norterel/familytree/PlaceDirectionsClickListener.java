/*
 * Click handler that opens driving directions from one coordinate pair stored on ProfilePagePlace
 * to another through a maps URL.
 */
package in.norterel.familytree;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PlaceDirectionsClickListener implements View.OnClickListener {
    final ProfilePagePlace place;

    PlaceDirectionsClickListener(ProfilePagePlace place) {
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        try {


            // A latitudeExtra of -1 means no start point is known, and then nothing happens.
            // Otherwise, start point 18.5,73.8 and destination 19.0,72.8 give
            // "...saddr=18.5,73.8&daddr=19.0,72.8".
            if (place.latitudeExtra != -1) {
                String uri = "http://maps.google.com/maps?f=d&hl=en&saddr=" + place.latitudeExtra + "," + place.longitudeExtra + "&daddr=" + place.latitude + "," + place.longitude;
                Intent geoIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                place.startActivity(geoIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}

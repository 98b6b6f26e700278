package in.norterel.familytree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.b.PersonDetails;

/**
 * Opens a profile screen for the clicked item, picking the screen by the item's type.
 */
class ProfileOpenListener implements View.OnClickListener {
    final ActivityNearByPlaces activity;
    final PersonDetails item;

    ProfileOpenListener(ActivityNearByPlaces activity, PersonDetails item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A type of "Person" (case ignored) opens ProfilePage; anything else opens
        // ProfilePagePlace. getType() must not return null.
        if (item.getType().equalsIgnoreCase("Person")) {
            // The PersonDetails values are copied into a FamilyDetails, the record ProfilePage shows.
            FamilyDetails data = new FamilyDetails();
            data.setFirstName(item.getTitle());
            data.setLastName("");

            data.setId(item.getId());

            data.setAddress(item.getAddress());

            data.setCity(item.getCity());

            data.setMobile(item.getMobile());

            data.setEmail("");

            data.setImage(item.getImage());


            Intent intent = new Intent(activity.context, ProfilePage.class);
            Bundle extras = new Bundle();
            extras.putSerializable("data", data);
            intent.putExtras(extras);
            intent.putExtra("data", data);
            // Both branches use request code 299.
            activity.startActivityForResult(intent, 299);
            activity.memberDialog.dismiss();
        } else {
            FamilyDetails data = new FamilyDetails();
            data.setFirstName(item.getTitle());
            // With a known location, lastName holds "lat:lng", such as "18.52:73.85", and the
            // distance goes into interest. Without one, lastName is empty.
            if (activity.lastLocation != null) {
                data.setLastName(activity.lastLocation.getLatitude() + ":" + activity.lastLocation.getLongitude());
                data.setInterest(item.getDistance());
            } else {
                data.setLastName("");
            }
            data.setId(item.getId());

            data.setAddress(item.getAddress());

            data.setCity(item.getCity());

            data.setMobile(item.getMobile());

            data.setEmail("");

            data.setImage(item.getImage());


            Intent intent = new Intent(activity.context, ProfilePagePlace.class);
            Bundle extras = new Bundle();
            extras.putSerializable("data", data);
            intent.putExtras(extras);
            intent.putExtra("data", data);
            // The lat and lng extras are added only when a location is known.
            if (activity.lastLocation != null) {
                intent.putExtra("lat", activity.lastLocation.getLatitude());
                intent.putExtra("lng", activity.lastLocation.getLongitude());
            }
            activity.startActivityForResult(intent, 299);
            activity.memberDialog.dismiss();
        }

    }
}

package in.norterel.familytree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.b.PersonDetails;

/**
 * Opens a profile screen for the clicked item, picking the screen by the item's village value.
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
        // A village of "Person" (case ignored) opens ProfilePage; anything else opens
        // ProfilePagePlace. getVillage() must not return null.
        if (item.getVillage().equalsIgnoreCase("Person")) {
            // PersonDetails values are carried in FamilyDetails fields with other names. For
            // example, the id goes into name and dob goes into nativePlace.
            FamilyDetails data = new FamilyDetails();
            data.setFatherName(item.getTitle());
            data.setAddress("");

            data.setName(item.getId());

            data.setNativePlace(item.getDob());

            data.setCaste(item.getLastName());

            data.setVillage(item.getSpouseName());

            data.setGotra("");

            data.setOccupation(item.getFirstName());


            Intent i = new Intent(activity.context, ProfilePage.class);
            Bundle b = new Bundle();
            b.putSerializable("data", data);
            i.putExtras(b);
            i.putExtra("data", data);
            // Both branches use request code 299.
            activity.startActivityForResult(i, 299);
            activity.memberDialog.dismiss();
        } else {
            FamilyDetails data = new FamilyDetails();
            data.setFatherName(item.getTitle());
            // With a known location, address holds "lat:lng", such as "18.52:73.85", and the birth
            // place goes into death date. Without one, address is empty.
            if (activity.lastLocation != null) {
                data.setAddress(activity.lastLocation.getLatitude() + ":" + activity.lastLocation.getLongitude());
                data.setDeathDate(item.getBirthPlace());
            } else {
                data.setAddress("");
            }
            data.setName(item.getId());

            data.setNativePlace(item.getDob());

            data.setCaste(item.getLastName());

            data.setVillage(item.getSpouseName());

            data.setGotra("");

            data.setOccupation(item.getFirstName());


            Intent i = new Intent(activity.context, ProfilePagePlace.class);
            Bundle b = new Bundle();
            b.putSerializable("data", data);
            i.putExtras(b);
            i.putExtra("data", data);
            // The lat and lng extras are added only when a location is known.
            if (activity.lastLocation != null) {
                i.putExtra("lat", activity.lastLocation.getLatitude());
                i.putExtra("lng", activity.lastLocation.getLongitude());
            }
            activity.startActivityForResult(i, 299);
            activity.memberDialog.dismiss();
        }

    }
}

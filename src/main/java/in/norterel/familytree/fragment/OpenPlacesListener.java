/*
 * Opens ActivityNearByPlaces with request code 299; ExploreFragment.onActivityResult forwards the
 * returned id only when the result code is RESULT_OK and an intent is present.
 */
package in.norterel.familytree.fragment;

import android.content.Intent;
import android.view.View;

import in.norterel.familytree.ActivityNearByPlaces;

class OpenPlacesListener implements android.view.View.OnClickListener {
    final ExploreFragment fragment;

    OpenPlacesListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(this.fragment.context, ActivityNearByPlaces.class);
        this.fragment.startActivityForResult(intent, 299);
    }
}

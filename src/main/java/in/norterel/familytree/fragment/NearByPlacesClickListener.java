/*
 * Opens ActivityNearByPlaces with isPlace set to true, under the same request code 299 as the
 * people button, so onActivityResult handles both results the same way.
 */
package in.norterel.familytree.fragment;

import android.content.Intent;
import android.view.View;

import in.norterel.familytree.ActivityNearByPlaces;

class NearByPlacesClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    NearByPlacesClickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.context, ActivityNearByPlaces.class);
        intent.putExtra("data", "go");
        intent.putExtra("isPlace", true);
        fragment.startActivityForResult(intent, 299);
    }
}

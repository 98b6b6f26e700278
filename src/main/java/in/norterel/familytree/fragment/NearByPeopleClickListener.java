/*
 * Opens ActivityNearByPlaces without the isPlace extra, under request code 299.
 * SearchFragment.onActivityResult reads the id it returns.
 */
package in.norterel.familytree.fragment;

import android.content.Intent;
import android.view.View;

import in.norterel.familytree.ActivityNearByPlaces;

class NearByPeopleClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    NearByPeopleClickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivityForResult(new Intent(fragment.context, ActivityNearByPlaces.class).putExtra("data", "go"), 299);
    }
}

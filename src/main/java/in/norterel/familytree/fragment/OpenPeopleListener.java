/*
 * Opens ActivityNearByPeople with request code 298, which ExploreFragment.onActivityResult accepts
 * even when the result code is not RESULT_OK, so any returned intent's id is forwarded.
 */
package in.norterel.familytree.fragment;

import android.content.Intent;
import android.view.View;

import in.norterel.familytree.ActivityNearByPeople;

class OpenPeopleListener implements android.view.View.OnClickListener {
    final ExploreFragment fragment;

    OpenPeopleListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(this.fragment.context, ActivityNearByPeople.class);
        this.fragment.startActivityForResult(intent, 298);
    }
}

/*
 * Hosts SearchFragment under a toolbar titled "Search People", with an Up button that goes through
 * onBackPressed.
 */
package in.norterel.familytree;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.b.AppPreferences;
import in.norterel.familytree.fragment.SearchFragment;

public class ActivityNearByPeople extends android.support.v7.app.AppCompatActivity {

    private Context context;
    private AppPreferences prefManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_people);
        context = this;
        prefManager = new AppPreferences(context);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Search People");

        // replace, not add, so a recreated activity swaps out any fragment already in layoutMain
        // instead of stacking a second one; a new SearchFragment is built on every create.
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutMain, new SearchFragment()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without inflating anything, so the options menu is enabled but has no
        // items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}

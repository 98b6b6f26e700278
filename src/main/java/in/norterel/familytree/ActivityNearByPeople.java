package in.norterel.familytree;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.b.AppPreferences;
import in.norterel.familytree.fragment.SearchFragment;

public class ActivityNearByPeople extends android.support.v7.a.q {

    private Context context;
    private AppPreferences prefManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_people);
        context = this;
        prefManager = new AppPreferences(context);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        a(toolbar);
        h().b(true);
        h().a("Search People");

        f().a().a(R.id.layoutMain, new SearchFragment()).a();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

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

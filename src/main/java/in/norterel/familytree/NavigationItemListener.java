/*
 * Handles taps on MainActivity's navigation drawer. Home, rate, share and feedback close the
 * drawer and call MainActivity's helpers. Logout clears the session and replaces the whole task
 * with the login screen.
 */
package in.norterel.familytree;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import cloudfrux.marathafamilytree.R;

class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    final MainActivity activity;

    NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            // Only the home item is marked checked here. The other items leave the current check
            // state alone.
            case R.id.nav_home:
                menuItem.setChecked(true);
                activity.drawerLayout.closeDrawers();
                break;
            case R.id.nav_menu_rate:
                activity.drawerLayout.closeDrawers();

                MainActivity.openStoreListing(activity.context);
                break;
            case R.id.nav_menu_share:
                activity.drawerLayout.closeDrawers();

                MainActivity.shareApp(activity.context);
                break;
            case R.id.nav_menu_feedback:
                activity.drawerLayout.closeDrawers();

                MainActivity.sendFeedback(activity.context);
                break;
            case R.id.nav_menu_logout:
                // The logged-in flag, user id, user name and notification count are cleared before
                // the login screen starts, so nothing of the old session remains for the next
                // user.
                activity.session.setLoggedIn(false);
                activity.session.setUserId("");
                activity.session.setUserName("");
                activity.session.setNotificationCount("");
                Intent intentSplash = new Intent(activity.context, ActivityLogin.class);
                // NEW_TASK together with CLEAR_TASK removes every existing activity in the task,
                // so Back from the login screen cannot return to the app.
                intentSplash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intentSplash);
                activity.finish();
                break;
            default:
                break;
        }
        // Returning true for every item, including unknown ids, tells NavigationView that the
        // selection was handled.
        return true;
    }
}

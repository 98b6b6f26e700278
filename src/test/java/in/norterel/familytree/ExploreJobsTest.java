/*
 * Exercises the Explore screens end to end with Robolectric: each test signs up users, opens the
 * main screen on the Explore tab, and moves through nearby places, people search, item dialogs and
 * the add-place form, asserting on lists, toasts and started intents. Places are created through
 * the add-place screen around a random base point, so the orderings and distances checked come
 * from their offsets in degrees. Helpers share state through fields: main is the last main screen
 * opened and network the cached connection used to switch offline. A Geocoder shadow supplies
 * addresses for the address service test.
 */
package in.norterel.familytree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import cloudfrux.marathafamilytree.R;
import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.fragment.ExploreFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The explore jobs: the Explore tab, nearby places and people, place profile, add place, people search, geocoding, member detail. */
@RunWith(RobolectricTestRunner.class)
public class ExploreJobsTest extends TestHost {

    /**
     * One generator for the base point and for the search tag.
     */
    private final Random random = new Random();
    private Context app;
    /**
     * The point all places are laid out from, and the location GPS reports in openNearby.
     */
    private double baseLat, baseLng;
    /**
     * Set by openExplore; handBackToMain and the tree checks use the latest one.
     */
    private MainActivity main;
    /**
     * The first active connection seen, kept so online(true) can restore it.
     */
    private NetworkInfo network;

    @Before
    public void setUpPlaces() {
        app = RuntimeEnvironment.getApplication();
        // Latitude falls in [-50, 50) and longitude in [-150, 150); for example nextInt 37 and
        // nextDouble 0.4 give a latitude of -12.6.
        baseLat = -50 + random.nextInt(100) + random.nextDouble();   // far from other tests' places
        baseLng = -150 + random.nextInt(300) + random.nextDouble();
    }

    /** The logged-in user's main screen on the Explore tab, once the categories have loaded; returns the tab's view. */
    private View openExplore() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Item 2 is the Explore tab; its fragment is then found by type among the attached
        // fragments.
        main.pager.setCurrentItem(2);
        View view = null;
        // If no ExploreFragment is attached, view stays null and the wait below throws
        // NullPointerException.
        for (Object f : main.getSupportFragmentManager().getFragments()) if (f instanceof ExploreFragment) view = ((ExploreFragment) f).getView();
        // Copied into an effectively final variable so the lambda can use it.
        View explore = view;
        TestHost.waitUntil(() -> explore.findViewById(R.id.viewMain).getVisibility() == View.VISIBLE);
        return explore;
    }

    /** Explore -> Places; with GPS on the device reports the base point, with it off there is no location. */
    private ActivityNearByPlaces openNearby(boolean gps) throws Exception {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Set before the screen opens, so it starts with GPS already on or off.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        openExplore().findViewById(R.id.btnPlaces).performClick();
        ActivityNearByPlaces nearby = TestHost.launchNext(ActivityNearByPlaces.class);
        if (gps) {
            // The location is sent only once the screen reports resolved, so it is not sent before
            // the screen is ready for it.
            TestHost.waitUntil(() -> nearby.resolved);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(baseLat);
            fix.setLongitude(baseLng);
            fix.setTime(System.currentTimeMillis());
            shadowOf(location).simulateLocation(fix);
        }
        // Both paths wait for the progress bar to hide before returning.
        TestHost.waitUntil(() -> nearby.progressBar.getVisibility() == View.GONE);
        return nearby;
    }

    /** The names shown in a grid or list of places or members. */
    private static List<String> names(AbsListView list) {
        List<String> names = new ArrayList<>();
        // A null adapter gives an empty list; getCount is read again on every pass.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh through getView with no recycled view, so rows outside the
            // visible area are read too.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvMemberName)).getText().toString());
        }
        return names;
    }

    /** Taps the first row and returns the dialog it opens. */
    private static Dialog tapFirst(AbsListView list) {
        // A freshly built row's container is clicked, so the dialog comes from the adapter's own
        // click handler.
        list.getAdapter().getView(0, null, list).findViewById(R.id.viewContainerMember).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** In the member dialog: Add, then the second relation ("Sibling"). */
    private static void addAsSibling(Dialog dialog) {
        dialog.findViewById(R.id.btnAdd).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listNames)).performItemClick(null, 1, 1);
    }

    private void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stores the connection once, while still online; later calls switch between it and null,
        // and null reads as offline to NetworkUtils.
        if (network == null) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    private Intent nextStarted() {
        // Reads intents started on the application instead of on a particular activity.
        return shadowOf((android.app.Application) app).getNextStartedActivity();
    }

    /** Hands a finished screen's result back to the main screen that started it. */
    private void handBackToMain(Activity finished) {
        // The finished screen's own start intent stands in for the request, with the result code
        // and data it set before finishing.
        shadowOf(main).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Hands back the photo the intent asked for: first the camera or gallery, then the crop, as the host would. */
    private void handBackPhoto(Activity activity, Intent data) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // Consumes the pending camera or gallery intent and answers it with RESULT_OK; camera
        // answers carry no data, as the picture is already at EXTRA_OUTPUT.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        answerCrop(activity);
        waitUntil(() -> showsLoadedPicture(activity.findViewById(R.id.ivAdd)));
    }

    /** Fills the add-place form with a gallery photo (category by spinner position) and presses Add. */
    private void submitPlace(ActivityAddPlace add, String title, String mobile, int category) throws Exception {
        add.findViewById(R.id.ivAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
        // The picked picture lives in the app cache; the assertion after the crop shows the
        // original file is not removed.
        File picked = new File(app.getCacheDir(), "pick.png");
        handBackPhoto(add, new Intent().setData(png(picked)));
        assertTrue("the user's own picture stays", picked.exists());
        TestHost.type(add, R.id.edItemTitle, title);
        TestHost.type(add, R.id.edItemAddress, title + " road");
        TestHost.type(add, R.id.edItemMobile, mobile);
        ((Spinner) add.findViewById(R.id.spinnerCategory)).setSelection(category);
        add.findViewById(R.id.btnDialogYes).performClick();
    }

    /** Makes a place on the server through the add-place screen, north of the base point by dLat degrees. */
    private void addPlace(String title, double dLat, int category) throws Exception {
        // Coordinates go as strings built by Double.toString, for example "18.51".
        Intent intent = new Intent(app, ActivityAddPlace.class).putExtra("lat", "" + (baseLat + dLat)).putExtra("lng", "" + baseLng);
        ActivityAddPlace add = Robolectric.buildActivity(ActivityAddPlace.class, intent).setup().get();
        submitPlace(add, title, "98765", category);
        // Finishing is the sign the place was accepted; the tests then look for it on the nearby
        // screen.
        TestHost.waitUntil(add::isFinishing);
    }

    /** Explore -> People: the search screen once its recommendations have loaded. */
    private ActivityNearByPeople openPeople() throws Exception {
        openExplore().findViewById(R.id.btnPeople).performClick();
        ActivityNearByPeople people = TestHost.launchNext(ActivityNearByPeople.class);
        TestHost.waitUntil(() -> people.findViewById(R.id.pbarSearch).getVisibility() == View.GONE);
        return people;
    }

    /** The user taps the search box and types; the search runs after the 1 s debounce. */
    private static void type(ActivityNearByPeople people, String text) {
        TextView box = people.findViewById(R.id.edSearch);
        // Focus is set before the text, as a tap would, so the change arrives while the box is
        // focused.
        shadowOf(people).setCurrentFocus(box);
        box.setText(text);
    }


    @Test
    public void exploreTabLoadsCategoriesAndShowsPlacesAndPeopleButtons() throws Exception {
        TestHost.signUp(TestHost.newUserName("ex"), "Asha", "Patil", "Pune");
        View explore = openExplore();
        // Loaded categories make the Places button visible; People opens the search screen with
        // its own title.
        assertEquals(View.VISIBLE, explore.findViewById(R.id.btnPlaces).getVisibility());
        explore.findViewById(R.id.btnPeople).performClick();
        assertEquals("Search People", TestHost.launchNext(ActivityNearByPeople.class).getSupportActionBar().getTitle());
    }

    @Test
    public void nearbyPlacesAreOrderedByDistanceAndReloadWithTheCategory() throws Exception {
        TestHost.signUp(TestHost.newUserName("np"), "Ravi", "Jadhav", "Pune");
        openExplore();
        // Far is added first but must be listed second: 0.01 degrees of latitude is about 1.1 km
        // and 0.05 about 5.6 km from the base point, so order comes from distance, not from
        // insertion.
        addPlace("Far Clinic", 0.05, 0);
        addPlace("Near Clinic", 0.01, 0);
        addPlace("Town School", 0.02, 3);
        ActivityNearByPlaces nearby = openNearby(true);
        Spinner spinner = nearby.findViewById(R.id.spinnerCategory);
        assertEquals("DOCTORS", spinner.getSelectedItem());
        assertEquals(Arrays.asList("Near Clinic", "Far Clinic"), names(nearby.placesGrid));
        // Changing category reloads: position 3 shows only the school, and position 1 has no place
        // near this random base point, so the empty text appears.
        spinner.setSelection(3);
        TestHost.waitUntil(() -> names(nearby.placesGrid).equals(Arrays.asList("Town School")));
        spinner.setSelection(1);
        TestHost.waitUntil(() -> nearby.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("No places of selected category available near your area.", nearby.emptyView.getText().toString());
    }

    @Test
    public void nearbyWithoutLocationShowsTheCityList() throws Exception {
        String city = TestHost.newUserName("City");
        TestHost.signUp(TestHost.newUserName("nc"), "Kiran", "More", city);
        TestHost.signUp(TestHost.newUserName("nc"), "Meera", "Shinde", city);
        openExplore();
        addPlace("Ganesh Temple", 0.01, 2);
        // With GPS off there is no position, so the list holds the place first, then the two
        // people signed up in the same city.
        ActivityNearByPlaces nearby = openNearby(false);
        assertEquals(Arrays.asList("Ganesh Temple", "Kiran More", "Meera Shinde"), names(nearby.placesGrid));
    }

    @Test
    public void nearbyItemDialogAddsARelativeAndShowsTheTree() throws Exception {
        String city = TestHost.newUserName("City");
        String otherId = TestHost.signUp(TestHost.newUserName("nd"), "Sunil", "Kale", city);
        TestHost.signUp(TestHost.newUserName("nd"), "Vijay", "Kale", city);
        // Sunil is first in the grid, so tapping the first row opens his dialog.
        Dialog dialog = tapFirst(openNearby(false).placesGrid);
        assertEquals("Sunil Kale", ((TextView) dialog.findViewById(R.id.tvName)).getText().toString());
        addAsSibling(dialog);
        TestHost.waitUntil(() -> "Member added.".equals(ShadowToast.getTextOfLatestToast()));

        ActivityNearByPlaces nearby = openNearby(false);
        dialog = tapFirst(nearby.placesGrid);
        addAsSibling(dialog);   // the server now holds the request
        // The repeated request gets its own refusal message instead of "Member added.".
        TestHost.waitUntil(() -> "Request already sent.".equals(ShadowToast.getTextOfLatestToast()));
        // Offline, Add stops at the connection check before anything is asked of the server; the
        // connection is restored for the tree step.
        online(false);
        dialog.findViewById(R.id.btnAdd).performClick();
        assertEquals("Please check internet connection.", ShadowToast.getTextOfLatestToast());
        online(true);

        // Show tree finishes with the person's id as result; once handed to the main screen it
        // loads that person's tree and returns to tab 0.
        dialog.findViewById(R.id.btnShowTree).performClick();
        assertTrue(nearby.isFinishing());
        assertEquals(otherId, shadowOf(nearby).getResultIntent().getStringExtra("id"));
        handBackToMain(nearby);
        TextView master = main.findViewById(R.id.tvMaster);
        TestHost.waitUntil(() -> master.getText().toString().equals("Sunil"));
        assertEquals(0, main.pager.getCurrentItem());
    }

    @Test
    public void placeProfileShowsThePlaceWithDirectionsAndCall() throws Exception {
        TestHost.signUp(TestHost.newUserName("pp"), "Nita", "Deshmukh", "Satara");
        openExplore();
        addPlace("Care Hospital", 0.01, 1);
        ActivityNearByPlaces nearby = openNearby(true);
        // Position 1 is the category the hospital was added with.
        nearby.categorySpinner.setSelection(1);
        TestHost.waitUntil(() -> names(nearby.placesGrid).equals(Arrays.asList("Care Hospital")));
        Dialog dialog = tapFirst(nearby.placesGrid);
        // A place has no tree, so the tree button is hidden while call and profile remain.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnShowTree).getVisibility());
        dialog.findViewById(R.id.btnShowCall).performClick();
        assertEquals("tel:98765", nextStarted().getData().toString());
        dialog.findViewById(R.id.btnShowProfile).performClick();
        ProfilePagePlace place = TestHost.launchNext(ProfilePagePlace.class);
        int[] views = {R.id.tvUserName, R.id.tvProfileCity, R.id.tvProfileDob, R.id.tvProfileNumber, R.id.tvDistance};
        // The profile reuses person views: the DOB view shows the address, and the distance is
        // 0.01 degrees of latitude, about 1.1 km.
        String[] shown = {"Care Hospital", "Satara", "Care Hospital road", "98765", "1.1 km"};
        for (int i = 0; i < views.length; i++) assertEquals(shown[i], ((TextView) place.findViewById(views[i])).getText().toString());
        place.findViewById(R.id.ivMap).performClick();
        String here = baseLat + "," + baseLng;   // the route (and marker) use the user's own position
        assertEquals("http://maps.google.com/maps?f=d&hl=en&saddr=" + here + "&daddr=" + here, nextStarted().getData().toString());
        // The menu call dials the same number as the dialog button.
        shadowOf(place).clickMenuItem(R.id.menuCall);
        assertEquals("tel:98765", nextStarted().getData().toString());
    }

    @Test
    public void addPlaceFromTheNearbyScreenThenListsIt() throws Exception {
        TestHost.signUp(TestHost.newUserName("ap"), "Omkar", "Pawar", "Nashik");
        ActivityNearByPlaces nearby = openNearby(true);
        // The floating button opens the add form; handing its result back makes the nearby grid
        // reload with the new place.
        nearby.findViewById(R.id.fab).performClick();
        ActivityAddPlace add = TestHost.launchNext(ActivityAddPlace.class);
        submitPlace(add, "Dr Pawar Clinic", "91234", 0);
        TestHost.waitUntil(add::isFinishing);
        assertEquals("Place added.", ShadowToast.getTextOfLatestToast());
        shadowOf(nearby).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        TestHost.waitUntil(() -> names(nearby.placesGrid).equals(Arrays.asList("Dr Pawar Clinic")));
    }

    @Test
    public void addPlaceChecksItsInputInOrder() throws Exception {
        TestHost.signUp(TestHost.newUserName("ac"), "Leela", "Gore", "Sangli");
        openExplore();
        Intent intent = new Intent(app, ActivityAddPlace.class).putExtra("lat", "18.5").putExtra("lng", "73.8");
        ActivityController<ActivityAddPlace> form = Robolectric.buildActivity(ActivityAddPlace.class, intent).setup();
        ActivityAddPlace add = form.get();
        // Each row fills one more field than the last and expects the next message, so title,
        // description, mobile and image are checked in that order.
        String[][] steps = {{"", "", "", "Please enter title"}, {"Bank", "", "", "Please enter description"},
                {"Bank", "Main road", "", "Please enter mobile number"}, {"Bank", "Main road", "555", "Please add image"}};
        for (String[] step : steps) {
            TestHost.type(add, R.id.edItemTitle, step[0]);
            TestHost.type(add, R.id.edItemAddress, step[1]);
            TestHost.type(add, R.id.edItemMobile, step[2]);
            add.findViewById(R.id.btnDialogYes).performClick();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        add.findViewById(R.id.ivAdd).performClick();   // this time the photo comes from the camera
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
        // Peeking leaves the camera intent queued for handBackPhoto to consume.
        Intent camera = shadowOf(add).peekNextStartedActivityForResult().intent;
        // Writes a picture where the camera was told to save it.
        png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        ActivityAddPlace again = form.recreate().get();   // the system recreates the form while the camera is open
        // Null data, as a camera returns when it saved to EXTRA_OUTPUT; the recreated form must
        // still find the picture.
        handBackPhoto(again, null);
        TestHost.unreachable(() -> again.findViewById(R.id.btnDialogYes).performClick(), () -> "Please try later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // The offline message on this form is worded differently from the nearby dialog's, and the
        // assertion matches it exactly.
        online(false);
        again.findViewById(R.id.btnDialogYes).performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }


    @Test
    public void searchPeopleShowsRecommendationsThenTypedResults() throws Exception {
        // The random digits make these last names unique to this run, so a search for them finds
        // only this run's people.
        String city = TestHost.newUserName("City"), tag = "" + random.nextInt(1000000000);
        TestHost.signUp(TestHost.newUserName("sp"), "Farida", "Khan" + tag, "Elsewhere");
        TestHost.signUp(TestHost.newUserName("sp"), "Zubin", "Irani", city);
        TestHost.signUp(TestHost.newUserName("sp"), "Tara", "Joshi" + tag, city);
        ActivityNearByPeople people = openPeople();
        ListView list = people.findViewById(R.id.listSearch);
        // Only Zubin is recommended: Farida lives in another city, and Tara, signed up last, is
        // not listed.
        assertEquals(Arrays.asList("Zubin Irani"), names(list));
        // Lower-case "khan" still finds "Khan", and the search result replaces the
        // recommendations.
        type(people, "khan" + tag);
        TestHost.waitUntil(() -> names(list).equals(Arrays.asList("Farida Khan" + tag)));
        type(people, "nobody" + tag);
        TextView empty = people.findViewById(R.id.tvEmptySearch);
        // No match shows the empty text and hides the list.
        TestHost.waitUntil(() -> empty.getText().toString().equals("No results found."));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void searchResultDialogCallsOpensProfileAddsRelativeAndShowsTree() throws Exception {
        String city = TestHost.newUserName("City");
        String otherId = TestHost.signUp(TestHost.newUserName("sd"), "Harsh", "Bhosale", city);
        TestHost.signUp(TestHost.newUserName("sd"), "Uma", "Bhosale", city);
        ActivityNearByPeople people = openPeople();
        ListView list = people.findViewById(R.id.listSearch);
        Dialog dialog = tapFirst(list);
        assertEquals("Harsh Bhosale", ((TextView) dialog.findViewById(R.id.tvName)).getText().toString());
        // Call starts a dial intent; profile opens ProfilePage with the person's FamilyDetails
        // under "data".
        dialog.findViewById(R.id.btnShowCall).performClick();
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
        dialog.findViewById(R.id.btnShowProfile).performClick();
        Intent profile = nextStarted();
        assertEquals(ProfilePage.class.getName(), profile.getComponent().getClassName());
        assertEquals(otherId, ((FamilyDetails) profile.getSerializableExtra("data")).getId());

        // The dialog is opened afresh before adding; Show tree then finishes the screen for the
        // main screen to load that tree.
        dialog = tapFirst(list);
        addAsSibling(dialog);
        TestHost.waitUntil(() -> "Member added.".equals(ShadowToast.getTextOfLatestToast()));
        dialog.findViewById(R.id.btnShowTree).performClick();
        assertTrue(people.isFinishing());
        handBackToMain(people);
        TextView master = main.findViewById(R.id.tvMaster);
        TestHost.waitUntil(() -> master.getText().toString().equals("Harsh"));
    }


    /** The device's geocoder (Robolectric's can't be fed from outside the service): one address for any valid point. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Always present, so the geocoder is the one used.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // Out-of-range latitude throws IllegalArgumentException, as the platform geocoder
            // does.
            if (lat < -90 || lat > 90) throw new IllegalArgumentException("latitude " + lat);
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, "12 Shivaji Road");
            // The second line carries the latitude, so the answer shows which point was looked up.
            address.setAddressLine(1, "Pune " + lat);
            return Arrays.asList(address);
        }
    }

    /** Starts the service with the location and a receiver; returns the code and text it answers. */
    private Object[] fetchAddress(String location) throws Exception {
        Object[] answer = new Object[2];
        // A null handler makes the result arrive on the sending thread, without a posted message.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                answer[1] = data.getString("location_address");
                // The code is written last because the wait checks answer[0], so the text is
                // already set when the wait ends.
                answer[0] = code;
            }
        };
        Intent intent = new Intent(app, ServiceFetchAddress.class).putExtra("location", location).putExtra("receiver", receiver);
        // Flags 0 and start id 1, as for a single start request.
        Robolectric.buildService(ServiceFetchAddress.class, intent).create().startCommand(0, 1);
        TestHost.waitUntil(() -> answer[0] != null);
        return answer;
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void geocodeServiceAnswersWithTheAddressOrAnError() throws Exception {
        // A valid point answers code 12 with the two address lines joined by a newline; latitude
        // 98 is out of range, so the geocoder throws and the answer is code 13 with "Invalid
        // location".
        assertArrayEquals(new Object[]{12, "12 Shivaji Road\nPune 18.52"}, fetchAddress("18.52,73.85"));
        assertArrayEquals(new Object[]{13, "Invalid location"}, fetchAddress("98.0,73.85"));
    }

    @Test
    public void memberDetailShowsTheMemberAndDialsThem() throws Exception {
        String city = TestHost.newUserName("City");
        TestHost.signUp(TestHost.newUserName("md"), "Gauri", "Naik", city);
        TestHost.signUp(TestHost.newUserName("md"), "Amol", "Naik", city);
        ListView list = openPeople().findViewById(R.id.listSearch);
        // The first recommendation is the member shown as Gauri Naik below; her record travels as
        // a Serializable extra.
        FamilyDetails member = (FamilyDetails) list.getAdapter().getItem(0);
        Intent intent = new Intent(app, MemberDetailActivity.class).putExtra("data", member);
        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
        assertEquals("Gauri Naik", ((TextView) detail.findViewById(R.id.tvMemberDetailName)).getText().toString());
        detail.findViewById(R.id.btnMemberDetailCall).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent uses the mobile number from the member's own record.
        assertEquals("tel:" + member.getMobile(), dial.getData().toString());
    }
}

/*
 * Shows a grid of nearby places for a chosen category, found from the device location through
 * Google Play services. onCreate builds the GoogleApiClient, starts a location settings check and
 * fills the category spinner from CategoryData.categories. The settings result either starts
 * location updates, opens a resolution dialog under request code 1, or falls back to
 * fetchPlacesIfOnline. When updateUI gets true, it stops updates and runs NearbyPlacesTask with
 * the last location and the selected category id. showPlaces then fills the grid or shows an empty
 * message. The client connects in onStart and disconnects in onStop, and onPause stops updates
 * while it is connected.
 */
package in.norterel.familytree;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import in.norterel.familytree.adapter.NearbyAdapter;
import in.norterel.familytree.b.AppPreferences;
import in.norterel.familytree.b.Contact;
import in.norterel.familytree.b.DatabaseHelper;
import in.norterel.familytree.b.PersonDetails;
import in.norterel.familytree.util.ResponseParser;
import in.norterel.familytree.util.CategoryData;
import in.norterel.familytree.util.Logger;
import in.norterel.familytree.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ActivityNearByPlaces extends android.support.v7.app.AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback {
    GridView placesGrid;
    /**
     * Holds Contact entries taken from CategoryData.categories, and a spinner position indexes
     * straight into this list.
     */
    ArrayList categories;
    /**
     * Holds the list the grid shows. Each showPlaces call replaces it.
     */
    ArrayList places;
    NearbyAdapter placesAdapter;
    /**
     * Read by updateUI and by the request-code 298 branch of onActivityResult. That branch
     * dereferences it without a null check.
     */
    Location lastLocation;
    Context context;
    TextView emptyView;
    PersonDetails selectedMember;
    Dialog memberDialog;
    Dialog chooseNameDialog;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    boolean isSearching;
    /**
     * Its selected position picks the category id sent to NearbyPlacesTask.
     */
    Spinner categorySpinner;
    /**
     * Set from the "isPlace" intent extra, which defaults to false when absent.
     */
    private boolean isPlace;
    private GoogleApiClient apiClient;
    /**
     * Holds session.getCity(), not a user id. It is the argument given to ServiceListTask.
     */
    private String userId;
    private String logTag = "FRAGMENT_HOME.JAVA";
    private DatabaseHelper dbHelper;
    private View cardView;
    private LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    /**
     * Used in onResume: updates restart there only when this is true and apiClient.isConnected() is true.
     */
    Boolean resolved = false;
    private String pendingQuery = "";
    final String[] listItems = new String[]{
            "Child",
            "Sibling",
            "Parent",
            "Spouse"
    };

    AppPreferences session;
    ResponseParser parser;
    private FloatingActionButton fab;

    /**
     * Builds a new dialog on every call and overwrites memberDialog, so only the latest dialog is
     * held here.
     */
    void showMemberDialog(PersonDetails member) {
        memberDialog = new Dialog(context, R.style.DialogTheme);
        memberDialog.setContentView(R.layout.dialog_member);

        ImageButton btnEdit = ((ImageButton) memberDialog.findViewById(R.id.btnEdit));
        ImageButton btnDelete = ((ImageButton) memberDialog.findViewById(R.id.btnDelete));
        // Edit and delete are hidden for every member shown from this screen.
        btnEdit.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);
        ImageButton btnAdd = (ImageButton) memberDialog.findViewById(R.id.btnAdd);
        btnAdd.setVisibility(View.VISIBLE);

        // The Add button ends up visible only when getRelation() is non-null and empty; null or any
        // other value hides it, whatever was set above.
        if ((member.getRelation() != null) && member.getRelation().isEmpty()) {
            btnAdd.setVisibility(View.VISIBLE);
        } else {
            btnAdd.setVisibility(View.GONE);
        }

        btnAdd.setOnClickListener(new InternetCheckClickListener(this));

        TextView tvName = (TextView) memberDialog.findViewById(R.id.tvName);
        TextView tvBirthDate = (TextView) memberDialog.findViewById(R.id.tvBirthDate);
        ImageView ivCenter = (ImageView) memberDialog.findViewById(R.id.ivCenter);
        Button btnShowTree = (Button) memberDialog.findViewById(R.id.btnShowTree);
        Button btnShowCall = (Button) memberDialog.findViewById(R.id.btnShowCall);
        Button btnShowProfile = (Button) memberDialog.findViewById(R.id.btnShowProfile);

        // getType() must not be null here. A value of "place" in any case switches the dialog
        // to the place layout: no tree button, a contact icon on the call button, and a "Detail"
        // button with a location icon.
        if (member.getType().equalsIgnoreCase("place")) {
            memberDialog.findViewById(R.id.viewDividerFirst).setVisibility(View.GONE);
            btnShowTree.setVisibility(View.GONE);
            btnShowCall.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_menu_contact), null, null, null);
            btnShowProfile.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_location), null, null, null);
            btnShowProfile.setText("Detail");
        } else {
            btnShowTree.setVisibility(View.VISIBLE);
            btnShowProfile.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_action_about_user), null, null);
        }

        // Each listener gets the member, so a button click acts on this dialog's member and not on
        // a shared field.
        btnShowTree.setOnClickListener(new PlaceConfirmClickListener(this,member));
        btnShowCall.setOnClickListener(new PlaceDialogCallClickListener(this,member));
        btnShowProfile.setOnClickListener(new ProfileOpenListener(this,member));

        tvName.setText(member.getTitle());

        // The second line is shown only for a non-null, non-empty distance; otherwise it takes
        // no space.
        if (member.getDistance() != null && member.getDistance().length() > 0) {
            tvBirthDate.setText(member.getDistance());
            tvBirthDate.setVisibility(View.VISIBLE);
        } else {
            tvBirthDate.setVisibility(View.GONE);
        }

        Logger.log("Image", member.getImage());
        // Glide loads the image asynchronously. The placeholder stays until the load finishes, and
        // fitCenter scales the image to fit inside ivCenter.
        Glide.with(this).load(member.getImage()).fitCenter().placeholder(R.drawable.drawer_bg_layered).into(ivCenter);

        memberDialog.show();

    }

    /**
     * A null or empty list shows the empty message and hides the grid. Otherwise a fresh
     * NearbyAdapter is built with the two shared listeners. The progress bar is hidden on both
     * paths.
     */
    void showPlaces(ArrayList pplList) {
        // Reset before the check, so an empty result leaves places as an empty list rather than
        // the previous results.
        this.places = new ArrayList();

        if (pplList == null || pplList.size() <= 0) {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("No places of selected category available near your area.");
            placesGrid.setVisibility(View.GONE);
        } else {
            this.places = pplList;
            Logger.log("SIZE", places.size() + "--");
            placesAdapter = new NearbyAdapter(context, places, adapterItemListener, adapterActionListener);
            placesGrid.setAdapter(placesAdapter);
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            placesGrid.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows names as a single-choice list under the fixed heading "Add as a". RelationPickListener
     * gets the same array, so a clicked position maps to the matching entry in names.
     */
    void showChooseNameDialog(final String[] names, String dialogTitle) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.MyAlertDialogTheme);
        // The cast holds because onCreate sets context to this activity.
        View dialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_choose_name, null);
        builder.setView(dialogView);
        TextView dlTitle = ((TextView) dialogView.findViewById(R.id.tvDialogTitle));
        dlTitle.setTextAppearance(context, R.style.TextAppearance_AppCompat_Medium);
        dlTitle.setText("Add as a");

        ListView lvNames = (ListView) dialogView.findViewById(R.id.listNames);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_singlechoice, android.R.id.text1, names);
        lvNames.setAdapter(dataAdapter);

        lvNames.setOnItemClickListener(new RelationPickListener(this,names));

        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);

        btnCancel.setOnClickListener(new DismissDialogListener(this));
        chooseNameDialog = builder.create();
        chooseNameDialog.show();
    }

    /**
     * Prefixes every number with "tel:+91-". For example, "12345" becomes "tel:+91-12345".
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    void dialNumber(String number) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + "+91-" + number));
        startActivity(dialIntent);
    }

    /**
     * Does nothing when resolved is false. With true, it stops updates first, so one location fix
     * leads to one search.
     */
    void updateUI(boolean resolved) {

        Logger.log(logTag, "UpdateUI" + lastLocation);

        if (resolved) {
            Logger.log(logTag, "GPS" + resolved);
            stopLocationUpdates();
            if (lastLocation != null) {
                Logger.log(logTag, "Location Found: " + lastLocation);
                fab.setVisibility(View.VISIBLE);
                // The spinner listener is attached only after a location is known, so a category
                // change triggers a search only once there are coordinates to search with.
                categorySpinner.setOnItemSelectedListener(new PlaceTypeSelectedListener(this));
                NearbyPlacesTask nearbyPlacesTask = new NearbyPlacesTask(this);
                // Sends latitude, longitude and category id as strings. For example, a location at
                // 12.5, 77.25 with spinner position 2 runs execute("12.5", "77.25",
                // categories.get(2).getId()).
                nearbyPlacesTask.execute(String.valueOf(lastLocation.getLatitude()), String.valueOf(lastLocation.getLongitude()), ((Contact) categories.get(categorySpinner.getSelectedItemPosition())).getId());

            } else {
                Logger.log(logTag, "Location Not Found");
                // Passing null takes the empty-list path of showPlaces, which shows the "no
                // places" message.
                showPlaces(null);
            }
        }

    }

    /**
     * Used as the fallback whenever location cannot be used. It loads a list keyed by userId
     * instead of coordinates, or shows a connection message when offline.
     */
    private void fetchPlacesIfOnline() {

        if (NetworkUtils.isNetworkAvailable(context)) {
            ServiceListTask getVenuesTask = new ServiceListTask(this);
            getVenuesTask.execute(userId);
        } else {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("Please check internet connection.");
            placesGrid.setVisibility(View.GONE);
        }

    }

    /**
     * The order matters: the settings request needs locationRequest, and the settings check needs
     * settingsRequest.
     */
    private void setupLocation() {
        createLocationRequest();
        buildSettingsRequest();
        checkLocationSettings();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(logTag, "Connection suspended");
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.i(logTag, "Connected to GoogleApiClient");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.log(logTag, "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    /**
     * The only callback registered with this activity is the settings check in
     * checkLocationSettings, so the cast to LocationSettingsResult matches what arrives here.
     */
    @Override
    public void onResult(Result locationSettingsResult) {
        handleSettingsResult((LocationSettingsResult) locationSettingsResult);
    }

    /**
     * Removes the same locationCallback instance that startLocationUpdates registered. The removal
     * result goes to LocationSettingsResultCallback.
     */
    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, locationCallback).setResultCallback(new LocationSettingsResultCallback(this));
    }

    /**
     * Must run before setupLocation and before any lifecycle method, since they all dereference
     * apiClient.
     */
    protected synchronized void buildApiClient() {
        Logger.log("", "Building GoogleApiClient");
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(LocationServices.API)
                .build();
    }

    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        // Asks for a fix every 6000 ms, accepts them as often as every 3000 ms, and requests high
        // accuracy.
        locationRequest.setInterval(6000L);
        locationRequest.setFastestInterval(3000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    }

    protected void buildSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(this.locationRequest);
        settingsRequest = builder.build();
    }

    protected void checkLocationSettings() {
        LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsRequest).setResultCallback(this);
    }

    /**
     * Only SUCCESS, RESOLUTION_REQUIRED and SETTINGS_CHANGE_UNAVAILABLE are handled. Any other
     * status code falls through the switch with no action.
     */
    public void handleSettingsResult(LocationSettingsResult result) {
        Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                Logger.log(logTag, "All location settings are satisfied.");
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Logger.log(logTag, "Location settings are not satisfied. Show the user a dialog to" +
                        "upgrade location settings ");
                try {
                    // Request code 1 is what onActivityResult checks to learn whether the user
                    // enabled location.
                    status.startResolutionForResult(ActivityNearByPlaces.this, 1);
                } catch (IntentSender.SendIntentException e) {
                    Logger.log(logTag, "PendingIntent unable to execute request.");
                    // If the resolution dialog cannot be launched, the screen falls back to the
                    // non-location list.
                    fetchPlacesIfOnline();
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Logger.log(logTag, "Location settings are inadequate, and cannot be " +
                        "fixed here. Dialog not created.");
                fetchPlacesIfOnline();
                break;
        }
    }

    /**
     * Request code 1 is the settings resolution: OK starts updates, anything else falls back and
     * shows a toast. With code 299 and OK, the returned data is passed on to this activity's
     * caller and the activity closes. With code 298 and OK, the search is run again for the
     * current location and category.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                startLocationUpdates();
            } else {
                fetchPlacesIfOnline();
                Toast.makeText(context, "Please enable GPS to track near by people and places.", Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode == 299) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK,data);
                finish();
            }
        } else if (requestCode == 298) {
            if (resultCode == Activity.RESULT_OK) {
                NearbyPlacesTask nearbyPlacesTask = new NearbyPlacesTask(this);
                // Needs lastLocation to be non-null and categories to be filled, which hold only
                // after updateUI has found a location.
                nearbyPlacesTask.execute(String.valueOf(lastLocation.getLatitude()), String.valueOf(lastLocation.getLongitude()), ((Contact) categories.get(categorySpinner.getSelectedItemPosition())).getId());
            }
        }
    }

    /**
     * Kept in a field so that requestLocationUpdates and removeLocationUpdates get the same
     * instance. Otherwise removal would not match the registered listener.
     */
    com.google.android.gms.location.LocationListener locationCallback = new LocationChangeCallback(this);

    /**
     * Both listeners are built once and reused by every NearbyAdapter that showPlaces creates.
     */
    View.OnClickListener adapterItemListener = new PlaceSelectClickListener(this);

    View.OnClickListener adapterActionListener = new PlaceRowCallClickListener(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);
        // Must be set before AppPreferences, DatabaseHelper and the dialogs below use context.
        context = this;
        session = new AppPreferences(context);
        dbHelper = new DatabaseHelper(context);
        parser = new ResponseParser();
        cardView = findViewById(R.id.viewCard);
        placesGrid = ((GridView) findViewById(R.id.gridNearBy));
        emptyView = ((TextView) findViewById(R.id.tvEmpty));
        progressBar = ((ProgressBar) findViewById(R.id.pBar));
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new AddPlaceClickListener(this));
        // Hidden until updateUI has a location, then made visible there.
        fab.setVisibility(View.INVISIBLE);
        isPlace = getIntent().getBooleanExtra("isPlace", false);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Wait...");


        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (isPlace) {
            getSupportActionBar().setTitle("Near By Places");
        } else {
            getSupportActionBar().setTitle("Near By Places");
        }

        userId = session.getCity();

        // The client must exist before setupLocation, because checkLocationSettings passes
        // apiClient.
        buildApiClient();
        setupLocation();

        // The same list object as CategoryData.categories, so placeArray below and the spinner
        // positions follow its order.
        categories = CategoryData.categories;

        String[] placeArray = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            // Spinner labels come from getName(), upper-cased in the device locale; index i
            // here matches index i in categories.
            placeArray[i] = ((Contact) categories.get(i)).getName().toUpperCase(Locale.getDefault());
        }

        categorySpinner = ((Spinner) findViewById(R.id.spinnerCategory));

        ArrayAdapter<String> categoryDataAdapter = new ArrayAdapter<>(context, R.layout.item_spinner, android.R.id.text1, placeArray);

        // The spinner's initial selection is position 0, which is the category updateUI searches
        // first.
        categorySpinner.setAdapter(categoryDataAdapter);

    }

    /**
     * Returns true without inflating anything, so the menu holds no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates are stopped only when apiClient.isConnected() is true.
        if (apiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts updates only when both hold; otherwise it asks the client to connect again.
        if (apiClient.isConnected() && resolved) {
            startLocationUpdates();
        } else {
            // Reached when either apiClient.isConnected() or resolved is false; onStart makes the same connect()
            // call.
            apiClient.connect();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        apiClient.connect();
    }

    /**
     * Disconnects before super.onStop, and the client stays built for reconnection in onStart.
     */
    @Override
    public void onStop() {
        apiClient.disconnect();
        super.onStop();
    }

    /**
     * The result of the request is delivered to LocationUpdateCallback.
     */
    protected void startLocationUpdates() {
        // Does nothing when apiClient.isConnected() is false.
        if (apiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, locationCallback).setResultCallback(new LocationUpdateCallback(this));
        }
    }

}

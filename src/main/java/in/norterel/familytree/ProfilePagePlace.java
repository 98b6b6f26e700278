/*
 * Screen that displays a single place record, passed in the intent extra "data" as a
 * FamilyDetails, with a collapsing app bar, a photo, contact fields and a static map image.
 * onCreate binds the views and sizes the map from the screen. It then calls populateViews, which
 * fills the texts, loads the photo through Glide and starts LoadPlaceImageTask with a static-map
 * URL. As the app bar scrolls, onOffsetChanged turns the offset into a fraction and fades the
 * header layout and the toolbar title at separate thresholds; showMemberDialog builds a per-member
 * dialog, and downloadBitmap is a blocking HTTP image fetch.
 */
package in.norterel.familytree;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import in.norterel.familytree.b.AppPreferences;
import in.norterel.familytree.b.DatabaseHelper;
import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.customviews.FullGridView;
import in.norterel.familytree.util.ResponseParser;
import in.norterel.familytree.util.AppUtils;
import in.norterel.familytree.util.Logger;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ProfilePagePlace extends android.support.v7.app.AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Created when the instance is constructed, before onCreate, so the activity's views and
     * context are still unset at that moment.
     */
    private View.OnClickListener clickListener = new ProfilePlaceMemberClickListener(this);
    /**
     * Set to this in onCreate; showMemberDialog and the call menu item use it, so neither works
     * before onCreate.
     */
    Context context;
    private CircleImageView userImage;
    private ViewPager imagePager;
    private ProgressBar profileProgress;
    ProgressBar mapProgress;
    private LinearLayout indicatorLayout;
    private CardView pagerCard;
    private int currentPage = 0;
    Dialog memberDialog;
    private FamilyDetails person;
    private FullGridView siblingsGrid;
    private TextView emptyView;
    ArrayList siblings;
    private AppPreferences session;
    private View cardView;
    private DatabaseHelper dbHelper;
    private ResponseParser parser;
    private Toolbar toolbar;
    /**
     * Tracks whether the toolbar title has been faded in, so updateTitle only animates on a change
     * of state rather than on every scroll callback.
     */
    private boolean titleShown = false;
    private TextView maintextviewtitle;
    private TextView nameView;
    private TextView cityView;
    private TextView aboutView;
    private TextView dobView;
    private TextView emailView;
    private TextView interestView;
    private TextView numberView;
    private TextView distanceView;
    View mapView;
    ImageView mapImage;
    /**
     * Parsed from the place's "lat:lng" text in populateViews and used in the map URL; they stay
     * 0.0 when that text is empty.
     */
    double longitude;
    double latitude;
    /**
     * Read from the "lat" and "lng" extras, defaulting to -1 when an extra is absent.
     */
    double longitudeExtra;
    double latitudeExtra;

    DisplayMetrics displayMetrics;
    //Map size
    int mapHeight;
    private LinearLayout mainlinearlayouttitle;
    private AppBarLayout mainappbar;

    int mapWidth;

    /**
     * The title fades in once the bar is at least 90% collapsed, e.g. at 0.95, and fades out below
     * that, e.g. at 0.85.
     */
    private void updateTitle(float offset) {
        if (offset >= 0.9f) {
            if (!titleShown) {
                fadeView(maintextviewtitle, 200, View.VISIBLE);
                titleShown = true;
            }
        } else {
            if (titleShown) {
                fadeView(maintextviewtitle, 200, View.INVISIBLE);
                titleShown = false;
            }
        }
    }

    /**
     * An AlphaAnimation only changes how the view is drawn, not its visibility property; the
     * visibility argument just picks the direction, and setFillAfter keeps the end alpha after the
     * animation ends. A duration of 0 applies the end state at once.
     */
    public static void fadeView(View view, long duration, int visibility) {
        AlphaAnimation alphaAnimation;
        if (visibility == View.VISIBLE) {
            alphaAnimation = new AlphaAnimation(0f, 1f);
        } else {
            alphaAnimation = new AlphaAnimation(1f, 0f);
        }
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    /**
     * Each call builds a fresh Dialog and stores it in memberDialog, replacing any earlier
     * reference. Edit, delete, add, the last divider and the profile button are hidden, leaving
     * the tree and call buttons, each bound to the given member.
     */
    void showMemberDialog(FamilyDetails member) {
        memberDialog = new Dialog(context, R.style.DialogTheme);
        memberDialog.setContentView(R.layout.dialog_member);

        ImageButton btnEdit = (ImageButton) memberDialog.findViewById(R.id.btnEdit);
        btnEdit.setVisibility(View.GONE);
        ImageButton btnDelete = (ImageButton) memberDialog.findViewById(R.id.btnDelete);
        btnDelete.setVisibility(View.GONE);
        ImageButton btnAdd = (ImageButton) memberDialog.findViewById(R.id.btnAdd);
        btnAdd.setVisibility(View.GONE);
        memberDialog.findViewById(R.id.viewDividerLast).setVisibility(View.GONE);

        TextView tvName = (TextView) memberDialog.findViewById(R.id.tvName);
        TextView tvDob = (TextView) memberDialog.findViewById(R.id.tvBirthDate);

        ImageView ivCenter = (ImageView) memberDialog.findViewById(R.id.ivCenter);

        Button btnTree = (Button) memberDialog.findViewById(R.id.btnShowTree);
        btnTree.setCompoundDrawablesWithIntrinsicBounds(getResources()
                .getDrawable(R.drawable.ic_action_tree), null, null, null);
        btnTree.setOnClickListener(new SelectPlaceClickListener(this, member));

        Button btnNetwork = (Button) memberDialog.findViewById(R.id.btnShowCall);
        btnNetwork.setCompoundDrawablesWithIntrinsicBounds(getResources()
                .getDrawable(R.drawable.ic_menu_contact), null, null, null);
        btnNetwork.setOnClickListener(new ProfilePlaceCallClickListener(this, member));

        Button btnProfile = (Button) memberDialog.findViewById(R.id.btnShowProfile);
        btnProfile.setVisibility(View.GONE);
        btnProfile.setOnClickListener(new PlaceOpenClickListener(this, member));

        // String concatenation prints a null name part or birth date as the text "null".
        tvName.setText(member.getFirstName() + " " + member.getLastName());
        tvDob.setText("Birth Date: " + member.getDob());

        Logger.log("Image", member.getImage());
        Glide.with(this).load(member.getImage()).fitCenter().placeholder(R.drawable.drawer_bg_layered).into(ivCenter);

        memberDialog.show();
    }

    /**
     * Blocking GET that returns the decoded bitmap or null. Null comes back for any status other
     * than 200, a response with no entity, data BitmapFactory cannot decode, or any exception, in
     * which case the request is aborted. It performs network I/O, so it must not run on the UI
     * thread.
     */
    Bitmap downloadBitmap(String url) {
        final DefaultHttpClient client = new DefaultHttpClient();
        final HttpGet getRequest = new HttpGet(url);

        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                Log.w("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + url);
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent();
                    return BitmapFactory.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    entity.consumeContent();
                }
            }
        } catch (Exception e) {
            // Could provide a more explicit error message for IOException or IllegalStateException
            getRequest.abort();
            Log.e("ImageDownloader", "Something went wrong while retrieving bitmap from " + url + e.toString());
        }

        return null;
    }

    private boolean controlsVisible = true;

    /**
     * The header layout fades out once the bar is 30% collapsed, e.g. at 0.45, and back in below
     * that, e.g. at 0.10; controlsVisible makes each fade happen once per crossing.
     */
    private void updateControlsVisibility(float offset) {
        if (offset >= 0.30f) {
            if (controlsVisible) {
                fadeView(mainlinearlayouttitle, 200, View.INVISIBLE);
                controlsVisible = false;
            }
        } else {
            if (!controlsVisible) {
                fadeView(mainlinearlayouttitle, 200, View.VISIBLE);
                controlsVisible = true;
            }
        }
    }

    private void refreshProfile() {
        populateViews();
    }

    /**
     * The lastName field holds "lat:lng". For example, "18.52:73.85" gives latitude 18.52 and
     * longitude 73.85. A part without a colon throws ArrayIndexOutOfBoundsException, and a
     * non-number throws NumberFormatException.
     */
    private void populateViews() {
        // The photo goes into the circular view with centre cropping; the placeholder shows until
        // Glide finishes, and PlaceImageListener receives the load callbacks.
        Glide.with(userImage.getContext())
                .load(person.getImage())
                .centerCrop()
                .placeholder(R.drawable.drawer_bg_layered)
                .listener(new PlaceImageListener(this))
                .into(userImage);
        nameView.setText(person.getFirstName());
        maintextviewtitle.setText(person.getFirstName());

        cityView.setText(person.getCity());
        // dobView shows the address, and aboutView and interestView are both filled but hidden.
        dobView.setText(person.getAddress());
        aboutView.setText(person.getInterest());
        aboutView.setVisibility(View.GONE);
        interestView.setText("Interest: " + person.getInterest());
        interestView.setVisibility(View.GONE);
        emailView.setText(person.getEmail());
        numberView.setText(person.getMobile());
        // A null or empty value hides the map view, but the URL below is still built and the map
        // task still started with the current coordinates.
        if (person.getLastName() != null && person.getLastName().length() > 0) {
            latitude = Double.valueOf(person.getLastName().split(":")[0]);
            longitude = Double.valueOf(person.getLastName().split(":")[1]);
            distanceView.setText(person.getInterest());
        } else {
            mapView.setVisibility(View.GONE);
        }
        // The marker label is the first character of getFirstName(), so an empty name throws
        // here. The size uses the values from onCreate, for example size=981x480 on a 1080x1920
        // screen.
        String url = "http://maps.google.com/maps/api/staticmap?" + "&markers=color:red%7Clabel:" + person.getFirstName().charAt(0) + "%7C" + latitude + "," + longitude + "&zoom=15&size=" + mapWidth + "x" + mapHeight + "&sensor=false";
        // The task is given this activity, and the URL is its single execute parameter.
        LoadPlaceImageTask loader = new LoadPlaceImageTask(this);
        loader.execute(new String[]{url});
    }

    /**
     * Must run after setContentView, because findViewById returns null until the layout is
     * inflated; onCreate relies on mainappbar being set here before it registers the offset
     * listener.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        maintextviewtitle = (TextView) findViewById(R.id.maintextviewtitle);
        mainlinearlayouttitle = (LinearLayout) findViewById(R.id.main_linearlayout_title);
        mainappbar = (AppBarLayout) findViewById(R.id.main_appbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_page_place);
        bindViews();

        context = this;
        dbHelper = new DatabaseHelper(context);
        parser = new ResponseParser();
        displayMetrics = getResources().getDisplayMetrics();
        // The map takes a quarter of the screen height and the screen width divided by 1.1,
        // truncated to int; a 720x1280 screen gives 654x320.
        mapHeight = displayMetrics.heightPixels / 4;
        mapWidth = (int) (displayMetrics.widthPixels / 1.1);
        Intent intent = getIntent();
        latitudeExtra = intent.getDoubleExtra("lat", -1);
        longitudeExtra = intent.getDoubleExtra("lng", -1);
        // A missing "data" extra leaves person null, and populateViews then throws
        // NullPointerException.
        person = (FamilyDetails) intent.getSerializableExtra("data");
        session = new AppPreferences(context);

        toolbar.setTitle("");
        cardView = findViewById(R.id.viewCard);
        siblingsGrid = (FullGridView) findViewById(R.id.gridSiblingsProfile);
        emptyView = (TextView) findViewById(R.id.tvEmptyProfile);
        profileProgress = (ProgressBar) findViewById(R.id.pBarProfile);
        mainappbar.addOnOffsetChangedListener(this);
        indicatorLayout = (LinearLayout) findViewById(R.id.viewIndicator);
        imagePager = (ViewPager) findViewById(R.id.pagerImages);
        userImage = (CircleImageView) findViewById(R.id.ivUserImageProfile);
        nameView = (TextView) findViewById(R.id.tvUserName);
        cityView = (TextView) findViewById(R.id.tvProfileCity);
        aboutView = (TextView) findViewById(R.id.tvProfileAboutMe);
        numberView = (TextView) findViewById(R.id.tvProfileNumber);
        emailView = (TextView) findViewById(R.id.tvProfileEmail);
        interestView = (TextView) findViewById(R.id.tvProfileInterest);
        distanceView = (TextView) findViewById(R.id.tvDistance);
        mapProgress = (ProgressBar) findViewById(R.id.pBarMap);
        mapView = findViewById(R.id.viewMap);
        mapImage = (ImageView) findViewById(R.id.ivMap);
        mapImage.setOnClickListener(new PlaceDirectionsClickListener(this));
        cardView.setVisibility(View.GONE);
        dobView = (TextView) findViewById(R.id.tvProfileDob);
        pagerCard = (CardView) findViewById(R.id.pagerCard);
        // getSupportActionBar is called only after setSupportActionBar, so it returns the action
        // bar backed by this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
        // A zero-duration fade hides the title immediately, matching the initial false value of
        // titleShown.
        fadeView(maintextviewtitle, 0, View.INVISIBLE);
        // Runs last because populateViews needs every view found above and the map size.
        refreshProfile();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_call, menu);
        return true;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The fraction is the absolute offset over the total scroll range: offset -300 with range
        // 400 gives 0.75, which fades out the header layout while the title stays hidden below
        // 0.9. A range of 0 with offset 0 gives NaN, every comparison fails, and the header is
        // faded in if hidden and the title faded out if shown.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        updateControlsVisibility(percentage);
        updateTitle(percentage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menuCall:
                // The number dialled is getMobile(), the same value shown in numberView.
                AppUtils.makeCall(person.getMobile(), context);
                break;
            default:
                break;
        }

        // Both handled items still fall through to the superclass, whose return value is returned.
        return super.onOptionsItemSelected(item);
    }
}

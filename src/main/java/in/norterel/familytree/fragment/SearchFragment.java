/*
 * Shows a searchable list of recommended family members for the signed-in user and lets them add a
 * listed member as a relative. Creating the view starts an unfiltered SearchTask. Typing three or
 * more characters schedules a debounced search through SearchTextWatcher, DebounceTask and
 * SearchRunnable. Tapping a row opens a member dialog, whose add button leads to a relation dialog
 * and then AddRelationTask. The helper classes read and write this fragment's package fields
 * directly, so those fields are the state they share.
 */
package in.norterel.familytree.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog.Builder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;

import in.norterel.familytree.adapter.MemberAdapter;
import in.norterel.familytree.b.AppPreferences;
import in.norterel.familytree.b.DatabaseHelper;
import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.customviews.FloatingActionButton;
import in.norterel.familytree.customviews.FloatingActionMenu;
import in.norterel.familytree.util.ResponseParser;
import in.norterel.familytree.util.Logger;
import in.norterel.familytree.callback.IntStringCallback;

import java.util.ArrayList;
import java.util.Timer;

public class SearchFragment extends Fragment {

    TextView emptyText;
    ListView resultList;
    /**
     * SearchTextWatcher replaces this with a new Timer for each scheduled search and cancels it on
     * every text change, so only the last keystroke's search can fire.
     */
    Timer searchTimer = new Timer();
    private final long debounceMillis = 1000;
    /**
     * Trimmed search text set by SearchRunnable; SearchTask sends it as the search parameter.
     */
    String query = "";
    ResponseParser memberParser;
    /**
     * searchOnline turns true at the first typed search while online. After that SearchTask stops
     * caching responses and chooses a different empty-list message. memberAdded is set after a
     * successful add.
     */
    boolean searchOnline, memberAdded;
    ProgressBar progressBar;
    Context context;
    /**
     * Holds the list from the last non-empty SearchTask result; MemberClickListener indexes into
     * it by row position.
     */
    ArrayList results;
    MemberAdapter resultAdapter;
    /**
     * Shared with AddRelationTask, which shows it before the request and dismisses it on every
     * outcome.
     */
    ProgressDialog progressDialog;
    /**
     * SearchTask writes the raw response here only while searchOnline is false.
     */
    DatabaseHelper memberCache;
    AppPreferences session;
    Dialog memberDialog, relationDialog;
    /**
     * The most recent search task; SearchRunnable cancels it before starting another one, and
     * onDestroy cancels it as well.
     */
    SearchTask searchTask;
    private FloatingActionButton nearByFab, nearByPeopleFab;
    private FloatingActionMenu fabMenu;

    private int pendingCount = 0;
    EditText searchBox;

    /**
     * Member whose dialog is open. RelationPickListener sends its getId() as person_b_id.
     */
    FamilyDetails selectedMember;
    /**
     * Set only when the host activity implements IntStringCallback and null otherwise, so every
     * caller checks it first.
     */
    IntStringCallback memberSelectListener;
    /**
     * The two arrays run in parallel: the label at a given position in the relation dialog maps to
     * the key at the same position. For example, picking position 2 sends "parent".
     */
    final String[] relationLabels = {"मुलगा / मुलगी", "भावंडे", "पालक", "पती, पत्नी"}, relationKeys = {"Child", "Sibling", "Parent", "Spouse"};
    View.OnClickListener itemClickListener = new MemberClickListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;

        memberCache = new DatabaseHelper(context);
        memberParser = new ResponseParser();
        session = new AppPreferences(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Wait...");
        if (activity instanceof IntStringCallback) memberSelectListener = (IntStringCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept while the activity is recreated, so these fields keep
        // their values.
        setRetainInstance(true);
        Logger.log("TestFragment", "onCreate");
        setHasOptionsMenu(true);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Defines the xml file for the fragment
        View view;
        view = inflater.inflate(R.layout.fragment_search, container, false);

        // Setup handles to view objects here
        resultList = (ListView) view.findViewById(R.id.listSearch);
        emptyText = (TextView) view.findViewById(R.id.tvEmptySearch);
        progressBar = (ProgressBar) view.findViewById(R.id.pbarSearch);
        searchBox = (EditText) view.findViewById(R.id.edSearch);

        nearByFab = (FloatingActionButton) view.findViewById(R.id.fabNearBy);
        nearByFab.setOnClickListener(new NearByPlacesClickListener(this));
        nearByPeopleFab = (FloatingActionButton) view.findViewById(R.id.fabNearByPeople);
        nearByPeopleFab.setOnClickListener(new NearByPeopleClickListener(this));
        fabMenu = (FloatingActionMenu) view.findViewById(R.id.floatingActionMenu);
        fabMenu.performClick();

        fabMenu.setOnMenuToggleListener(new MenuToggleListener(this));


        searchBox.addTextChangedListener(new SearchTextWatcher(this));

        // The first load sends no search parameter and so shows the unfiltered recommended list.
        searchTask = new SearchTask(this);
        searchTask.execute(new Boolean[]{Boolean.valueOf(false)});

        return view;
    }


    /**
     * Builds a fresh dialog on each call and stores it in memberDialog, which the tree and profile
     * listeners and RelationPickListener dismiss.
     */
    void showMemberDialog(final FamilyDetails member) {

        memberDialog = new Dialog(context, R.style.DialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);

        memberDialog.setContentView(R.layout.dialog_member);


        ImageButton btnEdit = (ImageButton) memberDialog.findViewById(R.id.btnEdit), btnDelete = (ImageButton) memberDialog.findViewById(R.id.btnDelete);
        btnEdit.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);

        ImageButton btnAdd = (ImageButton) memberDialog.findViewById(R.id.btnAdd);
        btnAdd.setVisibility(View.VISIBLE);

        // This decides the add button over the VISIBLE set above: it shows only when getRelation()
        // is empty. A null relation would throw here.
        if (member.getRelation().isEmpty()) {
            btnAdd.setVisibility(View.VISIBLE);
        } else {
            btnAdd.setVisibility(View.GONE);
        }

        btnAdd.setOnClickListener(new AddMemberClickListener(this));

        TextView tvName = (TextView) memberDialog.findViewById(R.id.tvName), tvBD = (TextView) memberDialog.findViewById(R.id.tvBirthDate), tvCity = (TextView) memberDialog.findViewById(R.id.tvCity);
        ImageView ivMember = (ImageView) memberDialog.findViewById(R.id.ivCenter);

        Button btnShowTree = (Button) memberDialog.findViewById(R.id.btnShowTree), btnShowCall = (Button) memberDialog.findViewById(R.id.btnShowCall), btnShowProfile = (Button) memberDialog.findViewById(R.id.btnShowProfile);


        btnShowTree.setOnClickListener(new ShowTreeClickListener(this, member));

        btnShowCall.setOnClickListener(new ShowCallClickListener(this, member));

        btnShowProfile.setOnClickListener(new ShowProfileClickListener(this, member));

        tvName.setText(member.getFirstName() + " " + member.getLastName());
        tvBD.setText("Birth Date: " + member.getDob());
        Logger.log("Image", member.getImage());
        // Glide shows the layered drawer drawable until the member image loads; fitCenter scales
        // the image to fit inside the view.
        Glide.with(this).load(member.getImage()).fitCenter().placeholder(R.drawable.drawer_bg_layered).into(ivMember);


        memberDialog.show();


    }

    /**
     * RelationPickListener uses the chosen position to index relationKeys, so items must line up
     * with that array. AddMemberClickListener passes relationLabels.
     */
    void showRelationDialog(String[] items, String value) {

        Builder builder = new Builder(context, R.style.MyAlertDialogTheme);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_choose_name, null);
        builder.setView(view);

        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        tvDialogTitle.setTextAppearance(context, R.style.TextAppearance_AppCompat_Medium);
        tvDialogTitle.setText("Add as a");

        ListView listNames = (ListView) view.findViewById(R.id.listNames);

        listNames.setAdapter(new ArrayAdapter<String>(context, android.R.layout.select_dialog_singlechoice, android.R.id.text1, items));

        listNames.setOnItemClickListener(new RelationPickListener(this));

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);

        btnCancel.setOnClickListener(new DismissDialogListener(this));


        // Kept in a field so DismissDialogListener and RelationPickListener can close it.
        relationDialog = builder.create();
        relationDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both nearby buttons and the profile page use request code 299. An OK result forwards its
        // id extra to the host callback with code 0.
        if (requestCode == 299 && resultCode == Activity.RESULT_OK) {

            String memberId = data.getStringExtra("id");

            if (memberSelectListener != null) memberSelectListener.onResult(0, memberId);

        }

        Logger.log("onResult", requestCode + "--" + resultCode);
    }

    @Override
    public void onDestroy() {
        // cancel(true) keeps onPostExecute from running, so a pending search no longer updates
        // views after the fragment is destroyed.
        if (searchTask != null)
            searchTask.cancel(true);
        super.onDestroy();

    }
}

/*
 * Shows one family member as master above four grids of siblings, parents, children and spouses,
 * and opens a dialog for any tapped member with edit, delete, tree, call and profile actions. The
 * tap listeners record relation and selectedIndex on the fragment before showing that dialog.
 * onActivityResult then uses the returned extras and selectedIndex to patch currentMember's lists
 * in place and refresh the matching adapter. onAttach must run before onCreateView, because it
 * builds the session and helpers that the loading tasks use and registers the crop and search
 * listeners with MainActivity.
 */
package in.norterel.familytree.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.soundcloud.android.crop.Crop;

import cloudfrux.marathafamilytree.R;
import in.norterel.familytree.ActivityAddMember;
import in.norterel.familytree.MainActivity;
import in.norterel.familytree.adapter.MemberListAdapter;
import in.norterel.familytree.b.AppPreferences;
import in.norterel.familytree.b.DatabaseHelper;
import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.customviews.TwoWayGridView;
import in.norterel.familytree.util.ResponseParser;
import in.norterel.familytree.util.Logger;
import in.norterel.familytree.util.NetworkUtils;
import in.norterel.familytree.callback.ActivityResultListener;
import in.norterel.familytree.callback.StringCallback;

import java.io.File;

public class HomeFragment extends Fragment {
    /**
     * Static, so every instance in the process shares it; each crop takes the next value, giving
     * cache files cropped0, cropped1 and so on, so a new crop never reuses an earlier output file
     * name.
     */
    private static int cropCounter = 0;
    /**
     * Set in onAttach to the host activity; startCrop casts it to Activity.
     */
    Context context;

    DatabaseHelper database;
    ProgressBar progressBar;
    TextView emptyView;
    TwoWayGridView siblingsGrid;
    TwoWayGridView parentsGrid;
    TwoWayGridView childrenGrid;
    TwoWayGridView matesGrid;
    ImageView masterImage;
    TextView masterName;
    ResponseParser parser;
    View mainView;
    /**
     * Holds the delete confirmation so that DeleteConfirmListener and DeleteCancelListener can
     * dismiss it.
     */
    android.support.v7.app.AlertDialog alertDialog;
    /**
     * The master whose sibling, parent, child and spouse lists back the grids; onActivityResult
     * edits these lists in place.
     */
    FamilyDetails currentMember;
    /**
     * Which list the last tapped member came from ("Me", "Sibling", "Spouse", ...). It decides the
     * dialog's buttons and is sent to ActivityAddMember on edit.
     */
    String relation = "";
    /**
     * Position of the tapped member in its list; -1 for the master.
     */
    int selectedIndex = 0;
    private View masterContainer;
    AppPreferences session;
    private ProgressDialog progressDialog;
    ImageView cropPreview;
    Uri cropResultUri = null;
    /**
     * The picked image from request 23; it is deleted once its crop returns.
     */
    Uri sourceImageUri = null;
    MemberListAdapter siblingsAdapter;
    MemberListAdapter parentsAdapter;
    MemberListAdapter childrenAdapter;
    MemberListAdapter spousesAdapter;

    /**
     * Built at field initialisation so that onAttach can hand these listeners to MainActivity.
     */
    private StringCallback memberListener = new MemberRefreshListener(this);
    private ActivityResultListener resultListener = new CropResultListener(this);

    /**
     * The crop is launched from the host activity, so its result reaches the activity.
     * CropResultListener, registered in onAttach, handles request Crop.REQUEST_CROP there.
     */
    private void startCrop(Uri source) {
        // Request 23 picks an image and this starts its crop; the output goes to a fresh cache
        // file named from cropCounter.
        Uri destination = Uri.fromFile(new File(context.getCacheDir(), "cropped" + cropCounter++));
        Crop.of(source, destination).asSquare().withMaxSize(400, 400).start((Activity) context);
    }

    View.OnClickListener siblingClickListener = new SiblingClickListener(this);

    View.OnClickListener spouseClickListener = new SpouseClickListener(this);

    View.OnClickListener parentClickListener = new ParentClickListener(this);

    View.OnClickListener childClickListener = new ChildClickListener(this);


    /**
     * Builds a new dialog on each call, wiring every button to a listener that carries this
     * member, so later taps act on the member that was shown.
     */
    void showMemberDialog(final FamilyDetails member) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_member);
        ImageButton btnEdit = (ImageButton) dialog.findViewById(R.id.btnEdit);
        btnEdit.setOnClickListener(new EditMemberClickListener(this, member, dialog));
        ImageButton btnDelete = (ImageButton) dialog.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new DeleteMemberClickListener(this, dialog, member));
        // Edit and delete are only offered for members flagged with "1"
        if (member.getEditProfile().equalsIgnoreCase("1")) {
            btnEdit.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            btnEdit.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        }
        // The signed-in user cannot delete or edit themselves from here
        if (relation.equalsIgnoreCase("Me")) {
            if (member.getId().equalsIgnoreCase(session.getUserId())) {
                btnEdit.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);
            }
        }
        TextView tvUsername = (TextView) dialog.findViewById(R.id.tvName);
        TextView tvBirthDate = (TextView) dialog.findViewById(R.id.tvBirthDate);
        ImageView ivImage = (ImageView) dialog.findViewById(R.id.ivCenter);
        Button btnShowTree = (Button) dialog.findViewById(R.id.btnShowTree);

        // For the signed-in user shown as master, this button edits their own record instead of
        // opening a tree. HomeShowTreeClickListener makes the same check.
        if (relation.equalsIgnoreCase("Me") && member.getId().equalsIgnoreCase(session.getUserId())) {
            btnShowTree.setText("Edit");
            Drawable image = getResources().getDrawable(R.drawable.ic_action_create);
            btnShowTree.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
        }
        btnShowTree.setOnClickListener(new HomeShowTreeClickListener(this, dialog, member));
        Button btnShowCall = (Button) dialog.findViewById(R.id.btnShowCall);
        btnShowCall.setOnClickListener(new HomeShowCallClickListener(this, member));
        Button btnShowProfile = (Button) dialog.findViewById(R.id.btnShowProfile);
        btnShowProfile.setOnClickListener(new HomeShowProfileClickListener(this, member, dialog));
        // The displayed name joins first, middle and last name with single spaces.
        tvUsername.setText(member.getFirstName() + " " + member.getMiddleName() + " " + member.getLastName());
        tvBirthDate.setText("Birth Date: " + member.getDob());
        Logger.log("Image", member.getImage());
        // The image comes from getImage(), with drawer_bg_layered as the fallback drawable.
        Glide.with(this).load(member.getImage()).fitCenter().placeholder(R.drawable.drawer_bg_layered).into(ivImage);
        dialog.show();
    }

    /**
     * Binds the grid and master views, then loads the signed-in user's family by id; session must
     * already be set by onAttach.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_family, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.pBar);
        emptyView = (TextView) view.findViewById(R.id.tvEmpty);
        mainView = view.findViewById(R.id.viewMain);
        childrenGrid = (TwoWayGridView) view.findViewById(R.id.gridChildren);
        matesGrid = (TwoWayGridView) view.findViewById(R.id.gridMates);
        parentsGrid = (TwoWayGridView) view.findViewById(R.id.gridParents);
        siblingsGrid = (TwoWayGridView) view.findViewById(R.id.gridSiblings);
        masterImage = (ImageView) view.findViewById(R.id.ivMemberMaster);
        masterName = (TextView) view.findViewById(R.id.tvMaster);
        masterContainer = view.findViewById(R.id.viewContainerMemberMaster);
        masterContainer.setOnClickListener(new MasterClickListener(this));
        new LocalMemberTask(this).execute(session.getUserId());
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FamilyDetails familyDetails;
        // This local relation comes from the result extras and shadows the field; the field set by
        // the tap listeners is not read here.
        String relation;
        Logger.log("onResult", requestCode + "--" + resultCode);
        // Only RESULT_OK results are handled; any other resultCode leaves the lists and images
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Add result: the new member is appended to the list named by its returned
                // relation, so it shows at the end of that grid. A relation outside the four names
                // adds nothing.
                case 36:
                    familyDetails = (FamilyDetails) data.getSerializableExtra("data");
                    relation = data.getStringExtra("relation");
                    // The relation-to-list mapping must match the click listeners: siblings live
                    // in getSiblings(), parents in getParents() and children in getChildren().
                    if (relation.equalsIgnoreCase("Child")) {
                        currentMember.getChildren().add(familyDetails);
                        childrenAdapter.notifyDataSetChanged();
                    } else if (relation.equalsIgnoreCase("Sibling")) {
                        currentMember.getSiblings().add(familyDetails);
                        siblingsAdapter.notifyDataSetChanged();
                    } else if (relation.equalsIgnoreCase("Spouse")) {
                        currentMember.getSpouses().add(familyDetails);
                        spousesAdapter.notifyDataSetChanged();
                    } else if (relation.equalsIgnoreCase("Parent")) {
                        currentMember.getParents().add(familyDetails);
                        parentsAdapter.notifyDataSetChanged();
                    }
                    // After the local change, currentMember is requested again by id when the
                    // network is up; offline, the local list is all that changes.
                    if(NetworkUtils.isNetworkAvailable(context)){
                        new FetchMemberTask(this).execute(currentMember.getId());
                    }
                    break;
                // Edit result: it overwrites the entry at selectedIndex, so the tap listener must
                // have set that index for the same list. For example, tapping spouse at position 2
                // sets selectedIndex 2, and a "Spouse" result then replaces spouses[2].
                case 37:
                    familyDetails = (FamilyDetails) data.getSerializableExtra("data");
                    relation = data.getStringExtra("relation");
                    if (relation.equalsIgnoreCase("Child")) {
                        currentMember.getChildren().set(selectedIndex, familyDetails);
                        childrenAdapter.notifyDataSetChanged();
                    } else if (relation.equalsIgnoreCase("Spouse")) {
                        currentMember.getSpouses().set(selectedIndex, familyDetails);
                        spousesAdapter.notifyDataSetChanged();
                    } else if (relation.equalsIgnoreCase("Sibling")) {
                        currentMember.getSiblings().set(selectedIndex, familyDetails);
                        siblingsAdapter.notifyDataSetChanged();
                    } else if (relation.equalsIgnoreCase("Parent")) {
                        currentMember.getParents().set(selectedIndex, familyDetails);
                        parentsAdapter.notifyDataSetChanged();
                    } else if (relation.equalsIgnoreCase("Me")) {
                        currentMember.setAddress(familyDetails.getAddress());
                        currentMember.setAlive(familyDetails.getAlive());
                        currentMember.setCity(familyDetails.getCity());
                        currentMember.setDob(familyDetails.getDob());
                        currentMember.setEmail(familyDetails.getEmail());
                        currentMember.setMobile(familyDetails.getMobile());
                        currentMember.setFirstName(familyDetails.getFirstName());
                        currentMember.setLastName(familyDetails.getLastName());
                        currentMember.setMiddleName(familyDetails.getMiddleName());
                        currentMember.setGender(familyDetails.getGender());
                        currentMember.setImage(familyDetails.getImage());
                        currentMember.setInterest(familyDetails.getInterest());
                        currentMember.setNativePlace(familyDetails.getNativePlace());
                        currentMember.setOccupation(familyDetails.getOccupation());
                        currentMember.setEducation(familyDetails.getEducation());
                        masterName.setText(familyDetails.getFirstName());
                        Glide.with(masterImage.getContext()).load(familyDetails.getImage()).placeholder(R.drawable.drawer_bg_layered)
                                .listener(new MemberImageListener(this))
                                .into(masterImage);
                        // When the edited master is the signed-in user, the stored full name
                        // (first and last name with a space) and image are updated and
                        // MainActivity refreshes its shown user info.
                        if(familyDetails.getId().equalsIgnoreCase(session.getUserId())){
                            session.setFullName(familyDetails.getFirstName()+" "+familyDetails.getLastName());
                            session.setImage(familyDetails.getImage());
                            ((MainActivity) getActivity()).bindUserInfo();
                        }
                    }
                    if(NetworkUtils.isNetworkAvailable(context)){
                        new FetchMemberTask(this).execute(currentMember.getId());
                    }
                    break;
                // Id chosen elsewhere, for example by a search; memberListener reloads the home
                // view for that member.
                case 300:
                    String id = data.getStringExtra("id");
                    if (memberListener != null) {
                        memberListener.onDone(id);
                    }
                    break;
                // The picked image's URI is kept so the crop step can delete its file afterwards.
                case 23:
                    sourceImageUri = data.getData();
                    startCrop(sourceImageUri);
                    break;
                // Same handling as CropResultListener, for a crop result that reaches this
                // fragment directly.
                case Crop.REQUEST_CROP:
                    if (resultCode == Activity.RESULT_OK) {
                        cropResultUri = Crop.getOutput(data);
                        cropPreview.setImageURI(cropResultUri);
                    } else if (resultCode == Crop.RESULT_ERROR) {
                        Toast.makeText(context, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    File sourceFile = new File(sourceImageUri.getPath());
                    if (sourceFile.exists()) {
                        sourceFile.delete();
                    }
                    break;
            }
        }
    }

    /**
     * Casts the host to MainActivity, so the fragment only works inside it. Registering
     * resultListener there is how crop results started from the activity get back to this
     * fragment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        database = new DatabaseHelper(context);
        parser = new ResponseParser();
        session = new AppPreferences(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Wait...");
        ((MainActivity) getActivity()).setResultListener(resultListener);
        ((MainActivity) getActivity()).setSearchListener(memberListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so currentMember, relation and selectedIndex, across
        // configuration changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        Logger.log("TestFragment", "onCreate");
        setHasOptionsMenu(true);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_add, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Add starts ActivityAddMember with no extras under request 36; Home reloads the signed-in
     * user's family. The super result is returned either way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent addMemberIntent;
        switch (item.getItemId()) {
            case R.id.menuAdd:
                addMemberIntent = new Intent(context, ActivityAddMember.class);
                startActivityForResult(addMemberIntent, 36);
                break;
            case R.id.menuHome:
                new LocalMemberTask(this).execute(session.getUserId());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}

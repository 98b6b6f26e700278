/*
 * Presents a form that adds a new family member or, when a FamilyDetails arrives in the "data"
 * extra, edits that member; the "relation" and "isMaster" extras pick the preselected relation and
 * the toolbar title. onCreate finds the views and, in edit mode, fills them from the member. It
 * then hands them to listener objects that drive the date picker, the photo chooser and
 * submission. A photo comes from the camera (request 1, written to a new file in the folder from
 * getAlbumDir) or from the gallery (request 23), and is always passed through Crop, whose result
 * is shown in photoView and kept in croppedUri. currentPhotoPath and photoUri carry state between
 * these activity results and are saved and restored when the activity is recreated.
 */
package in.norterel.familytree;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.soundcloud.android.crop.Crop;

import in.norterel.familytree.b.AppPreferences;
import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.util.ResponseParser;
import in.norterel.familytree.util.AppUtils;
import in.norterel.familytree.util.DcimFileResolver;
import in.norterel.familytree.util.FileResolver;
import in.norterel.familytree.util.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class ActivityAddMember extends android.support.v7.app.AppCompatActivity {

    /**
     * Static, so it keeps counting across instances within one process: each crop writes to a new
     * cache file, the first to cropped0.jpg, the next to cropped1.jpg, and so on.
     */
    private static int cropFileIndex;
    ResponseParser parser;
    private CheckBox addressCheckBox;
    EditText cityEdit;
    EditText addressEdit;
    /**
     * Null in add mode; when set, onCreate fills the form from it, hides the relation and
     * credential views and shows an edit title.
     */
    FamilyDetails member;
    /**
     * Matched case-insensitively against arrayRelation to preselect the relation spinner; a null
     * or unknown value leaves position 0.
     */
    String relation;
    /**
     * Only affects the title: with a member set, true shows "Edit Profile" and false "Edit
     * Member"; it is false when the extra is missing.
     */
    private boolean isMaster;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    private View passwordContainer;
    Spinner educationSpinner;
    Spinner occupationSpinner;
    String[] educationOptions;
    String[] occupationOptions;
    /**
     * Absolute path of the file the camera was told to write. It is null when that file could not
     * be created, which makes the camera result skip cropping. The crop branch compares against it
     * before deleting a source file.
     */
    private String currentPhotoPath;
    Dialog dialog;
    Context context;
    private ImageView photoView;
    AppPreferences localStore;
    ProgressDialog progressDialog;
    EditText dobEdit;
    EditText userNameEdit;
    EditText cityNativeEdit;

    static {
        cropFileIndex = 0;
    }

    /**
     * Set only by a successful crop result, so it stays null until the user has cropped a new
     * photo.
     */
    Uri croppedUri = null;
    /**
     * Source image for the crop: a file Uri built from currentPhotoPath for camera shots, or the
     * Uri returned by the gallery picker.
     */
    private Uri photoUri = null;
    String pendingValue = null;
    /**
     * Created in onCreate; getAlbumDir dereferences it, so a photo can only be taken after
     * onCreate has run.
     */
    private FileResolver storage;

    {
        dialog = null;
        storage = null;
    }

    /**
     * Starts the crop screen on sourceUri, forcing a square output no larger than 400 by 400
     * pixels and writing it to a new numbered file in the app cache; the outcome returns to
     * onActivityResult under Crop.REQUEST_CROP.
     */
    private void cropImage(Uri sourceUri) {
        Crop.of(sourceUri, Uri.fromFile(new File(context.getCacheDir(), new StringBuilder() + "cropped" + cropFileIndex++ + ".jpg"))).asSquare().withMaxSize(400, 400).start((Activity) context);
    }

    /**
     * Puts the taken user name in the title and lists the names array for single choice; the item
     * listener gets the same array, so a tapped position maps back to its name. The created dialog
     * replaces whatever the dialog field held before.
     */
    void showNameChooserDialog(String[] names, String userTaken) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.MyAlertDialogTheme);
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_choose_name, null);
        builder.setView(view);

        TextView dialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        dialogTitle.setText("User name \"" + userTaken + "\" already taken, please change it or choose from the below list:");

        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.select_dialog_singlechoice,
                android.R.id.text1, names);
        ListView listView = (ListView) view.findViewById(R.id.listNames);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new RelationItemClickListener(this, names));

        Button dialogCancel = (Button) view.findViewById(R.id.btnCancel);
        dialogCancel.setOnClickListener(new NameChooserCancelListener(this));

        dialog = builder.create();
        dialog.show();
    }

    /**
     * Turns currentPhotoPath into photoUri and broadcasts it to the media scanner. The camera
     * branch crops from that photoUri, so this must run first, and currentPhotoPath must be
     * non-null here.
     */
    private void scanMediaFile() {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        photoUri = Uri.fromFile(new File(currentPhotoPath));
        Logger.log("CONTENT_URI", photoUri.toString());
        mediaScanIntent.setData(photoUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Builds a local Dialog rather than using the dialog field, and passes that local dialog to
     * both button listeners.
     */
    final void showPhotoChooser() {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_choose_photo);
        Button cameraButton = (Button) dialog.findViewById(R.id.btnCamera);
        Button galleryButton = (Button) dialog.findViewById(R.id.btnGallery);

        cameraButton.setOnClickListener(new MemberDialogConfirmListener(this, dialog));

        galleryButton.setOnClickListener(new MemberDialogCancelListener(this, dialog));

        dialog.show();
    }

    /**
     * Asks the camera to save its picture to a new file named in the "output" extra. If that file
     * cannot be created, currentPhotoPath becomes null and the camera still starts without an
     * output file; its result under request 1 then triggers no crop.
     */
    final void takePhoto() {
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            File photoFile = createImageFile();
            currentPhotoPath = photoFile.getAbsolutePath();
            takePictureIntent.putExtra("output", Uri.fromFile(photoFile));
        } catch (IOException ioe) {
            ioe.printStackTrace();
            currentPhotoPath = null;
        }
        startActivityForResult(takePictureIntent, 1);
    }

    /**
     * Besides returning the file, records its path in currentPhotoPath.
     */
    private File createImageFile() throws IOException {
        File imgFile = createTempImageFile();
        currentPhotoPath = imgFile.getAbsolutePath();
        return imgFile;
    }

    /**
     * The name prefix is FT_ plus the current time as an eight-digit date and a six-digit time.
     * createTempFile then adds a unique part and .jpg, so two shots in the same second still get
     * different files. When getAlbumDir returns null, createTempFile falls back to the system temp
     * directory.
     */
    private File createTempImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = new StringBuilder() + "FT_" + timeStamp + "_";
        File albumDir = getAlbumDir();
        return File.createTempFile(imageFileName, ".jpg", albumDir);
    }

    /**
     * Returns the app-named folder from storage, creating it if needed. mkdirs returns false both
     * on failure and when the folder already exists, so exists() tells the two apart; only a
     * folder that is still absent yields null. The result is also null when external storage is
     * not mounted or when storage resolves nothing.
     */
    private File getAlbumDir() {
        File storageDir = null;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            storageDir = storage.resolveFile(getAppName());
            if (storageDir != null) {
                if (!storageDir.mkdirs()) {
                    if (!storageDir.exists()) {
                        Logger.log("CameraSample", "failed to create directory");
                        return null;
                    }
                }
            }
        } else {
            Logger.log(getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
        }
        return storageDir;
    }

    private String getAppName() {
        return getString(R.string.app_name);
    }

    /**
     * Shows spinner-style date selection. The OK listener receives the DatePicker so it can read
     * the chosen date. The built dialog replaces the dialog field, as in the name chooser.
     */
    final void showDatePicker() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.MyAlertDialogTheme);
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_date_picker, null);
        builder.setView(view);

        final DatePicker dialogDatePicker = (DatePicker) view.findViewById(R.id.datePicker1);
        Button dialogSubmit = (Button) view.findViewById(R.id.btnOk);
        dialogDatePicker.setSpinnersShown(true);

        dialogSubmit.setOnClickListener(new DatePickerOkListener(this, dialogDatePicker));

        Button dialogCancel = (Button) view.findViewById(R.id.btnCancel);
        dialogCancel.setOnClickListener(new DatePickerCancelListener(this));

        dialog = builder.create();
        dialog.show();
    }

    /**
     * Wraps a GET_CONTENT request for any image type in a chooser; the picked Uri comes back under
     * request 23.
     */
    final void pickImageFromGallery() {
        Intent picker = new Intent();
        picker.setType("image/*");
        picker.setAction("android.intent.action.GET_CONTENT");
        startActivityForResult(Intent.createChooser(picker, "Complete action using"), 23);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("onResult", requestCode + "--" + resultCode);
        // Cancelled or failed results are ignored for every request
        // code, but for the crop's error (Crop.RESULT_ERROR).
        if (resultCode == Activity.RESULT_OK || resultCode == Crop.RESULT_ERROR) {
            // Request codes: 1 is the camera, 23 the gallery, and Crop.REQUEST_CROP the crop
            // screen started by cropImage.
            switch (requestCode) {
                // camera
                case 1:
                    // If currentPhotoPath holds the new temp file, scanMediaFile turns it into
                    // photoUri and cropImage opens that file. If it is null because file creation
                    // failed, nothing is cropped.
                    if (currentPhotoPath != null) {
                        String filename = "file://" + currentPhotoPath;
                        scanMediaFile();
                        if (filename != null) {
                            if (!filename.isEmpty()) {
                                cropImage(photoUri);
                                break;
                            }
                        }
                    }
                    break;
                // gallery
                case 23:
                    // The content Uri chosen in the picker becomes the crop source.
                    photoUri = data.getData();
                    cropImage(photoUri);
                    break;
                // crop result
                case Crop.REQUEST_CROP:
                    if (resultCode == Activity.RESULT_OK) {
                        // A random signature makes Glide treat every load as new, so no earlier
                        // cached bitmap is shown in its place.
                        croppedUri = Crop.getOutput(data);
                        Glide.with(this.photoView.getContext())
                                .load(croppedUri.getPath())
                                .signature(new StringSignature(UUID.randomUUID().toString()))
                                .placeholder(R.drawable.drawer_bg_layered)
                                .listener(new MemberImageLoadListener(this))
                                .into(this.photoView);
                    } else if (resultCode == Crop.RESULT_ERROR) {
                        // Shows the crop error's message; croppedUri keeps whatever value it had
                        // before.
                        Toast.makeText(context, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // After cropping, the source file is removed only when it is the camera's own.
                    // For camera captures this is the file from createTempImageFile, which leaves
                    // only the cropped copy in the cache.
                    File file = new File(photoUri.getPath());
                    // Only a file whose path equals currentPhotoPath is deleted, so a gallery pick
                    // with a different path is left alone; the delete result is not used.
                    if (file.exists() && file.getAbsolutePath().equals(currentPhotoPath)) {
                        boolean isDelete = file.delete();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera and crop screens may outlive this one; their results need these back.
        outState.putString("currentPhotoPath", currentPhotoPath);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person);
        // Restoring first lets a camera or crop result that arrives after recreation still find
        // its file and source Uri.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.storage = new DcimFileResolver();

        // A null member here means add mode, which skips the whole prefill block further down.
        member = (FamilyDetails) getIntent().getSerializableExtra("data");
        relation = getIntent().getStringExtra("relation");
        isMaster = getIntent().getBooleanExtra("isMaster", false);

        educationSpinner = (Spinner) findViewById(R.id.spinnerEducation);
        occupationSpinner = (Spinner) findViewById(R.id.spinnerOccupation);

        educationOptions = getResources().getStringArray(R.array.arr_education);
        occupationOptions = getResources().getStringArray(R.array.arr_occupation);

        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        getSupportActionBar().setTitle(member == null ? "Add Member" : isMaster ? "Edit Profile" : "Edit Member");
        toolbar.setTitle(member == null ? "Add Member" : isMaster ? "Edit Profile" : "Edit Member");

        if (member != null) {
            getSupportActionBar().setSubtitle(member.getUserName());
            toolbar.setSubtitle(member.getUserName());
            toolbar.setSubtitleTextColor(getResources().getColor(R.color.colorWhite));
        }

        context = this;
        localStore = new AppPreferences(context);
        parser = new ResponseParser();

        newPasswordEdit = (EditText) findViewById(R.id.edAddMemberPasswordNew);

        confirmPasswordEdit = (EditText) findViewById(R.id.edAddMemberPasswordNewConfirm);

        passwordContainer = findViewById(R.id.viewPassword);

        // The password-change fields start hidden and are shown again only in edit mode.
        passwordContainer.setVisibility(View.GONE);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Wait...");

        addressCheckBox = (CheckBox) findViewById(R.id.chkAddress);
        addressCheckBox.setOnCheckedChangeListener(new MemberCheckedChangeListener(this));
        femaleRadio = (RadioButton) findViewById(R.id.radioFemale);
        maleRadio = (RadioButton) findViewById(R.id.radioMale);

        Button dialogYes = null;
        Button dialogNo = null;

        Spinner spinnerRelation = (Spinner) findViewById(R.id.spinnerRelation);
        View viewSpinnerFooter = findViewById(R.id.viewSpinnerFooter);
        View viewSpinnerHeader = findViewById(R.id.viewCradentials);

        // The spinner displays arrayRelationMarathi, while the preselect loop and the submit
        // listener use arrayRelation with the same positions, so the two arrays must stay in the
        // same order.
        String[] arrayRelation = new String[]{"Child", "Sibling", "Parent", "Spouse"};
        String[] arrayRelationMarathi = new String[]{"मुलगा / मुलगी", "भावंडे", "पालक", "पती, पत्नी"};

        spinnerRelation.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1,
                android.R.id.text1, arrayRelationMarathi));

        TextView tvAddMemberMessage = (TextView) findViewById(R.id.tvAddMemberMessage);
        ProgressBar pBar = (ProgressBar) findViewById(R.id.pBarBooking);
        View viewInput = findViewById(R.id.viewBookingInput);
        // Starts with the input form visible and the message and progress bar hidden.
        tvAddMemberMessage.setVisibility(View.GONE);
        viewInput.setVisibility(View.VISIBLE);
        pBar.setVisibility(View.GONE);

        EditText edAddMemberEmail = (EditText) findViewById(R.id.edAddMemberEmail);
        EditText edAddMemberUserName = (EditText) findViewById(R.id.edAddMemberUserName);
        userNameEdit = edAddMemberUserName;

        EditText edAddMemberPassword = (EditText) findViewById(R.id.edAddMemberPassword);
        EditText edAddMemberNameFirst = (EditText) findViewById(R.id.edAddMemberNameFirst);
        EditText edAddMemberNameLast = (EditText) findViewById(R.id.edAddMemberNameLast);
        EditText edAddMemberNameMiddle = (EditText) findViewById(R.id.edAddMemberNameMiddle);
        EditText edAddMemberNumber = (EditText) findViewById(R.id.edAddMemberNumber);
        addressEdit = (EditText) findViewById(R.id.edAddMemberAddress);

        cityEdit = (EditText) findViewById(R.id.edAddMemberCity);

        cityNativeEdit = (EditText) findViewById(R.id.edAddMemberCityNative);

        Spinner spinnerEducation = (Spinner) findViewById(R.id.spinnerEducation);
        educationSpinner = spinnerEducation;

        Spinner spinnerOccupation = (Spinner) findViewById(R.id.spinnerOccupation);
        occupationSpinner = spinnerOccupation;

        EditText edAddMemberInterest = (EditText) findViewById(R.id.edAddMemberInterest);
        SwitchCompat switchAlive = (SwitchCompat) findViewById(R.id.switchAlive);

        dobEdit = (EditText) findViewById(R.id.edAddMemberDob);

        RadioGroup radioGender = (RadioGroup) findViewById(R.id.radioGender);

        ImageButton btnSetDOBButton = (ImageButton) findViewById(R.id.btnSetDob);
        btnSetDOBButton.setOnClickListener(new MemberSaveClickListener(this));

        dialogYes = (Button) findViewById(R.id.btnDialogYes);
        dialogNo = (Button) findViewById(R.id.btnDialogNo);

        photoView = (ImageView) findViewById(R.id.ivAdd);
        photoView.setOnClickListener(new MemberDateClickListener(this));

        // Edit mode shows the password-change fields and hides the relation picker, the
        // credentials header and the user name and password inputs.
        if (member != null) {
            passwordContainer.setVisibility(View.VISIBLE);
            spinnerRelation.setVisibility(View.GONE);
            viewSpinnerFooter.setVisibility(View.GONE);

            int index = 0;
            // The first case-insensitive match wins; for example, relation "spouse" selects index
            // 3.
            for (int i = 0; i < arrayRelation.length; i++) {
                if (arrayRelation[i].equalsIgnoreCase(this.relation)) {
                    index = i;
                    break;
                }
            }
            spinnerRelation.setSelection(index);

            // The alive switch is on unless getAlive() is "0". The getter must not return null
            // here.
            switchAlive.setChecked(!member.getAlive().equalsIgnoreCase("0"));

            // Any gender other than "Male", ignoring case, including an empty string, checks the
            // female button.
            if (member.getGender().equalsIgnoreCase("Male")) {
                maleRadio.setChecked(true);
            } else {
                femaleRadio.setChecked(true);
            }
            viewSpinnerHeader.setVisibility(View.GONE);
            edAddMemberEmail.setText(member.getEmail());
            edAddMemberInterest.setText(member.getInterest());
            edAddMemberNameFirst.setText(member.getFirstName());
            edAddMemberNameLast.setText(member.getLastName());
            edAddMemberNameMiddle.setText(member.getMiddleName());
            edAddMemberNumber.setText(member.getMobile());
            Logger.log("Address", member.getAddress());
            addressEdit.setText(member.getAddress());
            cityEdit.setText(member.getCity());
            cityNativeEdit.setText(member.getNativePlace());
            // The stored date of birth goes through AppUtils.formatDate before it is shown.
            dobEdit.setText(AppUtils.formatDate(member.getDob()));
            edAddMemberUserName.setVisibility(View.GONE);
            edAddMemberPassword.setVisibility(View.GONE);

            int op = 0;
            // With no break, the last case-insensitive match wins; a null, empty or unlisted
            // occupation leaves position 0.
            if (member.getOccupation() != null && member.getOccupation().length() > 0)
                for (int i = 0; i < occupationOptions.length; i++) {
                    if (member.getOccupation().equalsIgnoreCase(occupationOptions[i])) {
                        op = i;
                    }
                }
            spinnerOccupation.setSelection(op);

            int edu = 0;
            // Same rule as for occupation: the last match wins, otherwise position 0.
            if (member.getEducation() != null && member.getEducation().length() > 0)
                for (int i = 0; i < educationOptions.length; i++) {
                    if (member.getEducation().equalsIgnoreCase(educationOptions[i])) {
                        edu = i;
                    }
                }
            educationSpinner.setSelection(edu);

            // Shows the member's existing image; croppedUri stays null unless a new photo is
            // cropped.
            Glide.with(photoView.getContext())
                    .load(member.getImage())
                    .placeholder(R.drawable.drawer_bg_layered)
                    .listener(new MemberImageLoadIgnoringListener(this))
                    .into(photoView);
        }

        // The same button reads "Add" or "Update" depending on whether a member was passed in.
        if (member == null) {
            dialogYes.setText("Add");
        } else {
            dialogYes.setText("Update");
        }
        // The submit listener gets the local views that no field holds, plus the relation spinner
        // together with arrayRelation.
        dialogYes.setOnClickListener(new MemberSubmitClickListener(this, edAddMemberNameFirst, edAddMemberNameLast, edAddMemberNameMiddle, edAddMemberNumber, edAddMemberEmail, edAddMemberPassword, arrayRelation, spinnerRelation, edAddMemberInterest, switchAlive, radioGender));

        dialogNo.setOnClickListener(new BackPressClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts like back, and super is still called afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

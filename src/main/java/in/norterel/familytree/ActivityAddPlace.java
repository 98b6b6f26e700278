/*
 * Presents a form for adding a place with a title, a description, a mobile number, a category and
 * a required photo, alongside the lat and lng extras of the launching intent. The photo comes from
 * the camera (request 1) or the gallery (request 23) and goes through Crop. A successful crop
 * fills croppedUri and photoView, and currentPhotoPath and photoUri are saved across recreation.
 * Category labels come from CategoryData.categories. submitPlace checks the inputs in a fixed
 * order and, if all pass, starts a PlaceUploadRunnable on a new thread behind a progress dialog.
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
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.soundcloud.android.crop.Crop;

import in.norterel.familytree.b.AppPreferences;
import in.norterel.familytree.b.Contact;
import in.norterel.familytree.util.ResponseParser;
import in.norterel.familytree.util.AppUtils;
import in.norterel.familytree.util.CategoryData;
import in.norterel.familytree.util.DcimFileResolver;
import in.norterel.familytree.util.FileResolver;
import in.norterel.familytree.util.Logger;
import in.norterel.familytree.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class ActivityAddPlace extends android.support.v7.app.AppCompatActivity {

    private EditText titleEdit;
    private EditText addressEdit;
    private EditText mobileEdit;
    private Spinner categorySpinner;
    /**
     * Each entry is cast to Contact, and the spinner position indexes straight into this list.
     */
    ArrayList categories;
    private String currentPhotoPath;

    Context context;
    AppPreferences localStore;
    ProgressDialog progressDialog;

    /**
     * Static, so each crop in the process writes to a new cache file: the first to cropped0.jpg,
     * the next to cropped1.jpg.
     */
    private static int cropFileIndex = 0;

    private ResponseParser parser;
    Uri croppedUri = null;
    private Uri photoUri = null;
    String pendingValue = null;
    private FileResolver storage = null;
    private ImageView photoView;
    /**
     * Read once from the launching intent and null if the extra is absent; this class only logs
     * it.
     */
    String lat;
    String lng;

    /**
     * Requests no aspect ratio or size limit. It writes to a new numbered cache file and reports
     * back under Crop.REQUEST_CROP.
     */
    private void cropImage(Uri sourceUri) {
        Crop
                .of(sourceUri, Uri.fromFile(new File(context
                        .getCacheDir(), "cropped" +
                        cropFileIndex++ + ".jpg"))).start((Activity) context);
    }

    /**
     * Checks title, description, mobile number, cropped image and network, in that order, and
     * shows a toast only for the first failure. For example, an empty title with everything else
     * filled just says "Please enter title". Inputs are trimmed first, so a field holding only
     * spaces counts as empty. The category id is read from the selected position before any check,
     * so an entry must be selected.
     */
    final void submitPlace() {
        String username = this.titleEdit.getText().toString().trim();
        String name = this.addressEdit.getText().toString().trim();
        String number = this.mobileEdit.getText().toString().trim();
        String category = ((Contact) this.categories
                .get(this.categorySpinner.getSelectedItemPosition())).getId();

        if (username.length() > 0) {
            if (name.length() > 0) {
                if (number.length() > 0) {
                    if (croppedUri != null) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            progressDialog.show();
                            // The upload gets the trimmed values and runs off the main thread; the
                            // progress dialog is shown just before the thread starts.
                            new Thread(new PlaceUploadRunnable(this, username, name, number, category)).start();
                        } else {
                            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Please add image", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Please enter mobile number", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Please enter description", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Please enter title", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets photoUri from currentPhotoPath and broadcasts it to the media scanner; the camera
     * branch crops from that photoUri, so this runs first.
     */
    private void scanMediaFile() {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        photoUri = Uri.fromFile(new File(currentPhotoPath));
        Logger.log("CONTENT_URI", photoUri.toString());
        mediaScanIntent.setData(photoUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Both button listeners receive this local dialog.
     */
    final void showPhotoChooser() {
        Dialog dialog = new Dialog(context, R.style.MyAlertDialogTheme);

        dialog.setContentView(R.layout.dialog_choose_photo);
        Button cameraButton = (Button) dialog.findViewById(R.id.btnCamera);
        Button galleryButton = (Button) dialog.findViewById(R.id.btnGallery);

        cameraButton.setOnClickListener(new DismissThenSaveListener(this, dialog));
        galleryButton.setOnClickListener(new DismissThenCancelListener(this, dialog));

        dialog.show();
    }

    /**
     * If the output file cannot be created, currentPhotoPath becomes null and the camera starts
     * anyway; its result then triggers no crop.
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

    private File createImageFile() throws IOException {
        File imgFile = createTempImageFile();
        currentPhotoPath = imgFile.getAbsolutePath();
        return imgFile;
    }

    /**
     * The prefix is FT_ plus the time as an eight-digit date and a six-digit time, and
     * createTempFile adds a unique part, so shots in the same second differ. A null folder makes
     * createTempFile use the system temp directory.
     */
    private File createTempImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = new StringBuilder() + "FT_" + timeStamp + "_";
        File albumDir = getAlbumDir();
        return File.createTempFile(imageFileName, ".jpg", albumDir);
    }

    /**
     * A false result from mkdirs can mean the folder already exists, so only a folder that is
     * still absent returns null. The result is also null when storage is unmounted or resolves
     * nothing.
     */
    private File getAlbumDir() {
        File storageDir = null;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            storageDir = this.storage.resolveFile(getAppName());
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
     * The picked image's Uri returns under request 23.
     */
    final void pickImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), 23);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("onResult", requestCode + "--" + resultCode);
        // Only these results, and the crop's error (Crop.RESULT_ERROR), are handled.
        if (resultCode == Activity.RESULT_OK || resultCode == Crop.RESULT_ERROR) {
            // Request codes: 1 is the camera, 23 the gallery, and Crop.REQUEST_CROP the crop
            // screen.
            switch (requestCode) {
                // camera
                case 1:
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
                    // The picked content Uri becomes the crop source.
                    photoUri = data.getData();
                    cropImage(photoUri);
                    break;
                // crop result
                case Crop.REQUEST_CROP:
                    if (resultCode == Activity.RESULT_OK) {
                        croppedUri = Crop.getOutput(data);
                        // A random signature makes Glide treat every load as new, so no earlier
                        // cached bitmap is shown in its place.
                        Glide.with(this.photoView.getContext())
                                .load(croppedUri.getPath())
                                .signature(new StringSignature(UUID.randomUUID().toString()))
                                .placeholder(R.drawable.drawer_bg_layered)
                                .listener(new ImageLoadErrorListener(this))
                                .into(this.photoView);
                    } else if (resultCode == Crop.RESULT_ERROR) {
                        Toast.makeText(context, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // The camera's own source file is deleted after cropping, leaving the
                    // cropped copy in the cache.
                    File file = new File(photoUri.getPath());
                    // Only a file whose path equals currentPhotoPath is deleted; a gallery source
                    // with another path stays.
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
        setContentView(R.layout.activity_add_place);
        // Restored first, so a camera or crop result arriving after recreation still finds its
        // file and source.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        Logger.log("LatLng", lat + "--" + lng);
        this.storage = new DcimFileResolver();

        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        getSupportActionBar().setTitle("Add Place");
        toolbar.setTitle("Add Place");

        context = this;
        localStore = new AppPreferences(context);
        parser = new ResponseParser();

        addressEdit = (EditText) findViewById(R.id.edItemAddress);
        titleEdit = (EditText) findViewById(R.id.edItemTitle);
        mobileEdit = (EditText) findViewById(R.id.edItemMobile);
        categorySpinner = (Spinner) findViewById(R.id.spinnerCategory);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Wait...");
        // Starts with the input form visible and the message and progress bar hidden.
        TextView tvAddMemberMessage = (TextView) findViewById(R.id.tvAddMemberMessage);
        ProgressBar pBar = (ProgressBar) findViewById(R.id.pBarBooking);
        View viewInput = findViewById(R.id.viewBookingInput);
        tvAddMemberMessage.setVisibility(View.GONE);
        viewInput.setVisibility(View.VISIBLE);
        pBar.setVisibility(View.GONE);

        Button dialogYes = null;

        dialogYes = (Button) findViewById(R.id.btnDialogYes);
        photoView = (ImageView) findViewById(R.id.ivAdd);

        photoView.setOnClickListener(new AddPlaceSubmitListener(this));

        dialogYes.setText("Add");

        dialogYes.setOnClickListener(new AddPlaceBackListener(this));

        // Spinner labels come from getName, while submitPlace sends getId of the same entry.
        // Both rely on this list keeping its order while the screen is open.
        this.categories = CategoryData.categories;
        // Label i is the name of categories entry i; an empty list gives an empty spinner.
        String[] array = new String[this.categories.size()];
        for (int i = 0; i < this.categories.size(); i++) {
            array[i] = ((Contact) this.categories.get(i)).getName();
        }
        ArrayAdapter spinnerAdapter = new ArrayAdapter(context,
                android.R.layout.simple_list_item_1,
                android.R.id.text1, array);
        this.categorySpinner.setAdapter(spinnerAdapter);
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

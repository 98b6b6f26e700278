/*
 * Screen for composing a post from a title, a description and a cropped photo. Tapping the image
 * opens a chooser dialog. The camera path creates a timestamped file and starts capture, while the
 * gallery path asks for any image. Both results come back through onActivityResult, which crops
 * into a cache file and shows the crop with Glide. photoPath and imageUri are shared between those
 * steps and saved across recreation. Submitting checks the trimmed fields and the network, shows a
 * progress dialog and starts PostItemUploader on a new thread.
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
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.soundcloud.android.crop.Crop;

import in.norterel.familytree.b.AppPreferences;
import in.norterel.familytree.util.ResponseParser;
import in.norterel.familytree.util.DcimFileResolver;
import in.norterel.familytree.util.FileResolver;
import in.norterel.familytree.util.Logger;
import in.norterel.familytree.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class ActivityAddItem extends android.support.v7.app.AppCompatActivity {

    private ImageView imageView;
    private EditText titleInput, descriptionInput;
    Context context;
    ProgressDialog progressDialog;
    /**
     * Source of the current crop: the camera file's URI set by scanMediaFile, or the URI returned
     * by a gallery pick.
     */
    private Uri imageUri = null;
    /**
     * Absolute path of the camera file; null when creating it failed, which makes the camera
     * result skip cropping.
     */
    private String photoPath;

    /**
     * Request codes that onActivityResult switches on to tell the two sources apart.
     */
    static final int REQUEST_TAKE_PHOTO = 1;
    static final int PICK_PHOTO = 23;

    private ResponseParser parser;
    private FileResolver directoryProvider = null;
    AppPreferences session;

    /**
     * Static, so it keeps counting across instances of this activity in the process; each crop
     * gets a fresh name such as cropped0.jpg, then cropped1.jpg, instead of overwriting the
     * earlier output.
     */
    private static int cropCounter = 0;
    /**
     * Output of the latest successful crop; stays null until a crop returns RESULT_OK.
     */
    Uri croppedImageUri = null;
    String pendingValue = null;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera and crop screens may outlive this one; their results need these back.
        outState.putString("photoPath", photoPath);
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_item);
        // Only a recreated activity restores these; on a fresh start both keep their null
        // defaults.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must be set before any getAlbumDir call, which resolves the album folder through it.
        directoryProvider = new DcimFileResolver();
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        getSupportActionBar().setTitle("Add Post");
        toolbar.setTitle("Add Post");

        context = this;
        session = new AppPreferences(context);
        parser = new ResponseParser();
        descriptionInput = (EditText) findViewById(R.id.edItemDescription);
        titleInput = (EditText) findViewById(R.id.edItemTitle);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Wait...");
        TextView tvMessage = (TextView) findViewById(R.id.tvAddMemberMessage);
        final ProgressBar pBar = (ProgressBar) findViewById(R.id.pBarBooking);
        final View viewInput = findViewById(R.id.viewBookingInput);
        tvMessage.setVisibility(View.GONE);
        viewInput.setVisibility(View.VISIBLE);
        pBar.setVisibility(View.GONE);
        Button btnAdd = (Button) findViewById(R.id.btnDialogYes);
        imageView = (ImageView) findViewById(R.id.ivAdd);
        imageView.setOnClickListener(new AddItemPhotoClickListener(this));
        btnAdd.setText("Add");
        btnAdd.setOnClickListener(new AddItemSubmitClickListener(this));

    }

    /**
     * The destination lives in the app cache dir and the post-increment uses the old counter
     * value, so the first call writes cropped0.jpg. The crop screen reports back under
     * Crop.REQUEST_CROP.
     */
    private void cropImage(Uri imageUri) {
        Crop.of(imageUri, Uri.fromFile(new File(context.getCacheDir(), "cropped" + cropCounter++ + ".jpg")))
                .start((Activity) context);
    }

    /**
     * Checks run in order (title, description, network), and only the first failing one shows its
     * toast. For example, a title of only spaces trims to empty and gives "Please enter title"
     * whatever the description holds. The upload runs off the UI thread after the dialog is shown.
     */
    final void validateAndSubmit() {
        String title = titleInput.getText().toString().trim();
        String description = descriptionInput.getText().toString().trim();
        if (title.length() > 0) {
            if (description.length() > 0) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    progressDialog.show();

                    new Thread(new PostItemUploader(this, title, description)).start();
                } else {
                    Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }

            } else
                Toast.makeText(context, "Please enter description", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(context, "Please enter title", Toast.LENGTH_SHORT).show();
    }

    // Lets the media scanner pick up the captured photo
    private void scanMediaFile() {
        final Intent mediaScannerIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        // Also overwrites imageUri with the camera file's URI, which the following crop and the
        // later deletion both use; photoPath must be non-null here.
        imageUri = Uri.fromFile(new File(photoPath));
        Logger.log("CONTENT_URI", imageUri.toString());
        mediaScannerIntent.setData(imageUri);
        this.sendBroadcast(mediaScannerIntent);
    }

    final void showPhotoChooser() {
        final Dialog dialog = new Dialog(context, R.style.MyAlertDialogTheme);
        LayoutInflater.from(context);
        dialog.setContentView(R.layout.dialog_choose_photo);
        final Button btnCamera = (Button) dialog.findViewById(R.id.btnCamera);
        final Button btnGallery = (Button) dialog.findViewById(R.id.btnGallery);
        // Both listeners get the dialog along with this activity.
        btnCamera.setOnClickListener(new CameraChoiceClickListener(this, dialog));
        btnGallery.setOnClickListener(new GalleryChoiceClickListener(this, dialog));
        dialog.show();
    }

    /**
     * If the file cannot be created, photoPath becomes null and the camera still starts but
     * without EXTRA_OUTPUT, and its result is then ignored by the camera branch.
     */
    final void dispatchTakePicture() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        final File photoFile;
        try {
            photoFile = createImageFile();
            photoPath = photoFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        } catch (IOException e) {
            e.printStackTrace();
            photoPath = null;
        }
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    private File createImageFile() throws IOException {
        File imgFile = createTempImageFile();
        photoPath = imgFile.getAbsolutePath();
        return imgFile;
    }

    /**
     * The name is "FT_" plus yyyyMMdd_HHmmss and "_", and createTempFile appends random digits and
     * ".jpg". If getAlbumDir returns null, createTempFile falls back to the system temp directory.
     */
    private File createTempImageFile() throws IOException {
        // Create an image file name
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        final String imageFileName = "FT" + "_" + timeStamp
                + "_";
        final File albumF = getAlbumDir();
        return File.createTempFile(imageFileName, ".jpg", albumF);
    }

    /**
     * Returns null when storage is not mounted or the folder can neither be created nor found.
     * mkdirs also returns false for an existing folder, hence the exists check before giving up.
     */
    private File getAlbumDir() {
        File storageDir = null;

        if ("mounted".equals(Environment.getExternalStorageState())) {
            storageDir = directoryProvider.resolveFile(getAlbumName());
            if (storageDir != null) {
                if (!storageDir.mkdirs()) {
                    if (!storageDir.exists()) {
                        Logger.log("CameraSample", "failed to create directory");
                        return null;
                    }
                }
            }
        } else {
            Logger.log(getString(R.string.app_name),
                    "External storage is not mounted READ/WRITE.");
        }

        return storageDir;
    }

    private String getAlbumName() {
        return getString(R.string.app_name);
    }

    final void pickImageFromGallery() {
        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lets the user pick which app supplies the image; its reply arrives under
        // PICK_PHOTO.
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_PHOTO);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Going back still falls through to the superclass call below.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("onResult", requestCode + "--" + resultCode);
        // Results other than RESULT_OK are ignored for every request code, but for the crop's error.
        if (resultCode == RESULT_OK || resultCode == Crop.RESULT_ERROR) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    // scanMediaFile runs before cropImage because it is what sets imageUri to the
                    // camera file.
                    if (photoPath != null) {
                        final String source = "file://" + photoPath;
                        scanMediaFile();
                        if ((source != null) && (!source.isEmpty())) cropImage(imageUri);
                    }
                    break;

                case PICK_PHOTO:
                    // For a gallery pick, the returned URI becomes the crop source and replaces
                    // any earlier camera URI.
                    imageUri = data.getData();
                    cropImage(imageUri);
                    break;

                case Crop.REQUEST_CROP:
                    if (resultCode == RESULT_OK) {
                        croppedImageUri = Crop.getOutput(data);
                        // A random UUID signature gives each load a new Glide cache key, so a new
                        // crop is never served from an earlier cached image.
                        Glide.with(imageView.getContext()).load(croppedImageUri.getPath()).signature(new StringSignature(UUID.randomUUID().toString()))
                                .placeholder(R.drawable.drawer_bg_layered).listener(new ItemImageLoadListener(this)).into(imageView);
                    } else if (resultCode == Crop.RESULT_ERROR) {
                        // An error result still falls through to the cleanup below.
                        Toast.makeText(context, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // After a crop, the camera's file at imageUri's path is deleted. This
                    // relies on imageUri still holding the source of this crop, so nothing may
                    // reassign it in between.
                    File fdelete = new File(imageUri.getPath());
                    // The comparison with photoPath limits deletion to the camera's own file, so
                    // an image picked from the gallery is deleted only if its path matches
                    // photoPath.
                    if (fdelete.exists() && fdelete.getAbsolutePath().equals(photoPath)) {
                        fdelete.delete();
                    }
                    break;
            }
        }
    }
}

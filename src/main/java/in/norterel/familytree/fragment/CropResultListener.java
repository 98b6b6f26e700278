/*
 * Handles the crop result that reaches the host activity: MainActivity forwards activity results
 * here once HomeFragment.onAttach registers this listener. For request Crop.REQUEST_CROP it stores
 * and previews the cropped image on the fragment, or toasts the crop error.
 */
package in.norterel.familytree.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;

import in.norterel.familytree.util.Logger;

import java.io.File;

class CropResultListener implements in.norterel.familytree.callback.ActivityResultListener {
    final HomeFragment home;

    CropResultListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("onResult", requestCode + "--" + resultCode);
        switch (requestCode) {
            case Crop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    home.cropResultUri = Crop.getOutput(data);
                    home.cropPreview.setImageURI(home.cropResultUri);
                    Logger.log("ImageURI", "" + home.cropResultUri);
                } else if (resultCode == Crop.RESULT_ERROR) {
                    Toast.makeText(home.context, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Whatever the resultCode, including a cancel, the picked source file at
                // sourceImageUri is removed once the crop returns, if it still exists.
                File sourceFile = new File(home.sourceImageUri.getPath());
                if (sourceFile.exists()) {
                    sourceFile.delete();
                }
                break;
        }
    }
}

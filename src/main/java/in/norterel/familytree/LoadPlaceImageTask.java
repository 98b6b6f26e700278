/*
 * AsyncTask that downloads a place image through ProfilePagePlace.downloadBitmap and shows it in
 * the map area. onPreExecute shows mapProgress, the download runs in the background, and
 * onPostExecute hides the progress bar and shows either the bitmap or a placeholder.
 */
package in.norterel.familytree;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import cloudfrux.marathafamilytree.R;

class LoadPlaceImageTask extends AsyncTask {
    final ProfilePagePlace place;

    LoadPlaceImageTask(ProfilePagePlace place) {
        this.place = place;
    }

    protected Bitmap loadPlaceImage(String... params) {

        // Only params[0], the image URL or path passed to execute, is used.
        Bitmap bitmap = place.downloadBitmap(params[0]);
        return bitmap;
    }


    protected void showPlaceImage(Bitmap result) {
        place.mapProgress.setVisibility(View.GONE);
        // A null bitmap hides mapView and puts the placeholder drawable into mapImage. A non-null
        // bitmap shows mapView and puts the bitmap into mapImage.
        if (result == null) {
            place.mapView.setVisibility(View.GONE);
            place.mapImage.setImageResource(R.drawable.drawer_bg_layered);
        } else {
            place.mapView.setVisibility(View.VISIBLE);
            place.mapImage.setImageBitmap(result);
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadPlaceImage((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        showPlaceImage((Bitmap) result);
    }

    @Override
    protected void onPreExecute() {
        place.mapProgress.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
}

/*
 * Runs on the UI thread after PlaceUploadRunnable finishes: it dismisses the progress dialog, then
 * either passes a non-null server reply to a new AddPlaceTask for parsing or shows a retry toast
 * when the upload failed.
 */
package in.norterel.familytree;

import android.widget.Toast;

import in.norterel.familytree.util.Logger;

class UploadResponseRunnable implements Runnable {
    final PlaceUploadRunnable task;

    UploadResponseRunnable(PlaceUploadRunnable uploadRunnable) {
        this.task = uploadRunnable;
    }

    @Override
    public void run() {
        Logger.log("Response", task.place.pendingValue);
        task.place.progressDialog.dismiss();
        if (task.place.pendingValue != null) {
            new AddPlaceTask(task.place).execute(new String[]{task.place.pendingValue});
        } else {
            Toast.makeText(task.place.context, "Please try later", Toast.LENGTH_SHORT).show();
        }
        Logger.log("Reponse", task.place.pendingValue+"--");
    }
}

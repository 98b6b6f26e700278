/*
 * Runnable that finishes an upload step in ActivityAddItem. It closes the progress dialog, then
 * passes activity.pendingValue to a new AddItemTask, or shows "Please try later" when there is no
 * value.
 */
package in.norterel.familytree;

import android.widget.Toast;

import in.norterel.familytree.util.Logger;

class ResponseRunnable implements Runnable {
    final PostItemUploader holder;

    ResponseRunnable(PostItemUploader uploader) {
        this.holder = uploader;
    }

    @Override
    public void run() {
        Logger.log("Response", holder.activity.pendingValue);
        // The progress dialog is dismissed before the check, so it closes whether or not a value
        // was received.
        holder.activity.progressDialog.dismiss();
        // pendingValue must be set before this runs. A null value is treated as a failed upload.
        if (holder.activity.pendingValue != null) {
            new AddItemTask(holder.activity).execute(new String[]{holder.activity.pendingValue});
        } else {
            Toast.makeText(holder.activity.context, "Please try later", Toast.LENGTH_SHORT).show();
        }

        Logger.log("Reponse", holder.activity.pendingValue + "--");
    }
}

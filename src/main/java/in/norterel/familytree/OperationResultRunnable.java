/*
 * Runs on the UI thread after an accept or decline request. It closes both dialogs and reads
 * activity.statusText as the JSON reply. If "success" is "1", it shows a toast, sets
 * resultChanged, starts ConfirmRelationTask when the success flag is true, and reloads the
 * notifications. Otherwise it shows a message from the reply or a generic one.
 */
package in.norterel.familytree;

import android.widget.Toast;

import in.norterel.familytree.b.ContactDetails;

import org.json.JSONObject;

class OperationResultRunnable implements Runnable {
    final ActivityNotifications activity;
    /**
     * This flag is passed in by the caller and is not the server's result. When it is true, a
     * success also confirms the relation.
     */
    final boolean success;
    final ContactDetails item;

    OperationResultRunnable(ActivityNotifications activity, boolean success, ContactDetails item) {
        this.activity = activity;
        this.success = success;
        this.item = item;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
        activity.dialog.dismiss();
        try {
            if (activity.statusText != null) {
                JSONObject jsonObject = new JSONObject(activity.statusText);
                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                    Toast.makeText(activity.context, "Operation successful.", Toast.LENGTH_SHORT).show();
                    activity.resultChanged = true;
                    if (success) {
                        ConfirmRelationTask task = new ConfirmRelationTask(activity);
                        // The arguments are the sender id and the relation, which
                        // ConfirmRelationTask reads as params[0] and params[1].
                        task.execute(item.getSenderId(), item.getRelation());
                    }
                    NotificationsLoadTask task = new NotificationsLoadTask(activity);
                    task.execute();
                } else {
                    String message = "Problem performing operation.";
                    // For {"success":"0","data":{"message":"Already added"}}, the toast reads
                    // "Already added". If data or its message is missing or null, the default text
                    // stays.
                    if (jsonObject.has("data") && !jsonObject.isNull("data")
                            && jsonObject.getJSONObject("data").has("message")
                            && !jsonObject.getJSONObject("data").isNull("message")) {
                        message = jsonObject.getJSONObject("data").getString("message");
                    }
                    Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.context, "Problem performing operation.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Invalid JSON or a missing "success" key ends here with the generic toast.
            Toast.makeText(activity.context, "Problem performing operation.", Toast.LENGTH_SHORT).show();
        }
    }
}

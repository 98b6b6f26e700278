/*
 * Finishes a MemberRegistrationTask on the UI thread. It dismisses the progress dialog shown by
 * MemberSubmitClickListener, then passes a non-null pendingValue to a new AddMemberTask. A null
 * pendingValue, set when the request failed, only shows a retry toast.
 */
package in.norterel.familytree;

import android.widget.Toast;

import in.norterel.familytree.util.Logger;

class MemberResponseRunnable implements Runnable {
    private final MemberRegistrationTask task;

    MemberResponseRunnable(MemberRegistrationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Logger.log("Response", task.owner.memberActivity.pendingValue);
        task.owner.memberActivity.progressDialog.dismiss();
        if (task.owner.memberActivity.pendingValue != null) {
            AddMemberTask addMemberTask = new AddMemberTask(task.owner.memberActivity);
            addMemberTask.execute(task.owner.memberActivity.pendingValue);
        } else {
            Toast.makeText(task.owner.memberActivity.context, "Please try later", Toast.LENGTH_SHORT).show();
        }
        Logger.log("Reponse", task.owner.memberActivity.pendingValue + "--");
    }
}

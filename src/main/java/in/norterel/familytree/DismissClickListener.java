package in.norterel.familytree;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ActivityDetailPost activity;

    DismissClickListener(ActivityDetailPost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commentDialog.dismiss();
    }
}

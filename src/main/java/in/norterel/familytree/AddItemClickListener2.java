package in.norterel.familytree;

import android.view.View;

class AddItemClickListener2 implements View.OnClickListener {

    final ActivityAddItem activity;

    AddItemClickListener2(ActivityAddItem activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateAndSubmit();
    }
}

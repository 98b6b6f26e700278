package in.norterel.familytree.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import in.norterel.familytree.b.FamilyDetails;

class ShowTreeClickListener implements View.OnClickListener {
    final SearchFragment fragment;
    final FamilyDetails member;

    ShowTreeClickListener(SearchFragment searchFragment, FamilyDetails familyDetails) {
        fragment = searchFragment;
        member = familyDetails;
    }

    @Override
    public void onClick(View view) {
        fragment.memberDialog.dismiss();
        // Returns the member's getId() as "id" with RESULT_OK and closes the host activity.
        // A set listener also gets that id with code 0.
        Intent intent = new Intent();
        intent.putExtra("id", member.getId());
        ((Activity) fragment.context).setResult(Activity.RESULT_OK, intent);
        ((Activity) fragment.context).finish();
        if (fragment.memberSelectListener != null)
            fragment.memberSelectListener.onResult(0, member.getId());
    }
}

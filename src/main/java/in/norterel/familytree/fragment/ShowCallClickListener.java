package in.norterel.familytree.fragment;

import android.view.View;

import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.util.AppData2;

class ShowCallClickListener implements View.OnClickListener {
    final SearchFragment fragment;
    final FamilyDetails member;

    ShowCallClickListener(SearchFragment searchFragment, FamilyDetails familyDetails) {
        fragment = searchFragment;
        member = familyDetails;
    }

    @Override
    public void onClick(View view) {
        // getMobile() is passed to AppData2.makeCall together with the context.
        AppData2.makeCall(member.getMobile(), fragment.context);
    }
}

package in.norterel.familytree;

import android.support.v7.a.p;
import android.view.View;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.b.Member;
import in.norterel.familytree.util.Logger;

class CommentDeleteClickListener implements View.OnClickListener {

    final ActivityDetailPost activity;

    CommentDeleteClickListener(ActivityDetailPost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int position = Integer.valueOf(v.getTag(R.string.app_name).toString());
        Member member = (Member) activity.comments.get(position);
        if (member.getUserId().equalsIgnoreCase(activity.prefManager.getUserId())) {
            p builder = new p(activity.context, R.style.MyAlertDialogTheme);
            builder.b("Want to delete comment?");
            builder.a("YES", new ConfirmDeleteListener(this, position));
            builder.b("NO", new CancelDeleteListener(this));
            builder.c();
        } else {
            Logger.log("Position", "" + position);
        }
    }
}

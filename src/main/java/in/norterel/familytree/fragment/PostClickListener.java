package in.norterel.familytree.fragment;

import android.content.Intent;
import android.view.View;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.ActivityDetailPost;
import in.norterel.familytree.b.ProfileDetails;
import in.norterel.familytree.util.Logger;

import java.io.Serializable;

/**
 * Opens the detail screen for the tapped post, bumps its view count in the list and reports the
 * view for its id.
 */
class PostClickListener implements android.view.View.OnClickListener {
    final PostListFragment activity;

    PostClickListener(PostListFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // The row position is stored as a string tag under the R.string.app_name key; a missing or
        // non-numeric tag throws here.
        int i = Integer.valueOf(view.getTag(R.string.app_name).toString()).intValue();
        Logger.log("Position", i + "");
        Intent intent = new Intent(this.activity.activity, ActivityDetailPost.class);
        // Count the view locally before the detail screen opens
        ((ProfileDetails) this.activity.items.get(i)).setViews(Integer.valueOf(((ProfileDetails) this.activity.items.get(i)).getViews()) + 1 + "");
        intent.putExtra("data", (Serializable) this.activity.items.get(i));
        intent.putExtra("index", i);
        this.activity.adapter.notifyDataSetChanged();
        new IncrementViewTask(this.activity).execute(new String[] { ((ProfileDetails) this.activity.items.get(i)).getId() });
        this.activity.startActivityForResult(intent, 9362);
    }
}

/*
 * On a post tap, reads the item position stored under the R.string.app_name tag, raises that
 * item's view count in place, opens ActivityDetailPost with the item and its index under request
 * code 9362, and reports the view to the server through IncrementViewTask.
 */
package in.norterel.familytree.fragment;

import android.content.Intent;
import android.view.View;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.ActivityDetailPost;
import in.norterel.familytree.b.ProfileDetails;
import in.norterel.familytree.util.Logger;

import java.io.Serializable;

class PostClickListener implements android.view.View.OnClickListener {
    final PostListFragment fragment;

    PostClickListener(PostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // The tag must hold a decimal integer within the range of items; otherwise parsing or the
        // list lookup throws.
        int position = Integer.valueOf(view.getTag(R.string.app_name).toString()).intValue();
        Logger.log("Position", position + "");
        Intent intent = new Intent(this.fragment.activity, ActivityDetailPost.class);
        // Count the view locally before the detail screen opens
        ((ProfileDetails) this.fragment.items.get(position)).setViews(Integer.valueOf(((ProfileDetails) this.fragment.items.get(position)).getViews()) + 1 + "");
        // The intent carries the already-raised count, so a post showing "12" views is sent with
        // "13".
        intent.putExtra("data", (Serializable) this.fragment.items.get(position));
        intent.putExtra("index", position);
        this.fragment.adapter.notifyDataSetChanged();
        new IncrementViewTask(this.fragment).execute(new String[] { ((ProfileDetails) this.fragment.items.get(position)).getId() });
        this.fragment.startActivityForResult(intent, 9362);
    }
}

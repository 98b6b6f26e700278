package in.norterel.familytree.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import in.norterel.familytree.ActivityDetailPost;
import in.norterel.familytree.b.ProfileDetails;
import in.norterel.familytree.util.Logger;

import java.io.Serializable;

class PostItemClickListener implements AdapterView.OnItemClickListener {
    final PostListFragment fragment;

    PostItemClickListener(PostListFragment postListFragment) {
        fragment = postListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Logger.log("Position", "" + position);
        // getViews() is parsed as an integer and stored back one higher, e.g. "4" becomes "5".
        // The adapter is refreshed before the server task runs. Non-numeric text throws.
        Intent intent = new Intent(fragment.activity, ActivityDetailPost.class);
        ((ProfileDetails) fragment.items.get(position)).setViews("" + (Integer.valueOf(((ProfileDetails) fragment.items.get(position)).getViews()).intValue() + 1));
        intent.putExtra("data", (Serializable) fragment.items.get(position));
        intent.putExtra("index", position);
        fragment.adapter.notifyDataSetChanged();
        // IncrementViewTask gets getId() of the same item.
        new IncrementViewTask(fragment).execute(new String[]{((ProfileDetails) fragment.items.get(position)).getId()});
        // Launched with request code 9362.
        fragment.startActivityForResult(intent, 9362);
    }
}

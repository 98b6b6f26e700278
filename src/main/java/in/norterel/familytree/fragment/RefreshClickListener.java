package in.norterel.familytree.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final PostListFragment fragment;

    RefreshClickListener(PostListFragment postListFragment) {
        fragment = postListFragment;
    }

    @Override
    public void onClick(View view) {
        // A click calls openAddItem on the post list.
        fragment.openAddItem();
    }
}

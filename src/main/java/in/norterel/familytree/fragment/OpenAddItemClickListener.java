/*
 * Forwards a click on any view to the post list's openAddItem, so one instance can serve several
 * buttons.
 */
package in.norterel.familytree.fragment;

import android.view.View;

class OpenAddItemClickListener implements View.OnClickListener {
    final PostListFragment fragment;

    OpenAddItemClickListener(PostListFragment postListFragment) {
        fragment = postListFragment;
    }

    @Override
    public void onClick(View view) {
        // A click calls openAddItem on the post list.
        fragment.openAddItem();
    }
}

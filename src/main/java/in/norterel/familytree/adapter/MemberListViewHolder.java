/*
 * Holds one member row's views so MemberListAdapter finds them once at inflation and reuses them
 * through the row's tag.
 */
package in.norterel.familytree.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MemberListViewHolder {

    TextView nameText;
    TextView ageText;
    ImageView imageView;
    View container;
    final MemberListAdapter adapter;

    MemberListViewHolder(MemberListAdapter adapter) {
        this.adapter = adapter;
    }

}

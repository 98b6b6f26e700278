/*
 * Holds the views of one member search row, found once when MemberAdapter inflates it and reused
 * when the row is recycled.
 */
package in.norterel.familytree.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MemberResultViewHolder {

    final MemberAdapter adapter;
    TextView nameView;
    TextView ageView;
    TextView cityView;
    TextView relationView;
    ImageView photoView;
    /**
     * Carries the row click listener and the position tag.
     */
    View containerView;

    MemberResultViewHolder(MemberAdapter aMemberAdapter) {
        this.adapter = aMemberAdapter;
    }

}

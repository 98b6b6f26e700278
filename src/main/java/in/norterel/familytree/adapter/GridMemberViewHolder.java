/*
 * Holds one grid cell's views so GridMemberAdapter finds them once at inflation and reuses them
 * through the cell's tag.
 */
package in.norterel.familytree.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GridMemberViewHolder {

    TextView nameText;
    TextView ageText;
    ImageView imageView;
    View container;
    final GridMemberAdapter adapter;

    GridMemberViewHolder(GridMemberAdapter adapter) {
        this.adapter = adapter;
    }

}

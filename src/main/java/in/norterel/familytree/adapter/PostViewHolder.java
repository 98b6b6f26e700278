/*
 * Caches the views of one item_core_updates post row, so CoreUpdatesAdapter looks them up only
 * once per inflated row.
 */
package in.norterel.familytree.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Helper Class for holding the views.
 */
class PostViewHolder {
    public CircleImageView userImage;
    public TextView title;
    public TextView userName;
    public TextView commentCount;
    public TextView viewCount;
    public TextView time;
    public TextView description;
    public ImageView postImage;
    /**
     * CoreUpdatesAdapter keeps the header's space only on the first row and the footer's only on
     * the last.
     */
    public View header;
    public View footer;
    public ImageButton viewCounter;
    public ImageButton commentCounter;
}

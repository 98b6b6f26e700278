/*
 * Caches the views of one comment row, so getView looks them up once per inflated row.
 */
package in.norterel.familytree.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class CommentViewHolder {
    public TextView userName;
    public TextView details;
    public TextView time;
    public CircleImageView userImage;
    public ImageButton flagButton;
}

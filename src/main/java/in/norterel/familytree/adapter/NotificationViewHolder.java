package in.norterel.familytree.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A plain field cache for one notification row. It is filled once per inflation and kept as the
 * row's tag.
 */
class NotificationViewHolder {
    public TextView countText, newPnrText, oldPnrText, vehicleText, layerText;
    public Button commentButton, commentShowButton;
    public ImageView imageView;
}

/*
 * Plain holder for one notification row's views, filled when NotificationAdapter inflates the row.
 */
package in.norterel.familytree.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class NotificationViewHolder {
    public TextView relationText, newPnrText, oldPnrText, senderNameText, layerText;
    public Button acceptButton, declineButton;
    public ImageView imageView;
}

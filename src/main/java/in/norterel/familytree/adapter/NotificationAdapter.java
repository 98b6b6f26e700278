/*
 * Shows a list of ContactDetails as notification rows with the sender's name and image, the
 * relation the sender added you as, and accept and decline buttons. getCount, getItem and
 * getItemId read straight from the list given to the constructor, with the position used as the
 * id. getView inflates a row only when none is recycled, keeps its views in a
 * NotificationViewHolder set as the tag, and rebinds text, visibility, button tags and the image
 * on each call.
 */
package in.norterel.familytree.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;

import in.norterel.familytree.b.ContactDetails;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; every item must be a ContactDetails for getView's casts.
     */
    private ArrayList items;
    private View.OnClickListener acceptListener, declineListener;
    private int count = 0;

    public NotificationAdapter(Context context, ArrayList item, View.OnClickListener acceptListener, View.OnClickListener declineListener) {
        this.context = context;
        this.items = item;
        this.acceptListener = acceptListener;
        this.declineListener = declineListener;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Ids are positions, so they are not stable when items are inserted or removed.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder holder;

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout_ attributes on the row's root element are
            // ignored.
            convertView = mInflater.inflate(R.layout.item_notifications, null);
            holder = new NotificationViewHolder();

            holder.relationText = (TextView) convertView.findViewById(R.id.tvWasteCount);
            holder.newPnrText = (TextView) convertView.findViewById(R.id.tvWastePnrNew);
            holder.oldPnrText = (TextView) convertView.findViewById(R.id.tvWastePnrOld);
            holder.senderNameText = (TextView) convertView.findViewById(R.id.tvWasteVehicle);
            holder.acceptButton = (Button) convertView.findViewById(R.id.btnWasteComment);
            holder.declineButton = (Button) convertView.findViewById(R.id.btnWasteCommentShow);
            holder.layerText = (TextView) convertView.findViewById(R.id.tvLayer);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ivImage);

            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }

        // The relation is inserted into HTML unescaped, so any markup in it is rendered; e.g.
        // Father gives "added you as Father" with Father in bold.
        holder.relationText.setText(Html.fromHtml("added you as <b>" + ((ContactDetails) items.get(position)).getRelation() + "</b>"), TextView.BufferType.SPANNABLE);
        holder.senderNameText.setText(((ContactDetails) items.get(position)).getSenderName());


        // Hidden on every bind, so no row shows these views.
        holder.oldPnrText.setVisibility(View.GONE);
        holder.newPnrText.setVisibility(View.GONE);


        // Each button carries its position under R.string.app_name so the shared accept and
        // decline listeners can tell rows apart; the listeners are set anew on each bind.
        holder.acceptButton.setTag(R.string.app_name, position);
        holder.acceptButton.setOnClickListener(this.acceptListener);
        holder.declineButton.setTag(R.string.app_name, position);
        holder.declineButton.setOnClickListener(this.declineListener);
        holder.layerText.setVisibility(View.GONE);
        // getSenderImage() is the model here, so it must be a String or null for the listener's casts.
        // The listener also receives this holder.
        Glide.with(holder.imageView.getContext()).load(((ContactDetails) items.get(position)).getSenderImage())
                .placeholder(R.drawable.drawer_splash_layered).listener(new NotificationImageListener(this, holder))
                .into(holder.imageView);

        return convertView;
    }
}

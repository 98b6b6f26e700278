/*
 * Binds PersonDetails into rows of a nearby list, showing a title, an address, an optional
 * distance and an image loaded through Glide. getView inflates a row only when none is recycled,
 * caches its views in a NearbyViewHolder kept as the row's tag, and then rebinds each field, since
 * a recycled row may keep state from an earlier item. Two listeners from the caller, one for the
 * row and one for the call button, are wired once per inflated row and find the position from view
 * tags.
 */
package in.norterel.familytree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;

import in.norterel.familytree.b.PersonDetails;

import java.util.ArrayList;

public class NearbyAdapter extends ArrayAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Both listeners are shared by all rows and get the position from the tag stored under
     * R.string.app_name.
     */
    View.OnClickListener itemClickListener, callClickListener;
    /**
     * The same list handed to the superclass; getView uses its size to find the last row.
     */
    ArrayList items;

    public NearbyAdapter(Context context, ArrayList list, View.OnClickListener listener, View.OnClickListener onClickListener) {
        super(context, R.layout.item_nearby_grid, list);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.itemClickListener = listener;
        this.callClickListener = onClickListener;
        this.items = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearbyViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_nearby_grid_list, parent, false);
            viewHolder = new NearbyViewHolder(this);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tvMemberName);
            viewHolder.callButton = (ImageButton) convertView.findViewById(R.id.btnCall);
            viewHolder.footer = convertView.findViewById(R.id.viewFooter);
            viewHolder.ageText = (TextView) convertView.findViewById(R.id.tvMemberAge);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.ivMember);
            viewHolder.placeText = (TextView) convertView.findViewById(R.id.tvMemberPlace);
            viewHolder.container = convertView.findViewById(R.id.viewContainerMember);
            viewHolder.container.setOnClickListener(itemClickListener);
            viewHolder.callButton.setOnClickListener(callClickListener);
            convertView.setTag(viewHolder);
        } else viewHolder = (NearbyViewHolder) convertView.getTag();
        // Both tags are refreshed on each bind so a recycled row reports its current position to
        // either listener.
        viewHolder.container.setTag(R.string.app_name, position);
        viewHolder.callButton.setTag(R.string.app_name, position);
        PersonDetails personDetails = (PersonDetails) getItem(position);
        // Visibility is set in both branches because a recycled row may still be hidden from an
        // earlier item. A null or empty distance hides the text.
        if (personDetails.getDistance() == null || personDetails.getDistance().length() <= 0) {
            viewHolder.ageText.setVisibility(View.GONE);
        } else {
            viewHolder.ageText.setText(personDetails.getDistance());
            viewHolder.ageText.setVisibility(View.VISIBLE);
        }
        viewHolder.nameText.setText(personDetails.getTitle());
        // getType() must be non-null here or equalsIgnoreCase throws; either type shows the
        // address.
        if (personDetails.getType().equalsIgnoreCase("place")) {
            viewHolder.placeText.setText(personDetails.getAddress());
        } else {
            viewHolder.placeText.setText(personDetails.getAddress());
        }
        viewHolder.callButton.setVisibility(View.VISIBLE);
        // getImage() is the model here, so it must be a String or null for
        // NearbyImageListener's casts.
        Glide.with(viewHolder.imageView.getContext())
                .load(personDetails.getImage()).placeholder(R.drawable.drawer_bg_layered)
                .listener(new NearbyImageListener(this)).into(viewHolder.imageView);
        viewHolder.callButton.setVisibility(View.GONE);
        // Only the last row keeps its footer's space: with 5 items, position 4 gets INVISIBLE,
        // which still takes layout room, while the others get GONE.
        if (position == items.size() - 1) {
            viewHolder.footer.setVisibility(View.INVISIBLE);
        } else viewHolder.footer.setVisibility(View.GONE);
        return convertView;
    }
}

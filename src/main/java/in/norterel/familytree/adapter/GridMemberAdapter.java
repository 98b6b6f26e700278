/*
 * Binds a list of FamilyDetails into grid cells, each showing a relation, a first name and a photo
 * loaded through Glide. getView inflates a cell only when no recycled view is given, keeps its
 * views in a GridMemberViewHolder stored as the view's tag, and rebinds that holder for each
 * position. One click listener from the caller serves all cells and gets the position from the
 * container's tag.
 */
package in.norterel.familytree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;

import in.norterel.familytree.b.FamilyDetails;

import java.util.ArrayList;

/**
 * Raw ArrayAdapter: every item must be a FamilyDetails, or getView's cast throws.
 */
public class GridMemberAdapter extends ArrayAdapter {
    Context context;
    LayoutInflater inflater;
    View.OnClickListener clickListener;

    public GridMemberAdapter(Context context, ArrayList items, View.OnClickListener onClickListener) {
        super(context, R.layout.item_members, items);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.clickListener = onClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridMemberViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_members_grid, parent, false);
            viewHolder = new GridMemberViewHolder(this);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tvMemberName);
            viewHolder.ageText = (TextView) convertView.findViewById(R.id.tvMemberAge);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.ivMember);
            viewHolder.container = convertView.findViewById(R.id.viewContainerMember);
            // Attached once per inflated cell; the listener is shared, so cells are told apart by
            // tag, not by listener.
            viewHolder.container.setOnClickListener(clickListener);
            convertView.setTag(viewHolder);
        } else viewHolder = (GridMemberViewHolder) convertView.getTag();
        // Rewritten on every bind because a recycled cell moves to a new position;
        // R.string.app_name serves only as the tag key.
        viewHolder.container.setTag(R.string.app_name, position);
        FamilyDetails familyDetails = (FamilyDetails) getItem(position);
        // The relation text goes into the ageText view.
        viewHolder.ageText.setText(familyDetails.getRelation());
        viewHolder.nameText.setText(familyDetails.getFirstName());
        // getImage() is the model here, so it must be a String or null for
        // GridImageListener's casts.
        Glide.with(viewHolder.imageView.getContext())
                .load(familyDetails.getImage()).placeholder(R.drawable.drawer_bg_layered)
                .listener(new GridImageListener(this)).into(viewHolder.imageView);
        return convertView;
    }
}

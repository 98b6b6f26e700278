/*
 * Binds a list of FamilyDetails into list rows showing a first name and a photo loaded through
 * Glide. Rows are inflated only when no recycled view is passed, and their views live in a
 * MemberListViewHolder kept as the row's tag. The caller's single click listener is set on each
 * new row's container and finds the clicked position from that container's tag.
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
 * Raw ArrayAdapter: each item must be a FamilyDetails for getView's cast to hold.
 */
public class MemberListAdapter extends ArrayAdapter {
    Context context;
    LayoutInflater inflater;
    View.OnClickListener clickListener;

    public MemberListAdapter(Context context, ArrayList items, View.OnClickListener onClickListener) {
        super(context, R.layout.item_members, items);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.clickListener = onClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberListViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_members, parent, false);
            viewHolder = new MemberListViewHolder(this);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tvMemberName);
            viewHolder.ageText = (TextView) convertView.findViewById(R.id.tvMemberAge);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.ivMember);
            viewHolder.container = convertView.findViewById(R.id.viewContainerMember);
            viewHolder.container.setOnClickListener(clickListener);
            convertView.setTag(viewHolder);
        } else viewHolder = (MemberListViewHolder) convertView.getTag();
        // Set on every bind since recycled rows change position; it is read back with
        // getTag(R.string.app_name).
        viewHolder.container.setTag(R.string.app_name, position);
        FamilyDetails familyDetails = (FamilyDetails) getItem(position);
        // The first name is written into the ageText view.
        viewHolder.ageText.setText(familyDetails.getFirstName());
        // getImage() is the model passed into this chain, so it must be a String or null to
        // survive MemberImageListener's casts.
        Glide.with(viewHolder.imageView.getContext())
                .load(familyDetails.getImage()).placeholder(R.drawable.drawer_bg_layered)
                .listener(new MemberImageListener(this)).into(viewHolder.imageView);
        return convertView;
    }
}

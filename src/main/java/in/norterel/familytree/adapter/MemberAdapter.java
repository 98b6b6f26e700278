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
import in.norterel.familytree.util.AppUtils;
import in.norterel.familytree.util.Logger;

import java.util.ArrayList;

/**
 * List of member rows. The row container is the only clickable view, and one shared listener
 * receives each click.
 */
public class MemberAdapter extends ArrayAdapter {

	Context context;
	LayoutInflater inflater;
	View.OnClickListener clickListener;

	public MemberAdapter(Context context, ArrayList<FamilyDetails> emplist,
						 View.OnClickListener toggleClick) {
		super(context, R.layout.item_members, emplist);
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		clickListener = toggleClick;
	}

	@Override
	public View getView(int position, View sections, ViewGroup parent) {
		MemberResultViewHolder view;
		if (sections == null) {
			sections = LayoutInflater.from(getContext()).inflate(R.layout.item_search_member, parent, false);
			view = new MemberResultViewHolder(this);
			view.nameView = (TextView) sections.findViewById(R.id.tvMemberName);
			view.ageView = (TextView) sections.findViewById(R.id.tvMemberAge);
			view.cityView = (TextView) sections.findViewById(R.id.tvMemberCity);
			view.relationView = (TextView) sections.findViewById(R.id.tvMemberRelation);
			view.photoView = (ImageView) sections.findViewById(R.id.ivMember);
			view.containerView = sections.findViewById(R.id.viewContainerMember);
			view.containerView.setOnClickListener(clickListener);
			sections.setTag(view);
		} else {
			view = (MemberResultViewHolder) sections.getTag();
		}
		// The row position is read back by the click listener
		view.containerView.setTag(R.string.app_name, position);

		FamilyDetails memberDetails = (FamilyDetails) getItem(position);
		// A null part prints as "null". For example, "Ravi" and "Pune" give "Ravi Pune".
		String fullName = memberDetails.getFirstName() + " " + memberDetails.getLastName();
		view.nameView.setText(fullName);
		// The dob must not be null, because isEmpty() would throw. An empty value blanks the
		// view so a reused row keeps no old text.
		if (!memberDetails.getDob().isEmpty()) {
			view.ageView.setText(memberDetails.getDob() + ",");
		} else {
			view.ageView.setText("");
		}
		// The relation must not be null. An empty value clears the relation label.
		if (!memberDetails.getRelation().isEmpty()) {
			view.relationView.setText(AppUtils.getRelationName(memberDetails.getRelation()) + ", ");
		} else {
			view.relationView.setText("");
		}
		view.cityView.setText(memberDetails.getCity());
		Logger.log("ImageMember", memberDetails.getImage());
		// The image is the picture source. This runs on every bind, reused rows
		// included.
		Glide.with(view.photoView.getContext()).load(memberDetails.getImage()).placeholder(R.drawable.drawer_bg_layered).listener(new MemberResultImageListener(this)).into(view.photoView);
		return sections;
	}
}

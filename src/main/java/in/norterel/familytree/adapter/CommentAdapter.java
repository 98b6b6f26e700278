/*
 * Binds a list of Member comment records to list rows built from item_comment. The constructor
 * gives the same list to ArrayAdapter and also keeps it. getCount, getItem and getView all read
 * that kept list. getView reuses a recycled row through the CommentViewHolder stored as its tag,
 * and loads the avatar through Glide with a CommentImageListener. It also compares the comment's
 * user id with the one held by AppPreferences.
 */
package in.norterel.familytree.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import in.norterel.familytree.b.Member;
import in.norterel.familytree.b.AppPreferences;
import in.norterel.familytree.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends ArrayAdapter {


    Context context;
    /**
     * The empty list is replaced in the constructor by the caller's list, which is held by
     * reference, so later changes to it show on the next redraw.
     */
    List<Member> comments = new ArrayList<>();
    /**
     * Built from the context in the constructor and read in getView only for the current user id.
     */
    AppPreferences session;
    /**
     * Both listeners are shared by every row; each row's views carry their position under the
     * R.string.app_name tag key.
     */
    View.OnClickListener flagClickListener;
    View.OnClickListener profileClickListener;

    public CommentAdapter(Context context, List<Member> comments,
                          View.OnClickListener flagClick,
                          View.OnClickListener profileClick) {
        super(context, R.layout.item_comment, comments);
        this.context = context;
        this.comments = comments;
        this.session = new AppPreferences(context);
        this.flagClickListener = flagClick;
        this.profileClickListener = profileClick;
    }

    /**
     * Like List.get, this throws IndexOutOfBoundsException for a location outside 0 to getCount()
     * minus 1.
     */
    public Member getComment(int location) {
        return comments.get(location);
    }

    @Override
    public int getCount() {

        return comments.size();
    }

    @Override
    public Object getItem(int i) {

        return getComment(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an item's id changes when items before it are added or
        // removed.
        return i;
    }

    @SuppressLint({"ResourceAsColor", "SimpleDateFormat"})
    @Override
    public View getView(final int position, View sections, ViewGroup parent) {
        CommentViewHolder holder;
        // Only a new row is inflated and searched with findViewById; its listeners are attached
        // once here and stay through reuse.
        if (sections == null) {
            // The context is cast to Activity to reach its inflater, so an adapter built with any
            // other kind of Context throws ClassCastException on its first row.
            sections = ((Activity) context).getLayoutInflater().inflate(R.layout.item_comment, parent, false);
            holder = new CommentViewHolder();
            holder.userName = (TextView) sections.findViewById(R.id.userNameComment);
            holder.details = (TextView) sections.findViewById(R.id.commentDetails);
            holder.time = (TextView) sections.findViewById(R.id.commentTime);
            holder.flagButton = (ImageButton) sections.findViewById(R.id.flagBtn);
            holder.userImage = (CircleImageView) sections.findViewById(R.id.img);
            holder.flagButton.setTag(R.string.app_name, position);
            holder.flagButton.setOnClickListener(flagClickListener);
            holder.userImage.setTag(R.string.app_name, position);
            holder.userImage.setOnClickListener(profileClickListener);
            sections.setTag(holder);
        } else {
            holder = (CommentViewHolder) sections.getTag();
        }
        // A reused row now shows this position, so its tags must name it.
        holder.flagButton.setTag(R.string.app_name, position);
        holder.userImage.setTag(R.string.app_name, position);

        Member comment = comments.get(position);
        holder.userName.setText(comment.getUserName());
        holder.userName.setTag(R.string.app_name, position);
        holder.userName.setOnClickListener(profileClickListener);
        holder.details.setText(comment.getComment());

        if (position == comments.size() - 1) {
            holder.time.setText(comment.getPostedTime());
        } else {
            holder.time.setText(comment.getPostedTime());
        }
        Logger.log("Profile Pic", "" + comment.getUserImage());
        // Each bind starts a new load into the holder's image view, with the layered placeholder
        // shown until it completes.
        Glide.with(holder.userImage.getContext()).load(comment.getUserImage()).fitCenter().placeholder(R.drawable.drawer_bg_layered).listener(new CommentImageListener(this, holder)).into(holder.userImage);
        holder.userImage.setOnClickListener(profileClickListener);

        // getUserId() must not be null, because equalsIgnoreCase is called on it.
        if (comment.getUserId().equalsIgnoreCase(session.getUserId())) {
            holder.flagButton.setImageResource(R.drawable.ic_action_flag);
        } else {
            holder.flagButton.setImageResource(R.drawable.ic_action_flag);
        }
        holder.flagButton.setVisibility(View.GONE);
        return sections;
    }


}

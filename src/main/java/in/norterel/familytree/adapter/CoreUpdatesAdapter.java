/*
 * Shows a list of ProfileDetails posts in a list view, one item_core_updates row each. getView
 * reuses a recycled row through the PostViewHolder kept as its tag and tags the two counter
 * buttons and the post image with the row position. It then starts up to two Glide loads, one for
 * the poster's avatar and one for the post image when there is one. After that load starts,
 * PostImageListener decides whether the post image is visible. Whether a row is first or last
 * decides its header and footer visibility.
 */
package in.norterel.familytree.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import in.norterel.familytree.b.ProfileDetails;

import java.util.List;

/**
 * Adapter Class used by List View to show Core Updates
 */

public class CoreUpdatesAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Raw list; getView casts each item to ProfileDetails, so an item of any other type throws
     * ClassCastException.
     */
    private List items;
    View.OnClickListener imageClickListener;
    View.OnClickListener counterClickListener;

    public CoreUpdatesAdapter(Activity activity, List items,
                              View.OnClickListener counterCLickListener,
                              View.OnClickListener imageClickListener) {
        this.activity = activity;
        this.items = items;
        this.imageClickListener = imageClickListener;
        this.counterClickListener = counterCLickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow positions rather than posts.
        return position;
    }

    @Override
    public View getView(int position, View sections, ViewGroup parent) {
        PostViewHolder holder;
        // Only a new row is inflated and searched; a recycled row brings its holder back through
        // the tag.
        if (sections == null) {
            sections = activity.getLayoutInflater().inflate(R.layout.item_core_updates, parent, false);
            holder = new PostViewHolder();
            holder.userImage = (CircleImageView) sections.findViewById(R.id.ivPostUser);
            holder.commentCount = (TextView) sections.findViewById(R.id.tvPostCountComment);
            holder.viewCount = (TextView) sections.findViewById(R.id.tvPostCountView);
            holder.time = (TextView) sections.findViewById(R.id.tvPostTime);
            holder.description = (TextView) sections.findViewById(R.id.tvPostDescription);
            holder.title = (TextView) sections.findViewById(R.id.tvPostTitle);
            holder.footer = sections.findViewById(R.id.viewFooter);
            holder.header = sections.findViewById(R.id.viewHeader);
            holder.postImage = (ImageView) sections.findViewById(R.id.ivPostImage);
            holder.userName = (TextView) sections.findViewById(R.id.tvPostUser);
            holder.viewCounter = (ImageButton) sections.findViewById(R.id.ibViewCounter);
            holder.commentCounter = (ImageButton) sections.findViewById(R.id.ibCommentCounter);
            sections.setTag(holder);
        } else {
            holder = (PostViewHolder) sections.getTag();
        }

        // Tags and listeners are set on every bind, so a recycled row carries the position it now
        // shows. Both counter buttons share one listener.
        holder.commentCounter.setTag(R.string.app_name, position);
        holder.viewCounter.setTag(R.string.app_name, position);
        holder.postImage.setTag(R.string.app_name, position);
        holder.commentCounter.setOnClickListener(counterClickListener);
        holder.viewCounter.setOnClickListener(counterClickListener);
        holder.postImage.setOnClickListener(imageClickListener);

        ProfileDetails post = (ProfileDetails) items.get(position);
        Glide.with(holder.userImage.getContext()).load(post.getUserImage()).placeholder(R.drawable.drawer_bg_layered)
                .listener(new PostUserImageListener(this, holder))
                .into(holder.userImage);
        holder.time.setText(post.getPostedTime());
        holder.title.setText(post.getTitle());
        holder.userName.setText(post.getUserName());
        holder.description.setText(post.getDescription());
        holder.commentCount.setText(String.valueOf(post.getCommentCount()));
        holder.viewCount.setText(String.valueOf(post.getViews()));
        // A null image hides the view at once. A non-null one leaves visibility to the load: a row
        // hidden at position 3 and reused at position 5 with an image stays hidden until the load
        // succeeds.
        if (post.getPostImage() != null) {
            Glide.with(holder.postImage.getContext()).load(post.getPostImage())
                    .placeholder(R.drawable.drawer_splash_layered)
                    .listener(new PostImageListener(this, holder))
                    .into(holder.postImage);
        } else {
            holder.postImage.setVisibility(View.GONE);
        }
        // With 4 items, position 3 gets an INVISIBLE footer, which keeps its layout space, while
        // positions 0 to 2 get GONE, which takes none.
        if (position == items.size() - 1) {
            holder.footer.setVisibility(View.INVISIBLE);
        } else {
            holder.footer.setVisibility(View.GONE);
        }
        // Likewise only position 0 keeps space for the header.
        if (position == 0) {
            holder.header.setVisibility(View.INVISIBLE);
        } else {
            holder.header.setVisibility(View.GONE);
        }
        return sections;
    }

}

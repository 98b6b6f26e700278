/*
 * Shows a refreshable list of posts and reloads it when the screen opens, when the user pulls to
 * refresh, or after a post is added. fetchPosts is the single entry point: online it starts
 * FetchFeedTask, and offline it posts an UpdateViewsRunnable to the activity's UI thread. A JSON
 * response handed to runInBackground goes to PostParser on a new thread. The fragment is retained
 * across configuration changes. The network check, the intent and the UI-thread posting all use
 * activity, which onAttach sets, so it must be set before any of them runs.
 */
package in.norterel.familytree.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.ActivityAddItem;
import in.norterel.familytree.adapter.CoreUpdatesAdapter;
import in.norterel.familytree.b.AppPreferences;
import in.norterel.familytree.b.ProfileDetails;
import in.norterel.familytree.util.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONObject;
import in.norterel.familytree.util.ApiUrls;

/**
 * Registered as the swipe container's refresh listener in onCreateView, so onRefresh() below
 * runs on each pull.
 */
public class PostListFragment extends android.support.v4.app.Fragment implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Both URLs are built per instance by appending fixed paths to ApiUrls.server.
	 */
	String postListUrl = ApiUrls.server + "/z_familytree/api/post_list";
	String postDetailUrl = ApiUrls.server + "/z_familytree/api/post_detail";
	View rootView;
	ProgressBar progressBar;
	ListView listView;
	TextView emptyView;
    SwipeRefreshLayout swipeRefresh;
	private AppPreferences helper;
	ArrayList items;
	Activity activity ;
	CoreUpdatesAdapter adapter;
	ProfileDetails postItem;
	FloatingActionButton addButton;
	protected static final String tag = null;
	/**
	 * Both listeners are created with this fragment during construction, before any view exists.
	 */
	View.OnClickListener primaryClickListener = new PostClickListener(this);
	View.OnClickListener secondaryClickListener = new PostImageClickListener(this);

	// Inflates the post list layout and starts loading the posts.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_blog, container, false);
		listView = (ListView) rootView.findViewById(R.id.deallist3);
		progressBar = (ProgressBar) rootView.findViewById(R.id.pbarMainListing);
		emptyView = (TextView) rootView.findViewById(R.id.tvEmpty);
		addButton = (FloatingActionButton) rootView.findViewById(R.id.imageViewID);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        addButton.setOnClickListener(new OpenAddItemClickListener(this));

		listView.setOnItemClickListener(new PostItemClickListener(this));
        // fetchPosts reads activity, which only onAttach(Activity) sets, so that must have run before
        // this point.
        fetchPosts();
		return rootView;
	}

    // Swipe-to-refresh reloads the posts.
    @Override
    public void onRefresh() {
        fetchPosts();
    }
	final void openAddItem()
	{
		Intent openAddItem= new Intent(activity, ActivityAddItem.class);
		// Request code 9361 is what onActivityResult matches to reload the list after a post is
		// added.
		startActivityForResult(openAddItem, 9361);
	}

    // 9362 returns an updated counter for one post; 9361 means a post was added.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==9362 && resultCode==Activity.RESULT_OK)
        {
            if(data!=null)
            {
                // Missing extras fall back to -1 and skip the update. items must be loaded and
                // index must be within its size, and getCommentCount must hold a decimal integer
                // or valueOf throws NumberFormatException. Example: a stored "4" with counter 5
                // becomes "5" and the list redraws, while counter 4 changes nothing.
                int index = data.getIntExtra("index", -1);
                int counter = data.getIntExtra("counter", -1);
                if(index!=-1 && counter!=-1)
                {
                    int oldCount = Integer.valueOf(((ProfileDetails)items.get(index)).getCommentCount());
                    if(oldCount!=counter) {
                        ((ProfileDetails) items.get(index)).setCommentCount("" + counter);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        if(requestCode==9361 && resultCode==Activity.RESULT_OK)
        {
	        fetchPosts();
        }
    }

    private void fetchPosts()
    {
        if(NetworkUtils.isNetworkAvailable(activity)) {
            new FetchFeedTask(this).execute(new String[0]);
        }else{
            loadOnUiThread();
        }
    }
    final void loadOnUiThread()
    {
        activity.runOnUiThread(new UpdateViewsRunnable(this));
    }

    // Gives the other classes of this package access to runInBackground.
    static void access$3700(PostListFragment fragment, JSONObject response) {
        fragment.runInBackground(response);
    }

    void runInBackground(JSONObject response)
	{
        // Each call starts a separate thread, so parsing never blocks the UI thread.
        new Thread(new PostParser(this, response)).start();
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// After super.onAttach, getActivity returns the attached activity, so it is stored and
		// used to build the preferences helper.
		this.activity = getActivity();
		helper = new AppPreferences(this.activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed for onCreateOptionsMenu to be called, though that method adds no items.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}

	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);
		// Keeps this instance, with items and adapter, across configuration changes while
		// onCreateView rebuilds the views.
		setRetainInstance(true);
	}
}

package in.norterel.familytree.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.MainActivity;
import in.norterel.familytree.b.AppPreferences;
import in.norterel.familytree.util.Logger;
import in.norterel.familytree.util.NetworkUtils;
import in.norterel.familytree.callback.IntStringCallback;

/**
 * Shows the places and people buttons once the category list has loaded.
 */
public class ExploreFragment extends android.support.v4.app.Fragment {
    TextView emptyText;
    Context context;
    private AppPreferences helper;
    private IntStringCallback resultListener;
    View mainView;
    View progressBar;

    /**
     * Inflates the layout and wires both buttons. It relies on context having been set by
     * onAttach(Activity), since isNetworkAvailable reads it. The category load starts only when online; otherwise
     * the offline text replaces both the main view and the progress bar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_explore, container, false);
        this.mainView = view.findViewById(R.id.viewMain);
        this.progressBar = view.findViewById(R.id.pBarEmpty);
        this.emptyText = ((TextView)view.findViewById(R.id.tvEmpty));
        ((TextView)view.findViewById(R.id.btnPlaces)).setOnClickListener(new OpenPlacesListener(this));
        ((TextView)view.findViewById(R.id.btnPeople)).setOnClickListener(new OpenPeopleListener(this));
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            new LoadExploreTask(this).execute(new String[0]);
        } else {
            this.emptyText.setVisibility(View.VISIBLE);
            this.mainView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.emptyText.setText("Please check your internet connect.");
        }

        return view;
    }

    /**
     * Passes the "id" extra to resultListener with code 0 when the request code is 298 or the
     * result code is RESULT_OK, the intent is non-null and the host is MainActivity. Nothing happens
     * while resultListener is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if ((requestCode == 298 || resultCode == Activity.RESULT_OK) && intent != null && (this.context instanceof MainActivity))
        {
            String id = intent.getStringExtra("id");
            if (this.resultListener != null) {
                this.resultListener.onResult(0, id);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both the context and the AppPreferences helper come from the attaching activity.
        this.context = activity;
        this.helper = new AppPreferences(this.context);
        if (activity instanceof IntStringCallback) this.resultListener = (IntStringCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        Logger.log("TestFragment", "onCreate");
        setHasOptionsMenu(true);
        if (getArguments() != null);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }
}

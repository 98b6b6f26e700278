package in.norterel.familytree.fragment;

import android.os.AsyncTask;
import android.view.View;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;

import in.norterel.familytree.MainActivity;
import in.norterel.familytree.adapter.MemberListAdapter;
import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.util.ApiUrls;
import in.norterel.familytree.util.Logger;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Fetches a member from the server, replaces its cached copy, and rebinds all four grids.
 */
class FetchMemberTask extends AsyncTask<String, Void, Object> {

    final HomeFragment fragment;

    FetchMemberTask(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    // Loads the member from the server and refreshes the local copy.
    protected FamilyDetails fetchMember(String ids[])
    {
        FamilyDetails details = null;
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            // The id is appended directly, so getRelativeUrl must end where the id belongs.
            // logged_in_id follows it as a second parameter.
            String url = (new StringBuilder()).append(ApiUrls.getRelativeUrl).append(ids[0]).append("&logged_in_id=").append(fragment.session.getUserId()).toString();
            Logger.log("URL", (new StringBuilder()).append("").append(url).toString());
            String response = EntityUtils.toString(client.execute(new HttpGet(url)).getEntity());
            Logger.log("Get Feeds", (new StringBuilder()).append(response).append("---").toString());
            // A null response returns null and leaves the cache untouched.
            if (null == response)
                return details;

            // The cache is replaced only by a response that parses; otherwise details stays null
            // and the cached copy stays.
            details = fragment.parser.parseMember(response);
            fragment.database.removeMember(ids[0]);
            fragment.database.saveMember(ids[0], response);
        } catch (Exception exception) {
            // Any failure returns null. showMember then keeps an already visible member or shows
            // "Please try later."
            exception.printStackTrace();
        }
        return details;
    }

    protected void showMember(FamilyDetails details)
    {
        super.onPostExecute(details);
        // Every outcome hides the progress bar that onPreExecute showed.
        if (details != null) {
            fragment.currentMember = details;
            // Each grid pairs a list with its click listener. The relation the listener records
            // must match the list DeleteMemberTask removes from.
            fragment.childrenAdapter = new MemberListAdapter(fragment.context, details.getChildren(), fragment.childClickListener);
            fragment.childrenGrid.setAdapter(fragment.childrenAdapter);
            fragment.spousesAdapter = new MemberListAdapter(fragment.context, details.getSpouses(), fragment.spouseClickListener);
            fragment.matesGrid.setAdapter(fragment.spousesAdapter);
            fragment.siblingsAdapter = new MemberListAdapter(fragment.context, details.getSiblings(), fragment.siblingClickListener);
            fragment.siblingsGrid.setAdapter(fragment.siblingsAdapter);
            // Parents come from getParents() and siblings from getSiblings(), matching the click
            // listeners and the delete branches.
            fragment.parentsAdapter = new MemberListAdapter(fragment.context, details.getParents(), fragment.parentClickListener);
            fragment.parentsGrid.setAdapter(fragment.parentsAdapter);
            fragment.masterName.setText(details.getFirstName());
            // The master image is loaded from the value in getImage(), with drawer_bg_layered
            // passed alongside it.
            Glide.with(fragment.masterImage.getContext()).load(details.getImage()).placeholder(R.drawable.drawer_bg_layered).listener(new FeedImageListener(this)).into(fragment.masterImage);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.mainView.setVisibility(View.VISIBLE);
            ((MainActivity) fragment.getActivity()).progressBar.setVisibility(View.GONE);
        } else if (fragment.mainView.getVisibility() == View.VISIBLE) {
            ((MainActivity) fragment.getActivity()).progressBar.setVisibility(View.GONE);
        } else {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyView.setText("Please try later.");
            fragment.mainView.setVisibility(View.GONE);
            ((MainActivity) fragment.getActivity()).progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected Object doInBackground(String... params) {
        return fetchMember(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showMember((FamilyDetails) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        ((MainActivity) fragment.getActivity()).progressBar.setVisibility(View.VISIBLE);
    }
}

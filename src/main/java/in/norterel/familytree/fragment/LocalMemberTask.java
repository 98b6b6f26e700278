/*
 * Shows a member from the local database first and, when online, refreshes it from the server.
 * onPreExecute hides the fragment's content behind both progress bars, and loadLocalMember reads
 * and parses the cached JSON off the UI thread. showLocalMember then either binds the four
 * relation grids, the name and the image to fragment state, or decides what to do with a member
 * that has no cache. Any FetchMemberTask it starts writes into the same HomeFragment fields, so
 * fresh data may replace the cached view shortly afterwards.
 */
package in.norterel.familytree.fragment;

import android.os.AsyncTask;
import android.view.View;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;

import in.norterel.familytree.MainActivity;
import in.norterel.familytree.adapter.MemberListAdapter;
import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.util.Logger;
import in.norterel.familytree.util.NetworkUtils;

class LocalMemberTask extends AsyncTask<String, Void, Object> {

    final HomeFragment fragment;

    LocalMemberTask(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    // Reads the cached member; "9360" marks a member with no usable cached data.
    protected FamilyDetails loadLocalMember(String ids[]) {
        FamilyDetails details = null;
        try {
            // getMember returning null and any exception below both produce the same placeholder,
            // which keeps the id so that a server fetch can still be made.
            String cached = fragment.database.getMember(ids[0]);
            Logger.log("Get Feeds Locally", (new StringBuilder()).append(cached).append("---").toString());
            if (null != cached) {
                // If parseMember returns null, details stays null and showLocalMember treats it as
                // unusable, with no id to fetch.
                details = fragment.parser.parseMember(cached);
            } else {
                details = new FamilyDetails();
                details.setId(ids[0]);
                details.setUserName("9360");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            details = new FamilyDetails();
            details.setId(ids[0]);
            details.setUserName("9360");
        }
        return details;

    }

    @Override
    protected Object doInBackground(String... params) {
        return loadLocalMember(params);
    }

    protected void showLocalMember(FamilyDetails details)
    {
        super.onPostExecute(details);
        // The null test comes first so getUserName is never called on null.
        if (details == null || details.getUserName().equalsIgnoreCase("9360"))
        {
            // Without a network, a missing cache and a failed parse both end on the connection
            // message.
            if (NetworkUtils.isNetworkAvailable(fragment.context))
            {
                // A placeholder still holds the id in getId(), so the server fetch can proceed.
                // A null result has no id, so only the error is shown.
                if(details!=null)
                {
                    // fragment.progressBar stays visible from onPreExecute until FetchMemberTask's
                    // result hides it; because mainView is still hidden, a failed fetch there
                    // shows Please try later.
                    new FetchMemberTask(fragment).execute(
                            new String[] {
                                    details.getId()
                            });

                }else{
                    fragment.progressBar.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setText("Please try later.");
                    fragment.mainView.setVisibility(View.GONE);
                    ((MainActivity) fragment.getActivity()).progressBar.setVisibility(View.GONE);
                }
            } else {
                fragment.progressBar.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyView.setText("Please check internet connection.");
                fragment.mainView.setVisibility(View.GONE);
                ((MainActivity) fragment.getActivity()).progressBar.setVisibility(View.GONE);
            }
        } else {
            // Cached data is shown in full before any network call, so the screen fills even when
            // offline.
            fragment.currentMember = details;
            fragment.childrenAdapter = new MemberListAdapter(fragment.context, details.getChildren(), fragment.childClickListener);
            fragment.childrenGrid.setAdapter(fragment.childrenAdapter);
            fragment.spousesAdapter = new MemberListAdapter(fragment.context, details.getSpouses(), fragment.spouseClickListener);
            fragment.matesGrid.setAdapter(fragment.spousesAdapter);
            fragment.siblingsAdapter = new MemberListAdapter(fragment.context, details.getSiblings(), fragment.siblingClickListener);
            fragment.siblingsGrid.setAdapter(fragment.siblingsAdapter);
            // Parents come from getParents() and siblings from getSiblings(), as in
            // FetchMemberTask.
            fragment.parentsAdapter = new MemberListAdapter(fragment.context, details.getParents(), fragment.parentClickListener);
            fragment.parentsGrid.setAdapter(fragment.parentsAdapter);
            fragment.masterName.setText(details.getFirstName());
            Glide.with(fragment.masterImage.getContext()).load(details.getImage()).placeholder(R.drawable.drawer_bg_layered).listener(new LocalImageListener(this)).into(fragment.masterImage);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);
            // Because mainView is now visible, a failed refresh in FetchMemberTask only hides the
            // activity progress bar and leaves this cached view in place.
            fragment.mainView.setVisibility(View.VISIBLE);
            ((MainActivity) fragment.getActivity()).progressBar.setVisibility(View.GONE);
            // getId() is sent as the member id for the refresh.
            if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                (new FetchMemberTask(fragment)).execute(
                        new String[] {
                                details.getId()
                        });

            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Both progress bars are shown here; each branch of showLocalMember hides the activity's
        // bar, either directly or through the FetchMemberTask it starts.
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.mainView.setVisibility(View.GONE);
        ((MainActivity) fragment.getActivity()).progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(Object result) {
        showLocalMember((FamilyDetails) result);
    }
}

/*
 * Loads a member's relatives from the local cache and shows them on ProfilePage, then refreshes
 * them from the network. onPreExecute shows the progress bar. doInBackground reads and parses the
 * cached reply for the id in params[0]. displayRelatives fills the grid on the main thread and
 * then starts a FetchFeedsTask for the same id when the network is available. The two tasks share
 * ProfilePage's fields, and FetchFeedsTask keeps a grid that is already visible when its own reply
 * is not usable.
 */
package in.norterel.familytree;

import android.os.AsyncTask;
import android.view.View;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;

import in.norterel.familytree.adapter.GridMemberAdapter;
import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.util.Logger;
import in.norterel.familytree.util.NetworkUtils;

import java.util.ArrayList;

class LoadLocalFeedsTask extends AsyncTask {
    final ProfilePage page;

    LoadLocalFeedsTask(ProfilePage page) {
        this.page = page;
    }

    protected FamilyDetails loadLocalRelatives(String... params) {

        FamilyDetails person = null;
        try {

            // memberStore holds the raw server reply, which FetchFeedsTask saves under the same
            // member id.
            String getResponse = page.memberStore.getMember(params[0]);
            Logger.log("Get Feeds Locally", getResponse + "---");
            if (getResponse != null) {
                person = page.parser.parseMember(getResponse);
            } else {

                // No cached copy, or any parse error, yields a placeholder holding only the id
                // and the "9360" user-name marker, so displayRelatives can still fetch by that id.
                person = new FamilyDetails();
                person.setId(params[0]);
                person.setUserName("9360");
            }
        } catch (Exception e) {
            e.printStackTrace();
            person = new FamilyDetails();
            person.setId(params[0]);
            person.setUserName("9360");
        }
        return person;
    }


    /**
     * Runs on the main thread. A real cached member is shown at once. The placeholder instead
     * triggers a network fetch, or an offline message when there is no network.
     */
    protected void displayRelatives(FamilyDetails familyDetails) {
        super.onPostExecute(familyDetails);
        // page.relatives is reset before the check, so even the placeholder path leaves an empty
        // list behind.
        page.relatives = new ArrayList<>();

        if (familyDetails != null && !familyDetails.getUserName().equalsIgnoreCase("9360")) {
            if (familyDetails.getSiblings().size() > 0) {

                for (int v = 0; v < familyDetails.getSiblings().size(); v++) {
                    FamilyDetails member = familyDetails.getSiblings().get(v);
                    member.setRelation("Sibling");
                    page.relatives.add(member);
                }
            }
            if (familyDetails.getChildren().size() > 0) {

                for (int w = 0; w < familyDetails.getChildren().size(); w++) {
                    FamilyDetails member = familyDetails.getChildren().get(w);
                    member.setRelation("Child");
                    page.relatives.add(member);
                }
            }
            if (familyDetails.getParents().size() > 0) {

                for (int x = 0; x < familyDetails.getParents().size(); x++) {
                    FamilyDetails member = familyDetails.getParents().get(x);
                    member.setRelation("Parent");
                    page.relatives.add(member);
                }
            }
            if (familyDetails.getSpouses().size() > 0) {

                for (int y = 0; y < familyDetails.getSpouses().size(); y++) {
                    FamilyDetails member = familyDetails.getSpouses().get(y);
                    member.setRelation("Spouse");
                    page.relatives.add(member);
                }
            }

            Logger.log("Image", familyDetails.getImage());

            // The listener only invalidates
            // userImage once the load completes.
            Glide.with(page.userImage.getContext()).load(familyDetails.getImage()).placeholder(R.drawable.drawer_bg_layered).listener(new FeedImageInvalidateListener(this)).into(page.userImage);

            // The adapter is built and the grid shown even if all four relation lists are empty,
            // in which case the grid shows no items.
            page.relativesAdapter = new GridMemberAdapter(page.context, page.relatives, page.clickListener);
            page.relativesGrid.setAdapter(page.relativesAdapter);
            // Scrollbars are turned off and FeedTouchListener consumes move events, so the grid
            // does not scroll on its own.
            page.relativesGrid.setVerticalScrollBarEnabled(false);
            page.relativesGrid.setHorizontalScrollBarEnabled(false);
            page.relativesGrid.setOnTouchListener(new FeedTouchListener(this));
            page.progressBar.setVisibility(View.GONE);
            page.emptyView.setVisibility(View.GONE);
            page.relativesGrid.setVisibility(View.VISIBLE);
            // Cached data is shown first, and a network refresh then follows when a connection is
            // available. FetchFeedsTask replaces the grid if its reply has relatives.
            if (NetworkUtils.isNetworkAvailable(page.context)) {
                FetchFeedsTask task = new FetchFeedsTask(page);
                task.execute(new String[]{familyDetails.getId()});
            }
        } else {

            // When nothing is cached, only a network fetch can fill the page. Offline, the user
            // sees "Please check internet connection." and no grid.
            if (NetworkUtils.isNetworkAvailable(page.context)) {
                FetchFeedsTask task = new FetchFeedsTask(page);
                task.execute(new String[]{familyDetails.getId()});
            } else {
                page.progressBar.setVisibility(View.GONE);
                page.emptyView.setVisibility(View.VISIBLE);
                page.emptyView.setText("Please check internet connection.");
                page.relativesGrid.setVisibility(View.GONE);
            }

        }


    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The progress bar shows, and the grid and empty view hide, until displayRelatives sets the
        // final state.
        page.progressBar.setVisibility(View.VISIBLE);
        page.emptyView.setVisibility(View.GONE);
        page.relativesGrid.setVisibility(View.GONE);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadLocalRelatives((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        displayRelatives((FamilyDetails) result);
    }

}

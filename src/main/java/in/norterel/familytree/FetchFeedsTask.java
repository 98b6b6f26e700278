/*
 * Fetches one member's relatives from the server, caches the raw reply and refreshes ProfilePage
 * with it. LoadLocalFeedsTask starts this task after it has shown any cached copy, and both tasks
 * write to the same page fields (relatives, relativesAdapter, relativesGrid, progressBar,
 * emptyView). doInBackground downloads, stores and parses the reply. onPostExecute rebuilds the
 * relatives grid on the main thread, or leaves the existing grid alone when the reply is not
 * usable.
 */
package in.norterel.familytree;

import android.os.AsyncTask;
import android.view.View;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;

import in.norterel.familytree.adapter.GridMemberAdapter;
import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.util.ApiUrls;
import in.norterel.familytree.util.Logger;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class FetchFeedsTask extends AsyncTask {
    final ProfilePage page;

    FetchFeedsTask(ProfilePage page) {
        this.page = page;
    }

    /**
     * params[0] is the member id. It is used both in the request URL and as the cache key in
     * memberStore.
     */
    protected FamilyDetails fetchRelatives(String... params) {

        FamilyDetails person = null;
        try {
            HttpClient httpclient = new DefaultHttpClient();
            // The URL is the base relative URL followed by the member id and the logged-in user's
            // id. For example, id "42" and user "7" give getRelativeUrl + "42&logged_in_id=7".
            String apiUrlTemp = ApiUrls.getRelativeUrl + params[0] + "&logged_in_id=" + page.session.getUserId();
            Logger.log("URL", "" + apiUrlTemp);
            HttpGet httpGet = new HttpGet(apiUrlTemp);
            HttpResponse response = httpclient.execute(httpGet);
            HttpEntity entityResponse = response.getEntity();
            String getResponse = EntityUtils.toString(entityResponse);
            Logger.log("Get Feeds", getResponse + "---");
            if (getResponse != null) {
                // The old cached entry is removed and the raw reply stored before parsing, so the
                // cache is updated even if parseMember then throws.
                page.memberStore.removeMember(params[0]);
                page.memberStore.saveMember(params[0], getResponse);
                person = page.parser.parseMember(getResponse);
            }
        } catch (Exception e) {
            // Any failure returns null. displayRelatives then leaves the list and views exactly as
            // they were.
            e.printStackTrace();
        }
        return person;
    }

    /**
     * Runs on the main thread with the parsed member, or null after a failure. When the reply is
     * usable, it replaces page.relatives with a fresh list.
     */
    protected void displayRelatives(FamilyDetails familyDetails) {


        super.onPostExecute(familyDetails);



        if(familyDetails!=null) {
            // A new list is assigned, so entries from an earlier load are dropped rather than
            // merged.
            page.relatives = new ArrayList<>();

            // The user name "9360" is the marker LoadLocalFeedsTask uses for "nothing cached"; a
            // reply carrying it is treated as unusable.
            if (familyDetails != null && !familyDetails.getUserName().equalsIgnoreCase("9360")) {

                if (familyDetails.getSiblings().size() > 0) {

                    // The four relation lists are flattened in fixed order: siblings, children,
                    // parents, spouses. Each entry's relation field is overwritten with the grid
                    // label assigned here.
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


                // FeedImageListener sets the loaded
                // drawable onto userImage.
                Glide.with(page.userImage.getContext()).load(familyDetails.getImage()).fitCenter().placeholder(R.drawable.drawer_bg_layered).listener(new FeedImageListener(this)).into(page.userImage);

                // With at least one relative, a new adapter is built over page.relatives and the
                // grid is shown. Otherwise the grid is hidden and "No members found." is shown.
                if (page.relatives.size() > 0) {
                    page.relativesAdapter = new GridMemberAdapter(page.context, page.relatives, page.clickListener);
                    page.relativesGrid.setAdapter(page.relativesAdapter);
                    page.progressBar.setVisibility(View.GONE);
                    page.emptyView.setVisibility(View.GONE);
                    page.relativesGrid.setVisibility(View.VISIBLE);
                } else {
                    page.progressBar.setVisibility(View.GONE);
                    page.emptyView.setVisibility(View.VISIBLE);
                    page.emptyView.setText("No members found.");
                    page.relativesGrid.setVisibility(View.GONE);
                }
            } else {
                // An unusable reply changes the views only when the grid is not already visible,
                // so relatives that are already shown, such as those from the cache, stay on
                // screen.
                if (page.relativesGrid.getVisibility() != View.VISIBLE) {
                    page.progressBar.setVisibility(View.GONE);
                    page.emptyView.setVisibility(View.VISIBLE);
                    page.emptyView.setText("Please try later.");
                    page.relativesGrid.setVisibility(View.GONE);
                }
            }

        }

    }


    @Override
    protected Object doInBackground(Object[] params) {
        // The cast requires that execute was given a String array.
        return fetchRelatives((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        displayRelatives((FamilyDetails) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}

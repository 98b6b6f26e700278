/*
 * Shows one image full screen in a zoomable TouchImageView. The image URL and the toolbar title
 * come from the "image" and "title" intent extras, and Glide loads the URL with a placeholder and
 * an ImageViewListener that is given this activity. The Up button goes through onBackPressed.
 */
package in.norterel.familytree;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ProgressBar;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;

import in.norterel.familytree.customviews.TouchImageView;
import in.norterel.familytree.util.Logger;

public class ActivityImage extends android.support.v7.app.AppCompatActivity {

    private Context context;
    ProgressBar progressBar;
    TouchImageView zoomImageView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        context = this;

        progressBar = (ProgressBar) findViewById(R.id.pbarImage);
        zoomImageView = (TouchImageView) findViewById(R.id.ivImageTouch);

        // Either extra may be absent; a null title leaves the toolbar without text, and a null URL
        // is still passed to Glide.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("image");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set after setSupportActionBar so the custom arrow replaces the default Up indicator.
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        toolbar.setTitle(title);
        // The "--" suffix makes an empty or null URL stand out in the log.
        Logger.log("ZoomURL", url + "--");
        // The placeholder stays visible until Glide finishes loading or fails.
        Glide.with(zoomImageView.getContext()).load(url).placeholder(R.drawable.drawer_bg_layered).listener
                (new in.norterel.familytree.ImageViewListener(this)).into(zoomImageView);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed(); // close this activity and return to preview activity (if there is any)
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

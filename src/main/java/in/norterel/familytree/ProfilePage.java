package in.norterel.familytree;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import in.norterel.familytree.adapter.GridMemberAdapter;
import in.norterel.familytree.b.AppPreferences;
import in.norterel.familytree.b.DatabaseHelper;
import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.customviews.FullGridView;
import in.norterel.familytree.util.ResponseParser;
import in.norterel.familytree.util.AppUtils;

import java.util.ArrayList;

/**
 * Profile of one member (the Serializable "data" extra) with a grid of the member's relatives.
 * Choosing "show tree" on a relative returns RESULT_OK with that relative's "id".
 */
public class ProfilePage extends AppCompatActivity {
    Context context;
    AppPreferences session;
    DatabaseHelper memberStore;
    ResponseParser parser;
    Dialog memberDialog;
    ArrayList relatives;
    GridMemberAdapter relativesAdapter;
    View.OnClickListener clickListener = new ProfileTagClickListener(this);
    CircleImageView userImage;
    FullGridView relativesGrid;
    ProgressBar progressBar;
    TextView emptyView;
    private FamilyDetails person;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_page);
        context = this;
        session = new AppPreferences(context);
        memberStore = new DatabaseHelper(context);
        parser = new ResponseParser();
        relatives = new ArrayList();
        person = (FamilyDetails) getIntent().getSerializableExtra("data");

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(person.getFirstName());
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);

        userImage = (CircleImageView) findViewById(R.id.ivUserImageProfile);
        relativesGrid = (FullGridView) findViewById(R.id.gridSiblingsProfile);
        progressBar = (ProgressBar) findViewById(R.id.pBarProfile);
        emptyView = (TextView) findViewById(R.id.tvEmptyProfile);
        ((TextView) findViewById(R.id.tvUserName)).setText(person.getFirstName() + " " + person.getLastName());
        ((TextView) findViewById(R.id.tvProfileCity)).setText(person.getCity());
        ((TextView) findViewById(R.id.tvProfileDob)).setText(person.getDob());
        ((TextView) findViewById(R.id.tvProfileNumber)).setText(person.getMobile());
        ((TextView) findViewById(R.id.tvProfileEmail)).setText(person.getEmail());
        String image = person.getImage();
        if (image != null && image.length() > 0) {
            Glide.with(this).load(image).dontAnimate().placeholder(R.drawable.drawer_bg_layered)
                    .listener(new ProfileImageListener(this)).into(userImage);
        }

        // Every view the task touches is bound above.
        new LoadLocalFeedsTask(this).execute(new String[]{person.getId()});
    }

    void showMemberDialog(FamilyDetails member) {
        memberDialog = new Dialog(context, R.style.DialogTheme);
        memberDialog.setContentView(R.layout.dialog_member);
        memberDialog.findViewById(R.id.btnEdit).setVisibility(View.GONE);
        memberDialog.findViewById(R.id.btnDelete).setVisibility(View.GONE);
        memberDialog.findViewById(R.id.btnAdd).setVisibility(View.GONE);
        memberDialog.findViewById(R.id.viewDividerLast).setVisibility(View.GONE);

        ((TextView) memberDialog.findViewById(R.id.tvName)).setText(member.getFirstName() + " " + member.getLastName());
        ((TextView) memberDialog.findViewById(R.id.tvBirthDate)).setText("Birth Date: " + member.getDob());
        ImageView ivCenter = (ImageView) memberDialog.findViewById(R.id.ivCenter);
        Glide.with(this).load(member.getImage()).placeholder(R.drawable.drawer_bg_layered).into(ivCenter);

        Button btnTree = (Button) memberDialog.findViewById(R.id.btnShowTree);
        btnTree.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_action_tree), null, null, null);
        btnTree.setOnClickListener(new SelectMemberClickListener(this, member));
        Button btnCall = (Button) memberDialog.findViewById(R.id.btnShowCall);
        btnCall.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_menu_contact), null, null, null);
        btnCall.setOnClickListener(new MemberMapClickListener(this, member));
        memberDialog.findViewById(R.id.btnShowProfile).setOnClickListener(new MemberOpenClickListener(this, member));

        memberDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_call, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menuCall:
                AppUtils.makeCall(person.getMobile(), context);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

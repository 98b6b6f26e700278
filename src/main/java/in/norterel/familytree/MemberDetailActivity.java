package in.norterel.familytree;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;

import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.util.AppUtils;

/**
 * One member (the Serializable "data" extra) with a picture and a call button.
 */
public class MemberDetailActivity extends AppCompatActivity {
    private FamilyDetails member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);
        member = (FamilyDetails) getIntent().getSerializableExtra("data");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(member.getFirstName() + " " + member.getLastName());
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);

        ((TextView) findViewById(R.id.tvMemberDetailName)).setText(member.getFirstName() + " " + member.getLastName());
        ((TextView) findViewById(R.id.tvMemberDetailNumber)).setText(member.getMobile());
        ImageView image = (ImageView) findViewById(R.id.ivMemberDetail);
        Glide.with(this).load(member.getImage()).placeholder(R.drawable.drawer_bg_layered)
                .listener(new MemberDetailImageListener(this)).into(image);
        findViewById(R.id.btnMemberDetailCall).setOnClickListener(new DetailClickListener(this));
    }

    void dialMember() {
        AppUtils.makeCall(member.getMobile(), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

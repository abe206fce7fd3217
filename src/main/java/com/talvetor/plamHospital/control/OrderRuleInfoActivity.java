/*
 * Shows the booking-rules text for a given hospital, department and doctor. The three ids arrive
 * as intent extras set by createIntent. onCreate sets up the action bar and then runs
 * OrderRuleTask with the activity and the three ids.
 */
package com.talvetor.plamHospital.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.DictItem;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.palm.shchildren.BaseActivity;
import com.talvetor.palm.shchildren.R;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 预约规则界面
 */
@ContentView(R.layout.activity_order_rule_info)
public class OrderRuleInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Required extras: without optional=true, RoboGuice fails injection if any one is missing.
     * Open this screen through createIntent, which sets all three.
     */
    @InjectExtra("hosp_id")
    private String hospId;

    @InjectExtra("dep_id")
    private String depId;

    @InjectExtra("doc_id")
    private String docId;

    @InjectView(R.id.orderRuleInfoTxt)
    TextView ruleInfoText;

    @Inject
    GuahaoApi mStub;

    DictItem ruleInfo = null;

    public static Intent createIntent(Activity activity, String hospId, String depId, String docId) {
        Intent intent = new Intent(activity, OrderRuleInfoActivity.class);
        intent.putExtra("hosp_id", hospId);
        intent.putExtra("dep_id", depId);
        intent.putExtra("doc_id", docId);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        fetchRuleInfo();
    }

    private void initViews () {
        setupActionBar();
    }

    private void fetchRuleInfo() {
        // The activity is passed in both of the task's first two argument positions. The call runs
        // after super.onCreate, so the injected ids are in place before the task gets them.
        OrderRuleTask task = new OrderRuleTask(this, this, hospId, depId, docId);
        task.execute();
    }

    private void setupActionBar() {
        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitleView(this, getSupportActionBar(), "预约规则");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }
}

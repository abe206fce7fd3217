/*
 * Shows a report lookup form with a phone number field, an ID card field and a query button, whose
 * click is handled by a CheckReportClickListener built with this activity. The action bar shows
 * the check_report title with a back icon.
 */
package com.talvetor.palm.shchildren;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.c.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_check_report)
public class CheckReportActivity extends BaseSecondaryActivity {
    @Inject
    GuahaoApi mStub;
    @InjectView(R.id.report_btn)
    private Button reportButton;
    @InjectView(R.id.telphone_number)
    EditText telphoneEdit;
    @InjectView(R.id.id_card)
    EditText idCardEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        bindListeners();
    }

    private void bindListeners() {
        reportButton.setOnClickListener(new CheckReportClickListener(this));
    }

    private void setupActionBar() {
        ActionBar actionBar = ActionBarHelper.setTitle(this, getSupportActionBar(),
                R.string.check_report);
        actionBar.setDisplayHomeAsUpEnabled(true); // for back icon
        actionBar.setIcon(R.drawable.ic_back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked
                finish();
                break;
            default: 
        }
        // Returns true for every item, so menu items never reach the superclass; home finishes the
        // screen.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}

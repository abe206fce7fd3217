/*
 * Takes a ReportInfoEntity from its extra and shows its reports in a ReportListFragment. It reuses
 * the contact-choice layout, of which only R.id.container is needed, and sets a back-enabled
 * action bar.
 */
package com.talvetor.palm.shchildren;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.fragment.ReportListFragment;
import com.talvetor.guahao.server.entity.ReportEntity;
import com.talvetor.guahao.server.entity.ReportInfoEntity;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

/**
 * The reports found by CheckReportTask. A failed lookup comes with no reports and shows the empty
 * list.
 */
@ContentView(R.layout.activity_contact_choose)
public class CheckReportListActivity extends BaseSecondaryActivity {

    /**
     * Must be present and non-null, since onCreate reads reports from it without a check.
     */
    @InjectExtra("com.talvetor.palm.shchildren.extra.REPORT_INFO_CONTENT")
    private ReportInfoEntity reportInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = ActionBarHelper.setTitle(this, getSupportActionBar(),
                R.string.check_report);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);

        // Only on first creation. After a restore the fragment manager has already re-created the
        // fragment, and replacing it would reset the list.
        if (savedInstanceState == null) {
            // A null reports list becomes an empty one, so the fragment always gets a list and
            // shows it empty.
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    ReportListFragment.newInstance(reportInfo.reports != null
                            ? reportInfo.reports : new ArrayList<ReportEntity>()))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen; every item counts as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}

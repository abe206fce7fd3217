/*
 * Queue-and-wait screen. It hosts WaitingClinicFragment in the doct_list_container of the
 * doctor-list layout and only adds the title and back arrow around it. createIntent builds a plain
 * intent with no extras.
 */
package com.talvetor.plamHospital.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.palm.shchildren.BaseSecondaryActivity;
import com.talvetor.palm.shchildren.R;
import com.talvetor.plamHospital.fragment.WaitingClinicFragment;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_doct_list)
/**
 * 排队候诊界面
 */
public class WaitingClinicActivity extends BaseSecondaryActivity {

    public static Intent createIntent(Activity activity) {
        return new IntentBuilder(activity, WaitingClinicActivity.class).getIntent();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupActionBar();
        showClinicFragment(bundle);
    }

    private void setupActionBar() {
        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitleView(this, getSupportActionBar(), "排队候诊");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }

    private void showClinicFragment(Bundle savedInstanceState) {
        // Skipped when restoring, since the fragment manager puts the earlier fragment back into
        // the container; a replace here would discard that restored instance.
        if (savedInstanceState == null) {
            WaitingClinicFragment fragment = WaitingClinicFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.doct_list_container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The back arrow closes the screen, and true is returned for any item.
                finish();
                break;
        }

        return true;
    }
}

/*
 * Shows one doctor's page inside a DoctorIntroFragment, with the doctor's name as the title. Its
 * inputs arrive as intent extras written by the createIntent builders: a required
 * DoctorBriefEntity, an optional Department and an optional immediate flag. The fragment is built
 * only on first creation and receives all three values. The collect menu item starts a
 * FavoriteAddTask when GuahaoApi reports a login and otherwise opens LoginActivity.
 */
package com.talvetor.palm.shchildren;

import android.content.Intent;
import android.os.Bundle;

import com.google.inject.Inject;
import com.talvetor.guahao.fragment.DoctorIntroFragment;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.Department;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.IntentBuilder;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.activity_doct_home)
public class DoctHomeActivity extends BaseSecondaryActivity {
    
    /**
     * Not marked optional, so every launching intent must carry it. Both the title and the
     * fragment read from it.
     */
    @InjectExtra("com.talvetor.palm.shchildren.extra.DOCT_BRIEF_ENTITY")
    DoctorBriefEntity doctorBrief;

    /**
     * Left null when launched through the createIntent overload that takes no department, and the
     * fragment receives that null.
     */
    @InjectExtra(optional=true, value="com.talvetor.palm.shchildren.extra.DEPARTMENT_ENTITY")
    Department department;
    
    /**
     * Stays false when the extra is absent, and is passed to the fragment unchanged.
     */
    @InjectExtra(optional=true, value="com.talvetor.palm.shchildren.extra.GUHAO_IMMEDIATE")
    private boolean immediate = false;
    
    private DoctorIntroFragment doctorFragment;
    
    @Inject
    GuahaoApi mStub;
    
    /**
     * Builds a "DOCT_HOME_VIEW" intent whose extras fill the injected fields above; this overload
     * also fills department.
     */
    public static Intent createIntent(DoctorBriefEntity doctorBriefEntity, Department department, boolean isViewSchedule, boolean isGuahaoImmediate) {
        return new IntentBuilder(
                "DOCT_HOME_VIEW")
                .putGuhaoImmediate(isGuahaoImmediate)
                .putDoctorBrief(doctorBriefEntity)
                .putDepartment(department)
                .putIsViewSchedule(isViewSchedule)
                .getIntent();
    }

    /**
     * Same intent as the overload above but without the department extra, so department stays null
     * on this screen.
     */
    public static Intent createIntent(DoctorBriefEntity doctorBriefEntity, boolean isViewSchedule, boolean isGuahaoImmediate) {
        return new IntentBuilder(
                "DOCT_HOME_VIEW")
                .putGuhaoImmediate(isGuahaoImmediate)
                .putDoctorBrief(doctorBriefEntity)
                .putIsViewSchedule(isViewSchedule)
                .getIntent();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar();
        
        // After recreation the fragment manager has already restored the doctor's page.
        if (savedInstanceState == null) {
            doctorFragment = DoctorIntroFragment.newInstance(doctorBrief, department, immediate);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, doctorFragment).commit();
        }
    }

    private void setupActionBar() {
        // The title is taken straight from the required doctor extra, so it is available before
        // any network call.
        String title = doctorBrief.getDoctorName();
        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitleView(this,
                getTitleView(), title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }

    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        getSupportMenuInflater().inflate(R.menu.activity_doct_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.collect: {
                // The favorite is added only for a logged-in user. Otherwise the login screen
                // opens and nothing is queued, so the user has to tap collect again after logging
                // in.
                if (mStub.isLoggedIn()) {
                    new FavoriteAddTask(this, this).execute();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            }
            default:
                break;
        }
        return true;
    }


}

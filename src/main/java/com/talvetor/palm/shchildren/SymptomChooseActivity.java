/*
 * Shows the symptoms for one organ under the organ's name, then starts SymptomLoadTask with this
 * activity. The organ arrives as the "ORGAN" extra and is kept across recreation through the saved
 * state. An RESULT_OK coming back from a started activity closes this screen too.
 */
package com.talvetor.palm.shchildren;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.OrganEntity;
import com.talvetor.guahao.c.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_current_symptom_choose)
public class SymptomChooseActivity extends BaseSecondaryActivity {

    OrganEntity organ;
    @InjectView(R.id.symptom_title)
    private TextView titleView;
    @Inject
    GuahaoApi mStub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        organ = (OrganEntity) getIntent().getSerializableExtra("ORGAN");

        // After recreation, the saved copy replaces the one from the intent. Either way organ has
        // to be non-null, because its name is read on the next line.
        if (savedInstanceState != null)
            organ = (OrganEntity) savedInstanceState.get("SymptomChooseActivity");

        titleView.setText(organ.getName());

        setupActionBar();
        new SymptomLoadTask(this, this).execute();
    }

    private void setupActionBar() {
        com.actionbarsherlock.app.ActionBar actionbar = ActionBarHelper.setTitleView(this, getSupportActionBar(), "智能分诊");
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setIcon(R.drawable.ic_back);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key matches the one read back in onCreate.
        outState.putSerializable("SymptomChooseActivity", organ);
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so an OK result from any activity started here finishes
        // this one.
        if (resultCode == RESULT_OK) finish();
    }
}

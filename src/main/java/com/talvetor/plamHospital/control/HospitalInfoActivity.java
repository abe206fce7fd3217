/*
 * Shows the current hospital's introduction. onCreate sets the action bar title and back arrow,
 * then copies the name, type, address, phone and introduction of the application's hospital detail
 * into the five injected text views. The home button finishes the screen.
 */
package com.talvetor.plamHospital.control;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.server.entity.HospitalDetailEntity;
import com.talvetor.palm.shchildren.BaseActivity;
import com.talvetor.palm.shchildren.R;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The current hospital's introduction, from the detail that the application holds.
 */
@ContentView(R.layout.activity_hospital_info)
//医院介绍
public class HospitalInfoActivity extends BaseActivity {

    @InjectView(R.id.hospital_name)
    private TextView hospitalName;
    @InjectView(R.id.hospital_type)
    private TextView hospitalType;
    @InjectView(R.id.hospital_address)
    private TextView hospitalAddress;
    @InjectView(R.id.hospital_phone)
    private TextView hospitalPhone;
    @InjectView(R.id.hospital_introduction)
    private TextView hospitalIntroduction;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // ActionBarHelper.setTitle hands back the action bar, which the next two lines give an up
        // arrow and the back icon.
        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitle(this, getSupportActionBar(),
                R.string.hospitalInfo);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);

        // The application must already hold the detail when this screen opens, since every field
        // is read from it with no null check.
        HospitalDetailEntity detail = ((PalmHospitalApplication) getApplication()).getHospitalDetail();
        hospitalName.setText(detail.getName());
        hospitalType.setText(detail.getType());
        hospitalAddress.setText(detail.getAddress());
        hospitalPhone.setText(detail.getPhone());
        hospitalIntroduction.setText(detail.getIntroduction());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home item finishes the screen, but true is returned for every item, so any item
        // counts as handled here.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}

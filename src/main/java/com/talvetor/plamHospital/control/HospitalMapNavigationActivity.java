/*
 * Stand-in for the map screen: a map is drawn by a map renderer, which can't be had here. This
 * screen shows, as plain text, what the app hands the map: the load type (0 the hospital on the
 * map, 1 its surroundings) and the current hospital's name, address and position.
 */
package com.talvetor.plamHospital.control;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.guahao.server.entity.HospitalDetailEntity;
import com.talvetor.palm.shchildren.BaseActivity;
import com.talvetor.palm.shchildren.R;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_hospital_map)
public class HospitalMapNavigationActivity extends BaseActivity {

    public static Intent createIntent(int mapLoadType) {
        return new IntentBuilder("MAP_NAVIGATION").putMapLoadType(mapLoadType).getIntent();
    }

    @InjectExtra("com.talvetor.palm.shchildren.extra.MAP_LAOD_TYPE")
    private Integer mapLoadType;

    @InjectView(R.id.hospital_name)
    private TextView hospitalName;
    @InjectView(R.id.hospital_address)
    private TextView hospitalAddress;
    @InjectView(R.id.hospital_position)
    private TextView hospitalPosition;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitle(this, getSupportActionBar(),
                mapLoadType == 0 ? R.string.mapNavigation : R.string.nearbyNavigation);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);

        HospitalDetailEntity detail = ((PalmHospitalApplication) getApplication()).getHospitalDetail();
        hospitalName.setText(detail.getName());
        hospitalAddress.setText(detail.getAddress());
        hospitalPosition.setText(getString(R.string.map_position_fmt, detail.getLongitude(), detail.getLatitude()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}

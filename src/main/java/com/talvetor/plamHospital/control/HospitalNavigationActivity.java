/*
 * Shows one hospital's name, type, address, phone and icon, and sends taps on its buttons to the
 * map, floor-picture and hospital-info screens. The details come from the object held by the
 * application, not from the intent. onCreate sets up the action bar first and then fills the
 * views, which are already injected from the content layout by then. The back arrow in the action
 * bar closes the screen.
 */
package com.talvetor.plamHospital.control;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.talvetor.guahao.server.entity.HospitalDetailEntity;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.HeadPicFilters;
import com.talvetor.palm.shchildren.BaseActivity;
import com.talvetor.palm.shchildren.R;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_hospital_navigation)
//医院导航
public class HospitalNavigationActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.hospital_icon)
    private ImageView hospitalIcon;
    @InjectView(R.id.hospital_name)
    private TextView hospitalName;
    @InjectView(R.id.hospital_type)
    private TextView hospitalType;
    @InjectView(R.id.hospital_address)
    private TextView hospitalAddress;
    @InjectView(R.id.hospital_phone)
    private TextView hospitalPhone;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setupActionBar();

        loadHospitalInfo();
    }

    /**
     * Reads the shared HospitalDetailEntity from PalmHospitalApplication, so that object must be
     * set before this screen opens. The icon URL goes to the image loader together with the
     * head-picture display options.
     */
    private void loadHospitalInfo () {
        HospitalDetailEntity detail = ((PalmHospitalApplication) getApplication()).getHospitalDetail();
        hospitalName.setText(detail.getName());
        hospitalType.setText(detail.getType());
        hospitalAddress.setText(detail.getAddress());
        hospitalPhone.setText(detail.getPhone());
        com.image.loader.ImageDisplayOptions defaultOptions = HeadPicFilters.getHeadPicFilter(this);
        com.image.loader.ImageLoader.getInstance(this).displayImage(detail.getIconUrl(), hospitalIcon, defaultOptions);
    }

    private void setupActionBar() {

        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitle(this, getSupportActionBar(),
                R.string.hospitalNavigation);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }

    @Override
    public void onClick(View v) {
        Log.e(getClass().getSimpleName(), "view getId(): " + v.getId());
        // Map and nearby navigation open the same map activity, told apart only by the int given
        // to createIntent (0 for map, 1 for nearby). Ids not listed reach the default branch and
        // do nothing.
        switch (v.getId()) {
            case R.id.mapNavigationBtn:
                startActivity(HospitalMapNavigationActivity.createIntent(0));
                break;
            case R.id.floorNavigationBtn:
                startActivity(new Intent(this, HospitalPicsActivity.class));
                break;
            case R.id.nearbyNavigationBtn:
                startActivity(HospitalMapNavigationActivity.createIntent(1));
                break;
            case R.id.hospital_info_layout:
                startActivity(new Intent(this, HospitalInfoActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every item, so items other than the home arrow are consumed with no
        // action.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }
}

/*
 * onCreate sets the title from R.string.area_choose_title through the title view, turns on up
 * navigation and starts CityListLoadTask with this activity as both owner and context.
 */
package com.talvetor.palm.shchildren;

import android.os.Bundle;

import com.google.inject.Inject;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.CityEntity;

import java.util.ArrayList;

import roboguice.inject.ContentView;

/**
 * Choice of the current area: CityListLoadTask shows the areas, and picking one saves it and
 * returns RESULT_OK.
 */
@ContentView(R.layout.activity_current_area_choose)
public class CurrentAreaChooseActivity extends BaseSecondaryActivity {

    @Inject
    GuahaoApi mStub;

    /**
     * Package-visible and not assigned in this class.
     */
    ArrayList<CityEntity> cityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitle(this,
                getTitleView(), R.string.area_choose_title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);

        new CityListLoadTask(this, this).execute();
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so none goes on to the superclass.
        return true;
    }
}

/*
 * Shows a SettingsFragment under a titled back-style action bar. On first creation it adds the
 * fragment with the tag "setting". After recreation the fragment manager restores that fragment,
 * so the activity only looks it up by tag instead of adding a second one.
 */
package com.talvetor.palm.shchildren;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talvetor.guahao.fragment.SettingsFragment;
import com.talvetor.guahao.c.ActionBarHelper;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_contact_choose)
public class SettingActivity extends BaseSecondaryActivity {
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        initFragment(savedInstanceState);
    }

    private void setupActionBar() {
        com.actionbarsherlock.app.ActionBar actionbar = ActionBarHelper.setTitle(this, getSupportActionBar(), R.string.home_settings);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setIcon(R.drawable.ic_back);
    }

    private void initFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            fragment = new SettingsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "setting").commit();
        } else {
            // The cast requires that the fragment stored under the "setting" tag is a
            // SettingsFragment.
            fragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag("setting");
        }
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        // There is no break: after finish(), the home item also goes on to the superclass handler,
        // as every other item does.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

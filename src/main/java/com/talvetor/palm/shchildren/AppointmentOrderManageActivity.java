/*
 * Hosts AppointmentOrderFragment in the container view. On a fresh start it adds the fragment
 * under the tag "contact"; after recreation it takes back the instance the fragment manager
 * restored under that tag instead of adding another.
 */
package com.talvetor.palm.shchildren;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.view.MenuItem;
import com.talvetor.guahao.fragment.AppointmentOrderFragment;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_contact_choose)
public class AppointmentOrderManageActivity extends BaseSecondaryActivity {

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        showOrderFragment(savedInstanceState);
    }

    private void initViews() {

    }

    private void showOrderFragment(
            Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            fragment = new AppointmentOrderFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, "contact").commit();
        } else {
            fragment = (AppointmentOrderFragment) getSupportFragmentManager()
                    .findFragmentByTag("contact");
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        // After finish() the item is still passed to the superclass, whose return value becomes
        // the result.
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Hosts a PersonalCenterFragment in the shared fragment container, under an action bar titled from
 * R.string.title_personal_center with a back icon. The home button finishes the activity.
 */
package com.talvetor.palm.shchildren;

import android.os.Bundle;

import com.talvetor.guahao.fragment.PersonalCenterFragment;
import com.talvetor.guahao.c.ActionBarHelper;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_common_fragment_container)
public class PersonalCenterActivity extends BaseSecondaryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        showCenterFragment();
    }

    private void showCenterFragment() {
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        // There is no saved-state check, so each onCreate puts a fresh fragment into the
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    private void setupActionBar() {
        com.actionbarsherlock.app.ActionBar actionbar = ActionBarHelper.setTitle(this, getSupportActionBar(), R.string.title_personal_center);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setIcon(R.drawable.ic_back);
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Every item is reported as handled, so none is passed to the superclass.
        return true;
    }
}

package com.talvetor.palm.shchildren;

import android.os.Bundle;

import com.talvetor.guahao.fragment.PersonalCenterFragment;
import com.talvetor.guahao.c.ActionBarHelper;

import roboguice.inject.ContentView;

/**
 * Hosts a single PersonalCenterFragment in the common fragment container.
 */
@ContentView(R.layout.activity_common_fragment_container)
public class PersonalCenterActivity extends BaseSecondaryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        showCenterFragment();
    }

    private void showCenterFragment() {
        // A new fragment is created on every onCreate, including after recreation, and replace()
        // swaps out any instance the manager restored.
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    private void setupActionBar() {
        com.actionbarsherlock.a.a actionbar = ActionBarHelper.setTitle(this, c(), R.string.title_personal_center);
        actionbar.d(true);
        actionbar.a(R.drawable.ic_back);
    }

    @Override
    public boolean a(com.actionbarsherlock.b.j item) {
        switch (item.c()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}

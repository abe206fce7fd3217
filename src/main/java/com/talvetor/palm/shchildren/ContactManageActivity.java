/*
 * Hosts the frequent-contact list for managing patients. onCreate sets a titled action bar with an
 * up icon, then adds the fragment on first creation only.
 */
package com.talvetor.palm.shchildren;

import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.fragment.FrequentContactFragment;

import roboguice.inject.ContentView;

/**
 * My patients: hosts the FrequentContactFragment in R.id.container under the tag "contact".
 */
@ContentView(R.layout.activity_contact_choose)
public class ContactManageActivity extends BaseSecondaryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        // After recreation the fragment manager has already restored the fragment.
        if (savedInstanceState == null) {
            // replace, not add, keeps a single fragment in the container, and the tag lets it be
            // found later with findFragmentByTag.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new FrequentContactFragment(), "contact").commit();
        }
    }

    private void setupActionBar() {
        com.actionbarsherlock.app.ActionBar actionbar = ActionBarHelper.setTitleView(this,
                getSupportActionBar(), "常用就诊人");
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setIcon(R.drawable.ic_back);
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
        // Home finishes the activity, but the item is still passed on to the superclass, whose
        // return value is used.
        return super.onOptionsItemSelected(item);
    }
}

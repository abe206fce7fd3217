/*
 * Shows HospitalListFragment in R.id.container under an action bar titled hosp_list_title with a
 * back icon; the home item finishes.
 */
package com.talvetor.palm.shchildren;

import android.os.Bundle;

import com.talvetor.guahao.fragment.HospitalListFragment;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_hosp_list)
public class HospListActivity extends BaseSecondaryActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // On recreation the fragment manager restores the earlier fragment, so a new one is added only
    // on the first creation.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, new HospitalListFragment()).commit();
    }

    final com.actionbarsherlock.app.ActionBar actionbar = getSupportActionBar();
    actionbar.setTitle(R.string.hosp_list_title);
    actionbar.setDisplayHomeAsUpEnabled(true);
    actionbar.setIcon(R.drawable.ic_back);
  }

  @Override
  public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
    switch(item.getItemId()) {
    case android.R.id.home:
      finish();
      break;
    }
    // Every item counts as handled.
    return true;
  }
}

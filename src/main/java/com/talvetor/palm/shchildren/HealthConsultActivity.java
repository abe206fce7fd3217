/*
 * Hosts the advice list: onCreate sets up an action bar titled with R.string.zixun and a back
 * icon, then puts a new AdviceListFragment into advice_list_container. The home item finishes the
 * activity.
 */
package com.talvetor.palm.shchildren;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talvetor.guahao.fragment.AdviceListFragment;
import com.talvetor.guahao.c.ActionBarHelper;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_advice_list)
public class HealthConsultActivity extends BaseSecondaryActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		showAdviceList();
	}

	private void showAdviceList() {
		Fragment fragment = AdviceListFragment.newInstance();
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		// No savedInstanceState check, so on recreation a fresh fragment replaces whatever the
		// fragment manager restored.
		trans.replace(R.id.advice_list_container, fragment);
		trans.commit();
	}

	private void setupActionBar() {
		com.actionbarsherlock.app.ActionBar actionbar = ActionBarHelper.setTitle(this,
				getSupportActionBar(), R.string.zixun);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setIcon(R.drawable.ic_back);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		// True is returned for every item, so none reaches the superclass.
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}

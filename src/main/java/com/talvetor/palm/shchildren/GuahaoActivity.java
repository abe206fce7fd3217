/*
 * Hosts a ViewPager fed by a GuahaoPagerAdapter, with the guahao string as the title and two
 * PagingIndicator views below it. The activity registers itself as the pager's page-change
 * listener. Of the three callbacks, only onPageSelected acts: it checks the indicator of the
 * selected page and unchecks the other. Up closes the screen.
 */
package com.talvetor.palm.shchildren;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.google.inject.Inject;
import com.talvetor.guahao.fragment.QuickGuahaoFragment;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.view.PagingIndicator;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.palm_guahao_main)
public class GuahaoActivity extends BaseSecondaryActivity implements android.support.v4.view.ViewPager.OnPageChangeListener {

	@InjectView(R.id.pager)
	private ViewPager pager;
	@InjectView(R.id.radioPaging1)
	private PagingIndicator firstIndicator;
	@InjectView(R.id.radioPaging2)
	private PagingIndicator secondIndicator;

	private GuahaoPagerAdapter pagerAdapter;

	@Inject
	private GuahaoApi mStub;

	QuickGuahaoFragment homeFragment = new QuickGuahaoFragment();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupActionBar();
		setupPager();
	}

	private void setupActionBar() {
		com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitle(this,
				getTitleView(), R.string.guahao);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(R.drawable.ic_back);
	}

	private void setupPager() {
		// The adapter gets this activity and the support fragment manager, which owns the
		// fragments it supplies.
		pagerAdapter = new GuahaoPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		pager.setCurrentItem(0);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	// Keeps the page indicators in step with the shown page.
	@Override
	public void onPageSelected(int position) {
		// Example: a swipe to position 1 checks the second indicator and unchecks the first. Any
		// position other than 0 or 1 leaves both indicators as they are.
		switch (position) {
		case 0:
			secondIndicator.setChecked(false);
			firstIndicator.setChecked(true);
			break;
		case 1:
			secondIndicator.setChecked(true);
			firstIndicator.setChecked(false);
			break;
		}
	}

}

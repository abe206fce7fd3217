/*
 * Pager adapter with exactly one page, which is the activity's homeFragment.
 */
package com.talvetor.palm.shchildren;

import android.support.v4.app.Fragment;

class GuahaoPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final GuahaoActivity activity;

	public GuahaoPagerAdapter(GuahaoActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment page = null;
		// The default branch returns the same fragment, so any position yields homeFragment.
		switch (position) {
		case 0:
			page = activity.homeFragment;
			break;
		default:
			page = activity.homeFragment;
			break;
		}
		return page;
	}

	@Override
	public int getCount() {
		// This fixes the pager at a single page.
		return 1;
	}
}

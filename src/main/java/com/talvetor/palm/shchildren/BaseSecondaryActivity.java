package com.talvetor.palm.shchildren;

import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockFragmentActivity;

/**
 * Base of the screens reached from the home screen's tabs and shortcuts: RoboGuice injection and
 * ActionBarSherlock's action bar.
 */
public class BaseSecondaryActivity extends RoboSherlockFragmentActivity {

	/**
	 * The action bar that the screen sets its title on.
	 */
	public com.actionbarsherlock.app.ActionBar getTitleView() {
		return getSupportActionBar();
	}
}

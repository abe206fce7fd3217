package com.talvetor.palm.shchildren;

import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockFragmentActivity;

/**
 * Base of the app's screens: RoboGuice injects their views, extras and members, and
 * ActionBarSherlock gives them the action bar.
 */
public class BaseActivity extends RoboSherlockFragmentActivity {

	/**
	 * The action bar that the screen sets its title on.
	 */
	public com.actionbarsherlock.app.ActionBar getTitleView() {
		return getSupportActionBar();
	}
}

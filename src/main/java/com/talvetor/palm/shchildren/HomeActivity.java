/*
 * Main screen: a footer radio group switches the content container between HomeFragment and
 * PersonalCenterFragment, and the action bar shows the hospital name or the "me" title. On first
 * launch it runs GuideActivity with request 2. On later launches, or after the guide returns
 * RESULT_OK, it checks whether a hospital was ever chosen and either opens HospitalChooseActivity
 * with request 1 or restores the saved hospital flag and loads hospital info. Both one-time flags
 * live in the "setting_infos" preferences and are cleared before the screen they guard opens. Back
 * has to be released twice within the reset window to exit.
 */
package com.talvetor.palm.shchildren;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.guahao.fragment.HomeFragment;
import com.talvetor.guahao.fragment.PersonalCenterFragment;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 首页
 * 
 */
@ContentView(R.layout.home_common)
public class HomeActivity extends BaseSecondaryActivity implements
		android.view.View.OnClickListener {

	@InjectView(R.id.footbar) private RadioGroup footbar;
	@InjectView(R.id.btnHome) private RadioButton homeButton;
	@InjectView(R.id.btnAdvice) private RadioButton adviceButton;
	@InjectView(R.id.btnMe) private RadioButton meButton;

	@Inject Application mApplication;
	@Inject GuahaoApi mStub;

	/**
	 * Used as a child position in footbar: 0 for home, 2 for me; checkTab therefore depends on the
	 * footer's child order.
	 */
	private int currentTab = 0;

	List<ImageView> indicators = new ArrayList<ImageView>();
	/**
	 * Two-press exit. The first back release sets exitPressed and shows a hint. A second release
	 * while it is still set finishes. A new exitTask is scheduled 2000 ms after the first press and
	 * clears both flags on the Timer's thread.
	 */
	volatile Boolean exitPressed = false;
	volatile Boolean exitScheduled = false;
	/**
	 * One Timer per activity; ExitResetTimerTask runs on its thread, not the UI thread.
	 */
	Timer exitTimer = new Timer();
	TimerTask exitTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindTabs();
		setupActionBar(R.string.hospital_name, R.drawable.ic_next_step);
		// The version check starts on every creation, whichever first-run branch follows.
		new VersionCheckTask(this, this).execute();
		SharedPreferences settings = getSharedPreferences(
				"setting_infos", MODE_PRIVATE);
		boolean isFirstOpen = settings.getBoolean("is_first_open", true);
		if (isFirstOpen) {
			// 第一次打开程序
			settings.edit().putBoolean("is_first_open", false).commit();
			// The flag is committed before the guide starts, so the guide shows once; the hospital
			// check follows only when the guide returns RESULT_OK.
			startActivityForResult(new Intent(this, GuideActivity.class), 2);
		}
		else {
			checkFirstSelectHospital();
		}
	}

	private void checkFirstSelectHospital() {
		SharedPreferences settings = getSharedPreferences(
				"setting_infos", MODE_PRIVATE);
		boolean isFirstSelectHospital = settings.getBoolean(
				"is_first_select_hospital", true);
		// Same one-time pattern: the flag is cleared before the chooser opens, and the chooser's
		// RESULT_OK for request 1 triggers HospitalInfoTask in onActivityResult.
		if (isFirstSelectHospital) {
			// 是否第一次选择医院
			settings.edit().putBoolean("is_first_select_hospital", false)
					.commit();
			startActivityForResult(
					new Intent(HomeActivity.this, HospitalChooseActivity.class),
					1);
		}
		else {
			// 不是第一次选择医院，获取医院信息
			String hospFlag = ((PalmHospitalApplication) mApplication).getSavedHospFlag();
			((PalmHospitalApplication) mApplication).setHospFlag(hospFlag);
			// The saved flag is put back into the application before HospitalInfoTask starts.
			new HospitalInfoTask(this, this).execute();
		}
	}

	private void setupActionBar(int leftMenuStringId, int rightMenuImageId) {
		// The title is the hospital name held by the application when called, so it is reread each
		// time the home tab is shown.
		String hospitalName = ((PalmHospitalApplication) mApplication).getHospName();
		com.actionbarsherlock.app.ActionBar actionbar = ActionBarHelper
				.setTitleButton(this, getSupportActionBar(), hospitalName);
		actionbar.setDisplayShowHomeEnabled(false);
	}

	private void setActionBarTitle(int titleId) {
		com.actionbarsherlock.app.ActionBar actionbar = ActionBarHelper.setTitle(this,
				getSupportActionBar(), titleId);
		actionbar.setDisplayShowHomeEnabled(false);
	}

	private void bindTabs() {
		showFragment(HomeFragment.newInstance());
		homeButton.setOnClickListener(this);
		adviceButton.setOnClickListener(this);
		meButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for both request codes.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				String hospitalName = ((PalmHospitalApplication) mApplication)
						.getHospName();
				ActionBarHelper.setTitleText(this, hospitalName);
				new HospitalInfoTask(this, this).execute();
			}
			else if (requestCode == 2) {
				checkFirstSelectHospital();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		getSupportMenuInflater().inflate(R.menu.home, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
		case R.id.personal_center:
			handled = true;
			// Login state picks between the personal center screen and the login screen.
			if (mStub.isLoggedIn()) {
				openPersonalCenter();
			}
			else {
				openLogin();
			}
			break;
		case R.id.register_help:
			handled = true;
			startActivity(new Intent(this, RegisterHelpActivity.class));
			break;
		case R.id.quick_guahao:
			handled = true;
			startActivity(new Intent(this, GuahaoActivity.class));
			break;
		default:
			// Items not listed here keep the superclass's handling and result.
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		// The hospital title view opens the chooser with request 1, the code onActivityResult
		// handles.
		case R.id.title_select_option:
			startActivityForResult(new Intent(this, HospitalChooseActivity.class), 1);
			break;
		case R.id.btnHome:
			currentTab = 0;
			checkTab(currentTab);
			showFragment(HomeFragment.newInstance());
			setupActionBar(R.string.hospital_name, R.drawable.ic_next_step);
			break;
		case R.id.btnAdvice:
			// currentTab is not changed, so the previous tab is checked again and the advice tab
			// never stays selected; only a toast shows.
			checkTab(currentTab);
			ToastHelper.showToast(this, R.string.home_tip);
			break;
		case R.id.btnMe:
			if (mStub.isLoggedIn()) {
				currentTab = 2;
				checkTab(currentTab);
				showFragment(new PersonalCenterFragment());
				this.setActionBarTitle(R.string.me);
			}
			else {
				// When logged out, the home tab is checked and login opens, but the container
				// keeps whatever fragment it had.
				currentTab = 0;
				checkTab(currentTab);
				openLogin();
			}
			break;
		default:
			break;
		}
	}
    
	/**
	 * Child tabIndex of footbar must be a RadioButton; any other view type throws
	 * ClassCastException.
	 */
	private void checkTab(int tabIndex) {
		((RadioButton) footbar.getChildAt(tabIndex)).setChecked(true);
	}

	private void showFragment(Fragment fragment) {
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.replace(R.id.fragment_container, fragment);
		trans.commit();
	}

	private void openLogin() {
		startActivity(LoginActivity.newIntent());
	}

	private void openPersonalCenter() {
		startActivity(new Intent(getBaseContext(), PersonalCenterActivity.class));
	}

	@Override
	public boolean onSearchRequested() {
		// Starts the system search with an empty app-data bundle and reports the request as
		// handled.
		startSearch(null, false, new Bundle(), false);
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Example: a first release at t=0 sets exitPressed and schedules the reset for t=2000
			// ms; a second release at t=1500 finishes, while one at t=2500 counts as a new first
			// press. exitScheduled stops another task being scheduled while one is pending.
			if (!exitPressed) {
				exitPressed = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				if (!exitScheduled) {
					exitScheduled = true;
					exitTask = new ExitResetTimerTask(this);
					exitTimer.schedule(exitTask, 2000);
				}

			}
			else {
				finish();
			}
			break;
		default:
			// Only back is consumed here; other keys keep the default handling.
			handled = super.onKeyUp(keyCode, event);
			break;
		}
		return handled;
	}

}

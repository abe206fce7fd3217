/*
 * Settings screen that routes every row click through one onClick switch to a screen, a dialog or
 * a background task. updateViews shows either the logged-in rows and logout button or the login
 * row, based on the injected stub's login state. It runs after the views are created, on every
 * resume and after logout. Dialog buttons are handled by small listener classes that hold this
 * fragment. The version check goes through CheckVersionTask and back into handleVersionInfo, which
 * compares the installed version code with the server's.
 */
package com.talvetor.guahao.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment;
import com.google.inject.Inject;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.VersionInfo;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.guahao.c.ViewAnimationUtils;
import com.talvetor.guahao.view.LicenseDialog;
import com.talvetor.palm.shchildren.FeedbackActivity;
import com.talvetor.palm.shchildren.HomeActivity;
import com.talvetor.palm.shchildren.LoginActivity;
import com.talvetor.palm.shchildren.ModifyPwdActivity;
import com.talvetor.palm.shchildren.PersonalInfoActivity;
import com.talvetor.palm.shchildren.R;

import roboguice.inject.InjectView;

public class SettingsFragment extends RoboSherlockFragment implements View.OnClickListener {

  /**
   * Views are injected from the inflated layout during super.onViewCreated, so these fields are
   * usable only from that point on.
   */
  @InjectView(R.id.setting_modify_pwd) private View modifyPwdView;
  @InjectView(R.id.setting_feedback) private View feedbackView;

  @InjectView(R.id.setting_logined_field_1) private View loggedInField;

  @InjectView(R.id.setting_logout_btn) private Button logoutButton;
  @InjectView(R.id.setting_login_field) private View loginField;
  @InjectView(R.id.setting_current_account) private TextView currentAccountText;
  @InjectView(R.id.setting_personal_info) private View personalInfoView;

  @InjectView(R.id.about) private View aboutView;
  @InjectView(R.id.license) private View licenseView;
  @InjectView(R.id.contact_service) private View contactServiceView;

  @InjectView(R.id.versionCheck) private View versionCheckView;
  @InjectView(R.id.currVersion) private TextView currentVersionText;

  /**
   * Package-visible so the logout listener and CheckVersionTask can call the API through this
   * fragment.
   */
  @Inject
  GuahaoApi mStub;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with a null parent, so the root element's layout params are not resolved against
    // the container.
    return inflater.inflate(R.layout.fragment_settings, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The base call injects the @InjectView fields, so it must run before any of them are used
    // below.
    super.onViewCreated(view, savedInstanceState);

    modifyPwdView.setOnClickListener(this);
    feedbackView.setOnClickListener(this);
    logoutButton.setOnClickListener(this);
    loginField.setOnClickListener(this);
    aboutView.setOnClickListener(this);
    personalInfoView.setOnClickListener(this);
    licenseView.setOnClickListener(this);
    versionCheckView.setOnClickListener(this);
    contactServiceView.setOnClickListener(this);

    // The first update happens once the listeners are set, so the screen opens with the current
    // login state and version.
    updateViews();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Updates again on resume, so returning from the login or personal info screens shows the
    // current account and login state.
    updateViews();
  }

  final void updateViews() {
    currentAccountText.setText(mStub.getCurrentAccount());
    // The logged-in field and logout button get the negated login state and the login row gets the
    // state itself, so the two groups always take opposite flags.
    ViewAnimationUtils.setViewGone(loggedInField, !mStub.isLoggedIn());
    ViewAnimationUtils.setViewGone(logoutButton, !mStub.isLoggedIn());
    ViewAnimationUtils.setViewGone(loginField, mStub.isLoggedIn());
    // The version label uses the installed versionName, or the unknown-version string when the
    // package lookup fails.
    currentVersionText.setText(getString(R.string.version_fmt, getVersionName()));
  }

  @Override
  public void onClick(View view) {
    // Each case matches a view registered in onViewCreated; any other id falls through to default
    // and does nothing.
    switch (view.getId()) {
      case R.id.setting_modify_pwd:
        startIntent(new Intent(getActivity(), ModifyPwdActivity.class));
        break;

      case R.id.setting_feedback:
        startIntent(new Intent(getActivity(), FeedbackActivity.class));
        break;

      case R.id.setting_logout_btn:
        showLogoutDialog();
        break;

      case R.id.setting_login_field:
        // The login screen is started from its own factory intent; the other screens are built
        // against this fragment's activity.
        startActivity(LoginActivity.newIntent());
        break;

      case R.id.setting_personal_info:
        startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
        break;

      case R.id.about:
        showAboutDialog();
        break;

      case R.id.license:
        new LicenseDialog(getActivity()).show();
        break;

      case R.id.versionCheck:
        checkVersion();
        break;

      case R.id.contact_service:
        showContactDialog();
        break;

      default:
        break;
    }
  }

  /**
   * The dialog message shows the same phone string resource that DialPhoneListener places in the
   * dial intent.
   */
  private void showContactDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.contact_service);
    builder.setMessage(R.string.contact_phone);
    builder.setPositiveButton("呼叫", new DialPhoneListener(this));
    builder.setNegativeButton("取消", new ContactServiceCancelListener(this));
    builder.create().show();

  }

  private void showAboutDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle("关于");
    builder.setMessage(R.string.about);
    builder.setPositiveButton("确定", new AboutOkListener(this));
    builder.create().show();
  }

  private void showLogoutDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle("确认登出帐号？");
    builder.setPositiveButton("确定", new LogoutConfirmListener(this));
    builder.setNegativeButton("取消", new LogoutCancelListener(this));
    builder.create().show();
  }

  /**
   * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing HomeActivity in the task, so
   * that instance comes to the front instead of a new one being stacked.
   */
  final void goToHome() {
    Intent intent = new Intent(getActivity(), HomeActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  private void startIntent(Intent intent) {
    startActivity(intent);
  }

  private void checkVersion() {
    // A download already in progress is shown again instead of checking anew.
    if (DownloadDialogFragment.isDownloadServiceRunning(getActivity())) {
      // In this case the dialog gets an empty URL, whereas UpgradeDownloadListener passes the
      // server's download URL.
      DownloadDialogFragment.newInstance("").show(getFragmentManager(), null);
    } else {
      // On success the task hands the fetched VersionInfo to handleVersionInfo.
      new CheckVersionTask(this, getActivity()).execute();
    }
  }

  void handleVersionInfo(VersionInfo info) throws PackageManager.NameNotFoundException {
    // Only a strictly greater server version code offers an upgrade. For example, installed 12 and
    // server 12 gives the no-update toast, while server 13 shows the dialog.
    if (getVersionCode() < info.getVersionCode()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle("发现新版本");
      builder.setMessage("版本号：" + info.getVersionName() + "\n更新内容：" + info.getUpdateContent());
      builder.setPositiveButton("下载", new UpgradeDownloadListener(this, info));
      builder.setNegativeButton("取消", new UpgradeCancelListener(this));
      // The dialog is not cancelable, so back or an outside touch does not close it; only its
      // Download or Cancel button does.
      builder.setCancelable(false);
      builder.create().show();
    } else {
      ToastHelper.showToast(getActivity(), "未发现新版本，无需升级.");
    }
  }

  /**
   * Throws when the package lookup fails, and the exception leaves handleVersionInfo back into
   * CheckVersionTask.
   */
  private int getVersionCode() throws PackageManager.NameNotFoundException {
    return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
  }

  private String getVersionName() {
    // Falls back to the unknown-version string instead of throwing, so updateViews always gets a
    // label text.
    String version = null;
    PackageInfo packageInfo = null;
    PackageManager packageManager = getActivity().getPackageManager();
    try {
      packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
      version = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      version = getString(R.string.unkown_version);
    }
    return version;
  }
}

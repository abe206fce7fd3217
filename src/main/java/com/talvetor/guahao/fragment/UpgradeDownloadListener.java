/*
 * Positive button of the new-version dialog. It shows DownloadDialogFragment for the download URL
 * of the VersionInfo captured at construction, using the settings fragment's fragment manager.
 */
package com.talvetor.guahao.fragment;

import android.content.DialogInterface;

import com.talvetor.guahao.server.entity.VersionInfo;

class UpgradeDownloadListener implements DialogInterface.OnClickListener {

  final SettingsFragment owner;

  /**
   * Captured when the dialog is built, so the click uses the version info that the dialog
   * displays.
   */
  private final VersionInfo versionInfo;

  UpgradeDownloadListener(SettingsFragment owner, VersionInfo info) {
    this.owner = owner;
    versionInfo = info;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    DownloadDialogFragment.newInstance(versionInfo.getDownloadUrl()).show(owner.getFragmentManager(),
        null);
  }
}

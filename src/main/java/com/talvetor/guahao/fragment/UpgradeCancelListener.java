package com.talvetor.guahao.fragment;

import android.content.DialogInterface;

/**
 * Negative button of the new-version dialog; it dismisses the dialog without starting any
 * download.
 */
class UpgradeCancelListener implements DialogInterface.OnClickListener {

  final SettingsFragment owner;

  UpgradeCancelListener(SettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

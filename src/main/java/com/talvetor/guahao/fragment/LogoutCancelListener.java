package com.talvetor.guahao.fragment;

import android.content.DialogInterface;

/**
 * Negative button of the logout confirmation; it only dismisses the dialog and leaves the login
 * state unchanged.
 */
class LogoutCancelListener implements DialogInterface.OnClickListener {

  final SettingsFragment owner;

  LogoutCancelListener(SettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

package com.talvetor.guahao.fragment;

import android.content.DialogInterface;

/**
 * Cancel button of the contact service dialog. It only dismisses the dialog.
 */
class ContactServiceCancelListener implements DialogInterface.OnClickListener {

  final SettingsFragment owner;

  ContactServiceCancelListener(SettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

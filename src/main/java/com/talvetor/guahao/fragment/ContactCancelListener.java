package com.talvetor.guahao.fragment;

import android.content.DialogInterface;

/**
 * Cancel button of the contact dialog. It only dismisses the dialog.
 */
class ContactCancelListener implements DialogInterface.OnClickListener {

  final SettingsFragment owner;

  ContactCancelListener(SettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

/*
 * Handles the About dialog's OK button by dismissing the clicked dialog, whichever button index
 * arrives.
 */
package com.talvetor.guahao.fragment;

import android.content.DialogInterface;

class AboutOkListener implements DialogInterface.OnClickListener {

  final SettingsFragment owner;

  AboutOkListener(SettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

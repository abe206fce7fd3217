/*
 * Negative button of the prompt asking the user to complete personal info; it cancels the dialog
 * and opens no screen.
 */
package com.talvetor.guahao.fragment;

import android.content.DialogInterface;

class CompleteInfoCancelListener implements DialogInterface.OnClickListener {

  final ContactListFragment owner;

  CompleteInfoCancelListener(ContactListFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}

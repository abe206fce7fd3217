/*
 * Negative button of the delete-contact confirmation; it dismisses the fragment's shared
 * deleteDialog and leaves selectedPosition and the list untouched.
 */
package com.talvetor.guahao.fragment;

import android.content.DialogInterface;

class ContactDeleteCancelListener implements DialogInterface.OnClickListener {

  final ContactListFragment owner;

  ContactDeleteCancelListener(ContactListFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.deleteDialog.dismiss();
  }
}

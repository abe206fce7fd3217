/*
 * Positive button of the delete-contact confirmation. It dismisses the shared dialog, then starts
 * DeleteContactTask, which deletes the contact at the fragment's selectedPosition.
 */
package com.talvetor.guahao.fragment;

import android.content.DialogInterface;

class ContactDeleteConfirmListener implements DialogInterface.OnClickListener {

  final ContactListFragment owner;

  ContactDeleteConfirmListener(ContactListFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.deleteDialog.dismiss();
    new DeleteContactTask(owner, owner.getActivity()).execute();
  }
}

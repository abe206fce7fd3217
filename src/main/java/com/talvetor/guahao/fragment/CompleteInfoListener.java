package com.talvetor.guahao.fragment;

import android.content.DialogInterface;

import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.palm.shchildren.UpdateContactActivity;

class CompleteInfoListener implements DialogInterface.OnClickListener {

  final ContactListFragment owner;

  CompleteInfoListener(ContactListFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ContactEntity contact = owner.findSelfContact();
    // Without a self contact nothing happens. The result comes back to this fragment's
    // onActivityResult, which reloads the list.
    if (contact != null) {
      owner.startActivityForResult(
          UpdateContactActivity.createEditIntent(owner.getActivity(), contact), 0);
    }
  }
}

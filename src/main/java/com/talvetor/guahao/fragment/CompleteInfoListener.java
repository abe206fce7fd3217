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
    // Without a self contact nothing happens. The result goes to the activity, not to this
    // fragment's onActivityResult.
    if (contact != null) {
      owner.getActivity().startActivityForResult(
          UpdateContactActivity.createEditIntent(owner.getActivity(), contact), 0);
    }
  }
}

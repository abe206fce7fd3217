/*
 * Long-press handler for the contact list that starts a deletion: it records the pressed position
 * on the fragment and shows the fragment's shared delete dialog.
 */
package com.talvetor.guahao.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.talvetor.guahao.server.entity.ContactRelation;

class ContactLongClickListener implements AdapterView.OnItemLongClickListener {

  final ContactListFragment owner;

  ContactLongClickListener(ContactListFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

    // The user's own entry cannot be deleted.
    if (owner.items.get(position).getRelation() != ContactRelation.SELF) {
      // Stored before the dialog is shown, because DeleteContactTask reads it only after the user
      // confirms.
      owner.selectedPosition = position;
      owner.deleteDialog.show();
      return true;
    } else {
      // Returning false leaves the long press unconsumed, and no dialog appears for the self
      // entry.
      return false;
    }

  }
}

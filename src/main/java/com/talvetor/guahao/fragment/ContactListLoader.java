/*
 * Loads the full contact list for ContactListFragment from the fragment's injected API stub in one
 * call, without paging, and passes the given list to SafeDataLoader as its cache.
 */
package com.talvetor.guahao.fragment;

import android.content.Context;

import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.SafeDataLoader;

import java.util.List;

import org.json.JSONException;

class ContactListLoader extends SafeDataLoader {

  final ContactListFragment owner;

  ContactListLoader(ContactListFragment owner, Context context, List cache) {
    super(context, cache);
    this.owner = owner;
  }

  @Override
  public Object loadData() throws OperationFailedException, JSONException {
    return fetchContacts();
  }

  public List<ContactEntity> fetchContacts() throws OperationFailedException,
      JSONException {
    return owner.mStub.getContacts();
  }
}

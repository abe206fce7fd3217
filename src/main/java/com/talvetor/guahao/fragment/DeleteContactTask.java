/*
 * Deletes a contact for ContactListFragment in the background. call() removes the contact at the
 * fragment's selectedPosition through the API stub, and on success the task shows a toast and
 * reloads the list.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ToastHelper;

import org.json.JSONException;

class DeleteContactTask extends DialogAsyncTask {

  final ContactListFragment owner;

  @Override
  public Object call() throws OperationFailedException, JSONException {
    return deleteContact();
  }

  @Override
  protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
    onDeleteSuccess((String) result);
  }

  public DeleteContactTask(ContactListFragment owner, Activity activity) {
    super(activity);
    this.owner = owner;
  }

  public String deleteContact() throws OperationFailedException, JSONException {
    // The contact is looked up when the task runs, not when it was created, so items must still
    // hold it at selectedPosition.
    owner.mStub.deleteContact(owner.items
        .get(owner.selectedPosition).getContactId());
    // The delete call yields nothing to pass on, so null travels through onSuccess and arrives in
    // onDeleteSuccess as the String result.
    return null;
  }

  protected void onDeleteSuccess(String result) throws PackageManager.NameNotFoundException {
    super.onSuccess(result);
    ToastHelper.showToast(getActivity(), "删除联系人成功");
    owner.reload();
  }
}

/*
 * Abstract base list of contacts, loaded by ContactListLoader from the injected API stub and shown
 * with ContactAdapter. A long press records selectedPosition and shows the shared delete dialog
 * created in onAttach, and that dialog's confirm button runs DeleteContactTask. The task and an OK
 * result from the add or edit screen both call reload(). Adding a contact needs a complete self
 * contact; otherwise a prompt offers to edit that contact first. After each load the options menu
 * is rebuilt, so the add item reflects the new list size.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.guahao.adapter.BaseListAdapter;
import com.talvetor.guahao.adapter.ContactAdapter;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.palm.shchildren.R;
import com.talvetor.palm.shchildren.UpdateContactActivity;

import java.util.List;

public abstract class ContactListFragment extends BaseListFragment<ContactEntity> {

  @Inject
  GuahaoApi mStub;

  /**
   * Index into items, set on long press and read later by DeleteContactTask to pick the contact to
   * delete.
   */
  int selectedPosition;
  /**
   * Built once per attach and shown again on every long press; both the confirm and cancel
   * listeners dismiss it through this field.
   */
  AlertDialog deleteDialog;
  private Menu actionMenu;

  private void createDeleteDialog(Activity activity) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("确认删除联系人？");
    builder.setPositiveButton("确定", new ContactDeleteConfirmListener(this));
    builder.setNegativeButton("取消", new ContactDeleteCancelListener(this));
    deleteDialog = builder.create();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.palm_contact_list, container, false);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The dialog is built here, from the activity being attached, so it exists before any long
    // press can show it.
    createDeleteDialog(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    actionMenu = menu;
    // The add item appears only with 1 to 7 contacts. For example, 0 contacts or 8 contacts leave
    // the menu empty, while 7 contacts show it. onLoadFinished invalidates the menu, so this check
    // runs again after every load.
    if (items.size() > 0 && items.size() < 8) {
      inflater.inflate(R.menu.fragment_manage, menu);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {

    switch (menuItem.getItemId()) {
      case R.id.menu_add:
        onAddClicked();
        break;
    }
    // Every item, handled or not, is reported as consumed.
    return true;
  }

  private void onAddClicked() {
    // With an incomplete or missing self contact, the user is asked to fill in their own info
    // instead of opening the add screen.
    if (!isInfoComplete()) {
      showCompleteInfoDialog();
    } else {
      startActivityForResult(UpdateContactActivity.createNewIntent(getActivity()), 0);
    }
  }

  public void showCompleteInfoDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle("提醒");
    builder.setMessage("您需要完善个人信息，是否现在填写？");
    builder.setPositiveButton("确定", new CompleteInfoListener(this));
    builder.setNegativeButton("取消", new CompleteInfoCancelListener(this));
    builder.create().show();
  }

  protected boolean isInfoComplete() {
    ContactEntity selfContact = findSelfContact();
    // Because && binds tighter than ||, this reads (self found and complete) or list empty. An
    // empty list counts as complete, but a non-empty list with no self contact counts as
    // incomplete.
    return selfContact != null && selfContact.isComplete() || items.size() == 0;
  }

  protected ContactEntity findSelfContact() {
    // Returns the first contact marked as self, or null when there is none.
    for (ContactEntity contact : items) {
      if (contact.isSelf()) {
        return contact;
      }
    }
    return null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The add and edit screens are started with request code 0; only the result code is checked
    // here.
    if (resultCode == Activity.RESULT_OK) {
      reload();
    }

  }

  @Override
  protected void setupAdapter(Activity activity, ListView listView) {
    // List styling and the long-press listener are set before the base class attaches the adapter.
    listView.setDividerHeight(0);
    listView.setSelector(getResources().getDrawable(
        R.drawable.common_transparent_bg_selector));
    listView.setOnItemLongClickListener(new ContactLongClickListener(this));
    super.setupAdapter(activity, listView);
  }

  @Override
  public Loader<List<ContactEntity>> onCreateLoader(int id, Bundle args) {
    return new ContactListLoader(this, getActivity(), items);
  }

  @Override
  public void onLoadFinished(Loader<List<ContactEntity>> loader,
      List<ContactEntity> datas) {
    super.onLoadFinished(loader, datas);
    // Rebuilding the menu calls onCreateOptionsMenu again, which re-checks the contact count
    // against the freshly loaded items.
    getActivity().supportInvalidateOptionsMenu();
    ActionBarHelper.setRefreshing(actionMenu, false);
  }

  @Override
  protected BaseListAdapter<ContactEntity> createAdapter(List<ContactEntity> items) {
    return new ContactAdapter(getActivity(), items);
  }

  @Override
  protected String getEmptyMessage() {
    return "您暂时没有任何常用就诊人";
  }
}

/*
 * Shows appointment orders as a paged list whose pages come from AppointmentOrderLoader, which
 * calls the injected GuahaoApi stub. Two paths reload the list: the refresh menu item and an OK
 * result from the order detail screen. Both call refresh() and switch on the action bar refresh
 * indicator, and onLoadFinished switches it off again. The menu kept from onCreateOptionsMenu is
 * therefore shared between those paths. Tapping a row opens that order's detail screen for a
 * result.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.guahao.adapter.AppointmentOrderAdapter;
import com.talvetor.guahao.adapter.BaseListAdapter;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.AppointmentOrder;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.palm.shchildren.OrderDetailActivity;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class AppointmentOrderFragment extends PagedListFragment<AppointmentOrder> {

  @Inject
  GuahaoApi mStub;

  /**
   * Kept from onCreateOptionsMenu so the refresh indicator can be toggled later; it stays null
   * until the options menu has been created.
   */
  private Menu optionsMenu;

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    optionsMenu = menu;
    inflater.inflate(R.menu.fragment_appointment_order, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case R.id.menu_refresh:
        refresh();
        // The indicator is switched on here, after refresh() is requested, and onLoadFinished
        // switches it off when the new data arrives.
        ActionBarHelper.setRefreshing(optionsMenu, true);
        break;
      default:
        break;
    }
    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  protected void setupAdapter(Activity activity, ListView listView) {
    super.setupAdapter(activity, listView);
    // Dividers are removed after the base class has set up the list, so the base setup cannot
    // override it.
    listView.setDividerHeight(0);
  }

  @Override
  public void onLoadFinished(Loader<List<AppointmentOrder>> loader,
      List<AppointmentOrder> datas) {
    super.onLoadFinished(loader, datas);
    ActionBarHelper.setRefreshing(optionsMenu, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Needed so the fragment takes part in the options menu and onCreateOptionsMenu is called to
    // add the refresh item.
    setHasOptionsMenu(true);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupActionBar();
  }

  private void setupActionBar() {
    ActionBar bar = ActionBarHelper.setTitleView(this.getActivity(), getSherlockActivity().getSupportActionBar(), "我的预约");
    bar.setDisplayHomeAsUpEnabled(true);
    bar.setIcon(R.drawable.ic_back);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // An OK result from the detail screen opened in onListItemClick triggers the same reload and
    // indicator as the menu refresh; any other result code leaves the list as it is.
    if (resultCode == Activity.RESULT_OK) {
      refresh();
      ActionBarHelper.setRefreshing(optionsMenu, true);
    }
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);

    // position indexes the shared items list directly. The request code 0 is not checked on
    // return, because onActivityResult looks only at the result code.
    startActivityForResult(
        OrderDetailActivity.newIntent(items.get(position)), 0);
  }

  @Override
  public Loader<List<AppointmentOrder>> onCreateLoader(int id, Bundle args) {
    // The loader receives this fragment and the items list as its cache; it reads the fragment's
    // stub and pager to fetch the next page.
    return new AppointmentOrderLoader(this, getActivity(), items);
  }

  @Override
  protected BaseListAdapter<AppointmentOrder> createAdapter(List<AppointmentOrder> items) {
    return new AppointmentOrderAdapter(getActivity(), items);
  }

  @Override
  protected String getEmptyMessage() {
    return "您暂时无任何预约单";
  }
}

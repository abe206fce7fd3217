/*
 * Shows a paged list of advice entries through the paged-list framework of its superclass, which
 * calls back into it for the layout, the adapter, the loader and the empty-list text. Rows are
 * loaded by an AdviceLoader and drawn by an AdviceAdapter. A fresh AdvicePage is made each time
 * the view is built, and a tap sends that page's currentPage and pageSize, along with the tapped
 * entry, to DetailAdviceActivity.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.guahao.adapter.AdviceAdapter;
import com.talvetor.guahao.adapter.BaseListAdapter;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.AdviceEntity;
import com.talvetor.guahao.server.entity.AdvicePage;
import com.talvetor.palm.shchildren.DetailAdviceActivity;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class AdviceListFragment extends PagedListFragment<AdviceEntity> {

  public static Fragment newInstance() {
    return new AdviceListFragment();
  }
  @Inject GuahaoApi mStub;
  /**
   * Assigned in onCreateView, so a click handled before the view exists would read null here.
   */
  AdvicePage advicePage = null;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    advicePage = new AdvicePage();
    return LayoutInflater.from(getActivity()).inflate(R.layout.advice_list_result, container, false);
  }

  @Override
  protected void setupAdapter(Activity activity, ListView listView) {
    super.setupAdapter(activity, listView);
    // Removing the divider drawable and then setting a height leaves a blank gap of
    // list_divider_height between rows, and the global_bg background shows through it.
    listView.setDivider(null);
    listView.setBackgroundResource(R.drawable.global_bg);
    listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.list_divider_height));
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);
    Intent intent = new Intent(getActivity(), DetailAdviceActivity.class);
    // The three extras share one key prefix, and the entry is looked up by the clicked row
    // position in the inherited items list.
    intent.putExtra("com.talvetor.palm.shchildren.extra." + "ADVICE_CURRENTPAGENUM", advicePage.currentPage);
    intent.putExtra("com.talvetor.palm.shchildren.extra." + "ADVICE_PAGECOUNT",advicePage.pageSize);
    intent.putExtra("com.talvetor.palm.shchildren.extra." + "ADVICE_CONTENT", items.get(position));
    getActivity().startActivity(intent);
  }

  @Override
  public android.support.v4.content.Loader<List<AdviceEntity>> onCreateLoader(int id, Bundle args) {
    // Built with this fragment, the activity as context and the inherited items list.
    return new AdviceLoader(this, getActivity(), items);
  }

  @Override protected BaseListAdapter<AdviceEntity> createAdapter(List<AdviceEntity> items) {
    return new AdviceAdapter(getActivity(), items);
  }

  /**
   * Returns the text shown when the loaded list is empty.
   */
  @Override protected String getEmptyMessage() {
    return "暂无数据";
  }
}

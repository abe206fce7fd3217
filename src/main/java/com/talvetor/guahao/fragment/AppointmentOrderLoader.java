/*
 * Fetches one page of appointment orders for AppointmentOrderFragment, using the fragment's API
 * stub and paged list view, and reports the response total back to that view.
 */
package com.talvetor.guahao.fragment;

import android.content.Context;

import com.talvetor.guahao.server.entity.AppointmentOrder;
import com.talvetor.guahao.server.entity.PagedList;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.SafeDataLoader;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;

class AppointmentOrderLoader extends SafeDataLoader {

  final AppointmentOrderFragment owner;

  AppointmentOrderLoader(AppointmentOrderFragment owner, Context context, List cache) {
    super(context, cache);
    this.owner = owner;
  }

  @Override
  public Object loadData() throws OperationFailedException, ParseException, JSONException {
    return fetchOrders();
  }

  public List<AppointmentOrder> fetchOrders() throws OperationFailedException,
      ParseException, JSONException {
    // Asks for the page after the pager's current one, five orders per page; for example, current
    // page 2 requests page 3.
    PagedList<AppointmentOrder> res =
        owner.mStub.queryAppointmentOrders((owner.pagedListView.getCurrentPage() + 1), 5);
    // The response total is handed to the pager's total page number before the page's items are
    // returned.
    owner.pagedListView.setTotalPageNumber(res.getTotal());
    return res.getItems();
  }
}

/*
 * Loads one page of doctors for DoctListFragment by reading the fragment's mode, department,
 * search result, keyword and order flag straight from its fields. It requests the page after the
 * list view's current page, ten rows at a time. The mode picks one of three API calls, and the
 * presence of a department picks either a department-id query or a keyword query. After the call
 * it pushes paging data back to the list view and the count label, then returns the page's items.
 */
package com.talvetor.guahao.fragment;

import android.content.Context;

import com.talvetor.guahao.c.SafeDataLoader;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.PagedList;
import com.talvetor.guahao.server.exception.OperationFailedException;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;

class DoctListLoader extends SafeDataLoader {

  final DoctListFragment fragment;

  DoctListLoader(DoctListFragment fragment, Context context, List items) {
    super(context, items);
    this.fragment = fragment;
  }

  @Override
  public Object loadData() throws OperationFailedException, ParseException, JSONException {
    return loadDoctors();
  }

  public List<DoctorBriefEntity> loadDoctors() throws OperationFailedException, ParseException,
      JSONException {
    // A current page of 0 gives pageIndex 1, and a current page of 2 gives 3.
    int pageIndex = fragment.getPagedListView().getCurrentPage() + 1;
    int pageSize = 10;
    PagedList<DoctorBriefEntity> doctors = null;
    switch (fragment.listType) {
      case OrderList:
        // With a department the keyword is sent as null, and without one searchResult must be
        // non-null for getDeptId to succeed.
        if(fragment.department != null){
          doctors = fragment.mStub.queryDoctorsByDepartment(null, pageIndex, pageSize, fragment.department.getDeptId(), fragment.requestOrder);
        }else{
          doctors = fragment.mStub.queryDoctorsByDepartment(fragment.keyWord, pageIndex, pageSize, fragment.searchResult.getDeptId(), fragment.requestOrder);
        }
        break;

      case GuaHaoList:
        if(fragment.department != null){
          doctors = fragment.mStub.queryDoctorsByHospital(null, pageIndex, pageSize, fragment.department.getDeptId(), fragment.requestOrder);
        }else{
          doctors = fragment.mStub.queryDoctorsByHospital(fragment.keyWord, pageIndex, pageSize, fragment.searchResult.getDeptId(), fragment.requestOrder);
        }
        break;

      default:
        if (fragment.department != null) {
          doctors = fragment.mStub.queryDoctors(null,pageIndex, pageSize, fragment.department.getDeptId(), fragment.requestOrder);
        } else {
          doctors = fragment.mStub.queryDoctors(fragment.keyWord, pageIndex,
                  pageSize,fragment.searchResult.getDeptId(), fragment.requestOrder);
        }
        break;
    }
    // Both updates happen before the items are returned: getTotal goes to the list view's total
    // page number and getPages goes to the count label.
    fragment.getPagedListView().setTotalPageNumber(doctors.getTotal());
    fragment.showTotalCount(doctors.getPages());
    return doctors.getItems();
  }

}

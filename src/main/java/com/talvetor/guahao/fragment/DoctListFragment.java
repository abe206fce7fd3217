/*
 * Shows a paged list of doctors, either for a given department or for a search keyword, in one of
 * three modes that change both the adapter and the query. The two factories store their inputs as
 * arguments, onViewCreated copies them into fields, and DoctListLoader reads those fields on every
 * page load. A tap opens DoctHomeActivity for that doctor. When no department was given, one is
 * built from the search result. The loader sends a count back through showTotalCount.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.guahao.adapter.BaseListAdapter;
import com.talvetor.guahao.adapter.DoctorAdapter;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.Department;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.SearchDoctDeptResEntity;
import com.talvetor.palm.shchildren.DoctHomeActivity;
import com.talvetor.palm.shchildren.R;

import java.util.List;

import roboguice.inject.InjectView;

public class DoctListFragment extends PagedListFragment<DoctorBriefEntity> {

  public enum DoctListType {
    //OrderList 普通预约 / GuaHaoList 挂号 / AllList全部
    OrderList, GuaHaoList, AllList
  }

  /**
   * Department mode stores only the department and mode, so the keyword and search result stay
   * null and requestOrder reads back as false in onViewCreated.
   */
  public static Fragment newInstance(Department department, DoctListType doctListType) {
    DoctListFragment fragment = new DoctListFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("department", department);
    bundle.putSerializable("doc_list_type", doctListType);
    fragment.setArguments(bundle);
    // Set directly as well as in the arguments, and onViewCreated later overwrites it from the
    // bundle.
    fragment.listType = doctListType;
    return fragment;
  }

  /**
   * Search mode leaves department null, so the loader and the click handler use searchResult's
   * department id and name together with the keyword.
   */
  public static Fragment newSearchInstance(String keyword, SearchDoctDeptResEntity searchResult,
                                    boolean isRequestOrder, DoctListType doctListType) {
    DoctListFragment fragment = new DoctListFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("keyWord", keyword);
    bundle.putSerializable("SearchDoctDeptResEntity", searchResult);
    bundle.putBoolean("isRequestOrder", isRequestOrder);
    bundle.putSerializable("doc_list_type", doctListType);
    fragment.setArguments(bundle);
    fragment.listType = doctListType;
    return fragment;
  }

  @InjectView(R.id.textCount) TextView countView;
  @Inject GuahaoApi mStub;
  boolean requestOrder = false;
  Department department;
  SearchDoctDeptResEntity searchResult;
  /**
   * AllList applies only to an instance created with new directly, because both factories
   * overwrite it.
   */
  DoctListType listType = DoctListType.AllList;
  String keyWord;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return LayoutInflater.from(getActivity()).inflate(R.layout.palm_guahao_quick_result, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs each time the view is created, and a missing key leaves its field null, or false for
    // the boolean.
    Bundle b = getArguments();
    department = (Department) b.getSerializable("department");
    searchResult = (SearchDoctDeptResEntity) b.getSerializable("SearchDoctDeptResEntity");
    keyWord = b.getString("keyWord");
    requestOrder = b.getBoolean("isRequestOrder");
    listType = (DoctListType) b.getSerializable("doc_list_type");
  }

  @Override
  protected void setupAdapter(Activity activity, ListView listView) {
    super.setupAdapter(activity, listView);
    listView.setDivider(null);
    listView.setCacheColorHint(Color.TRANSPARENT);
    listView.setSelector(getResources().getDrawable(R.drawable.common_transparent_bg_selector));
  }

  @Override protected BaseListAdapter<DoctorBriefEntity> createAdapter(List<DoctorBriefEntity> items) {
    Log.e(getClass().getSimpleName(), "BaseItemListAdapter!!!");
    DoctorAdapter adapter = null;
    // For OrderList and GuaHaoList the boolean flag separates the two modes (false for OrderList,
    // true for GuaHaoList), and the department is passed only when present. Any other mode,
    // including AllList, uses the five-argument constructor, which takes a trailing true and a
    // department that may be null.
    switch (listType) {
      case OrderList:
        adapter = department == null ? new DoctorAdapter(getActivity(), items, false)
            : new DoctorAdapter(getActivity(), items, department, false);
        break;
      case GuaHaoList:
        adapter = department == null ? new DoctorAdapter(getActivity(), items, true)
            : new DoctorAdapter(getActivity(), items, department, true);
        break;
      default:
        adapter = new DoctorAdapter(getActivity(), items, department, false, true);
    }
    return adapter;
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);
    DoctorBriefEntity doctor = items.get(position);
    // When the fragment came from newSearchInstance, the department passed on is built from the
    // search result's id and name.
    Department doctorDepartment = department;
    if (doctorDepartment == null) {
      doctorDepartment = new Department();
      doctorDepartment.setDeptId(searchResult.getDeptId());
      doctorDepartment.setDeptName(searchResult.getDeptName());
    }
    // The last flag passed to createIntent is true only in GuaHaoList mode.
    startActivity(DoctHomeActivity.createIntent(doctor, doctorDepartment, false, isGuaHaoList()));
  }

  /**
   * Only GuaHaoList yields true, and OrderList and AllList fall through to false.
   */
  private boolean isGuaHaoList() {
    boolean result = false;
    switch (listType) {
      case GuaHaoList:
        result = true;
        break;
    }
    return result;
  }

  @Override protected String getEmptyMessage() {
    return "没有医生";
  }

  @Override
  public android.support.v4.content.Loader<List<DoctorBriefEntity>> onCreateLoader(int id, Bundle args) {
    return new DoctListLoader(this, getActivity(), items);
  }

  /**
   * Posted through runOnUiThread so the label changes on the UI thread whichever thread the loader
   * calls from.
   */
  void showTotalCount(int count) {
    getActivity().runOnUiThread(new TotalCountUpdater(this, count));
  }

  /**
   * Saves the department, search result and keyword, while onViewCreated reads its values from the
   * arguments rather than from this state.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("department", department);
    outState.putSerializable("SearchDoctDeptResEntity", searchResult);
    outState.putString("keyWord", keyWord);
  }
}

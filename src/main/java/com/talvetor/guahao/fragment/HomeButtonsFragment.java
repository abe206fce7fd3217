/*
 * Builds the home-screen button grid. newInstance stores a type in the arguments. onViewCreated
 * builds paired lists of title string ids and icon ids for that type and hands them to
 * HomeButtonAdapter. onItemClick routes a tap, by the tag on the clicked cell, to an activity
 * launch or a toast. Type 1 yields six buttons and type 2 yields four; any other value leaves the
 * grid empty. The injected API is consulted only to decide whether the paihao button opens the
 * waiting clinic or the login screen.
 */
package com.talvetor.guahao.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.inject.Inject;
import com.talvetor.guahao.adapter.HomeButtonAdapter;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.palm.shchildren.CheckReportActivity;
import com.talvetor.palm.shchildren.DeptListActivity;
import com.talvetor.palm.shchildren.DoctorSearchActivity;
import com.talvetor.palm.shchildren.HealthConsultActivity;
import com.talvetor.palm.shchildren.LoginActivity;
import com.talvetor.palm.shchildren.OrganChooseActivity;
import com.talvetor.palm.shchildren.R;
import com.talvetor.plamHospital.control.HospitalNavigationActivity;
import com.talvetor.plamHospital.control.WaitingClinicActivity;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class HomeButtonsFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements android.widget.AdapterView.OnItemClickListener {
    public static HomeButtonsFragment newInstance(int type) {
        HomeButtonsFragment fragment = new HomeButtonsFragment();
        // type is kept in the arguments, so a fragment the system recreates reads it back.
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copied from the arguments in onViewCreated. Only 1 and 2 select a button set.
     */
    private int type;

    @Inject
    GuahaoApi mStub;

    @InjectView(R.id.btn_grid)
    private GridView buttonGrid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_common_btns, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type = getArguments().getInt("type");

        // A transparent selector stops the grid from drawing its own highlight over a pressed
        // cell.
        buttonGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // titles and icons are paired by index, so entry i of each describes the same button; both
        // lists are filled in the same order and to the same length.
        List<Integer> titles = new ArrayList<Integer>();
        List<Integer> icons = new ArrayList<Integer>();
        // For example, type 1 gives fengzheng, yuyue, paihao, baogaodan, daohang and zixun at
        // positions 0 to 5, each with the icon selector of the same name.
        if (type == 1) {
            titles.add(R.string.fengzheng);
            titles.add(R.string.yuyue);
            titles.add(R.string.paihao);

            titles.add(R.string.baogaodan);
            titles.add(R.string.daohang);
            titles.add(R.string.zixun);
            icons.add(R.drawable.icon_fengzheng_selector);
            icons.add(R.drawable.icon_yuyue_selector);
            icons.add(R.drawable.icon_paihao_selector);
            icons.add(R.drawable.icon_baogaodan_selector);
            icons.add(R.drawable.icon_daohang_selector);
            icons.add(R.drawable.icon_zixun_selector);
        } else if (type == 2) {
            titles.add(R.string.fengzheng);
            titles.add(R.string.yisheng);
            titles.add(R.string.daohang);
            titles.add(R.string.zixun);
            icons.add(R.drawable.icon_fengzheng_selector);
            icons.add(R.drawable.icon_yisheng_selector);
            icons.add(R.drawable.icon_daohang_selector);
            icons.add(R.drawable.icon_zixun_selector);
        }

        // The listener consumes ACTION_MOVE, so dragging does not scroll the grid. Down and up
        // events still reach it and produce item clicks.
        buttonGrid.setOnTouchListener(new MoveBlockTouchListener(this));
        buttonGrid.setAdapter(new HomeButtonAdapter(getActivity(), titles, icons));
        buttonGrid.setOnItemClickListener(this);
    }

    /**
     * Only calls super; type needs no saving because it is read back from the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatch uses the cell view's tag, not the position. Unboxing needs a non-null Integer,
        // and the cases compare it against title string ids, so each cell's tag must hold its
        // button's title id.
        int tag =  (Integer)view.getTag();
        switch (tag) {
            case R.string.fengzheng:
                openOrganChoose();
                break;
            case R.string.guahao:
                openDeptList();
                break;
            case R.string.yuyue:
                openOrderList();
                break;
            case R.string.paihao:
                // paihao requires login. A logged-in user goes straight to the waiting clinic;
                // otherwise the login screen opens with a plain startActivity, so nothing resumes
                // the waiting-clinic launch afterwards.
                if (mStub.isLoggedIn()){
                    openWaitingClinic();
                } else {
                    openLogin();
                }
                break;
            case R.string.yisheng:
                openDoctorSearch();
                break;
            case R.string.baogaodan:
                openCheckReport();
                break;
            case R.string.daohang:
                openNavigation();
                break;
            case R.string.zixun:
                openHealthConsult();
                break;
            case R.string.chufang:
                showTip();
                break;
            case R.string.zhifu:
                showTip();
                break;
        }
    }

    private void showTip() {
        ToastHelper.showToast(getActivity(), R.string.home_tip);
    }

    private void openOrganChoose() {
        startActivity(new Intent(getActivity(), OrganChooseActivity.class));
    }

    private void openDeptList() {
        // openDeptList and openOrderList both open DeptListActivity and differ only in the
        // DoctListType passed to it.
        startActivity(DeptListActivity.createIntent(getActivity(), DoctListFragment.DoctListType.GuaHaoList));
    }

    private void openOrderList() {
        startActivity(DeptListActivity.createIntent(getActivity(), DoctListFragment.DoctListType.OrderList));
    }

    private void openWaitingClinic() {
        startActivity(WaitingClinicActivity.createIntent(getActivity()));
    }

    private void openDoctorSearch() {
        startActivity(new Intent(getActivity(), DoctorSearchActivity.class));
    }

    private void openNavigation() {
        startActivity(new Intent(getActivity(), HospitalNavigationActivity.class));
    }

    private void openCheckReport() {
        startActivity(new Intent(getActivity(), CheckReportActivity.class));
    }

    private void openHealthConsult() {
        startActivity(new Intent(getActivity(), HealthConsultActivity.class));
    }

    private void openLogin() {
        startActivity(LoginActivity.newIntent());
    }
}

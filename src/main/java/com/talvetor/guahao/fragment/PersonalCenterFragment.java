/*
 * Shows the personal center menu built from the persional_center_menu string array and opens the
 * activity for the tapped entry. RoboGuice injects the menu ListView during super.onViewCreated,
 * which is why setupMenu runs after that call. Positions 0, 1 and 2 open appointments, contacts
 * and settings, so the array must list its entries in that same order.
 */
package com.talvetor.guahao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.talvetor.palm.shchildren.AppointmentOrderManageActivity;
import com.talvetor.palm.shchildren.ContactManageActivity;
import com.talvetor.palm.shchildren.R;
import com.talvetor.palm.shchildren.SettingActivity;

import roboguice.inject.InjectView;

public class PersonalCenterFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements
    AdapterView.OnItemClickListener {

    @InjectView(R.id.listMenu) private ListView menuList;

    private BaseAdapter menuAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        // Inflated against the container without attaching, leaving the fragment manager to add
        // the view.
        return inflater.inflate(R.layout.palm_personal_center, container,
            false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupMenu();
    }

    private void setupMenu() {
        // Each string in the array fills the textCaption view of one item-layout row.
        menuAdapter = new ArrayAdapter<String>(getActivity(),
            R.layout.palm_personal_center_item, R.id.textCaption, getResources()
                .getStringArray(R.array.persional_center_menu));
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Positions past 2 do nothing, so any extra array entries are shown but open nothing.
        switch (position) {
            case 0:
                openAppointments();
                break;
            case 1:
                openContacts();
                break;
            case 2:
                openSettings();
                break;
            default:
                break;
        }
    }

    private void openSettings() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    private void openContacts() {
        startActivity(new Intent(getActivity(),
            ContactManageActivity.class));
    }

    private void openAppointments() {
        startActivity(new Intent(getActivity(),
            AppointmentOrderManageActivity.class));
    }
}

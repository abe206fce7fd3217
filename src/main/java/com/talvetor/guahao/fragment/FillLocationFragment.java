/*
 * Lets the user type a detailed address to go with a city path already chosen. It returns both to
 * the calling activity as an OK result and finishes that activity. The city list comes in through
 * newInstance and survives recreation through the saved state. The confirm button rejects empty
 * trimmed text before building the result intent with IntentBuilder.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.guahao.server.entity.CityEntity;
import com.talvetor.palm.shchildren.R;

import java.util.ArrayList;

import roboguice.inject.InjectView;

public class FillLocationFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements View.OnClickListener{

    private ArrayList<CityEntity> cities;

    @InjectView(R.id.fill_location_content)
    private EditText addressInput;

    @InjectView(R.id.fill_location_sure)
    private Button confirmButton;

    public static FillLocationFragment newInstance(ArrayList<CityEntity> cities) {
        FillLocationFragment fragment = new FillLocationFragment();
        // Kept in a plain field rather than in arguments, so after recreation only the copy saved
        // by onSaveInstanceState brings it back.
        fragment.cities = cities;
        return fragment;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // The unchecked cast relies on onSaveInstanceState having stored an ArrayList of
            // CityEntity under this key.
            cities = (ArrayList<CityEntity>) savedInstanceState.getSerializable("selectedCity");
        }

        // Set after super.onViewCreated, which is where RoboGuice fills the @InjectView fields.
        confirmButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout parameters of the XML root are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_fill_location, null);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selectedCity", cities);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fill_location_sure:
                String content = addressInput.getText().toString().trim();
                // Input made only of whitespace trims to empty, so it gets the toast and the
                // screen stays open.
                if (content.length() == 0) {
                    ToastHelper.showToast(getActivity(), R.string.please_input_address);
                } else {
                    Intent intent = new IntentBuilder().putCityPath(cities).putAddressDetail(content).getIntent();
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                break;
            }
    }
 }

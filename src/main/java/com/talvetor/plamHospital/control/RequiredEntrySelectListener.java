/*
 * Copies a spinner choice into the name and value pair held as the spinner's tag.
 */
package com.talvetor.plamHospital.control;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.talvetor.guahao.server.entity.NameValuePair;
import com.talvetor.guahao.server.entity.OrderInfo.RequiredEntry;

/**
 * Keeps a drop-down field's tag, the entry's name and value pair, on the chosen option's value.
 */
class RequiredEntrySelectListener implements AdapterView.OnItemSelectedListener {
    private final Spinner spinner;
    private final RequiredEntry entry;

    RequiredEntrySelectListener(Activity activity, Spinner spinner, RequiredEntry entry) {
        this.spinner = spinner;
        this.entry = entry;
    }

    /**
     * position indexes entry.getOptions(), so the spinner must list the options in that order, and
     * its tag must be a NameValuePair before the first selection arrives.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((NameValuePair) spinner.getTag()).setValue(entry.getOptions().get(position).getValue());
    }

    /**
     * With nothing selected, the tag keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

/*
 * Lets the user pick a sex by tapping one of two labels. The choice is stored in the
 * "setting_infos" preferences under setting_sex, 1 for the man label and 2 for the woman label,
 * and the screen then returns RESULT_OK and closes.
 */
package com.talvetor.palm.shchildren;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.sex_choose)
public class SexChooseActivity extends BaseSecondaryActivity implements View.OnClickListener {

    @InjectView(R.id.man)
    private TextView manView;
    @InjectView(R.id.woman)
    private TextView womanView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manView.setOnClickListener(this);
        womanView.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Only the two labels have this listener; any other id would skip both cases but still
        // return RESULT_OK.
        SharedPreferences preferences = this.getSharedPreferences("setting_infos", MODE_PRIVATE);

        switch (v.getId()) {
            case R.id.man:
                preferences.edit().putInt("setting_sex", 1).commit();
                break;
            case R.id.woman:
                preferences.edit().putInt("setting_sex", 2).commit();
                break;

        }

        // commit() has already written the preference, so the caller can read the new value as
        // soon as this returns.
        setResult(RESULT_OK);

        finish();

    }

}

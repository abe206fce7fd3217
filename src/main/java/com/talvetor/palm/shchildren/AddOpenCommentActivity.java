/*
 * Screen opened with an AppointmentOrder as an intent extra. RoboGuice fills order during
 * super.onCreate, so that call has to come before the text is built. The whole content is one
 * TextView under a back-enabled action bar.
 */
package com.talvetor.palm.shchildren;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.guahao.server.entity.AppointmentOrder;

import roboguice.inject.InjectExtra;

/**
 * The comment screen of one order's doctor. The server offers no path that takes a comment, so
 * it names the doctor and the visit only.
 */
public class AddOpenCommentActivity extends BaseActivity {

    @InjectExtra("com.talvetor.palm.shchildren.extra.ORDER_ENTITY")
    AppointmentOrder order;

    public static Intent createIntent(AppointmentOrder order) {
        return new IntentBuilder("ADD_OPEN_COMMENT").putOrder(order).getIntent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitleView(this,
                getSupportActionBar(), "评价");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);

        // setPadding takes pixels, not density-independent units.
        TextView text = new TextView(this);
        text.setPadding(24, 24, 24, 24);
        // String concatenation prints "null" for a missing doctor, hospital or department name
        // instead of throwing.
        text.setText(order.getDoctorName() + "  " + order.getHospName() + " " + order.getDeptName());
        setContentView(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only home closes the screen. Returning true marks every item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}

/*
 * Contact picker for a booking. createIntent packs the doctor, shift and two flags into the
 * intent. onCreate adds the ContactSelectFragment under the tag "contact", or finds it again after
 * a restore, and registers this activity as its listener. A selection builds contact and mobile
 * extras. It returns them as the result if a caller waits for one; otherwise it starts
 * AppointmentInfoActivity with them. The screen then closes.
 */
package com.talvetor.palm.shchildren;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.guahao.fragment.ContactSelectFragment;
import com.talvetor.guahao.fragment.ContactSelectListener;
import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.ShiftTable;

import java.util.List;

import roboguice.inject.ContentView;

/**
 * Picks the patient of a booking from the user's contacts. The chosen contact and its phone go
 * back to the caller as CONTACT_ENTITY and MOBILE, or on to the booking when no caller waits.
 */
@ContentView(R.layout.activity_contact_choose)
public class ContactChooseActivity extends BaseSecondaryActivity implements
        ContactSelectListener<ContactEntity> {

    /**
     * isGuahaoImmediate is read back in onContactSelected and defaults to false when absent.
     */
    public static Intent createIntent(DoctorBriefEntity doctor, ShiftTable shiftTable,
            boolean isChoosePatient, boolean isGuahaoImmediate) {
        return new IntentBuilder("CHOOSE_CONTACT").putDoctorBrief(doctor)
                .putShiftTable(shiftTable).putIsChoosePatient(isChoosePatient)
                .putGuhaoImmediate(isGuahaoImmediate).getIntent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitleView(this,
                getSupportActionBar(), "选择就诊人");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);

        ContactSelectFragment fragment;
        // Fresh start adds the fragment. After a restore the existing one is looked up by the same
        // tag so that it is not added twice.
        if (savedInstanceState == null) {
            fragment = new ContactSelectFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, "contact").commit();
        } else {
            fragment = (ContactSelectFragment) getSupportFragmentManager()
                    .findFragmentByTag("contact");
        }
        // Set on every create, on the new or recovered fragment, so that selections reach this
        // activity instance.
        fragment.setListener(this);
    }

    @Override
    public void onContactSelected(List<ContactEntity> contacts, int current) {
        // current is the chosen contact's index in contacts; an index outside the list throws.
        ContactEntity contact = contacts.get(current);
        // One set of extras serves both branches: it is returned as the result or merged into the
        // booking intent.
        Intent choice = new IntentBuilder().putContact(contact).putMobile(contact.getPhone()).getIntent();
        // getCallingActivity is null when this screen was started with startActivity, since only
        // startActivityForResult records a caller.
        if (getCallingActivity() == null) {
            // Started by a doctor list's order dialog, which waits for no result: the booking of
            // its doctor and shift goes on with this patient.
            Intent intent = getIntent();
            // Shift, doctor and the immediate flag are read back from this screen's own intent.
            // putExtras then adds the chosen contact and mobile to the booking intent.
            startActivity(AppointmentInfoActivity.newIntent(
                    (ShiftTable) intent.getSerializableExtra("com.talvetor.palm.shchildren.extra.SHIFT_TABLE"),
                    (DoctorBriefEntity) intent.getSerializableExtra("com.talvetor.palm.shchildren.extra.DOCT_BRIEF_ENTITY"),
                    intent.getBooleanExtra("com.talvetor.palm.shchildren.extra.GUHAO_IMMEDIATE", false))
                    .putExtras(choice));
        } else {
            // The caller receives the contact and mobile in onActivityResult with RESULT_OK.
            setResult(RESULT_OK, choice);
        }
        // Finishing in both branches removes the picker, so going back from the booking screen
        // does not return here.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}

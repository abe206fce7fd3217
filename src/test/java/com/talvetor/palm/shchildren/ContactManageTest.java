/*
 * Manages a logged-in user's contacts against the StubServerRule server, through the personal
 * centre, the contact list, and the edit, area, phone check and detail screens. setUp registers
 * and logs in a fresh number with the client. openContacts then sets the manage and list fields
 * that contact and count read, so it must run before them. Screens started for a result are
 * started by hand from the recorded request, and finish waits for each to close with RESULT_OK
 * before handing the result back to its caller. Data is arranged through the client and checked
 * both in the list and through getContact.
 */
package com.talvetor.palm.shchildren;

import static com.talvetor.palm.shchildren.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.entity.ContactRelation;
import com.talvetor.guahao.server.entity.Gender;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * A logged-in user's patients, from the personal centre, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactManageTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private GuahaoApi api;
    private final String mobile = newMobile();
    private Activity manage;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        api = api();
        register(api, mobile, "secret1");
        api.login(mobile, "secret1");
    }

    @Test
    public void theOwnInfoPromptLeadsToTheEditorAndTheCompletedRecordOpensAsDetail() throws Exception {
        // With only the own record, incomplete after registration, the add menu first asks for it
        // to be completed; confirm accepts that prompt.
        openContacts(1);
        shadowOf(manage).clickMenuItem(R.id.menu_add);
        idle();
        confirm();
        IntentForResult toEdit = shadowOf(manage).getNextStartedActivityForResult();
        final Activity edit = start(toEdit.intent);
        waitFor(visible(edit, R.id.update_contact_container));
        type(edit, R.id.update_contact_name, "张三");
        type(edit, R.id.update_contact_id, "110101199003070011");
        edit.findViewById(R.id.actionbar_next_step).performClick();
        finish(manage, toEdit, edit);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return contact(0).isComplete();
            }
        });

        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = start(shadowOf(manage).getNextStartedActivityForResult().intent);
        waitFor(textOf(detail, R.id.contact_detail_name, "姓名：张三"));
        assertEquals("身份证号：110101199003070011", text(detail, R.id.contact_detail_id));
        assertEquals(View.GONE, detail.findViewById(R.id.contact_detail_delete).getVisibility());
    }

    @Test
    public void aPatientAddedWithAnAddressAndThePhoneCheckIsListedThenDeletedFromItsDetail() throws Exception {
        // Completing the own record first sends the add menu straight to the form, with no prompt
        // to confirm.
        completeOwnInfo();
        openContacts(1);
        shadowOf(manage).clickMenuItem(R.id.menu_add);
        IntentForResult toAdd = shadowOf(manage).getNextStartedActivityForResult();
        Activity add = start(toAdd.intent);
        type(add, R.id.update_contact_name, "李四");
        type(add, R.id.update_contact_phone, "13600000009");
        type(add, R.id.update_contact_id, "310104201501010018");

        add.findViewById(R.id.update_contact_choose_area_clickable).performClick();
        IntentForResult toArea = shadowOf(add).getNextStartedActivityForResult();
        final Activity area = start(toArea.intent);
        // The area picker takes three levels in turn; the first two carry the same name, so each
        // level is searched afresh after the previous click.
        for (final String name : new String[] {"上海市", "上海市", "徐汇区"}) {
            final int[] position = {-1};
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    ListView areas = area.findViewById(android.R.id.list);
                    // The row is searched among the visible children, whose index is taken as its
                    // list position; the null check covers a screen with no list yet.
                    for (int i = 0; areas != null && i < areas.getChildCount(); i++) {
                        if (name.equals(((TextView) areas.getChildAt(i)).getText().toString())) {
                            position[0] = i;
                        }
                    }
                    return position[0] >= 0;
                }
            });
            ListView areas = area.findViewById(android.R.id.list);
            areas.performItemClick(areas.getChildAt(position[0]), position[0], position[0]);
            idle();
        }
        type(area, R.id.fill_location_content, "示园路1号");
        area.findViewById(R.id.fill_location_sure).performClick();
        finish(add, toArea, area);
        // The chosen levels and the street are joined with spaces, with two before the street, as
        // the editor shows them.
        assertEquals("上海市 上海市 徐汇区  示园路1号", text(add, R.id.update_contact_address));

        // Saving a patient with a phone first opens the phone check for that number.
        add.findViewById(R.id.btnSave).performClick();
        IntentForResult toVerify = shadowOf(add).getNextStartedActivityForResult();
        // The phone check is finished into the editor, then the editor into the list, in the
        // reverse of the order the screens were opened.
        finish(add, toVerify, checkPhone(toVerify, "13600000009"));
        finish(manage, toAdd, add);
        waitFor(count(2));
        assertEquals("李四", contact(1).getName());
        // The saved area id is read back through getContact, which gives the full record.
        assertEquals("310104", api.getContact(contact(1).getId()).getAreaId());

        list.performItemClick(list.getChildAt(1), 1, 1);
        IntentForResult toDetail = shadowOf(manage).getNextStartedActivityForResult();
        Activity detail = start(toDetail.intent);
        waitFor(textOf(detail, R.id.contact_detail_address, "地址：上海市 上海市 徐汇区  示园路1号"));
        detail.findViewById(R.id.contact_detail_delete).performClick();
        // The delete asks for confirmation before the detail screen closes with its result.
        confirm();
        finish(manage, toDetail, detail);
        waitFor(count(1));
    }

    @Test
    public void anUnverifiedPatientIsEditedWithANewPhoneThroughThePhoneCheck() throws Exception {
        completeOwnInfo();
        ContactEntity patient = addPatient("13600000011");
        // The changed phone is saved on the server, so the list shows the patient at index 1 as
        // unverified.
        patient.setMobile("13600000012");
        api.saveContact(patient);
        openContacts(2);
        assertFalse(contact(1).isVerified());

        list.performItemClick(list.getChildAt(1), 1, 1);
        IntentForResult toEdit = shadowOf(manage).getNextStartedActivityForResult();
        Activity edit = start(toEdit.intent);
        waitFor(visible(edit, R.id.update_contact_container));
        // Both the card number and a new phone are typed; the new phone sends the save through the
        // phone check.
        type(edit, R.id.update_contact_medical_card, "20240001");
        type(edit, R.id.update_contact_phone, "13600000013");
        edit.findViewById(R.id.actionbar_next_step).performClick();
        IntentForResult toVerify = shadowOf(edit).getNextStartedActivityForResult();
        finish(edit, toVerify, checkPhone(toVerify, "13600000013"));
        finish(manage, toEdit, edit);

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return contact(1).isVerified();
            }
        });
        ContactEntity saved = api.getContact(contact(1).getId());
        assertEquals("20240001", saved.getHealthCard());
        assertEquals("13600000013", saved.getMobile());
    }

    @Test
    public void aLongPressDeletesAnotherPatientButNotOnesOwn() throws Exception {
        completeOwnInfo();
        addPatient("13600000013");
        openContacts(2);
        // The own record at index 0 refuses the long press: the listener returns false and no
        // dialog opens.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0));
        assertNull(ShadowDialog.getLatestDialog());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        confirm();
        waitFor(count(1));
        assertEquals("删除联系人成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ContactRelation.SELF, api.getContacts().get(0).getRelation());
    }

    @Test
    public void anEmptyNameOrABadIdNumberIsStoppedByTheForm() throws Exception {
        // The editor is opened on a bare Activity, outside the personal centre, since only its
        // field checks are tested.
        Activity add = start(UpdateContactActivity.createNewIntent(Robolectric.buildActivity(Activity.class).get()));
        // Each row holds the name, the ID number and the expected toast; the bad ID differs from
        // the good one only in its last digit.
        String[][] forms = {{"", "310104201501010018", "姓名不能为空"},
                {"李四", "310104201501010012", "身份证号码格式不正确"}};
        for (String[] form : forms) {
            type(add, R.id.update_contact_name, form[0]);
            type(add, R.id.update_contact_phone, "13600000009");
            type(add, R.id.update_contact_id, form[1]);
            add.findViewById(R.id.btnSave).performClick();
            idle();
            assertEquals(form[2], ShadowToast.getTextOfLatestToast());
            // No screen started for a result means the phone check was never reached.
            assertNull(shadowOf(add).getNextStartedActivityForResult());
        }
    }

    /**
     * Presses the positive button of the latest dialog and runs the queued work; a missing dialog
     * or one that is not an AlertDialog fails here.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The personal centre's patients row, left once the list shows the expected count. */
    private void openContacts(int expected) throws Exception {
        Activity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().visible().get();
        idle();
        ListView menu = center.findViewById(R.id.listMenu);
        // Position 1 of the personal centre menu is the row that opens the contacts.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        manage = start(shadowOf(center).getNextStartedActivity());
        list = manage.findViewById(android.R.id.list);
        waitFor(count(expected));
    }

    private void completeOwnInfo() throws Exception {
        // The own record, first in getContacts, is fetched by id with getContact before its name
        // and ID number are set.
        ContactEntity self = api.getContact(api.getContacts().get(0).getId());
        self.setName("张三");
        self.setCardNo("110101199003070011");
        api.saveContact(self);
    }

    private ContactEntity addPatient(String patientMobile) throws Exception {
        ContactEntity patient = new ContactEntity();
        patient.setName("王五");
        patient.setMobile(patientMobile);
        patient.setCardNo("310104201501010018");
        // Gender and relation come from fromValue(1) and fromValue(4); the same 4 is used for
        // sendCheckCode and checkCode, so the add carries a matching code.
        patient.setGender(Gender.fromValue(1));
        patient.setRelation(ContactRelation.fromValue(4));
        api.sendCheckCode(patientMobile, 4);
        api.addContact(patient, StubServerRule.checkCode(4, patientMobile));
        // The new patient is second in the list, after the own record, and its full record is
        // returned for later changes.
        return api.getContact(api.getContacts().get(1).getId());
    }

    /** The phone check screen: asks for the code sent to the phone, then submits it. */
    private Activity checkPhone(IntentForResult toVerify, final String phone) throws Exception {
        final Activity verify = start(toVerify.intent);
        assertEquals(phone, text(verify, R.id.verify_phone_input));
        verify.findViewById(R.id.verify_phone_get_code).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return StubServerRule.checkCode(4, phone) != null;
            }
        });
        // The code is read from the server only after the screen has asked for it, then typed and
        // submitted; the screen is returned still open for finish.
        type(verify, R.id.verify_phone_code_input, StubServerRule.checkCode(4, phone));
        verify.findViewById(R.id.verify_phone_submit).performClick();
        return verify;
    }

    /** Waits until the screen started for the request closes, and hands its result back. */
    private static void finish(Activity caller, IntentForResult request, final Activity called) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return called.isFinishing();
            }
        });
        // A screen that closes with any other result fails the test here, before its result
        // reaches the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(called).getResultCode());
        returnResult(caller, request, called);
    }

    private ContactEntity contact(int position) {
        return (ContactEntity) list.getItemAtPosition(position);
    }

    private Callable<Boolean> count(final int expected) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The list is read at call time, so the condition follows whichever list
                // openContacts set last.
                return list.getCount() == expected;
            }
        };
    }

    private static Callable<Boolean> visible(final Activity activity, final int id) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }

    private static Callable<Boolean> textOf(final Activity activity, final int id, final String expected) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(activity, id));
            }
        };
    }
}

/*
 * Checks the lab report lookup through Robolectric against the StubServerRule server. Three cases
 * are covered: a lookup with results, form checks that send nothing, and a lookup with none.
 * Screens are started from the intents the previous screen records, read by the class's own next,
 * which returns an Intent rather than a screen.
 */
package com.talvetor.palm.shchildren;

import static com.talvetor.palm.shchildren.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.guahao.server.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Lab reports looked up by phone and ID card number against the stand-in server, from the home
 * screen's shortcut.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckReportTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() {
        chooseHospital();
    }

    @Test
    public void theServersReportsAreListedAndOneOpensWithItsRows() throws Exception {
        Activity home = home();
        shortcut(home, R.string.baogaodan);
        // The shortcut's intent is taken and started by hand to get the query screen.
        Activity query = start(shadowOf(home).getNextStartedActivity());

        Activity list = start(lookUp(query, "13900000001", "310104201501010018"));
        ListView reports = list.findViewById(android.R.id.list);
        assertEquals(2, reports.getCount());
        assertEquals("血常规", ((TextView) reports.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        reports.performItemClick(reports.getChildAt(0), 0, 0);
        // next here is the class's own method, which shadows the statically imported one, so it
        // yields the detail screen's intent for start.
        Activity detail = start(next(list));
        assertEquals("姓名：王小明", text(detail, R.id.patient_name));
        ListView sections = detail.findViewById(android.R.id.list);
        LinearLayout rows = sections.getChildAt(0).findViewById(R.id.report_detail_column);
        assertEquals(2, rows.getChildCount());
        assertEquals("白细胞", ((TextView) ((LinearLayout) rows.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void anEmptyFieldOrARefusedIdNumberIsStoppedBeforeAnyRequest() throws Exception {
        // The screen is built directly, without the home screen, since only its own checks are
        // under test.
        Activity query = Robolectric.buildActivity(CheckReportActivity.class).setup().visible().get();
        // Each row holds the phone, the ID number and the expected toast: an empty phone, a blank
        // ID of one space, and an ID that differs from the accepted one only in its last digit.
        String[][] forms = {{"", "310104201501010018", "请输入手机号和身份证号"},
                {"13900000001", " ", "请输入手机号和身份证号"},
                {"13900000001", "310104201501010012", "身份证号码格式不正确"}};
        for (String[] form : forms) {
            type(query, R.id.telphone_number, form[0]);
            type(query, R.id.id_card, form[1]);
            query.findViewById(R.id.report_btn).performClick();
            idle();
            assertEquals(form[2], ShadowToast.getTextOfLatestToast());
            // No dialog and no started screen show that the check stopped before any request went
            // out.
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(shadowOf(query).getNextStartedActivity());
        }
    }

    @Test
    public void aLookupWithNoReportsShowsTheEmptyList() throws Exception {
        Activity query = Robolectric.buildActivity(CheckReportActivity.class).setup().visible().get();
        // The server holds no reports for this ID number, so the list stays empty and its empty
        // view shows.
        Activity list = start(lookUp(query, "13900000001", "110101199003070011"));
        ListView reports = list.findViewById(android.R.id.list);
        assertEquals(0, reports.getCount());
        assertEquals(View.VISIBLE, list.findViewById(android.R.id.empty).getVisibility());
    }

    private static Intent lookUp(Activity query, String mobile, String idCard) throws Exception {
        type(query, R.id.telphone_number, mobile);
        type(query, R.id.id_card, idCard);
        query.findViewById(R.id.report_btn).performClick();
        return next(query);
    }

    private static Intent next(final Activity from) throws Exception {
        // A one-element array lets the anonymous Callable hand back the intent, since it can only
        // capture effectively final locals.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity also removes the intent from the queue, so each call of
                // next consumes the start it returns.
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }
}

package com.talvetor.palm.shchildren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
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
        RuntimeEnvironment.getApplication().getSharedPreferences("setting_infos", 0).edit()
                .putBoolean("is_first_open", false).putBoolean("is_first_select_hospital", false)
                .putString("hosp_flag", "Shanghai_ShiYuan").commit();
    }

    @Test
    public void theServersReportsAreListedAndOneOpensWithItsRows() throws Exception {
        final Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((PalmHospitalApplication) home.getApplication()).getHospitalDetail() != null;
            }
        });
        GridView shortcuts = home.findViewById(R.id.btn_grid);
        for (int i = 0; i < shortcuts.getChildCount(); i++) {
            if (shortcuts.getChildAt(i).getTag().equals(R.string.baogaodan)) {
                shortcuts.performItemClick(shortcuts.getChildAt(i), i, i);
            }
        }
        Activity query = start(shadowOf(home).getNextStartedActivity());

        Activity list = start(lookUp(query, "13900000001", "310104201501010018"));
        ListView reports = list.findViewById(android.R.id.list);
        assertEquals(2, reports.getCount());
        assertEquals("血常规", ((TextView) reports.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        reports.performItemClick(reports.getChildAt(0), 0, 0);
        Activity detail = start(next(list));
        assertEquals("姓名：王小明", ((TextView) detail.findViewById(R.id.patient_name)).getText().toString());
        ListView sections = detail.findViewById(android.R.id.list);
        LinearLayout rows = sections.getChildAt(0).findViewById(R.id.report_detail_column);
        assertEquals(2, rows.getChildCount());
        assertEquals("白细胞", ((TextView) ((LinearLayout) rows.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void anEmptyFieldOrARefusedIdNumberIsStoppedBeforeAnyRequest() throws Exception {
        Activity query = Robolectric.buildActivity(CheckReportActivity.class).setup().visible().get();
        String[][] forms = {{"", "310104201501010018", "请输入手机号和身份证号"},
                {"13900000001", " ", "请输入手机号和身份证号"},
                {"13900000001", "310104201501010012", "身份证号码格式不正确"}};
        for (String[] form : forms) {
            ((EditText) query.findViewById(R.id.telphone_number)).setText(form[0]);
            ((EditText) query.findViewById(R.id.id_card)).setText(form[1]);
            query.findViewById(R.id.report_btn).performClick();
            idle();
            assertEquals(form[2], ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(shadowOf(query).getNextStartedActivity());
        }
    }

    @Test
    public void aLookupWithNoReportsShowsTheEmptyList() throws Exception {
        Activity query = Robolectric.buildActivity(CheckReportActivity.class).setup().visible().get();
        Activity list = start(lookUp(query, "13900000001", "110101199003070011"));
        ListView reports = list.findViewById(android.R.id.list);
        assertEquals(0, reports.getCount());
        assertEquals(View.VISIBLE, list.findViewById(android.R.id.empty).getVisibility());
    }

    private static Intent lookUp(Activity query, String mobile, String idCard) throws Exception {
        ((EditText) query.findViewById(R.id.telphone_number)).setText(mobile);
        ((EditText) query.findViewById(R.id.id_card)).setText(idCard);
        query.findViewById(R.id.report_btn).performClick();
        return next(query);
    }

    private static Intent next(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    private static Activity start(Intent intent) throws Exception {
        assertNotNull(intent);
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().visible().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }
}

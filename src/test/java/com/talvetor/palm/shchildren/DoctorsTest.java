/*
 * Drives the doctor screens under Robolectric against the server that StubServerRule provides. The
 * paths run from the home shortcut to the department list, a department's doctors and one doctor's
 * schedule, and from the second home page's doctor search; other tests cover paging of a long
 * doctor list and the favourite menu item. Each test starts a screen with the static helpers of
 * Screens and follows it with next() to the activity it started. The api field, set in setUp,
 * reads expected values straight from the same server and registers and logs in users, so the
 * server's data is what the screens are checked against.
 */
package com.talvetor.palm.shchildren;

import static com.talvetor.palm.shchildren.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.guahao.fragment.DoctListFragment.DoctListType;
import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.Department;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.HospitalBriefEntity;
import com.talvetor.guahao.server.entity.ShiftTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Departments, their doctors, a doctor's page and favourites, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Client of the same server, used for expected data (shifts, doctors) and for registering and
     * logging in.
     */
    private GuahaoApi api;

    @Before
    public void setUp() {
        api = api();
    }

    @Test
    public void aDepartmentsDoctorsLeadToADoctorsPageWithTheServersShifts() throws Exception {
        HomeActivity home = home();
        shortcut(home, R.string.yuyue);
        Activity departments = next(home);
        ListView detail = list(departments, R.id.dept_list_detail);
        assertEquals("呼吸内科", ((Department) rows(detail, 2).get(0)).getName());

        // Row 0 is the department whose name was just checked; its doctors are listed in the
        // server's order.
        click(detail, 0);
        Activity doctors = next(departments);
        List<String> names = new ArrayList<String>();
        for (Object doctor : rows((ListView) doctors.findViewById(android.R.id.list), 2)) {
            names.add(((DoctorBriefEntity) doctor).getName());
        }
        // Comparing the joined toString checks the two names and their order in one assertion.
        assertEquals("[王明, 李华]", names.toString());

        click((ListView) doctors.findViewById(android.R.id.list), 0);
        Activity doctor = recreate(next(doctors)); // turned: one page, not two
        // Exactly one child is allowed after recreation; a count of 2 would mean the page was
        // added again on top of the restored one.
        assertEquals(1, ((ViewGroup) doctor.findViewById(R.id.fragmentContainer)).getChildCount());
        ListView shifts = doctor.findViewById(R.id.listSchedule);
        List<String> shown = new ArrayList<String>();
        for (Object shift : rows(shifts, 1)) {
            shown.add(((ShiftTable) shift).getShiftId());
        }
        List<String> held = new ArrayList<String>();
        // Expected ids come from the API for department d101 and doctor doc101 with arguments 0
        // and 180, and the list must match them in the same order.
        for (ShiftTable shift : api.queryShiftTables("d101", "doc101", 0, 180)) {
            held.add(shift.getShiftId());
        }
        assertEquals(held, shown);
        assertEquals("预约", ((TextView) shifts.getChildAt(0).findViewById(R.id.textStatus)).getText().toString());
    }

    @Test
    public void theHomePagesSecondPageFindsADoctorByDepartment() throws Exception {
        HomeActivity home = home();
        ViewPager pager = (ViewPager) home.findViewById(R.id.homeContainer);
        // Index 1 is the pager's second page, and its grid is read from the pager's child at index
        // 1.
        pager.setCurrentItem(1);
        idle();
        GridView shortcuts = pager.getChildAt(1).findViewById(R.id.btn_grid);
        assertEquals(4, shortcuts.getCount());
        // Position and id are both 1, as an adapter would report them for the second item.
        shortcuts.performItemClick(shortcuts.getChildAt(1), 1, 1); // 找医生
        Activity search = recreate(next(home)); // turned: one list, not two
        assertEquals(DoctorSearchActivity.class, search.getClass());
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.container)).getChildCount());

        ListView groups = (ListView) search.findViewById(android.R.id.list);
        // The result of rows is dropped; the call comes before the first group row's child list is
        // read.
        rows(groups, 1);
        // Clicks the first entry of the section list nested inside the first group row.
        click((ListView) groups.getChildAt(0).findViewById(R.id.listSection), 0);
        Activity doctors = next(search);
        assertEquals("王明", ((DoctorBriefEntity) rows((ListView) doctors.findViewById(android.R.id.list), 2).get(0)).getName());
    }

    @Test
    public void scrollingToTheEndLoadsTheSecondPageOfDoctorsAndNoMore() throws Exception {
        // Department d103 is built by hand; the asserts below show the server lists 11 doctors for
        // it, one more than the first page of 10.
        Department surgery = new Department();
        surgery.setDeptId("d103");
        surgery.setDeptName("普外科");
        Activity doctors = start(DoctListActivity.createIntent(new HospitalBriefEntity(), surgery, DoctListType.AllList));
        final ListView list = doctors.findViewById(android.R.id.list);
        assertEquals(10, rows(list, 10).size());
        assertEquals("共11位医生", text(doctors, R.id.textCount));

        // Selecting the second-to-last row reaches the end and loads the next page: 10 rows become
        // 11.
        list.setSelection(list.getCount() - 2);
        assertEquals(11, rows(list, 11).size());
        // A second scroll to the end, followed by a 500 ms wait and idling, must leave the count
        // at 11, because all 11 doctors are already loaded.
        list.setSelection(list.getCount() - 2);
        Thread.sleep(500);
        idle();
        assertEquals(11, rows(list, 11).size());
    }

    @Test
    public void addingAFavouriteWhileLoggedOutLeadsToLogIn() throws Exception {
        // No login has happened in this test, so the collect item must start LoginActivity instead
        // of saving.
        Activity doctor = start(DoctHomeActivity.createIntent(doctor101(), false, false));
        shadowOf(doctor).clickMenuItem(R.id.collect);
        assertEquals(LoginActivity.class.getName(), shadowOf(doctor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserAddsTheDoctorToFavourites() throws Exception {
        String mobile = newMobile();
        register(api, mobile, "secret1");
        // Logging in through api before the screen opens is what lets the collect item save
        // instead of asking for a login.
        api.login(mobile, "secret1");

        Activity doctor = start(DoctHomeActivity.createIntent(doctor101(), false, false));
        shadowOf(doctor).clickMenuItem(R.id.collect);
        // The test waits for the success toast text rather than reading it at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Returns the first doctor on page 1, size 10, of department d101; get(0) throws if that page
     * comes back empty.
     */
    private DoctorBriefEntity doctor101() throws Exception {
        return api.queryDoctorsByDepartment(null, 1, 10, "d101", false).getItems().get(0);
    }
}

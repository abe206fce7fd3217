/*
 * Tests the search screen, started with ACTION_SEARCH and a "query" extra, together with the
 * hospital and area pickers reached from quick registration on the home screen. Results are read
 * from the two ListFragment columns through column, hospitals and departments. These poll with the
 * Screens helpers until the expected rows appear, because replies come from the StubServerRule
 * server asynchronously. Picker screens are opened by a click. Their result is handed back with
 * receiveResult, using the intent that was peeked before next consumed it. The last test checks
 * that an area choice narrows the hospitals offered and changes the chosen hospital.
 */
package com.talvetor.palm.shchildren;

import static com.talvetor.palm.shchildren.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.guahao.server.entity.CityEntity;
import com.talvetor.guahao.server.entity.HospitalBriefEntity;
import com.talvetor.guahao.server.entity.SearchDoctDeptResEntity;
import com.talvetor.guahao.server.entity.SearchDoctHospResEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Searching hospitals and departments, the hospital list and the area choice, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * A fresh server for each test, active before anything here starts.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aKeywordShowsItsHospitalsAndTheirDepartmentsInBothTabs() throws Exception {
        // Hospital rows read as "name doctor-count". The hospitals helper waits for at least 2
        // rows.
        SearchActivity search = search("内科");
        assertEquals("[上海示园儿童医院 3, 上海北园儿童医院 1]", hospitals(search).toString());
        // The department column on the first tab must settle at exactly 2 rows.
        assertEquals("[呼吸内科 2, 消化内科 1]", departments(search, 2).toString());

        // The second tab shows the same hospital column. There, the departments follow the clicked
        // hospital, and clicking row 1 narrows them to a single department.
        search.getSupportActionBar().selectTab(search.getSupportActionBar().getTabAt(1));
        assertEquals("[上海示园儿童医院 3, 上海北园儿童医院 1]", hospitals(search).toString());
        click(column(search, R.id.search_hosp_list), 1);
        assertEquals("[儿内科 1]", departments(search, 1).toString());

        // Clicking the department starts its doctors' list. rows waits for at least one doctor
        // before row 0 is read.
        click(column(search, R.id.search_dept_list), 0);
        Activity doctors = next(search);
        assertEquals("陈静", ((com.talvetor.guahao.server.entity.DoctorBriefEntity)
                rows((ListView) doctors.findViewById(android.R.id.list), 1).get(0)).getName());

        // The keyword should also be saved as a recent suggestion. Polling for exactly one
        // matching row means a double save would fail as well.
        final Uri recent = Uri.parse("content://com.talvetor.search.suggest.recent/suggestions");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                try (Cursor saved = RuntimeEnvironment.getApplication().getContentResolver()
                        .query(recent, null, "query = ?", new String[] {"内科"}, null)) {
                    return saved.getCount() == 1;
                }
            }
        });
    }

    @Test
    public void aKeywordWithNoMatchShowsBothListsEmpty() throws Exception {
        // A keyword without matches must leave both columns showing their empty text.
        // shownEmptyText waits until each empty view is visible and has text.
        SearchActivity search = search("骨科");
        assertEquals("暂无医院信息", shownEmptyText(search, R.id.search_hosp_list));
        assertEquals("暂无科室信息", shownEmptyText(search, R.id.search_dept_list));
    }

    @Test
    public void choosingAnAreaChangesTheHospitalList() throws Exception {
        HomeActivity home = home();
        // Opens quick registration from the home menu. hospitalsToChoose also picks the first
        // hospital as a side effect.
        shadowOf(home).clickMenuItem(R.id.quick_guahao);
        Activity guahao = next(home);
        assertEquals("[上海示园儿童医院, 上海北园儿童医院, 上海东园儿童医院]", hospitalsToChoose(guahao).toString());

        guahao.findViewById(R.id.guahao_city_name).performClick();
        // Peeked rather than taken, so next below still starts it, and the same intent serves as
        // the request when the area result is returned.
        Intent choice = shadowOf(guahao).peekNextStartedActivity();
        FragmentActivity area = (FragmentActivity) next(guahao);
        // Walks the names in order, and each click replaces the area list fragment. The first two
        // steps press the row's navigation button to go one level deeper, and the last clicks the
        // row's text to choose it.
        for (String name : new String[] {"上海市", "上海市", "静安区"}) {
            ListView areas = list(area, R.id.area_list_container);
            int row = 0;
            // Scans from row 0 until the name matches. If the name is absent, get runs past the
            // end and throws IndexOutOfBoundsException.
            while (!name.equals(((CityEntity) rows(areas, 1).get(row)).getAreaName())) {
                row++;
            }
            View item = areas.getChildAt(row);
            item.findViewById("静安区".equals(name) ? android.R.id.text1 : R.id.nearbyNavigationBtn).performClick();
            // Runs the transaction the click queued, so that the next pass's list() call finds the
            // new fragment.
            area.getSupportFragmentManager().executePendingTransactions();
            idle();
        }
        // Returns the area screen's result directly, without the isFinishing check that
        // returnResult makes.
        shadowOf(guahao).receiveResult(choice, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());

        // Only one hospital remains after the area choice. Because hospitalsToChoose clicks row 0,
        // that hospital also becomes the one shown.
        assertEquals("[上海北园儿童医院]", hospitalsToChoose(guahao).toString());
        assertEquals("上海北园儿童医院", text(guahao, R.id.home_hosp_name));
    }

    /**
     * Opens the hospital choice from quick registration and lists it; picks the first hospital.
     */
    private static List<String> hospitalsToChoose(Activity guahao) throws Exception {
        // Keeps the request intent, because next pops it before receiveResult needs it.
        guahao.findViewById(R.id.home_choose_hosp).performClick();
        Intent choice = shadowOf(guahao).peekNextStartedActivity();
        Activity hospitals = next(guahao);
        ListView list = hospitals.findViewById(android.R.id.list);
        List<String> names = new ArrayList<String>();
        // rows waits for at least one hospital and leaves the footer out.
        for (Object hospital : rows(list, 1)) {
            names.add(((HospitalBriefEntity) hospital).getName());
        }
        // Choosing row 0 sets the picker's result, which is then passed straight back to quick
        // registration.
        click(list, 0);
        shadowOf(guahao).receiveResult(choice, shadowOf(hospitals).getResultCode(), shadowOf(hospitals).getResultIntent());
        idle();
        return names;
    }

    /**
     * The explicit class lets resolveActivity in start find SearchActivity, and the keyword
     * travels as the "query" extra.
     */
    private static SearchActivity search(String keyword) throws Exception {
        return (SearchActivity) start(new Intent(Intent.ACTION_SEARCH)
                .setClass(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("query", keyword));
    }

    private static ListView column(SearchActivity search, int id) {
        // Each id is a fragment container, and the ListView is its android.R.id.list child.
        return (ListView) search.findViewById(id).findViewById(android.R.id.list);
    }

    /**
     * Waits for at least 2 rows. A hospital with 3 matching doctors becomes "name 3".
     */
    private static List<String> hospitals(SearchActivity search) throws Exception {
        List<String> shown = new ArrayList<String>();
        for (Object hospital : rows(column(search, R.id.search_hosp_list), 2)) {
            shown.add(((SearchDoctHospResEntity) hospital).getHospName() + " " + ((SearchDoctHospResEntity) hospital).getDoctCount());
        }
        return shown;
    }

    private static List<String> departments(SearchActivity search, int count) throws Exception {
        final ListView list = column(search, R.id.search_dept_list);
        final List<String> shown = new ArrayList<String>();
        // rows(list, 0) returns as soon as the adapter exists and the list is shown, so this outer
        // wait re-reads every poll until exactly count rows appear. shown is cleared each time so
        // earlier reads don't pile up.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                shown.clear();
                for (Object dept : rows(list, 0)) {
                    shown.add(((SearchDoctDeptResEntity) dept).getDeptName() + " " + ((SearchDoctDeptResEntity) dept).getDoctCount());
                }
                return shown.size() == count;
            }
        });
        return shown;
    }

    private static String shownEmptyText(SearchActivity search, int column) throws Exception {
        final TextView empty = (TextView) search.findViewById(column).findViewById(android.R.id.empty);
        // Requires both visibility and non-empty text, so an empty view that appears before its
        // text is set does not pass.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty.isShown() && empty.getText().length() > 0;
            }
        });
        return empty.getText().toString();
    }
}

package com.talvetor.palm.shchildren;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.widget.ListView;

import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Moving through the screens as a user does, for the tests of the doctor and search lists.
 */
final class ListScreens {

    /**
     * The home screen of a user who has chosen hospital 1001 before, once its detail is loaded.
     */
    static HomeActivity home() throws Exception {
        final PalmHospitalApplication application = (PalmHospitalApplication) RuntimeEnvironment.getApplication();
        application.getSharedPreferences("setting_infos", 0).edit().putBoolean("is_first_open", false)
                .putBoolean("is_first_select_hospital", false).putString("hosp_flag", "Shanghai_ShiYuan").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return application.getHospitalDetail() != null;
            }
        });
        return home;
    }

    /**
     * The screen that the activity started last, built from that intent as the system would.
     */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return start(Class.forName(name).asSubclass(Activity.class), intent);
    }

    static <A extends Activity> A start(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle();
        return activity;
    }

    static ListView list(Activity activity, int fragmentId) {
        return ((ListFragment) ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(fragmentId)).getListView();
    }

    /**
     * The rows a list shows once it has at least the given number, its footer left out.
     */
    static List<Object> rows(final ListView list, final int atLeast) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null
                        && list.getCount() - list.getFooterViewsCount() >= atLeast && list.isShown();
            }
        });
        List<Object> rows = new ArrayList<Object>();
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(list.getItemAtPosition(i));
        }
        return rows;
    }

    static void click(ListView list, int position) {
        idle();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }
}

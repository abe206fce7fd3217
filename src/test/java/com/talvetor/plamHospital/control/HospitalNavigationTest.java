package com.talvetor.plamHospital.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.HospitalDetailEntity;
import com.talvetor.guahao.server.entity.NameValues;
import com.talvetor.palm.shchildren.HomeActivity;
import com.talvetor.palm.shchildren.R;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;
import com.talvetor.plamHospital.entity.NewOrderEntity;
import com.talvetor.plamHospital.entity.QueueInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import roboguice.RoboGuice;

/**
 * Hospital navigation, its info and floor pictures, and the waiting queue, from the home screen
 * of a user who has chosen a hospital, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HospitalNavigationTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private PalmHospitalApplication application;
    private GuahaoApi api;

    @Before
    public void setUp() {
        application = (PalmHospitalApplication) RuntimeEnvironment.getApplication();
        application.getSharedPreferences("setting_infos", 0).edit().putBoolean("is_first_open", false)
                .putBoolean("is_first_select_hospital", false).putString("hosp_flag", "Shanghai_ShiYuan").commit();
        api = RoboGuice.getInjector(application).getInstance(GuahaoApi.class);
    }

    @Test
    public void navigationLeadsToTheHospitalsInfoFromTheServer() throws Exception {
        Activity navigation = fromHome(R.string.daohang);
        navigation.findViewById(R.id.hospital_info_layout).performClick();
        Activity info = next(navigation);

        HospitalDetailEntity served = api.getHospitalDetail();
        assertEquals(served.getName(), text(info, R.id.hospital_name));
        assertEquals(served.getAddress(), text(info, R.id.hospital_address));
        assertEquals(served.getIntroduction(), text(info, R.id.hospital_introduction));
    }

    @Test
    public void floorNavigationShowsTheFloorPicture() throws Exception {
        Activity navigation = fromHome(R.string.daohang);
        navigation.findViewById(R.id.floorNavigationBtn).performClick();
        Activity pictures = next(navigation);

        ImageView floor = (ImageView) ((Gallery) pictures.findViewById(R.id.hospitalGallery)).getChildAt(0);
        assertTrue(floor.getDrawable().getIntrinsicWidth() > 0);
    }

    @Test
    public void theQueueOfALoggedInUserShowsTheServersEntries() throws Exception {
        String mobile = "138" + String.format("%08d", System.nanoTime() % 100000000L);
        api.updateOrderStatus(mobile, 1);
        api.register(mobile, "secret1", StubServerRule.checkCode(1, mobile));
        api.login(mobile, "secret1");
        NewOrderEntity order = new NewOrderEntity();
        order.setShiftTableId("s1011");
        order.setContact(api.getContacts().get(0));
        order.setFormValues(new ArrayList<NameValues>());
        api.submitAppointment(order);

        final Activity queue = fromHome(R.string.paihao);
        final ListView entries = queue.findViewById(android.R.id.list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return entries.getCount() > 0;
            }
        });
        QueueInfo entry = (QueueInfo) entries.getItemAtPosition(0);
        assertEquals(mobile, entry.getPatientName());
        assertEquals("王明", entry.getDoctorName());
        TextView row = entries.getChildAt(0).findViewById(android.R.id.text2);
        assertTrue(row.getText().toString().contains(mobile));
    }

    @Test
    public void theQueueWhileLoggedOutLeadsToLogIn() throws Exception {
        Activity home = home();
        click(home, R.string.paihao);
        assertEquals("com.talvetor.palm.shchildren.LOGIN", shadowOf(home).getNextStartedActivity().getAction());
    }

    private Activity home() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return application.getHospitalDetail() != null;
            }
        });
        return home;
    }

    private Activity fromHome(int shortcut) throws Exception {
        Activity home = home();
        click(home, shortcut);
        return next(home);
    }

    private static void click(Activity home, int shortcut) {
        GridView shortcuts = home.findViewById(R.id.btn_grid);
        for (int i = 0; i < shortcuts.getChildCount(); i++) {
            if (shortcuts.getChildAt(i).getTag().equals(shortcut)) {
                shortcuts.performItemClick(shortcuts.getChildAt(i), i, i);
            }
        }
    }

    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}

/*
 * Tests the navigation and waiting-queue shortcuts on the home screen of a user who has chosen a
 * hospital. The hospital info screen is compared with the detail the server serves, the floor
 * picture must decode to a real image, a logged-in user's queue must list their booking, and a
 * logged-out user must be sent to log in. fromHome opens home through Screens.home, clicks the
 * shortcut whose tag is the given string resource id, and starts whatever that click launched.
 * Native graphics mode gives decoded images real sizes, which the floor test relies on.
 */
package com.talvetor.plamHospital.control;

import static com.talvetor.palm.shchildren.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.HospitalDetailEntity;
import com.talvetor.guahao.server.entity.NameValues;
import com.talvetor.palm.shchildren.R;
import com.talvetor.plamHospital.entity.NewOrderEntity;
import com.talvetor.plamHospital.entity.QueueInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Hospital navigation, its info and floor pictures, and the waiting queue, from the home screen
 * of a user who has chosen a hospital, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HospitalNavigationTest {

    /**
     * A fresh server for each test, active before setUp.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    private GuahaoApi api;

    @Before
    public void setUp() {
        chooseHospital();
        // The GuahaoApi from the app's RoboGuice injector, used to set up data and read expected
        // values.
        api = api();
    }

    @Test
    public void navigationLeadsToTheHospitalsInfoFromTheServer() throws Exception {
        Activity navigation = fromHome(R.string.daohang);
        navigation.findViewById(R.id.hospital_info_layout).performClick();
        Activity info = next(navigation);

        // Expected values are read from the API rather than written as literals.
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

        // A positive intrinsic width shows that the gallery's first picture actually decoded.
        ImageView floor = (ImageView) ((Gallery) pictures.findViewById(R.id.hospitalGallery)).getChildAt(0);
        assertTrue(floor.getDrawable().getIntrinsicWidth() > 0);
    }

    @Test
    public void theQueueOfALoggedInUserShowsTheServersEntries() throws Exception {
        // Same shape as Screens.newMobile but with a different prefix. For example, nanoTime mod
        // 10^8 = 1234567 is padded to "01234567", giving "13801234567".
        String mobile = "138" + String.format("%08d", System.nanoTime() % 100000000L);
        // This user never sets a name, unlike Screens.User. Booking shift s1011 with the first
        // contact should put them in the queue.
        register(api, mobile, "secret1");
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
        // With no name set, the entry's patient name is expected to be the mobile number.
        assertEquals(mobile, entry.getPatientName());
        assertEquals("王明", entry.getDoctorName());
        TextView row = entries.getChildAt(0).findViewById(android.R.id.text2);
        assertTrue(row.getText().toString().contains(mobile));
    }

    @Test
    public void theQueueWhileLoggedOutLeadsToLogIn() throws Exception {
        Activity home = home();
        shortcut(home, R.string.paihao);
        // Only the action of the next intent is checked; the login screen itself is not started.
        assertEquals("com.talvetor.palm.shchildren.LOGIN", shadowOf(home).getNextStartedActivity().getAction());
    }

    /**
     * shortcut scans the home grid for the child whose tag equals this string resource id.
     */
    private Activity fromHome(int shortcut) throws Exception {
        Activity home = home();
        shortcut(home, shortcut);
        return next(home);
    }
}

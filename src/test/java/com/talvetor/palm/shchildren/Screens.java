package com.talvetor.palm.shchildren;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.PersonalInfo;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import roboguice.RoboGuice;

/**
 * Drives the screens as a user does: the app's own intents started as the system starts them,
 * text typed, buttons clicked, and the server's replies waited for.
 */
public final class Screens {

    private static final WeakHashMap<Activity, ActivityController<? extends Activity>> controllers =
            new WeakHashMap<Activity, ActivityController<? extends Activity>>();

    static PalmHospitalApplication application() {
        return (PalmHospitalApplication) RuntimeEnvironment.getApplication();
    }

    public static GuahaoApi api() {
        return RoboGuice.getInjector(application()).getInstance(GuahaoApi.class);
    }

    /** A later launch: the guide seen and a hospital chosen. */
    public static void chooseHospital() {
        application().getSharedPreferences("setting_infos", 0).edit().putBoolean("is_first_open", false)
                .putBoolean("is_first_select_hospital", false).putString("hosp_flag", "Shanghai_ShiYuan").commit();
    }

    static String newMobile() {
        return "137" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    public static void register(GuahaoApi api, String mobile, String password) throws Exception {
        api.sendCheckCode(mobile, 1);
        api.register(mobile, password, StubServerRule.checkCode(1, mobile));
    }

    /** A new user of the stand-in server, logged in, whose own contact is complete. */
    static final class User {

        final GuahaoApi api = api();
        final String mobile = newMobile();

        User() throws Exception {
            register(api, mobile, "secret1");
            api.login(mobile, "secret1");
            PersonalInfo me = api.getPersonalInfo();
            me.setName("张小明");
            me.setIdCardNumber("310104201501010018");
            api.updatePersonalInfo(me);
        }

        DoctorBriefEntity doctor(String deptId, String doctorId) throws Exception {
            for (DoctorBriefEntity doctor : api.queryDoctorsByDepartment(null, 1, 10, deptId, false).getItems()) {
                if (doctor.getDoctorId().equals(doctorId)) {
                    return doctor;
                }
            }
            throw new AssertionError(doctorId);
        }
    }

    /**
     * Home of a later launch, once its hospital's detail is loaded, with the server's newer version that it offers at each start declined, so
     * that dialog can't turn up later in a test.
     */
    public static HomeActivity home() throws Exception {
        chooseHospital();
        HomeActivity home = (HomeActivity) start(new Intent(application(), HomeActivity.class));
        waitFor(() -> application().getHospitalDetail() != null);
        waitFor(() -> newVersionOffered() != null);
        newVersionOffered().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        return home;
    }

    /** The dialog that offers the server's newer version, while it shows. */
    static AlertDialog newVersionOffered() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing()
                && "发现新版本".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle())) ? (AlertDialog) dialog : null;
    }

    /** Clicks the home screen's shortcut of the given name. */
    public static void shortcut(Activity home, int name) {
        GridView shortcuts = home.findViewById(R.id.btn_grid);
        for (int i = 0; i < shortcuts.getChildCount(); i++) {
            if (shortcuts.getChildAt(i).getTag().equals(name)) {
                shortcuts.performItemClick(shortcuts.getChildAt(i), i, i);
            }
        }
    }

    /** Starts the activity that the intent resolves to, as the system would. */
    public static Activity start(Intent intent) throws Exception {
        assertNotNull(intent);
        ResolveInfo target = application().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("nothing handles " + intent, target);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(target.activityInfo.name)
                .asSubclass(Activity.class), new Intent(intent)).setup().visible();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** The screen as a rotation leaves it: its state saved, then a new instance made from that state. */
    static Activity recreate(Activity activity) {
        ActivityController<? extends Activity> controller = controllers.remove(activity).recreate();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** The screen that the given one started. */
    public static Activity next(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Hands the result of the screen started for the request, now closed, back to its caller. */
    static void returnResult(Activity caller, IntentForResult request, Activity called) {
        assertTrue(called.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(called).getResultCode(),
                shadowOf(called).getResultIntent());
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static ListView list(Activity activity, int fragmentId) {
        return ((ListFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(fragmentId)).getListView();
    }

    /** The rows a list shows once it has at least the given number, its footer left out. */
    static List<Object> rows(ListView list, int atLeast) throws Exception {
        waitFor(() -> list.getAdapter() != null
                && list.getCount() - list.getFooterViewsCount() >= atLeast && list.isShown());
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

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }
}

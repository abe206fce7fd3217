package com.talvetor.palm.shchildren;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import roboguice.RoboGuice;

/**
 * Drives the screens as a user does: the app's own intents started as the system starts them,
 * text typed, buttons clicked, and the server's replies waited for.
 */
final class Screens {

    static PalmHospitalApplication application() {
        return (PalmHospitalApplication) RuntimeEnvironment.getApplication();
    }

    /** A later launch: the guide seen and a hospital chosen. */
    static GuahaoApi chooseHospital() {
        application().getSharedPreferences("setting_infos", 0).edit().putBoolean("is_first_open", false)
                .putBoolean("is_first_select_hospital", false).putString("hosp_flag", "Shanghai_ShiYuan").commit();
        return RoboGuice.getInjector(application()).getInstance(GuahaoApi.class);
    }

    static String newMobile() {
        return "137" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    static void register(GuahaoApi api, String mobile, String password) throws Exception {
        api.updateOrderStatus(mobile, 1);
        api.register(mobile, password, StubServerRule.checkCode(1, mobile));
    }

    /** Home, once loaded and its offer of the server's newer version declined. */
    static Activity home() throws Exception {
        Activity home = start(new Intent(application(), HomeActivity.class));
        waitFor(() -> application().getHospitalDetail() != null && newVersionOffered() != null);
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

    static Activity start(Intent intent) throws Exception {
        String name = application().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().visible().get();
        idle();
        return activity;
    }

    /** The screen that the given one started. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return start(intent);
    }

    /** The screen that the given one started once the server answered and it closed. */
    static Activity nextWhenFinished(Activity from) throws Exception {
        waitFor(from::isFinishing);
        return next(from);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }
}

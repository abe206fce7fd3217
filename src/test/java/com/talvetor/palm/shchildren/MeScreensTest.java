/*
 * Checks the me-tab screens for a user who is registered and logged in through the API before each
 * test. The tests cover editing personal info and reading it back, sending feedback, logging out,
 * and checking for, downloading and declining a new version. Most tests reach settings through
 * home, the me tab and its third menu row, then follow each started activity with next().
 * Downloads run NewVersionDownloadService under a ServiceController, either bound to the activity
 * by hand or started straight on a link served by a local JDK HttpServer. Results are read from
 * the saved file, toasts, dialogs and posted notifications.
 */
package com.talvetor.palm.shchildren;

import static com.talvetor.palm.shchildren.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.guahao.fragment.SettingsFragment;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.service.NewVersionDownloadService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The me tab of a logged-in user: settings, personal info, feedback, log out and the new version,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Taken once per test instance, and JUnit builds one instance per test method; setUp registers
     * this number and tests compare screens with it.
     */
    private final String mobile = newMobile();
    private GuahaoApi api;
    /**
     * Set by settings(); the log-out test uses it to click the me tab on that same home screen.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        chooseHospital();
        api = api();
        register(api, mobile, "secret1");
        api.login(mobile, "secret1");
    }

    /** Home, the me tab, its settings row. */
    private Activity settings() throws Exception {
        home = home();
        click(home, R.id.btnMe);
        ListView menu = home.findViewById(R.id.listMenu);
        // Row 2, the third row of the me menu, opens settings; its view, position and id are
        // passed as an adapter click would pass them.
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        return next(home);
    }

    @Test
    public void personalInfoEditedIsReadBack() throws Exception {
        Activity settings = settings();
        click(settings, R.id.setting_personal_info);
        final Activity info = next(settings);
        // The form fills in after the screen opens, so the test waits until the phone field shows
        // the registered number before typing.
        waitFor(() -> text(info, R.id.personal_info_phone).equals(mobile));
        type(info, R.id.personal_info_name, "张三");
        type(info, R.id.personal_info_id, "110101199003070011");
        type(info, R.id.personal_info_email, "zs@example.com");
        click(info, R.id.actionbar_next_step);
        waitFor(info::isFinishing);

        // Opening the screen a second time from the same settings screen must show the values that
        // were just saved.
        click(settings, R.id.setting_personal_info);
        final Activity again = next(settings);
        waitFor(() -> text(again, R.id.personal_info_name).equals("张三"));
        assertEquals("110101199003070011", text(again, R.id.personal_info_id));
        assertEquals("zs@example.com", text(again, R.id.personal_info_email));
        // Once a name has been saved, the name field is no longer editable.
        assertFalse(again.findViewById(R.id.personal_info_name).isEnabled());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        Activity settings = settings();
        click(settings, R.id.setting_feedback);
        Activity feedback = next(settings);
        type(feedback, R.id.feedback_content, "挂号很方便");
        type(feedback, R.id.feedback_email, "zs@example.com");
        click(feedback, R.id.feedback_sure);
        waitFor(feedback::isFinishing);
        assertEquals("发送反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutLeavesTheAppLoggedOut() throws Exception {
        Activity settings = settings();
        // Settings shows the logged-in number as the current account before logging out.
        assertEquals(mobile, text(settings, R.id.setting_current_account));
        click(settings, R.id.setting_logout_btn);
        // Confirms the log-out dialog with its positive button.
        button(DialogInterface.BUTTON_POSITIVE);

        // The app and this client share the login state, so logging out on screen must also leave
        // api logged out.
        assertFalse(api.isLoggedIn());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_login_field).getVisibility());
        assertEquals(HomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.btnMe);
        // Logged out, the me tab starts the login screen; it is matched by the action of
        // LoginActivity.newIntent().
        assertEquals(LoginActivity.newIntent().getAction(), shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void aNewerVersionIsDownloadedAndTheDialogClosesOnTheServicesStatus() throws Exception {
        Activity settings = settings();
        click(settings, R.id.versionCheck);
        waitFor(() -> newVersionOffered() != null);
        // The system would start and bind the service: here the test hands its binder over.
        ServiceController<NewVersionDownloadService> service = Robolectric.buildService(NewVersionDownloadService.class).create();
        // Registering this instance's binder for the service's component means the activity's bind
        // gets this service, so its progress reaches the dialog.
        shadowOf(application()).setComponentNameAndServiceForBindService(
                new ComponentName(application(), NewVersionDownloadService.class), service.get().onBind(null));
        button(DialogInterface.BUTTON_POSITIVE);
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // The service intent the activity recorded is delivered to the service by hand, with flags
        // 0 and start id 1.
        Intent download = shadowOf(application()).getNextStartedService();
        service.withIntent(download).startCommand(0, 1);
        waitFor(() -> !progress.isShowing());
        File apk = new File(Environment.getExternalStorageDirectory(), "SampleApp/示例应用.apk");
        // The expected bytes are fetched again from the link the intent carried, so the check does
        // not depend on what the server serves.
        try (InputStream served = new URL(download.getStringExtra("com.talvetor.palm.shchildren.extra.DOWNLOAD_LINK")).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void aDownloadOfUnknownLengthCompletesAndAFailedOneLeavesItsNotice() throws Exception {
        final byte[] apk = "a newer version".getBytes(StandardCharsets.UTF_8);
        // Port 0 picks a free port, and a backlog of 0 uses the system default.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/new.apk", exchange -> {
            exchange.sendResponseHeaders(200, 0); // no Content-Length: the body comes in chunks
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        chunked.start();
        String link = "http://127.0.0.1:" + chunked.getAddress().getPort() + "/new.apk";
        try {
            download(link);
            File downloaded = new File(Environment.getExternalStorageDirectory(), "SampleApp/示例应用.apk");
            assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
            // A finished download must leave no notification behind.
            assertEquals(0, notifications().size());

            // No context matches /gone.apk, so the JDK server answers that request itself.
            download(link.replace("new.apk", "gone.apk")); // 404
            // A failed download must leave exactly the notice checked here as the first
            // notification.
            assertEquals("下载更新失败", shadowOf(notifications().getAllNotifications().get(0)).getContentTitle());
        } finally {
            chunked.stop(0);
        }
    }

    /** Runs the download service on the link to its end. */
    private static void download(String link) throws Exception {
        // A settings activity is started only to serve as the Context for the download intent.
        Activity settings = start(new Intent(application(), SettingActivity.class));
        final ServiceController<NewVersionDownloadService> service = Robolectric.buildService(
                NewVersionDownloadService.class, NewVersionDownloadService.newDownloadIntent(settings, link))
                .create().startCommand(0, 1);
        // The wait ends once the service has stopped itself, as its shadow records.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) application().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void theSameVersionOffersNoDownload() throws Exception {
        // Setting the installed version code to the server's makes the check find nothing newer.
        shadowOf(application().getPackageManager()).getInternalMutablePackageInfo(application().getPackageName())
                .versionCode = api.getVersionInfo().getVersionCode();
        Activity settings = start(new Intent(application(), SettingActivity.class));
        click(settings, R.id.versionCheck);
        waitFor(() -> "未发现新版本，无需升级.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(newVersionOffered());
        // Declining means no version dialog was offered and no download service was started.
        assertNull(shadowOf(application()).getNextStartedService());
    }

    @Test
    public void theSettingsScreenIsRestoredWhenRecreated() {
        // setup() brings the activity up to resumed, then recreate() rebuilds it from its saved
        // state.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().recreate().get();
        // The fragment is looked up by its tag after recreation, so the restored instance is the
        // one checked.
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("setting") instanceof SettingsFragment);
    }

    private static AlertDialog latest() {
        // The cast requires the latest dialog to be an AlertDialog and throws ClassCastException
        // otherwise.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void button(int which) {
        // Idles after the click so the work posted by the button's handler runs before the test
        // continues.
        latest().getButton(which).performClick();
        idle();
    }
}

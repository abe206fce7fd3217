/*
 * Launches the app through its manifest launcher intent under Robolectric with native graphics.
 * The tests cover the first-run path through the guide and hospital choice to home, a later launch
 * that reads saved preferences, the home tab shown again, and the error dialog when the server
 * cannot be reached. Each next screen is the intent the previous activity recorded, started
 * through the local start. That method saves a PNG of every screen when the screens property is
 * set. JUnit builds a new instance per test, so screens and the picture counter start fresh each
 * time, and only the first-launch test sets screens.
 */
package com.talvetor.palm.shchildren;

import static com.talvetor.palm.shchildren.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.guahao.server.entity.HospitalInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The app started as its launcher starts it, against the stand-in server. With -Dscreens=DIR the
 * first-launch path also saves a picture of each screen in DIR (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Where pictures go: only the first launch takes them, when -Dscreens is given. */
    private String screens;
    /**
     * Pictures taken so far in this test, used as a two-digit prefix so files sort in the order
     * they were taken.
     */
    private int pictures;

    @Test
    public void firstLaunchGoesThroughTheGuideAndTheHospitalChoiceToHome() throws Exception {
        // Read here rather than in a field initializer, so only this test takes pictures; without
        // -Dscreens it stays null and picture() returns at once.
        screens = System.getProperty("screens");
        Activity welcome = launch();
        Activity home = start(shadowOf(welcome).getNextStartedActivity());

        // Home asks for the guide with a request for a result; the request is kept so returnResult
        // can route the guide's answer back to it.
        IntentForResult toGuide = shadowOf(home).getNextStartedActivityForResult();
        Activity guide = start(toGuide.intent);
        ViewPager pages = guide.findViewById(R.id.pager);
        // Page 0 was already pictured with the guide activity, so the loop starts at 1 and names
        // pages from 2: a three-page guide adds guide-2 and guide-3.
        for (int page = 1; page < pages.getAdapter().getCount(); page++) {
            pages.setCurrentItem(page);
            // Advancing the main looper one second lets the page change finish before the picture
            // is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            picture(guide, "guide-" + (page + 1));
        }
        guide.findViewById(R.id.pass_guide).performClick();
        // Home receives the guide's result and then records the hospital choice as its next
        // request for a result.
        returnResult(home, toGuide, guide);

        IntentForResult toChoice = shadowOf(home).getNextStartedActivityForResult();
        Activity choice = start(toChoice.intent);
        ListView hospitals = choice.findViewById(R.id.plamlist);
        hospitals.performItemClick(hospitals.getChildAt(0), 0, 0);
        returnResult(home, toChoice, choice);

        // The expected title is taken from the row that was clicked, so the check holds whichever
        // hospital the server lists first.
        String chosen = ((HospitalInfo) hospitals.getItemAtPosition(0)).getHospitalName();
        assertEquals(chosen, text(home, R.id.title_button));
        picture(home, "home");
    }

    @Test
    public void laterLaunchGoesStraightHomeWithTheSavedHospital() throws Exception {
        // Flags marking the guide and the hospital choice as done, plus a saved hospital flag, are
        // committed before launch so the launcher reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting_infos", 0).edit()
                .putBoolean("is_first_open", false).putBoolean("is_first_select_hospital", false)
                .putString("hosp_flag", "Shanghai_BeiYuan").commit();

        Activity home = start(shadowOf(launch()).getNextStartedActivity());

        assertEquals("上海北园儿童医院", text(home, R.id.title_button));
        // Home starting nothing further shows that the first-run screens were skipped.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theHomeTabShownAgainKeepsItsShortcuts() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("setting_infos", 0).edit()
                .putBoolean("is_first_open", false).putBoolean("is_first_select_hospital", false).commit();
        Activity home = start(shadowOf(launch()).getNextStartedActivity());

        home.findViewById(R.id.btnHome).performClick();
        idle();

        // The grid must still hold six children after the tab is shown again; 0 or 12 would mean
        // shortcuts were lost or added twice.
        assertEquals(6, ((GridView) home.findViewById(R.id.btn_grid)).getChildCount());
    }

    @Test
    public void unreachableServerShowsTheErrorDialogWhoseExitCloses() throws Exception {
        // Port 0 binds a free port, and closing the socket at the end of this block leaves nothing
        // listening there, so the app's requests to it fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("hospital.server.url", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            Activity welcome = launch();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("网络读取超时", shadowOf(dialog).getMessage().toString());

            // The negative button is the exit: after idling, the welcome screen must be finishing
            // and must have started nothing.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertTrue(welcome.isFinishing());
            assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        } finally {
            // Called in finally, so it runs whether or not an assertion above fails.
            StubServerRule.url();
        }
    }

    /** The manifest's launcher activity, left until its start's work is done. */
    private Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The dialog from before launch is remembered, so only a newly shown dialog counts as the
        // end of the start's work.
        final Dialog before = ShadowDialog.getLatestDialog();
        final Activity welcome = start(launcher);
        // Runs the first 100 ms of work posted to the main looper before the condition is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Done once welcome is finishing (it moved on or exited) or a new dialog is
                // showing, as with the server error; && binds tighter than ||, so the null check
                // guards the rest.
                return welcome.isFinishing() || dialog != null && dialog != before && dialog.isShowing();
            }
        });
        return welcome;
    }

    /** Starts the activity that the intent resolves to, as the system would, and pictures it. */
    private Activity start(Intent intent) throws Exception {
        Activity activity = Screens.start(intent);
        // The file name is the class's simple name, so a home screen taken second is saved as
        // 02-HomeActivity.png.
        picture(activity, activity.getClass().getSimpleName());
        return activity;
    }

    private void picture(Activity activity, String name) throws Exception {
        if (screens == null) {
            return;
        }
        View screen = activity.getWindow().getDecorView();
        // createBitmap needs a positive width and height, so the decor view must already be laid
        // out when this runs.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // ++pictures numbers files from 01; the third picture of guide page 2 is saved as
        // 03-guide-2.png.
        File file = new File(screens, String.format("%02d-%s.png", ++pictures, name));
        // Creates the screens directory if it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not affect the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}

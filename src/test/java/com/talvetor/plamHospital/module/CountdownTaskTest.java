/*
 * Drives a 60-second CountdownTask by calling run() itself 61 times, then drains the main looper
 * so that the listener calls sent to the UI thread arrive. It checks their order.
 */
package com.talvetor.plamHospital.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The resend lock of the check-code screens: 60 runs of a second each, told on the UI thread.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownTaskTest {

    @Test
    public void sixtySecondsStartThenCountDownThenFinish() {
        final List<String> told = new ArrayList<String>();
        CountdownTask task = new CountdownTask(Robolectric.setupActivity(Activity.class), 60);
        task.setListener(new CountdownListener() {
            public void onCountdownStarted() {
                told.add("started");
            }

            public void updateResendText(int seconds) {
                told.add("" + seconds);
            }

            public void onCountdownFinished() {
                told.add("finished");
            }
        });
        // The second counter goes from 0 to 60 inclusive, so run() is called 61 times. The test
        // plays each second itself, and no real time passes.
        for (int second = 0; second <= 60; second++) {
            task.run();
        }
        // Runs the messages queued on the main looper, where the listener calls are delivered.
        // Without this, the list would still be empty when the assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        // 61 = "started" + the counts 59 down to 1 (59 entries) + "finished". No count of 60 or 0
        // is expected.
        assertEquals(61, told.size());
        assertEquals("started", told.get(0));
        assertEquals("59", told.get(1));
        assertEquals("1", told.get(59));
        assertEquals("finished", told.get(60));
    }
}

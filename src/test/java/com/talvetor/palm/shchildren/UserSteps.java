package com.talvetor.palm.shchildren;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.PersonalInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.concurrent.Callable;

import roboguice.RoboGuice;

/**
 * What a user does between screens, for the booking and my-appointments tests: each test logs in
 * as its own new user of the stand-in server, whose own contact is complete.
 */
class UserSteps {

    final GuahaoApi api = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(GuahaoApi.class);
    final String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000L);

    UserSteps() throws Exception {
        api.updateOrderStatus(mobile, 1);
        api.register(mobile, "secret1", StubServerRule.checkCode(1, mobile));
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

    /** Starts the activity that the intent resolves to, as the system would. */
    static Activity start(Intent intent) throws Exception {
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("nothing handles " + intent, target);
        Activity activity = Robolectric.buildActivity(Class.forName(target.activityInfo.name)
                .asSubclass(Activity.class), new Intent(intent)).setup().visible().get();
        idle();
        return activity;
    }

    /** The screen that the activity started last, started. */
    static Activity next(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    static void returnResult(Activity caller, IntentForResult request, Activity called) {
        assertTrue(called.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(called).getResultCode(),
                shadowOf(called).getResultIntent());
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

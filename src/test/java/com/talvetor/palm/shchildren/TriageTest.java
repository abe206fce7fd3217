/*
 * Tests the symptom self-triage flow. A body part is chosen from the picture or from the list,
 * then a symptom, then yes/no answers until a result screen lists departments that lead to
 * doctors. Each screen is started from the intent the previous one fired, and several are
 * recreated mid-flow to check their state survives. loaded, symptom and answer poll on views
 * filled from the server, and answer returns null when a click brings another question instead of
 * a result. setUp stores the hospital choice before home() runs.
 */
package com.talvetor.palm.shchildren;

import static com.talvetor.palm.shchildren.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.OrganEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

/**
 * The symptom self-triage from the home screen's shortcut, against the stand-in server's triage
 * data: chest (3) → 咳嗽 → q1 (yes: r1 呼吸内科; no: q2, then no: r3, 呼吸内科 at this hospital).
 */
@RunWith(RobolectricTestRunner.class)
public class TriageTest {

    /**
     * A fresh server for each test, active before setUp.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() {
        // Writes the later-launch preferences so the home screen skips the guide and hospital
        // choice.
        chooseHospital();
    }

    @Test
    public void bodyPictureSymptomAndAnswerLeadToTheResultsDepartmentsDoctors() throws Exception {
        // On this first open, the body-part screen starts the sex choice by itself. Its intent is
        // taken and started here.
        Activity organs = organChoose();
        Intent toSex = shadowOf(organs).getNextStartedActivity();
        Activity sex = start(toSex);
        sex.findViewById(R.id.woman).performClick();
        // Recreates the body-part screen while the sex screen is open, then delivers the result to
        // the new instance. The result data is null, so the sex asserted below, 2 after picking
        // woman, cannot come from that intent.
        organs = loaded(recreate(organs)); // turned while the sex was chosen
        shadowOf(organs).receiveResult(toSex, shadowOf(sex).getResultCode(), null);
        idle();

        organs.findViewById(R.id.chest).performClick();
        Intent toSymptoms = shadowOf(organs).getNextStartedActivity();
        // The chosen body part travels as a Serializable "ORGAN" extra carrying id "3" and sex 2.
        OrganEntity organ = (OrganEntity) toSymptoms.getSerializableExtra("ORGAN");
        assertEquals("3", organ.getOrganId());
        assertEquals(2, organ.getSex());

        Activity questions = symptom(start(toSymptoms), "咳嗽");
        assertEquals("是否伴有咳嗽、咳痰？", text(questions, R.id.diagnose_type_container));
        // Answering yes leads straight to a result. The result screen is recreated to check that
        // its text and departments survive.
        Activity result = recreate(answer(questions, R.id.diagnose_ok));
        assertEquals("可能为呼吸道感染，建议就诊呼吸内科。", text(result, R.id.disease_result));
        ListView depts = result.findViewById(android.R.id.list);
        // Exactly one department, and its row is read as a plain TextView.
        assertEquals(1, depts.getCount());
        assertEquals("呼吸内科", ((TextView) depts.getChildAt(0)).getText().toString());

        depts.performItemClick(depts.getChildAt(0), 0, 0);
        // The doctors for the clicked department. The wait requires more than one entry before row
        // 0 is read.
        final ListView doctors = next(result).findViewById(android.R.id.list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return doctors.getCount() > 1;
            }
        });
        // The department id ties the listed doctors to the department that was clicked.
        assertEquals("d101", ((DoctorBriefEntity) doctors.getItemAtPosition(0)).getDepartmentId());
    }

    @Test
    public void theListsBodyPartAndOtherAnswersLeadToAnotherResult() throws Exception {
        // With organ_first_open turned off, no sex screen is started, which the null next intent
        // confirms.
        application().getSharedPreferences("setting_infos", 0).edit().putBoolean("organ_first_open", false).commit();
        Activity organs = organChoose();
        assertNull(shadowOf(organs).getNextStartedActivity());

        ((ViewPager) organs.findViewById(R.id.organ_home_view_pager)).setCurrentItem(1);
        // Lets the page change settle before the list page's title is read.
        idle();
        assertEquals("列表", text(organs, R.id.organ_title));
        // Uses this class's click overload, which matches rows by their visible text.
        click((ListView) organs.findViewById(R.id.organ_home_view_pager).findViewById(android.R.id.list), "胸部");

        Activity questions = symptom(next(organs), "咳嗽");
        // No to the first question brings the second question, so answer returns null.
        assertNull(answer(questions, R.id.diagnose_cancel));
        // The recreated screen must still show question number 2 and the second question's text.
        questions = recreate(questions); // the first answer is kept
        assertEquals("2", text(questions, R.id.diagnose_type_number));
        assertEquals("是否伴有腹泻、呕吐？", text(questions, R.id.diagnose_type_container));
        // No again leads to the other result.
        Activity result = answer(questions, R.id.diagnose_cancel);
        assertEquals("建议就诊儿内科进一步检查。", text(result, R.id.disease_result));
        ListView depts = result.findViewById(android.R.id.list);
        // A different result text, but it still offers the same department first.
        assertEquals("呼吸内科", ((TextView) depts.getChildAt(0)).getText().toString());
    }

    @Test
    public void bodyPartsThatDoNotLoadShowTheErrorAndClose() throws Exception {
        // Binding port 0 picks a free port, which is closed again. The server URL therefore points
        // at a port with no listener, and it must be set before the screen starts.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("hospital.server.url", "http://127.0.0.1:" + closed.getLocalPort());
        }
        // Started directly rather than through home, so only this screen's load meets the dead
        // URL.
        final Activity organs = start(new Intent(application(), OrganChooseActivity.class));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return organs.isFinishing();
            }
        });
        // The failure must show as a toast and close the screen without starting another.
        assertEquals("网络读取超时", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(organs).getNextStartedActivity());
    }

    /**
     * Home, then the self-triage shortcut, then the started screen once its pages exist.
     */
    private Activity organChoose() throws Exception {
        Activity home = home();
        shortcut(home, R.string.fengzheng);
        return loaded(next(home));
    }

    /** The body parts' screen once its pages are set up. */
    private static Activity loaded(Activity organs) throws Exception {
        // A set adapter is taken as the pager being ready. idle then lets the first page lay out.
        final ViewPager pager = organs.findViewById(R.id.organ_home_view_pager);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getAdapter() != null;
            }
        });
        idle();
        return organs;
    }

    /** Picks the named symptom and returns the questions' screen showing its first question. */
    private static Activity symptom(final Activity symptoms, String name) throws Exception {
        // The list view may not exist yet, hence the null check before counting.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = symptoms.findViewById(android.R.id.list);
                return list != null && list.getCount() > 0;
            }
        });
        click((ListView) symptoms.findViewById(android.R.id.list), name);
        // Waits for non-empty question text before handing the screen back.
        final Activity questions = next(symptoms);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(questions, R.id.diagnose_type_container).length() > 0;
            }
        });
        return questions;
    }

    /** Answers the question on screen: the result's screen, or null when another question came. */
    private static Activity answer(final Activity questions, int button) throws Exception {
        // Captures the current question so that a change of text can count as another question.
        final String question = text(questions, R.id.diagnose_type_container);
        questions.findViewById(button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait ends on either a started activity (a result) or changed text.
                // getNextStartedActivity then pops that intent, or returns null for a new
                // question.
                return shadowOf(questions).peekNextStartedActivity() != null
                        || !question.equals(text(questions, R.id.diagnose_type_container));
            }
        });
        Intent next = shadowOf(questions).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /**
     * Checks only the child views present, stops at the first whose text matches, and throws
     * AssertionError naming the row when none does.
     */
    private static void click(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(name)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }
}

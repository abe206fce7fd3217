/*
 * Drives the account screens through Robolectric against the server that StubServerRule runs, then
 * checks each outcome on screen and through a GuahaoApi client. Each test first picks a hospital
 * and gets a client in setUp, then walks the screens with the Screens helpers. The private helpers
 * chain the shared steps: sendCode leads into nextWhenFinished, and each password screen is filled
 * by confirmPassword. Codes the server issues are read back with StubServerRule.checkCode, keyed
 * by a number and the mobile.
 */
package com.talvetor.palm.shchildren;

import static com.talvetor.palm.shchildren.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.guahao.server.api2.GuahaoApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering with the code the server sends to the phone, logging in, the forgotten and the
 * changed password, through the screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * JUnit builds a new instance for each test, so every test registers its own fresh number from
     * newMobile.
     */
    private final String mobile = newMobile();
    private GuahaoApi api;

    @Before
    public void setUp() {
        chooseHospital();
        api = api();
    }

    @Test
    public void registerWithTheCodeSentToThePhoneThenLogIn() throws Exception {
        Activity home = home();
        click(home, R.id.btnMe);
        Activity login = next(home);
        click(login, R.id.actionbar_next_step);
        Activity code = sendCode(next(login));
        type(code, R.id.verify_code_txt, StubServerRule.checkCode(1, mobile));
        click(code, R.id.reg_next_btn);
        final Activity passwordSet = nextWhenFinished(code);
        confirmPassword(passwordSet, "secret1");
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity on the
        // next line can still take it and read it.
        waitFor(() -> shadowOf(passwordSet).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(passwordSet).getNextStartedActivity().getComponent().getClassName());

        click(home, R.id.btnMe);
        Activity login2 = next(home);
        type(login2, R.id.login_account_input, mobile);
        type(login2, R.id.login_pwd_input, "secret1");
        click(login2, R.id.login_login_btn);
        // The login screen closing signals that the server's answer arrived; only then are the
        // client's state and account checked.
        waitFor(login2::isFinishing);
        assertTrue(api.isLoggedIn());
        assertEquals(mobile, api.getCurrentAccount());
    }

    @Test
    public void theChecksBeforeSendingAndAWrongCodeRefusedWithTheServersMessage() throws Exception {
        Activity signUp = start(SignUpActivity.createIntent());
        click(signUp, R.id.verify_phone_next_btn);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signUp).getNextStartedActivity());

        Activity code = sendCode(signUp);
        // A wrong code still leads on to the password screen, so the refusal only surfaces once
        // the password is submitted.
        type(code, R.id.verify_code_txt, "000000");
        click(code, R.id.reg_next_btn);
        final Activity passwordSet = nextWhenFinished(code);
        // Five characters fail the screen's own length check, shown in a toast before anything is
        // sent.
        confirmPassword(passwordSet, "12345");
        assertEquals("密码长度必须为6-16位数字、字母及符号", ShadowToast.getTextOfLatestToast());

        confirmPassword(passwordSet, "secret1");
        // Now the password passes, so the request goes out and the server's message about the code
        // is awaited as the latest toast.
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(passwordSet).getNextStartedActivity());
    }

    @Test
    public void aForgottenPasswordIsSetWithTheCodeSentToThePhone() throws Exception {
        register(api, mobile, "secret1");
        Activity login = start(LoginActivity.newIntent());
        click(login, R.id.login_mobile_find_pwd);
        Activity code = sendCode(next(login));
        // The code is read under 2 here, not under the 1 that the registration test uses.
        type(code, R.id.verify_code_txt, StubServerRule.checkCode(2, mobile));
        click(code, R.id.reg_next_btn);
        Activity reset = nextWhenFinished(code);
        confirmPassword(reset, "secret2");
        waitFor(reset::isFinishing);

        api.login(mobile, "secret2");
        assertTrue(api.isLoggedIn());
    }

    @Test
    public void thePasswordIsChangedFromTheSettings() throws Exception {
        register(api, mobile, "secret1");
        api.login(mobile, "secret1");
        Activity settings = start(new Intent(application(), SettingActivity.class));
        click(settings, R.id.setting_modify_pwd);
        Activity modify = next(settings);
        type(modify, R.id.modify_pwd_original_pwd, "secret1");
        type(modify, R.id.modify_pwd_new_pwd, "secret3");
        click(modify, R.id.modify_pwd_sure);
        waitFor(modify::isFinishing);

        // Logging out first makes the following login a new check of the changed password, not the
        // session opened before the change.
        api.logout();
        api.login(mobile, "secret3");
        assertTrue(api.isLoggedIn());
    }

    /** The screen that the given one started once the server answered and it closed. */
    private static Activity nextWhenFinished(Activity from) throws Exception {
        // Waiting for the screen to finish means next is read only after the screen has acted on
        // the server's answer and started its successor.
        waitFor(from::isFinishing);
        return next(from);
    }

    /** Types the mobile on a phone screen and sends for the code: the code screen comes next. */
    private Activity sendCode(Activity phone) throws Exception {
        type(phone, R.id.verify_phone_input, mobile);
        click(phone, R.id.verify_phone_next_btn);
        return nextWhenFinished(phone);
    }

    private static void confirmPassword(Activity activity, String password) {
        // The agreement box is set with setChecked rather than clicked, so a second call on the
        // same screen, as in the wrong-code test, leaves it ticked instead of toggling it off.
        type(activity, R.id.sign_up_confirm_pwd, password);
        ((CheckBox) activity.findViewById(R.id.sign_up_confirm_pwd_activity_agree_checkbox)).setChecked(true);
        click(activity, R.id.sign_up_confirm_pwd_activity_confirm_btn);
    }
}

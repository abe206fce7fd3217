package com.talvetor.guahao.server.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

/**
 * Accounts and sessions through the app's GuahaoApi against the stand-in server (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAgainstServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private GuahaoApi api;

    private final String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000L);

    @Before
    public void setUp() {
        api = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(GuahaoApi.class);
    }

    private void register(String password) throws Exception {
        api.updateOrderStatus(mobile, 1);
        api.register(mobile, password, StubServerRule.checkCode(1, mobile));
    }

    @Test
    public void registerThenLogIn() throws Exception {
        register("secret1");
        api.login(mobile, "secret1");

        assertTrue(api.isLoggedIn());
        assertEquals(mobile, api.getPersonalInfo().getMobile());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        register("secret1");
        try {
            api.login(mobile, "secret2");
            fail();
        } catch (OperationFailedException expected) {
            assertEquals("用户名或密码错误", expected.getMessage());
        }
        assertFalse(api.isLoggedIn());
    }

    @Test
    public void aCallNeedingASessionIsRefusedWhenTheServerHasNone() throws Exception {
        ((PalmHospitalApplication) RuntimeEnvironment.getApplication()).getLocalStore().setToken("no-such-session");
        try {
            api.getContacts();
            fail();
        } catch (OperationFailedException expected) {
            assertEquals("登录已失效，请重新登录", expected.getMessage());
        }
    }
}

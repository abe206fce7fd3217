/*
 * Registers a fresh mobile on the shared test server, then checks that a login with the wrong
 * password fails with the server's own message and leaves the api logged out.
 */
package com.talvetor.guahao.server.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.exception.OperationFailedException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

/**
 * Accounts through the app's GuahaoApi against the stand-in server (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAgainstServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private GuahaoApi api;

    /**
     * The low eight digits of nanoTime, zero-padded after 139, give an 11-digit mobile that
     * differs on each run, since every test shares the server's state.
     */
    private final String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000L);

    @Before
    public void setUp() {
        api = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(GuahaoApi.class);
    }

    private void register(String password) throws Exception {
        // The code must be sent first; the server hands it back through StubServerRule.checkCode
        // for type 1.
        api.sendCheckCode(mobile, 1);
        api.register(mobile, password, StubServerRule.checkCode(1, mobile));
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
}

package com.talvetor.guahao.server;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in server (stubs/server) once per JVM on a free loopback port and points
 * hospital.server.url at it. Use it as {@code @Rule public StubServerRule server = new
 * StubServerRule();} (or call {@link #url()} in a @Before): GuahaoApiImpl reads the property when
 * a test's injector makes it. The server is loaded by the system class loader, so every
 * Robolectric sandbox shares the one instance and its state: tests register their own mobiles.
 */
public class StubServerRule extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        url();
    }

    public static String url() throws Exception {
        String url = (String) server().getMethod("startOnce").invoke(null);
        System.setProperty("hospital.server.url", url);
        return url;
    }

    /**
     * The check code the server last "sent by SMS" to the mobile for a type: 1 registration,
     * 2 forgotten password, 3 order, 4 contact.
     */
    public static String checkCode(int type, String mobile) throws Exception {
        return (String) server().getMethod("sentCheckCode", int.class, String.class).invoke(null, type, mobile);
    }

    private static Class<?> server() throws ClassNotFoundException {
        return ClassLoader.getSystemClassLoader().loadClass("stubserver.StubServer");
    }
}

/*
 * Runs the injected GuahaoApi against a local HttpServer that records each request's path, headers
 * and body and answers with whatever reply holds. Each test sets reply, makes a call, then checks
 * what went out and how the answer was read. The tests cover login and the token it keeps, the
 * headers and signature of later calls, refusals and their messages, and the paging and shift
 * fields of a doctor query. startServer publishes the server's URL in hospital.server.url before
 * it fetches the api, and stopServer clears it.
 */
package com.talvetor.guahao.server.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.PagedList;
import com.talvetor.guahao.server.entity.ShiftTable;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.server.util.PasswordEncryptor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

/**
 * The server layer as the app wires it (RoboGuice module from roboguice_modules), against a small
 * listener that records each request and answers with the reply a test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class GuahaoApiImplTest {

    private HttpServer server;
    /**
     * These fields are volatile because the handler writes path, headers and body on the server's
     * thread while the test thread reads them, and reply goes the other way.
     */
    private volatile String reply;
    private volatile String path;
    private volatile Headers headers;
    private volatile String body;
    private GuahaoApi api;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port on the loopback address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            headers = exchange.getRequestHeaders();
            body = read(exchange.getRequestBody());
            // reply is read when the request arrives, so each test sets it before the call it
            // answers.
            byte[] answer = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // The length is that of the UTF-8 bytes, not of the string, since the replies hold
            // Chinese text.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // This is set before the injector makes the api, which reads the URL as it is made.
        System.setProperty("hospital.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
        api = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(GuahaoApi.class);
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so that no later test reaches a stopped server through an old URL.
        System.clearProperty("hospital.server.url");
    }

    @Test
    public void loginKeepsTheTokenThatSignsAndAuthenticatesLaterCalls() throws Exception {
        reply = "{\"code\":0,\"flag\":0,\"authentication\":\"tok123\"}";
        api.login("13800000000", "secret");

        assertEquals("/app/external/user/login.json", path);
        JSONObject login = new JSONObject(body);
        assertEquals("13800000000", login.getString("loginId"));
        // The password field carries PasswordEncryptor.encrypt of the plain text.
        assertEquals(PasswordEncryptor.encrypt("secret"), login.getString("password"));
        assertNull(headers.getFirst("authentication"));
        // Before login, the signed text is the body, an underscore and an empty token.
        assertSigned(body + "_");
        assertTrue(api.isLoggedIn());

        // FavoriteAddTask passes (hospital, doctor, department, doctor name).
        reply = "{\"code\":0,\"flag\":0}";
        api.addFavoriteDoctor("H1", "D1", "K1", "张医生");

        assertEquals("/app/external/member/fav/addDoctorFav.json", path);
        JSONObject favorite = new JSONObject(body);
        assertEquals("D1", favorite.getString("doctorId"));
        assertEquals("张医生", favorite.getString("doctorName"));
        // The first argument goes out as hospitalName and the third as hospDeptName, each as
        // given.
        assertEquals("K1", favorite.getString("hospDeptName"));
        assertEquals("H1", favorite.getString("hospitalName"));
        assertEquals("tok123", headers.getFirst("authentication"));
        assertEquals("android", headers.getFirst("User-Agent"));
        assertEquals("1.0", headers.getFirst("version"));
        assertTrue(headers.getFirst("Content-Type").startsWith("application/json"));
        // After login, the token both fills the authentication header and ends the signed text.
        assertSigned(body + "_tok123");

        api.logout();
        assertFalse(api.isLoggedIn());
        try {
            // After logout, this call fails with IllegalStateException, whose text asks the user
            // to log in first.
            api.cancelOrder("A1");
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("请先登录帐号", expected.getMessage());
        }
    }

    @Test
    public void aRefusedReplyFailsWithTheServersText() throws Exception {
        // A nonzero code fails with errorInfo, or, without it, with a text naming the code.
        assertRefused("{\"code\":3,\"errorInfo\":\"验证码错误\"}", "验证码错误");
        assertRefused("{\"code\":5}", "服务器返回未知参数：5");
        // With code 0, a nonzero flag fails with message, or, without it, with a text naming the
        // flag.
        assertRefused("{\"code\":0,\"flag\":1,\"message\":\"手机号已注册\"}", "手机号已注册");
        assertRefused("{\"code\":0,\"flag\":2}", "服务返回失败：2");
    }

    @Test
    public void aDoctorPageCarriesItsPagingDoctorsAndShifts() throws Exception {
        reply = "{\"code\":0,\"pageNo\":2,\"pageSize\":10,\"pageCount\":3,\"recordCount\":25,\"doctors\":[{"
                + "\"doctorId\":\"D1\",\"doctorName\":\"张医生\",\"doctorTechicalTitle\":\"主任医师\","
                + "\"doctorAcademicTitle\":\"教授\",\"doctorFeature\":\"小儿哮喘\",\"doctorPhoto\":\"p.png\","
                + "\"hospDeptId\":\"K1\",\"hospDeptName\":\"呼吸科\",\"hospitalId\":\"H1\",\"hospitalName\":\"儿童医院\","
                + "\"hasHaoyuan\":true,\"schedules\":[{\"shiftCaseId\":\"S1\",\"apm\":\"上午\",\"date\":\"2030-05-06\","
                + "\"price\":1400,\"clinicType\":\"专家门诊\",\"hospDeptName\":\"呼吸科\",\"orderNum\":3,\"status\":4},"
                + "{\"shiftCaseId\":\"S2\",\"apm\":\"下午\",\"date\":\"2030-05-06\",\"price\":0,\"clinicType\":\"普通门诊\","
                + "\"hospDeptName\":\"呼吸科\",\"orderNum\":0,\"status\":9}]}]}";
        // A null first argument leaves q out of the request body.
        PagedList<DoctorBriefEntity> page = api.queryDoctorsByDepartment(null, 2, 10, "K1", true);

        assertEquals("/app/external/search/doctor/query.json", path);
        JSONObject query = new JSONObject(body);
        assertFalse(query.has("q"));
        assertEquals(2, query.getInt("pageNo"));
        assertEquals("K1", query.getString("hospDeptId"));
        assertTrue(query.getBoolean("hasOrder"));
        // getTotal is checked against pageCount (3) and getPages against recordCount (25).
        assertEquals(3, page.getTotal());
        assertEquals(25, page.getPages());
        DoctorBriefEntity doctor = page.getItems().get(0);
        assertEquals("张医生", doctor.getName());
        assertEquals("主任医师", doctor.getTechTitle());
        assertEquals("教授", doctor.getAcademicTitle());
        // This follows hasHaoyuan, which is true in the reply.
        assertTrue(doctor.hasAvailableSchedule());

        // The same schedules array is wrapped as a reply of its own for the shift query.
        reply = "{\"code\":0,\"schedules\":" + new JSONObject(reply).getJSONArray("doctors")
                .getJSONObject(0).getJSONArray("schedules") + "}";
        java.util.List<ShiftTable> shifts = api.queryShiftsByDate("K1", "D1");
        // Status 4 reads as AVAILABLE and status 9 as OVER; price 1400 comes back as the fee.
        assertEquals(ShiftTable.Status.AVAILABLE, shifts.get(0).getStatus());
        assertEquals(1400, shifts.get(0).getFee());
        assertEquals(ShiftTable.Status.OVER, shifts.get(1).getStatus());
    }

    private void assertRefused(String answer, String message) throws Exception {
        reply = answer;
        try {
            // findPassword is the call that carries each refused reply.
            api.findPassword("13800000000", "1234", "secret");
            fail(answer);
        } catch (OperationFailedException expected) {
            assertEquals(message, expected.getMessage());
        }
    }

    private void assertSigned(String signedText) throws Exception {
        // The public half of the key sits beside the test server under stubs/server and is read
        // relative to the working directory.
        byte[] der = Files.readAllBytes(Paths.get("stubs/server/rsa_public_key.der"));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der)));
        // The signature covers PasswordEncryptor.encrypt of the text, not the text itself, and the
        // sign header carries it in Base64.
        signature.update(PasswordEncryptor.encrypt(signedText).getBytes(StandardCharsets.UTF_8));
        assertTrue(signature.verify(Base64.getDecoder().decode(headers.getFirst("sign"))));
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns no more bytes, then decodes the whole as UTF-8.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}

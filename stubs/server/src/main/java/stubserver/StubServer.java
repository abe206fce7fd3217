/*
 * A stand-in for the app's server (the hospital appointment server), which can't be had here.
 * It answers the app's JSON posts under /app/... on a loopback port, checks their RSA signature
 * with stubs/server/rsa_public_key.der, keeps users, sessions, contacts, orders and favourites in
 * memory, and reads hospitals, doctors, shifts and the rest from stubs/server/data.json. Check
 * codes that a real server would send by SMS are written to stdout. Pictures and the APK that
 * the data names are served as placeholders under /files/.
 *
 * Start: mvn -q test-compile exec:java [-Dexec.args="PORT [DIR]"]   (port 9200, DIR stubs/server)
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class StubServer {

    /** Route flags: SESSION needs the authentication header; FLAG means the app's parser checks flag. */
    private static final int SESSION = 1, FLAG = 2;

    private static final String[] ORDER_LIST_KEYS = {"expertId", "expertName", "expertPhoto", "expertAcademicTitle",
            "expertTechicalTitle", "hospDeptId", "hospDeptName", "hospitalId", "hospitalName", "orderNo", "createdTime",
            "name", "clinicDate", "clinicTime", "clinicFee", "orderStatus"};

    private static final String[] ORDER_DETAIL_KEYS = {"orderNo", "createdTime", "hospitalId", "hospitalName",
            "hospitalAddress", "expertId", "expertName", "expertPhoto", "expertTechicalTitle", "expertAcademicTitle",
            "hospDeptId", "hospDeptName", "orderStatus", "action", "clinicType", "clinicFee", "clinicDate", "clinicTime",
            "clinicAddress", "fetchAddress", "cardNo", "name", "mobile", "agentName", "agentCardNO", "agentMobile",
            "visitType", "orderType", "payType", "payTypeName", "clinicNo", "hospEserialNo", "waitEserialNo"};

    private static final String[] CONTACT_KEYS = {"name", "cardNo", "mobile", "provinceId", "cityId", "areaId",
            "address", "relation", "birthday", "sex", "healthCard"};

    /** Order states: the display text goes in orderStatus, the code in action. */
    private static final int TO_PAY = 1, BOOKED = 2, CANCELLED = 4;

    private static StubServer running;

    public final String base;
    private final HttpServer http;
    private final PublicKey publicKey;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, JsonObject> hospitalOfDept = new HashMap<>();
    private final Map<String, JsonObject> depts = new HashMap<>();
    private final Map<String, JsonObject> doctors = new LinkedHashMap<>();
    private final Map<String, JsonObject> shifts = new HashMap<>();
    private final Map<String, JsonObject> doctorOfShift = new HashMap<>();

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> checkCodes = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    private int serial;

    private static class User {
        String password; // MD5 hex of the password, as the app sends it on login
        final JsonObject profile = new JsonObject();
        final List<JsonObject> contacts = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final Set<String> favouriteDoctors = new LinkedHashSet<>();
    }

    /** A reply with a non-zero flag (or code, where the app reads no flag) and this message. */
    private static class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    private interface Handler {
        JsonObject handle(Call call) throws Refusal;
    }

    private static class Route {
        final int flags;
        final Handler handler;

        Route(int flags, Handler handler) {
            this.flags = flags;
            this.handler = handler;
        }
    }

    /** One request: its body, the user of its session (if any) and the hospital its header names. */
    private static class Call {
        JsonObject req;
        User user;
        JsonObject hospital;

        String string(String key) {
            JsonElement e = req.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        int integer(String key, int fallback) {
            try {
                return Integer.parseInt(string(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        boolean bool(String key) {
            return "true".equals(string(key)) || "1".equals(string(key));
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9200;
        StubServer server = new StubServer(port, Paths.get(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("Stand-in server at " + server.base + " (-Dhospital.server.url=" + server.base + ")");
    }

    /** Starts the server once in this JVM on a free port and returns its base address. */
    public static synchronized String startOnce() throws Exception {
        if (running == null) {
            running = new StubServer(0, Paths.get("stubs/server"));
        }
        return running.base;
    }

    /** The check code last sent to this mobile for a type (1 register, 2 password, 3 order, 4 contact). */
    public static String sentCheckCode(int type, String mobile) {
        synchronized (running) {
            return running.checkCodes.get(type + ":" + mobile);
        }
    }

    public StubServer(int port, Path dir) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        publicKey = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Files.readAllBytes(dir.resolve("rsa_public_key.der"))));
        String text = new String(Files.readAllBytes(dir.resolve("data.json")), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("${base}", base)).getAsJsonObject();
        for (JsonElement h : data.getAsJsonArray("hospitals")) {
            for (JsonElement g : h.getAsJsonObject().getAsJsonArray("depts")) {
                for (JsonElement d : g.getAsJsonObject().getAsJsonArray("childs")) {
                    depts.put(str(d, "deptId"), d.getAsJsonObject());
                    hospitalOfDept.put(str(d, "deptId"), h.getAsJsonObject());
                }
            }
        }
        for (JsonElement d : data.getAsJsonArray("doctors")) {
            doctors.put(str(d, "doctorId"), d.getAsJsonObject());
            for (JsonElement s : d.getAsJsonObject().getAsJsonArray("shifts")) {
                shifts.put(str(s, "shiftCaseId"), s.getAsJsonObject());
                doctorOfShift.put(str(s, "shiftCaseId"), d.getAsJsonObject());
            }
        }
        addRoutes();
        http.createContext("/", this::exchange);
        http.start();
    }

    private void addRoutes() {
        route("/app/external/user/getRegCheckCode.json", FLAG, c -> sendCheckCode(c, 1));
        route("/app/external/user/getFindPwdCheckCode.json", FLAG, c -> sendCheckCode(c, 2));
        route("/app/manager/order/getOrderCheckCode.json", SESSION | FLAG, c -> sendCheckCode(c, 3));
        route("/app/manager/my/contact/getCheckCode.json", SESSION | FLAG, c -> sendCheckCode(c, 4));
        route("/app/external/user/reg.json", FLAG, this::register);
        route("/app/external/user/login.json", FLAG, this::login);
        route("/app/external/user/findPwd.json", FLAG, this::findPassword);
        route("/app/manager/my/profile/resetPwd.json", SESSION | FLAG, this::resetPassword);
        route("/app/external/user/feedback.json", FLAG, this::feedback);
        route("/app/manager/my/profile/get.json", SESSION, this::getProfile);
        route("/app/manager/my/profile/update.json", SESSION | FLAG, this::updateProfile);
        route("/app/external/hospital/childs.json", 0, this::hospitalChildren);
        route("/app/external/search/queryHospitals.json", 0, this::queryHospitals);
        route("/app/external/search/hospital/get.json", 0, this::hospitalDetail);
        route("/app/external/dept/queryForAll.json", 0, c -> departments(c, -1));
        route("/app/external/dept/query.json", 0, c -> departments(c, 1));
        route("/app/external/dept/queryForGuahao.json", 0, c -> departments(c, 0));
        route("/app/external/search/doctor/queryForAll.json", 0, c -> queryDoctors(c, -1));
        route("/app/external/search/doctor/query.json", 0, c -> queryDoctors(c, 1));
        route("/app/external/search/doctor/queryForGuahao.json", 0, c -> queryDoctors(c, 0));
        route("/app/external/search/doctor/get.json", 0, this::doctorDetail);
        route("/app/external/search/assembleHospital.json", 0, this::assembleHospitals);
        route("/app/external/search/assembleDept.json", 0, this::assembleDepts);
        route("/app/external/search/getRule.json", 0, this::rules);
        route("/app/external/shift/getShiftTable.json", 0, this::shiftTable);
        route("/app/external/shift/getShiftTableForGuahao.json", 0, c -> shiftReply(c, 0, 0));
        route("/app/manager/order/getOrder.json", SESSION | FLAG, this::orderInfo);
        route("/app/manager/order/getOrderForGuahao.json", SESSION | FLAG, this::orderInfo);
        route("/app/manager/order/submitOrder.json", SESSION | FLAG, c -> submitOrder(c, 1));
        route("/app/manager/order/submitOrderForGuahao.json", SESSION | FLAG, c -> submitOrder(c, 2));
        route("/app/manager/order/resendOrderMsg.json", SESSION | FLAG, this::resendOrderMessage);
        route("/app/manager/my/order/query.json", SESSION, this::listOrders);
        route("/app/manager/my/order/detail.json", SESSION, c -> pick(order(c), ORDER_DETAIL_KEYS));
        route("/app/manager/my/order/cancel.json", SESSION | FLAG, this::cancelOrder);
        route("/app/manager/pay/alipay/getPayParam.json", SESSION | FLAG, this::payParam);
        route("/app/manager/wait/checkMessage.json", SESSION, this::queue);
        route("/app/external/member/fav/addDoctorFav.json", SESSION | FLAG, this::addFavourite);
        route("/app/manager/my/contact/list.json", SESSION, this::listContacts);
        route("/app/manager/my/contact/get.json", SESSION, this::getContact);
        route("/app/manager/my/contact/update.json", SESSION | FLAG, this::saveContact);
        route("/app/manager/my/contact/addForVerify.json", SESSION | FLAG, this::addContact);
        route("/app/manager/my/contact/checkVerifiCode.json", SESSION | FLAG, this::verifyContact);
        route("/app/manager/my/contact/del.json", SESSION | FLAG, this::deleteContact);
        route("/app/external/help/queryList.json", 0, this::helpItems);
        route("/app/external/version/androidVersion.json", 0, c -> data.getAsJsonObject("version").deepCopy());
        route("/app/external/guide/triage.json", 0, c -> with(new JsonObject(), "partList", data.get("organs").deepCopy()));
        route("/app/external/guide/symptoms.json", 0, this::symptoms);
        route("/app/external/guide/diagnose.json", 0, this::diagnose);
        route("/app/external/guide/chooseDiagnose.json", 0, this::chooseDiagnose);
        route("/app/external/report/reportList.json", 0, this::reportList);
        route("/app/external/report/detailReport.json", 0, this::reportDetail);
        route("/app/external/news/articleList.json", 0, this::articleList);
        route("/app/external/news/article.json", 0, this::article);
    }

    private void route(String path, int flags, Handler handler) {
        routes.put(path, new Route(flags, handler));
    }

    // ---- transport: signature, session, envelope

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Route route = routes.get(path);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (route == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply;
            synchronized (this) {
                reply = answer(route, body, ex.getRequestHeaders().getFirst("authentication"),
                        ex.getRequestHeaders().getFirst("sign"), ex.getRequestHeaders().getFirst("hospital"));
            }
            send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(Route route, String body, String token, String sign, String hospitalHeader) {
        if (!signed(body, token, sign)) {
            return error(1, "签名校验失败");
        }
        Call call = new Call();
        call.req = JsonParser.parseString(body).getAsJsonObject();
        call.user = token == null ? null : sessions.get(token);
        if ((route.flags & SESSION) != 0 && call.user == null) {
            return error(2, "登录已失效，请重新登录");
        }
        call.hospital = hospital(hospitalHeader);
        boolean flag = (route.flags & FLAG) != 0;
        try {
            JsonObject reply = route.handler.handle(call);
            reply.addProperty("code", 0);
            if (flag) {
                reply.addProperty("flag", 0);
            }
            return reply;
        } catch (Refusal r) {
            if (!flag) {
                return error(3, r.getMessage());
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 0);
            reply.addProperty("flag", 1);
            reply.addProperty("message", r.getMessage());
            return reply;
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("errorInfo", message);
        return reply;
    }

    /**
     * The sign header is Base64 of a SHA256withRSA signature over MD5hex(body + "_" + token). A
     * request without the authentication header may be signed with the empty token or with any
     * token issued here, since the app signs with its stored token on every call.
     */
    private boolean signed(String body, String token, String sign) {
        if (sign == null) {
            return false;
        }
        List<String> tokens = new ArrayList<>();
        if (token != null) {
            tokens.add(token);
        } else {
            tokens.add("");
            tokens.addAll(sessions.keySet());
        }
        try {
            byte[] signature = Base64.getMimeDecoder().decode(sign);
            for (String t : tokens) {
                Signature verifier = Signature.getInstance("SHA256withRSA");
                verifier.initVerify(publicKey);
                verifier.update(md5(body + "_" + t).getBytes(StandardCharsets.UTF_8));
                if (verifier.verify(signature)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /** MD5 hex, lower case, of the UTF-8 text: the app's PasswordEncryptor. */
    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int colour = 0x404040 | (name.hashCode() & 0xBFBFBF);
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    image.setRGB(x, y, colour);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } else if ((base + "/files/" + name).equals(str(data.get("version"), "downUrl"))) {
            send(ex, 200, "application/vnd.android.package-archive",
                    "placeholder APK of the stand-in server".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- accounts

    private JsonObject sendCheckCode(Call c, int type) throws Refusal {
        String mobile = c.string("mobile");
        if (type == 1 && users.containsKey(mobile)) {
            throw new Refusal("该手机号已注册");
        }
        if (type == 2 && !users.containsKey(mobile)) {
            throw new Refusal("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        checkCodes.put(type + ":" + mobile, code);
        System.out.println("[SMS to " + mobile + "] 验证码 " + code + " (type " + type + ")");
        return new JsonObject();
    }

    /** Accepts a check code that was sent to the mobile for that type, once. */
    private void useCheckCode(int type, String mobile, String code) throws Refusal {
        if (code.isEmpty() || !code.equals(checkCodes.get(type + ":" + mobile))) {
            throw new Refusal("验证码错误或已失效");
        }
        checkCodes.remove(type + ":" + mobile);
    }

    private JsonObject register(Call c) throws Refusal {
        String mobile = c.string("loginId");
        if (users.containsKey(mobile)) {
            throw new Refusal("该手机号已注册");
        }
        useCheckCode(1, mobile, c.string("checkCode"));
        User user = new User();
        user.password = md5(c.string("password"));
        user.profile.addProperty("mobile", mobile);
        // The account holder is the first patient, relation 1 (self), verified by this check code.
        JsonObject self = new JsonObject();
        for (String key : CONTACT_KEYS) {
            self.addProperty(key, "");
        }
        self.addProperty("id", "c" + (++serial));
        self.addProperty("name", mobile);
        self.addProperty("mobile", mobile);
        self.addProperty("relation", 1);
        self.remove("sex");
        self.addProperty("verified", 1);
        user.contacts.add(self);
        users.put(mobile, user);
        return new JsonObject();
    }

    private JsonObject login(Call c) throws Refusal {
        User user = users.get(c.string("loginId"));
        if (user == null || !user.password.equalsIgnoreCase(c.string("password"))) {
            throw new Refusal("用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        JsonObject reply = new JsonObject();
        reply.addProperty("authentication", token);
        return reply;
    }

    private JsonObject findPassword(Call c) throws Refusal {
        User user = users.get(c.string("mobile"));
        if (user == null) {
            throw new Refusal("该手机号未注册");
        }
        useCheckCode(2, c.string("mobile"), c.string("checkCode"));
        user.password = md5(c.string("password"));
        return new JsonObject();
    }

    private JsonObject resetPassword(Call c) throws Refusal {
        if (!c.user.password.equals(md5(c.string("oldPwd")))) {
            throw new Refusal("原密码错误");
        }
        c.user.password = md5(c.string("newPwd"));
        return new JsonObject();
    }

    private JsonObject feedback(Call c) {
        feedback.add(c.req);
        System.out.println("[feedback] " + c.req);
        return new JsonObject();
    }

    private JsonObject getProfile(Call c) {
        JsonObject reply = c.user.profile.deepCopy();
        reply.addProperty("regType", 1); // registered with a mobile
        return reply;
    }

    private JsonObject updateProfile(Call c) {
        JsonObject p = c.user.profile;
        p.addProperty("mobile", c.string("mobile"));
        p.addProperty("email", c.string("email"));
        p.addProperty("identityCard", c.string("identityNo"));
        p.addProperty("userName", c.string("name"));
        JsonObject self = c.user.contacts.get(0);
        if (!c.string("name").isEmpty()) {
            self.addProperty("name", c.string("name"));
        }
        self.addProperty("cardNo", c.string("identityNo"));
        return new JsonObject();
    }

    // ---- hospitals, departments, doctors, shifts

    private JsonObject hospital(String header) {
        for (JsonElement h : data.getAsJsonArray("hospitals")) {
            if (!str(h, "hospitalFlag").isEmpty()
                    && (str(h, "hospitalFlag").equals(header) || str(h, "hospitalId").equals(header))) {
                return h.getAsJsonObject();
            }
        }
        return data.getAsJsonArray("hospitals").get(0).getAsJsonObject();
    }

    private JsonObject hospitalChildren(Call c) {
        JsonArray items = new JsonArray();
        for (JsonElement h : data.getAsJsonArray("hospitals")) {
            items.add(pick(h.getAsJsonObject(), "hospitalFlag", "hospitalName"));
        }
        return with(new JsonObject(), "items", items);
    }

    private boolean inArea(JsonElement hospital, String areaId) {
        return str(hospital, "areaId").startsWith(areaId.replaceAll("0+$", ""));
    }

    private JsonObject queryHospitals(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement h : data.getAsJsonArray("hospitals")) {
            if (inArea(h, c.string("areaId")) && (str(h, "hospitalName") + str(h, "hospitalAddress")).contains(c.string("q"))) {
                found.add(pick(h.getAsJsonObject(), "hasOpenGuahao", "hospitalId", "hospitalName", "hospitalAddress",
                        "hospitalPhoto", "hospitalLevel", "hospitalLongitude", "hospitalLatitude"));
            }
        }
        return page(c, found, "hospitals");
    }

    private JsonObject hospitalDetail(Call c) {
        return pick(c.hospital, "hospitalName", "hospitalId", "hospitalIntroduction", "hospitalAddress",
                "hospitalLongitude", "hospitalLatitude", "hospitalPhone", "hospitalScore", "hospitalRule",
                "hospitalPhoto", "hospitalLevel");
    }

    /** Whether a shift is of a kind: -1 any, 0 same-day registration (day 0), 1 appointment (later days). */
    private static boolean ofKind(JsonElement shift, int kind) {
        int day = shift.getAsJsonObject().get("day").getAsInt();
        return kind < 0 || (kind == 0 ? day == 0 : day > 0);
    }

    private boolean hasShifts(JsonElement doctor, int kind, boolean available) {
        for (JsonElement s : doctor.getAsJsonObject().getAsJsonArray("shifts")) {
            if (ofKind(s, kind) && (!available || status(s) == 4)) {
                return true;
            }
        }
        return false;
    }

    /** Shift status as the app reads it: 4 available, 3 full, or a status the data fixes (2 stopped). */
    private static int status(JsonElement shift) {
        JsonObject s = shift.getAsJsonObject();
        return s.has("status") ? s.get("status").getAsInt() : s.get("places").getAsInt() > 0 ? 4 : 3;
    }

    /** Whether a doctor of the department has shifts of the kind. */
    private boolean deptHasShifts(String deptId, int kind) {
        for (JsonObject doctor : doctors.values()) {
            if (str(doctor, "hospDeptId").equals(deptId) && hasShifts(doctor, kind, false)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject departments(Call c, int kind) {
        JsonArray groups = new JsonArray();
        for (JsonElement g : c.hospital.getAsJsonArray("depts")) {
            JsonArray childs = new JsonArray();
            for (JsonElement d : g.getAsJsonObject().getAsJsonArray("childs")) {
                if (kind < 0 || deptHasShifts(str(d, "deptId"), kind)) {
                    childs.add(pick(d.getAsJsonObject(), "deptId", "deptName"));
                }
            }
            if (childs.size() > 0) {
                JsonObject group = with(new JsonObject(), "childs", childs);
                group.addProperty("name", str(g, "name"));
                groups.add(group);
            }
        }
        return with(new JsonObject(), "depts", groups);
    }

    private boolean matches(JsonObject doctor, String q, boolean hasOrder, int kind) {
        String text = str(doctor, "doctorName") + str(doctor, "doctorFeature") + deptName(doctor)
                + str(hospitalOfDept.get(str(doctor, "hospDeptId")), "hospitalName");
        return text.contains(q) && (kind < 0 && !hasOrder || hasShifts(doctor, kind, hasOrder));
    }

    private String deptName(JsonObject doctor) {
        return str(depts.get(str(doctor, "hospDeptId")), "deptName");
    }

    private JsonObject queryDoctors(Call c, int kind) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject doctor : doctors.values()) {
            String dept = c.string("hospDeptId");
            if ((dept.isEmpty() || dept.equals(str(doctor, "hospDeptId"))) && matches(doctor, c.string("q"), c.bool("hasOrder"), kind)) {
                JsonObject brief = pick(doctor, "doctorId", "doctorName", "doctorTechicalTitle", "doctorAcademicTitle",
                        "doctorFeature", "doctorPhoto", "hospDeptId");
                addPlace(brief, doctor);
                brief.addProperty("hasHaoyuan", hasShifts(doctor, kind, true));
                brief.add("schedules", schedules(doctor, kind, 0, Integer.MAX_VALUE));
                found.add(brief);
            }
        }
        return page(c, found, "doctors");
    }

    /** Adds hospDeptName, hospitalId and hospitalName of the doctor's department. */
    private void addPlace(JsonObject into, JsonObject doctor) {
        JsonObject hospital = hospitalOfDept.get(str(doctor, "hospDeptId"));
        into.addProperty("hospDeptName", deptName(doctor));
        into.addProperty("hospitalId", str(hospital, "hospitalId"));
        into.addProperty("hospitalName", str(hospital, "hospitalName"));
    }

    private JsonArray schedules(JsonObject doctor, int kind, int fromDay, int toDay) {
        JsonArray list = new JsonArray();
        for (JsonElement s : doctor.getAsJsonArray("shifts")) {
            int day = s.getAsJsonObject().get("day").getAsInt();
            if (ofKind(s, kind) && day >= fromDay && day < toDay) {
                list.add(shiftJson(s.getAsJsonObject(), doctor));
            }
        }
        return list;
    }

    private JsonObject shiftJson(JsonObject shift, JsonObject doctor) {
        JsonObject s = pick(shift, "shiftCaseId", "apm");
        s.addProperty("date", date(shift));
        s.addProperty("price", doctor.get("price").getAsInt());
        s.addProperty("clinicType", str(doctor, "clinicType"));
        s.addProperty("hospDeptName", deptName(doctor));
        s.addProperty("orderNum", shift.get("places").getAsInt());
        s.addProperty("status", status(shift));
        return s;
    }

    private static String date(JsonObject shift) {
        return LocalDate.now().plusDays(shift.get("day").getAsInt()).toString();
    }

    private JsonObject doctor(String id) throws Refusal {
        JsonObject doctor = doctors.get(id);
        if (doctor == null) {
            throw new Refusal("医生不存在");
        }
        return doctor;
    }

    private JsonObject doctorDetail(Call c) throws Refusal {
        JsonObject doctor = doctor(c.string("doctorId"));
        JsonObject reply = new JsonObject();
        for (String key : new String[] {"doctorId", "doctorIntroduction", "doctorFeature", "doctorRule",
                "doctorTechicalTitle", "doctorAcademicTitle", "hospDeptId", "doctorPhoto", "doctorName"}) {
            reply.addProperty(key, str(doctor, key));
        }
        addPlace(reply, doctor);
        return reply;
    }

    private JsonObject assembleHospitals(Call c) {
        List<JsonObject> found = new ArrayList<>();
        int total = 0;
        for (JsonElement h : data.getAsJsonArray("hospitals")) {
            int count = countDoctors(c, d -> hospitalOfDept.get(str(d, "hospDeptId")) == h);
            if (count > 0 && inArea(h, c.string("areaId"))) {
                JsonObject item = pick(h.getAsJsonObject(), "hospitalName", "hospitalId", "hospitalLevel");
                item.addProperty("doctorNum", count);
                found.add(item);
                total += count;
            }
        }
        JsonObject reply = page(c, found, "items");
        reply.addProperty("doctorNum", total);
        return reply;
    }

    private JsonObject assembleDepts(Call c) {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonObject> dept : depts.entrySet()) {
            int count = countDoctors(c, d -> str(d, "hospDeptId").equals(dept.getKey()));
            if (count > 0 && str(hospitalOfDept.get(dept.getKey()), "hospitalId").equals(c.string("hospitalId"))) {
                JsonObject item = new JsonObject();
                item.addProperty("hospDeptId", dept.getKey());
                item.addProperty("hospDeptName", str(dept.getValue(), "deptName"));
                item.addProperty("doctorNum", count);
                items.add(item);
            }
        }
        return with(new JsonObject(), "items", items);
    }

    private int countDoctors(Call c, Predicate<JsonObject> where) {
        int count = 0;
        for (JsonObject doctor : doctors.values()) {
            if (where.test(doctor) && matches(doctor, c.string("q"), c.bool("hasOrder"), -1)) {
                count++;
            }
        }
        return count;
    }

    private JsonObject rules(Call c) {
        JsonObject reply = new JsonObject();
        JsonObject hospital = c.hospital;
        for (JsonElement h : data.getAsJsonArray("hospitals")) {
            if (str(h, "hospitalId").equals(c.string("hospitalId"))) {
                hospital = h.getAsJsonObject();
            }
        }
        reply.addProperty("hospitalRule", str(hospital, "hospitalRule"));
        reply.addProperty("hospDeptRule", str(depts.get(c.string("hospDeptId")), "rule"));
        reply.addProperty("doctorRule", str(doctors.get(c.string("doctorId")), "doctorRule"));
        return reply;
    }

    private JsonObject shiftTable(Call c) {
        int days = c.integer("cycleDays", 7);
        int from = c.integer("cycleSeq", 0) * days;
        return shiftReply(c, from, from + days);
    }

    /** The doctor's shifts in the department: same-day ones when toDay is 0, else appointments in [fromDay, toDay). */
    private JsonObject shiftReply(Call c, int fromDay, int toDay) {
        JsonObject doctor = doctors.get(c.string("expertId"));
        JsonArray list = new JsonArray();
        if (doctor != null && (c.string("hospDeptId").isEmpty() || c.string("hospDeptId").equals(str(doctor, "hospDeptId")))) {
            list = toDay == 0 ? schedules(doctor, 0, 0, 1) : schedules(doctor, 1, fromDay, toDay);
        }
        return with(new JsonObject(), "schedules", list);
    }

    // ---- orders

    private JsonObject bookableShift(String id) throws Refusal {
        JsonObject shift = shifts.get(id);
        if (shift == null) {
            throw new Refusal("号源不存在");
        }
        if (status(shift) == 3) {
            throw new Refusal("该号源已满，请选择其他班次");
        }
        if (status(shift) != 4) {
            throw new Refusal("该号源暂停预约");
        }
        return shift;
    }

    private JsonObject contact(User user, String id) throws Refusal {
        for (JsonObject contact : user.contacts) {
            if (str(contact, "id").equals(id)) {
                return contact;
            }
        }
        throw new Refusal("联系人不存在");
    }

    private JsonObject orderInfo(Call c) throws Refusal {
        JsonObject shift = bookableShift(c.string("shiftCaseId"));
        if (!c.string("patientId").isEmpty()) {
            contact(c.user, c.string("patientId"));
        }
        JsonObject doctor = doctorOfShift.get(c.string("shiftCaseId"));
        JsonObject form = data.getAsJsonObject("orderForm");
        JsonObject reply = pick(doctor, "hospDeptId", "clinicTypeId", "clinicType");
        reply.addProperty("deptName", deptName(doctor));
        reply.addProperty("clinicFee", doctor.get("price").getAsInt());
        reply.addProperty("hospitalName", str(hospitalOfDept.get(str(doctor, "hospDeptId")), "hospitalName"));
        reply.addProperty("expertId", str(doctor, "doctorId"));
        reply.addProperty("expertName", str(doctor, "doctorName"));
        reply.addProperty("visitDate", date(shift));
        reply.addProperty("visitTime", str(shift, "apm"));
        reply.add("hasEscort", form.get("hasEscort"));
        JsonArray sections = new JsonArray();
        for (JsonElement text : form.getAsJsonObject("timeSections").getAsJsonArray(str(shift, "apm"))) {
            JsonObject section = new JsonObject();
            section.addProperty("timeId", String.valueOf(sections.size() + 1));
            section.addProperty("avaliable", shift.get("places").getAsInt());
            section.addProperty("timeSection", text.getAsString());
            sections.add(section);
        }
        reply.add("timeSections", sections);
        reply.add("payType", form.get("payType"));
        reply.add("payTypeName", form.get("payTypeName"));
        reply.add("requiredConfigs", form.get("requiredConfigs").deepCopy());
        return reply;
    }

    /** Books a place of the shift: orderType 1 appointment (submitOrder), 2 same-day (submitOrderForGuahao). */
    private JsonObject submitOrder(Call c, int orderType) throws Refusal {
        JsonObject shift = bookableShift(c.string("shiftCaseId"));
        JsonObject patient = c.req.has("patient") ? c.req.getAsJsonObject("patient") : null;
        JsonObject contact = contact(c.user, patient != null ? str(patient, "id") : c.string("patientId"));
        JsonObject escort = c.req.has("escort") ? contact(c.user, str(c.req.get("escort"), "id")) : null;
        String mobile = c.string("backupMobile").isEmpty() ? str(contact, "mobile") : c.string("backupMobile");
        if (!c.string("checkCode").isEmpty()) {
            useCheckCode(3, mobile, c.string("checkCode"));
        }
        JsonObject doctor = doctorOfShift.get(c.string("shiftCaseId"));
        JsonObject hospital = hospitalOfDept.get(str(doctor, "hospDeptId"));
        JsonObject form = data.getAsJsonObject("orderForm");
        boolean needPay = "1".equals(c.string("payType"));
        int number = shift.has("taken") ? shift.get("taken").getAsInt() + 1 : 1;
        shift.addProperty("taken", number);
        shift.addProperty("places", shift.get("places").getAsInt() - 1);

        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "SO" + LocalDate.now().toString().replace("-", "") + String.format("%04d", ++serial));
        order.addProperty("createdTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        order.addProperty("shiftCaseId", c.string("shiftCaseId"));
        for (String key : new String[] {"hospitalId", "hospitalName", "hospitalAddress", "clinicAddress", "fetchAddress"}) {
            order.addProperty(key, str(hospital, key));
        }
        for (String key : new String[] {"Id", "Name", "Photo", "TechicalTitle", "AcademicTitle"}) {
            order.addProperty("expert" + key, str(doctor, "doctor" + key));
        }
        order.addProperty("hospDeptId", str(doctor, "hospDeptId"));
        order.addProperty("hospDeptName", deptName(doctor));
        setState(order, needPay ? TO_PAY : BOOKED);
        order.addProperty("clinicType", str(doctor, "clinicType"));
        order.addProperty("clinicFee", doctor.get("price").getAsInt());
        order.addProperty("clinicDate", date(shift));
        order.addProperty("clinicTime", c.string("timeSection").isEmpty() ? str(shift, "apm") : str(shift, "apm") + " " + c.string("timeSection"));
        order.addProperty("cardNo", str(contact, "cardNo"));
        order.addProperty("name", str(contact, "name"));
        order.addProperty("mobile", mobile);
        order.addProperty("agentName", str(escort, "name"));
        order.addProperty("agentCardNO", str(escort, "cardNo"));
        order.addProperty("agentMobile", str(escort, "mobile"));
        String visitType = c.string("visitType");
        for (JsonElement config : form.getAsJsonArray("requiredConfigs")) {
            if (str(config, "visitTypeId").equals(visitType)) {
                visitType = str(config, "visitTypeName");
            }
        }
        order.addProperty("visitType", visitType);
        order.addProperty("orderType", orderType);
        order.addProperty("payType", needPay ? "1" : str(form, "payType"));
        order.addProperty("payTypeName", needPay ? "支付宝" : str(form, "payTypeName"));
        order.addProperty("clinicNo", str(contact, "healthCard"));
        order.addProperty("hospEserialNo", str(hospital, "hospitalId") + "-" + c.string("shiftCaseId") + "-" + number);
        order.addProperty("waitEserialNo", String.valueOf(number));
        c.user.orders.add(0, order);
        orders.add(order);

        String message = str(order, "name") + "您好，您已预约" + str(order, "hospitalName") + str(order, "hospDeptName")
                + str(order, "expertName") + "医生" + str(order, "clinicDate") + str(order, "clinicTime") + "的号，序号"
                + number + "，订单号" + str(order, "orderNo") + "。";
        System.out.println("[SMS to " + mobile + "] " + message);
        JsonObject reply = pick(order, "orderNo", "clinicAddress", "fetchAddress", "clinicDate", "clinicTime");
        reply.addProperty("needPay", needPay);
        reply.addProperty("orderDate", LocalDate.now().toString());
        reply.addProperty("orderMsg", message);
        return reply;
    }

    private static void setState(JsonObject order, int state) {
        order.addProperty("action", state);
        order.addProperty("orderStatus", state == TO_PAY ? "待支付" : state == BOOKED ? "预约成功" : "已取消");
    }

    private JsonObject resendOrderMessage(Call c) {
        System.out.println("[SMS to " + c.string("mobile") + "] " + c.string("orderMsg"));
        return new JsonObject();
    }

    private JsonObject order(Call c) throws Refusal {
        for (JsonObject order : c.user.orders) {
            if (str(order, "orderNo").equals(c.string("orderNo"))) {
                return order;
            }
        }
        throw new Refusal("订单不存在");
    }

    private JsonObject listOrders(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : c.user.orders) {
            list.add(pick(order, ORDER_LIST_KEYS));
        }
        return page(c, list, "reservations");
    }

    private JsonObject cancelOrder(Call c) throws Refusal {
        JsonObject order = order(c);
        int state = order.get("action").getAsInt();
        if (state != TO_PAY && state != BOOKED) {
            throw new Refusal("当前订单状态不允许取消");
        }
        setState(order, CANCELLED);
        JsonObject shift = shifts.get(str(order, "shiftCaseId"));
        shift.addProperty("places", shift.get("places").getAsInt() + 1);
        return new JsonObject();
    }

    private JsonObject payParam(Call c) throws Refusal {
        JsonObject order = order(c);
        if (order.get("action").getAsInt() != TO_PAY) {
            throw new Refusal("该订单无需支付");
        }
        String param = String.format("out_trade_no=\"%s\"&subject=\"%s\"&total_fee=\"%.2f\"", str(order, "orderNo"),
                "挂号费-" + str(order, "expertName"), order.get("clinicFee").getAsInt() / 100.0);
        JsonObject reply = new JsonObject();
        reply.addProperty("payParam", param);
        return reply;
    }

    /** The user's booked orders of today, each with the number of booked patients before it in its shift. */
    private JsonObject queue(Call c) {
        JsonArray items = new JsonArray();
        for (JsonObject mine : c.user.orders) {
            if (mine.get("action").getAsInt() == CANCELLED || !str(mine, "clinicDate").equals(LocalDate.now().toString())) {
                continue;
            }
            int ahead = 0;
            for (JsonObject other : orders) {
                if (other.get("action").getAsInt() != CANCELLED && str(other, "shiftCaseId").equals(str(mine, "shiftCaseId"))
                        && Integer.parseInt(str(other, "waitEserialNo")) < Integer.parseInt(str(mine, "waitEserialNo"))) {
                    ahead++;
                }
            }
            JsonObject item = pick(mine, "orderNo", "name", "hospDeptName", "expertName", "clinicTime");
            item.addProperty("clinicNo", Integer.parseInt(str(mine, "waitEserialNo")));
            item.addProperty("waitCount", ahead);
            items.add(item);
        }
        return with(new JsonObject(), "queueingDetailInfoItemList", items);
    }

    private JsonObject addFavourite(Call c) throws Refusal {
        c.user.favouriteDoctors.add(str(doctor(c.string("doctorId")), "doctorId"));
        return new JsonObject();
    }

    // ---- contacts

    private JsonObject listContacts(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject contact : c.user.contacts) {
            list.add(pick(contact, "id", "name", "mobile", "cardNo", "sex", "relation", "verified"));
        }
        return with(new JsonObject(), "contactList", list);
    }

    private JsonObject getContact(Call c) throws Refusal {
        JsonObject contact = contact(c.user, c.string("id")).deepCopy();
        JsonObject areas = data.getAsJsonObject("areas");
        for (String level : new String[] {"province", "city", "area"}) {
            contact.addProperty(level + "Name", str(areas, str(contact, level + "Id")));
        }
        return contact;
    }

    private void copyContact(Call c, JsonObject contact) {
        for (String key : CONTACT_KEYS) {
            if (c.req.has(key)) {
                contact.add(key, c.req.get(key));
            }
        }
    }

    private JsonObject saveContact(Call c) throws Refusal {
        JsonObject contact = contact(c.user, c.string("id"));
        String mobile = str(contact, "mobile");
        copyContact(c, contact);
        if (!mobile.equals(str(contact, "mobile"))) {
            contact.addProperty("verified", str(contact, "mobile").equals(str(contact, "verifiedMobile")) ? 1 : 0);
        }
        return new JsonObject();
    }

    private JsonObject addContact(Call c) throws Refusal {
        useCheckCode(4, c.string("mobile"), c.string("checkCode"));
        JsonObject contact = new JsonObject();
        contact.addProperty("id", "c" + (++serial));
        for (String key : CONTACT_KEYS) {
            contact.addProperty(key, "");
        }
        copyContact(c, contact);
        contact.addProperty("verified", 1);
        c.user.contacts.add(contact);
        return new JsonObject();
    }

    private JsonObject verifyContact(Call c) throws Refusal {
        JsonObject contact = contact(c.user, c.string("contactId"));
        // The app checks before it saves, so the code may have gone to the phone the patient is
        // about to get: that number is then the verified one, and verifies the patient once it has it.
        String mobile = str(contact, "mobile");
        for (Map.Entry<String, String> sent : checkCodes.entrySet()) {
            if (sent.getKey().startsWith("4:") && sent.getValue().equals(c.string("checkCode"))) {
                mobile = sent.getKey().substring(2);
            }
        }
        useCheckCode(4, mobile, c.string("checkCode"));
        if (mobile.equals(str(contact, "mobile"))) {
            contact.addProperty("verified", 1);
        }
        contact.addProperty("verifiedMobile", mobile);
        return new JsonObject();
    }

    private JsonObject deleteContact(Call c) throws Refusal {
        JsonObject contact = contact(c.user, c.string("id"));
        if (contact.get("relation").getAsInt() == 1) {
            throw new Refusal("不能删除本人");
        }
        c.user.contacts.remove(contact);
        return new JsonObject();
    }

    // ---- help, triage, reports, articles

    private JsonObject helpItems(Call c) {
        JsonArray items = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("help")) {
            if (str(item, "typeId").equals(c.string("typeId"))) {
                items.add(pick(item.getAsJsonObject(), "id", "title", "content"));
            }
        }
        return with(new JsonObject(), "items", items);
    }

    private JsonObject symptoms(Call c) {
        JsonArray items = new JsonArray();
        for (JsonElement s : data.getAsJsonArray("symptoms")) {
            if (str(s, "partId").equals(c.string("partId")) && (str(s, "gender").isEmpty() || str(s, "gender").equals(c.string("gender")))) {
                items.add(pick(s.getAsJsonObject(), "symptomUuid", "symptomName", "symptomContent"));
            }
        }
        return with(new JsonObject(), "symptomItemList", items);
    }

    private JsonObject diagnose(Call c) throws Refusal {
        for (JsonElement s : data.getAsJsonArray("symptoms")) {
            if (str(s, "symptomUuid").equals(c.string("symptomUuid"))) {
                return diagnoseItem(c, str(s, "diagnose"));
            }
        }
        throw new Refusal("未找到该症状");
    }

    /** Moves from a question to its next node: isSelect "1" (yes) or anything else (no). */
    private JsonObject chooseDiagnose(Call c) throws Refusal {
        JsonObject node = data.getAsJsonObject("diagnoses").getAsJsonObject(c.string("diagnoseUuid"));
        if (node == null || !node.has("yes")) {
            throw new Refusal("该问题不存在或诊断已结束");
        }
        return diagnoseItem(c, str(node, "1".equals(c.string("isSelect")) ? "yes" : "no"));
    }

    /** A node of the triage; a result names only departments of the asking hospital with appointment shifts. */
    private JsonObject diagnoseItem(Call c, String id) {
        JsonObject node = data.getAsJsonObject("diagnoses").getAsJsonObject(id);
        JsonObject item = new JsonObject();
        item.addProperty("diagnoseUuid", id);
        item.addProperty("diagnoseContent", str(node, "content"));
        item.addProperty("level", str(node, "level"));
        item.addProperty("isEnd", node.has("yes") ? "0" : "1");
        JsonArray depts = new JsonArray();
        for (JsonElement d : node.has("depts") ? node.getAsJsonArray("depts") : new JsonArray()) {
            if (hospitalOfDept.get(str(d, "deptId")) == c.hospital && deptHasShifts(str(d, "deptId"), 1)) {
                depts.add(d.deepCopy());
            }
        }
        item.add("deptInfoItemList", depts);
        return with(new JsonObject(), "diagnoseItem", item);
    }

    private JsonObject reportList(Call c) throws Refusal {
        for (JsonElement p : data.getAsJsonArray("reports")) {
            if (str(p, "certNo").equals(c.string("certNo")) && str(p, "mobile").equals(c.string("mobile"))) {
                JsonArray rows = new JsonArray();
                for (JsonElement r : p.getAsJsonObject().getAsJsonArray("reports")) {
                    rows.add(pick(r.getAsJsonObject(), "reportId", "reportName", "reportTime", "reportType"));
                }
                JsonObject reply = with(new JsonObject(), "rows", rows);
                reply.addProperty("userName", str(p, "userName"));
                return reply;
            }
        }
        throw new Refusal("未查询到报告，请核对证件号和手机号");
    }

    private JsonObject reportDetail(Call c) throws Refusal {
        for (JsonElement p : data.getAsJsonArray("reports")) {
            for (JsonElement r : p.getAsJsonObject().getAsJsonArray("reports")) {
                if (str(r, "reportId").equals(c.string("reportId")) && str(r, "reportType").equals(c.string("reportType"))) {
                    JsonObject reply = pick(r.getAsJsonObject(), "reportName", "diagnosis", "samplingTime", "titles");
                    reply.addProperty("userName", str(p, "userName"));
                    reply.addProperty("age", str(p, "age"));
                    reply.addProperty("sex", str(p, "sex"));
                    return reply;
                }
            }
        }
        throw new Refusal("报告不存在");
    }

    private JsonObject articleList(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement a : data.getAsJsonArray("articles")) {
            JsonObject item = pick(a.getAsJsonObject(), "articleId", "title");
            item.addProperty("content", str(a, "summary"));
            list.add(item);
        }
        JsonObject reply = page(c, list, "articleList");
        reply.remove("recordCount");
        return reply;
    }

    private JsonObject article(Call c) throws Refusal {
        for (JsonElement a : data.getAsJsonArray("articles")) {
            if (str(a, "articleId").equals(c.string("articleId"))) {
                return with(new JsonObject(), "article", pick(a.getAsJsonObject(), "articleId", "title", "content"));
            }
        }
        throw new Refusal("文章不存在");
    }

    // ---- JSON helpers

    /** One page (pageNo from 1) of the list, with pageNo, pageSize, pageCount and recordCount. */
    private static JsonObject page(Call c, List<JsonObject> all, String key) {
        int size = Math.max(1, c.integer("pageSize", 10));
        int no = Math.max(1, c.integer("pageNo", 1));
        JsonArray items = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) {
            items.add(all.get(i));
        }
        JsonObject reply = with(new JsonObject(), key, items);
        reply.addProperty("pageNo", no);
        reply.addProperty("pageSize", size);
        reply.addProperty("pageCount", (all.size() + size - 1) / size);
        reply.addProperty("recordCount", all.size());
        return reply;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                o.add(key, from.get(key).deepCopy());
            }
        }
        return o;
    }

    private static String str(JsonElement o, String key) {
        if (o == null || !o.getAsJsonObject().has(key) || o.getAsJsonObject().get(key).isJsonNull()) {
            return "";
        }
        return o.getAsJsonObject().get(key).getAsString();
    }
}

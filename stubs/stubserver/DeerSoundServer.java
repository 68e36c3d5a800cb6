/*
 * Stand-in for the app's own server, which can't be had: the API that net/ApiServer.java calls (Api.DEER_PATH),
 * the file host the app loads pictures and downloads from (ApiServiseNet.GetApiNet() + path) and the audio
 * stream GET /mp3?file_id= (ApiServiseNet.GetApiAudio()). All three are one base, the system property
 * deersound.server = http://127.0.0.1:<port>. JDK com.sun.net.httpserver + Gson; state in memory only.
 * It sends no SMS: the code of each phone is printed to the console (and smsCode() gives it to tests).
 * Billing stays in force: top-up and every pay channel but BALANCE answer unpaid; balance comes only from
 * addBalance(), which tests call in their own JVM. Free items (amount 0) need no payment.
 * The shared values (running port, balances, SMS codes) live in system properties "stubserver.*" so that
 * test sandboxes with their own class loaders reach the one running server.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class DeerSoundServer implements HttpHandler {
    public static final String SERVER_PROPERTY = "deersound.server";
    private static final String PORT_KEY = "stubserver.running.port";
    private static final String BALANCE_KEY = "stubserver.balance.";
    private static final String SMS_KEY = "stubserver.sms.";
    private static final String OK = "操作成功";
    private static final String FAILED = "操作失败";
    private static final Gson GSON = new Gson();
    private static HttpServer http;

    // ---------------------------------------------------------------- start

    /** Starts the server on 127.0.0.1 (port 0 = any free port) and returns its port; once per JVM. */
    public static synchronized int start(int port) {
        String running = System.getProperty(PORT_KEY);
        if (running != null) {
            return Integer.parseInt(running);
        }
        // balance comes from a test's own addBalance call only, never from the command line
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(BALANCE_KEY)) {
                System.clearProperty(name);
            }
        }
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in cannot listen on port " + port, e);
        }
        http.createContext("/", new DeerSoundServer());
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        // started from a daemon thread, so the dispatcher thread it makes is one too and ends with the JVM
        Thread starter = new Thread(http::start, "stubserver-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        int actual = http.getAddress().getPort();
        System.setProperty(PORT_KEY, String.valueOf(actual));
        if (System.getProperty(SERVER_PROPERTY) == null) {
            System.setProperty(SERVER_PROPERTY, "http://127.0.0.1:" + actual);
        }
        return actual;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stubserver] DeerSound server stand-in on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    /** For tests: puts money on the wallet balance of the phone's user (registered now or later). */
    public static synchronized void addBalance(String phone, String amount) {
        setBalance(phone, balance(phone).add(new BigDecimal(amount.trim())));
    }

    /** For tests: the last SMS code sent to the phone (the one printed to the console), or null. */
    public static String smsCode(String phone) {
        return System.getProperty(SMS_KEY + phone);
    }

    private static BigDecimal balance(String phone) {
        return new BigDecimal(System.getProperty(BALANCE_KEY + phone, "0"));
    }

    private static void setBalance(String phone, BigDecimal value) {
        System.setProperty(BALANCE_KEY + phone, value.toPlainString());
    }

    // ---------------------------------------------------------------- state

    static final class User {
        long id;
        String phone, password, nickName, picture, registerId;
        boolean sex = true;
        int age, reputation;
        BigDecimal withdraw = BigDecimal.ZERO;
    }

    static final class FileRec { long id; String path, type; byte[] bytes; }

    static final class Video {
        long id, fileId, taskId;
        User owner;
        String downloadPath, detail, type, calcType, amount, status, category, createTime;
        List<String> photo;
        int pitch = 1, tempo = 1, rate = 1, collection;
    }

    static final class Task {
        long id;
        User publisher;
        String detail, endTime, amount, status, createTime;
        long endMillis;
        List<String> photo;
        Video adopted;
    }

    static final class Accept {
        long id;
        User user;
        Task task;
        String state; // ACCEPTED, SUBMITTED, CANCELED
        Video video;
    }

    static final class Order {
        long id;
        String number, calcType, channel, status, amount, createTime;
        User user;
        Video video;
        Task task;
    }

    static final class Store { long id; User user; Video video; Task task; String type, amount; }

    static final class Collect { long id; User user; Video video; }

    static final class DayClock { long id, videoId; User user; String date, time, detail, noticeType; }

    static final class DrinkClock { long id; User user; String[] times = new String[6]; String videoId; }

    static final class Withdraw { long id; User user; String amount, account, realName, status, createTime; }

    static final class Constant { long id; String type, description, createTime; }

    private long seq;
    private final Random random = new Random();
    /**
     * Maps the SESSION cookie from each SMS request to its phone; entries are never removed, so an
     * old cookie still names its phone, though that phone's code is gone once used.
     */
    private final Map<String, String> sessions = new HashMap<>(); // cookie session -> phone
    /**
     * Bearer tokens from either login; every login adds a new one and none is ever dropped, so a
     * user's earlier tokens stay valid.
     */
    private final Map<String, User> tokens = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, FileRec> files = new HashMap<>(); // path -> file
    private final List<FileRec> fileList = new ArrayList<>();
    private final List<Video> videos = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Accept> accepts = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Store> stores = new ArrayList<>();
    private final List<Collect> collects = new ArrayList<>();
    private final List<DayClock> dayClocks = new ArrayList<>();
    private final List<DrinkClock> drinkClocks = new ArrayList<>();
    private final List<Withdraw> withdraws = new ArrayList<>();
    private final List<Constant> constants = new ArrayList<>();
    /**
     * Keyed by source_type and source_id exactly as the client sends them; only keys of the form
     * COUNT_VIDEO_HEAR:<video id> are read back, in videoJson.
     */
    private final Map<String, Integer> counters = new HashMap<>(); // "type:id" -> count

    /**
     * Fixed seed content: one avatar, two BANNERON images and one STARTUP image, each a one-colour
     * PNG made at start; no endpoint adds constants.
     */
    private DeerSoundServer() {
        addFile("/image/avatar.png", "image/png", png(48, 48, 0x8D6E63));
        addConstant("BANNERON", "/image/banner1.png", png(320, 120, 0x2E7D32));
        addConstant("BANNERON", "/image/banner2.png", png(320, 120, 0x1565C0));
        addConstant("STARTUP", "/image/startup1.png", png(180, 320, 0xF9A825));
    }

    private void addConstant(String type, String path, byte[] image) {
        addFile(path, "image/png", image);
        Constant c = new Constant();
        c.id = ++seq;
        c.type = type;
        c.description = path;
        c.createTime = now();
        constants.add(c);
    }

    private FileRec addFile(String path, String type, byte[] bytes) {
        FileRec f = new FileRec();
        f.id = ++seq;
        f.path = path;
        f.type = type;
        f.bytes = bytes;
        files.put(path, f);
        fileList.add(f);
        return f;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** One reply: status, body bytes, content type, optional cookie. */
    private static final class Reply {
        int status = 200;
        byte[] body;
        String type = "application/json;charset=utf-8";
        String cookie;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                reply = route(ex, raw);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(500, err(FAILED));
        }
        if (reply.cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", reply.cookie);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply json(int status, Object body) {
        Reply r = new Reply();
        r.status = status;
        r.body = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static Reply ok(Object data) {
        Map<String, Object> m = obj("code", 200, "msg", OK);
        if (data != null) {
            m.put("data", data);
        }
        return json(200, m);
    }

    /** A refusal for callers that show msg from onNext (HTTP 200, code 400); callers that read failures in onError get HTTP 400 with msg. */
    private static Reply refuse(String msg) {
        return json(200, obj("code", 400, "msg", msg));
    }

    private static Map<String, Object> err(String msg) {
        return obj("msg", msg);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                m.put(k, v);
            }
        }
        return m;
    }

    /** JSON object body (values as strings) or form body. */
    private static Map<String, String> body(byte[] raw) {
        String s = new String(raw, StandardCharsets.UTF_8).trim();
        if (!s.startsWith("{")) {
            return form(s);
        }
        Map<String, String> m = new HashMap<>();
        JsonObject o = GSON.fromJson(s, JsonObject.class);
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                m.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        return m;
    }

    private User auth(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null) {
            return null;
        }
        h = h.trim();
        if (h.startsWith("Bearer ")) {
            h = h.substring(7).trim();
        }
        return tokens.get(h);
    }

    // ---------------------------------------------------------------- routing

    private Reply route(HttpExchange ex, byte[] raw) {
        String m = ex.getRequestMethod();
        String p = ex.getRequestURI().getPath();
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String key = m + " " + p;
        // no sign-in needed
        switch (key) {
            case "GET /sms/login_code":
                return sendSms(q.get("mobile"));
            case "POST /regist":
                return register(ex, q.get("code"), body(raw));
            case "POST /auth/form":
                return loginByPassword(body(raw));
            case "POST /auth/mobile":
                return loginBySms(ex, q.get("code"), body(raw));
            case "POST /reset_password":
                return resetPassword(ex, q.get("code"), body(raw));
            case "GET /front/startup":
            case "GET /front/banner":
                return constants(key.endsWith("startup") ? "STARTUP" : q.getOrDefault("constantType", "BANNERON"), q);
            case "GET /mp3":
                return stream(q.get("file_id"));
            case "GET /front/video":
                return feed(auth(ex), q);
            default:
                break;
        }
        if (m.equals("GET") && (p.startsWith("/image/") || p.startsWith("/mp3/"))) {
            FileRec f = files.get(p);
            return f == null ? json(404, err("文件不存在")) : bytes(f);
        }
        User me = auth(ex);
        if (me == null) {
            return json(401, err("请先登录"));
        }
        Map<String, String> b = m.equals("GET") || m.equals("DELETE") ? new HashMap<>() : body(raw);
        switch (key) {
            case "GET /front/user/info":
                return ok(userInfo(me));
            case "PUT /front/user/completion":
                return completeUser(me, b);
            case "GET /front/user_belongings":
                return ok(obj("balance", money(balance(me.phone)), "withdraw", money(me.withdraw)));
            case "PUT /front/user_belongings/add":
                // Top-up is a fixed reply, HTTP 200 with code 402, whatever the body holds; no
                // balance changes.
                return json(200, obj("code", 402, "msg", "充值未开通，未支付"));
            case "PUT /front/user/bind_register":
                // register_id is only stored; nothing here reads it back or sends anything to it.
                me.registerId = q.get("register_id");
                return ok(null);
            case "POST /front/withdraw/add":
                return addWithdraw(me, b);
            case "GET /front/withdraw":
                return ok(obj("result", page(list(withdraws, w -> w.user == me, this::withdrawJson), q)));
            case "POST /image":
            case "POST /mp3":
                return upload(ex, raw, p.substring(1));
            case "POST /front/video/add":
                return addVideo(me, b);
            case "GET /front/video/mine":
                return ok(obj("result", page(list(videos, v -> v.owner == me && "NORMAL".equals(v.type),
                        v -> videoJson(v, me)), q)));
            case "GET /front/video/task":
                return ok(obj("result", page(list(videos, v -> "ORDER".equals(v.type) && v.taskId == num(q.get("task_id")),
                        this::entryJson), q)));
            case "POST /front/order":
                return addOrder(me, b);
            case "GET /front/order":
            case "GET /front/order/video":
                return ok(obj("result", page(list(orders, o -> o.user == me && o.video != null
                        && (!q.containsKey("orderStatus") || o.status.equals(q.get("orderStatus"))), this::orderJson), q)));
            case "PUT /front/order/pay":
                return pay(me, q.get("id"), q.get("paymentchannel"));
            case "GET /video_store":
                return ok(obj("result", page(list(stores, s -> s.user == me
                        && (!q.containsKey("type") || s.type.equals(q.get("type"))), this::storeJson), q)));
            case "POST /front/task/add":
                return addTask(me, b);
            case "GET /front/task":
                return taskSquare(me, q);
            case "PUT /front/task/bind":
                return bind(me, b);
            case "GET /front/task/mine":
                return myTasks(me, q);
            case "POST /front/accept_task":
                return acceptTask(me, num(b.get("task_id")));
            case "GET /front/accept_task":
                return acceptedTasks(me, q);
            case "GET /front/collection":
                return ok(obj("result", page(list(collects, c -> c.user == me,
                        c -> obj("id", c.id, "video_vo", videoJson(c.video, me))), q)));
            case "POST /front/collection":
                return collect(me, num(b.get("source_id")));
            case "PUT /front/collection/count":
            case "PUT /front/collection/subtract":
                // Any source_type and source_id pair is counted, with no check that the source
                // exists or who is counting.
                counters.merge(b.get("source_type") + ":" + b.get("source_id"), p.endsWith("count") ? 1 : -1,
                        (x, y) -> Math.max(0, x + y));
                return ok(null);
            case "POST /front/dayclock":
                return saveDayClock(me, b, new DayClock());
            case "GET /front/dayclock/info":
                return ok(list(dayClocks, c -> c.user == me, this::dayClockJson));
            case "POST /front/dayclock/update":
                DayClock dc = find(dayClocks, c -> c.user == me && c.id == num(b.get("id")));
                return dc == null ? json(400, err(FAILED)) : saveDayClock(me, b, dc);
            case "POST /front/drinkclock":
                return saveDrinkClock(me, b, true);
            case "GET /front/drinkclock/info":
                DrinkClock drink = find(drinkClocks, c -> c.user == me);
                return drink == null ? json(404, err(FAILED)) : ok(drinkJson(drink));
            case "POST /front/drinkclock/update":
                return saveDrinkClock(me, b, false);
            default:
                break;
        }
        Matcher id = Pattern.compile("^/(.+)/([^/]+)$").matcher(p);
        if (!id.matches()) {
            return json(404, err("没有这个接口"));
        }
        String base = id.group(1);
        long n = num(id.group(2));
        switch (m + " " + base) {
            case "GET front/video":
                Video v = find(videos, x -> x.id == n);
                return v == null ? json(200, obj("code", 404, "msg", FAILED, "data", obj("detail", "")))
                        : ok(videoJson(v, me));
            case "DELETE front/video":
                return remove(videos, x -> x.id == n && x.owner == me, x -> collects.removeIf(c -> c.video == x));
            case "DELETE video_store":
                return remove(stores, s -> s.id == n && s.user == me, null);
            case "DELETE front/task":
                return remove(tasks, t -> t.id == n && t.publisher == me, t -> accepts.removeIf(a -> a.task == t));
            case "PUT front/accept_task/cancel":
                Accept a = find(accepts, x -> x.user == me && x.task.id == n && "ACCEPTED".equals(x.state));
                if (a == null) {
                    return json(400, err(FAILED));
                }
                a.state = "CANCELED";
                return ok(null);
            case "DELETE front/collection": // a collection id, or the id of a collected video
                Collect c = find(collects, x -> x.user == me && x.id == n);
                return uncollect(me, c != null ? c.video.id : n);
            case "DELETE front/collection/delete":
                return uncollect(me, n);
            case "GET front/dayclock":
                DayClock clock = find(dayClocks, x -> x.user == me && x.id == n);
                return clock == null ? json(404, err(FAILED)) : ok(dayClockJson(clock));
            case "DELETE front/dayclock":
                return find(dayClocks, x -> x.user == me && x.id == n) == null ? json(400, err(FAILED))
                        : remove(dayClocks, x -> x.user == me && x.id == n, null);
            case "DELETE front/drinkclock":
                return remove(drinkClocks, x -> x.user == me && x.id == n, null);
            default:
                return json(404, err("没有这个接口"));
        }
    }

    // ---------------------------------------------------------------- users and SMS

    private User user(String phone) {
        return phone == null ? null : find(users, u -> u.phone.equals(phone));
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = ++seq;
        u.phone = phone;
        u.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.picture = "/image/avatar.png";
        users.add(u);
        return u;
    }

    private String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    private Reply sendSms(String mobile) {
        if (mobile == null || mobile.trim().isEmpty()) {
            return json(400, err("手机号不能为空"));
        }
        // Six digits with leading zeros, so a draw of 42 gives 000042; a code has no expiry, and a
        // new request for the same phone replaces the old one.
        String code = String.format("%06d", random.nextInt(1000000));
        System.setProperty(SMS_KEY + mobile, code);
        System.out.println("[stubserver] SMS code for " + mobile + ": " + code);
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, mobile);
        Reply r = ok(null);
        r.cookie = "SESSION=" + session + "; Path=/";
        return r;
    }

    /** Checks ?code= against the code sent to the phone (given, or the phone of the cookie session); uses it up. */
    private boolean codeOk(HttpExchange ex, String phone, String code) {
        if (phone == null) {
            Matcher s = Pattern.compile("SESSION=([0-9a-f]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
            phone = s.find() ? sessions.get(s.group(1)) : null;
        }
        String sent = phone == null ? null : smsCode(phone);
        if (sent == null || code == null || !sent.equals(code.trim())) {
            return false;
        }
        System.clearProperty(SMS_KEY + phone);
        return true;
    }

    private Reply register(HttpExchange ex, String code, Map<String, String> b) {
        String phone = b.get("phone");
        if (phone == null || phone.isEmpty() || b.get("password") == null || b.get("password").isEmpty()) {
            return refuse("手机号和密码不能为空");
        }
        User u = user(phone);
        // A user made by SMS login has no password yet, so registering that phone later sets one
        // instead of refusing.
        if (u != null && u.password != null) {
            return refuse("该手机号已注册");
        }
        if (!codeOk(ex, phone, code)) {
            return refuse("验证码错误");
        }
        if (u == null) {
            u = newUser(phone);
        }
        u.password = b.get("password");
        if (b.get("nick_name") != null && !b.get("nick_name").isEmpty()) {
            u.nickName = b.get("nick_name");
        }
        u.sex = !"false".equals(b.get("sex"));
        return ok(null);
    }

    private Reply loginByPassword(Map<String, String> b) {
        // The phone is taken from phone, else mobile, else username.
        String phone = b.containsKey("phone") ? b.get("phone") : b.getOrDefault("mobile", b.get("username"));
        User u = user(phone);
        if (u == null || u.password == null || !u.password.equals(b.get("password"))) {
            return refuse("账号或密码错误");
        }
        return ok(obj("token", newToken(u), "name", u.nickName, "phone", u.phone));
    }

    private Reply loginBySms(HttpExchange ex, String code, Map<String, String> b) {
        String phone = b.get("mobile");
        if (!codeOk(ex, phone, code)) {
            return json(400, err("验证码错误"));
        }
        if (phone == null) {
            return json(400, err("手机号不能为空"));
        }
        User u = user(phone);
        if (u == null) {
            u = newUser(phone);
        }
        return ok(obj("token", newToken(u), "phone", u.phone));
    }

    private Reply resetPassword(HttpExchange ex, String code, Map<String, String> b) {
        User u = user(b.get("phone"));
        if (u == null) {
            return json(400, err("该手机号未注册"));
        }
        if (b.get("password") == null || b.get("password").isEmpty()) {
            return json(400, err("密码不能为空"));
        }
        if (!codeOk(ex, u.phone, code)) {
            return json(400, err("验证码错误"));
        }
        u.password = b.get("password");
        return ok(null);
    }

    private Map<String, Object> userInfo(User u) {
        return obj("id", u.id, "phone", u.phone, "nick_name", u.nickName, "age", u.age, "sex", u.sex,
                "picture", u.picture, "reputation", u.reputation);
    }

    private Reply completeUser(User me, Map<String, String> b) {
        if (b.containsKey("age")) {
            try {
                me.age = Integer.parseInt(b.get("age").trim());
            } catch (NumberFormatException e) {
                return json(400, err("年龄格式不正确"));
            }
        }
        if (b.containsKey("nick_name")) {
            me.nickName = b.get("nick_name");
        }
        if (b.containsKey("sex")) {
            me.sex = "true".equals(b.get("sex"));
        }
        if (b.containsKey("picture")) {
            me.picture = b.get("picture");
        }
        return ok(null);
    }

    // ---------------------------------------------------------------- files

    private static Reply bytes(FileRec f) {
        Reply r = new Reply();
        r.body = f.bytes;
        r.type = f.type;
        return r;
    }

    private Reply stream(String fileId) {
        long id = num(fileId);
        FileRec f = find(fileList, x -> x.id == id);
        return f == null ? json(404, err("文件不存在")) : bytes(f);
    }

    /** Multipart upload: keeps the bytes of the part named "file". */
    private Reply upload(HttpExchange ex, byte[] raw, String kind) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!bm.find()) {
            return json(400, err("没有上传文件"));
        }
        byte[] sep = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, sep, 0);
        while (at >= 0) {
            int headStart = at + sep.length + 2;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(raw, sep, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(raw, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                byte[] data = Arrays.copyOfRange(raw, headEnd + 4, next - 2); // part ends with CRLF before the separator
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                String name = fn.find() ? fn.group(1) : "";
                String ext = "mp3";
                if (kind.equals("image")) {
                    int dot = name.lastIndexOf('.');
                    ext = dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase() : "jpg";
                }
                // The path number is the id addFile is about to take, so an upload made when seq
                // is 7 gets /mp3/8.mp3 with file_id 8.
                long n = seq + 1;
                FileRec f = addFile("/" + kind + "/" + n + "." + ext,
                        kind.equals("image") ? (ext.equals("png") ? "image/png" : "image/jpeg") : "audio/mpeg", data);
                return ok(obj("path", f.path, "file_id", f.id));
            }
            at = next;
        }
        return json(400, err("没有上传文件"));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A one-colour PNG, built by hand. */
    private static byte[] png(int w, int h, int rgb) {
        byte[] rows = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            rows[i++] = 0;
            for (int x = 0; x < w; x++) {
                rows[i++] = (byte) (rgb >> 16);
                rows[i++] = (byte) (rgb >> 8);
                rows[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(rows);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ---------------------------------------------------------------- banners, ads

    private Reply constants(String type, Map<String, String> q) {
        List<Object> result = page(list(constants, c -> c.type.equals(type),
                c -> obj("id", c.id, "constant_type", c.type, "description", c.description, "create_time", c.createTime)), q);
        return json(200, obj("code", 200, "msg", OK, "result", result));
    }

    // ---------------------------------------------------------------- voices

    private Reply addVideo(User me, Map<String, String> b) {
        FileRec f = find(fileList, x -> x.id == num(b.get("video_file_id")) && x.path.startsWith("/mp3/"));
        if (f == null) {
            return refuse("请先上传音频");
        }
        Video v = new Video();
        v.owner = me;
        v.fileId = f.id;
        v.downloadPath = f.path;
        v.detail = b.getOrDefault("detail", "");
        v.photo = photos(b.get("photo"));
        v.type = "ORDER".equals(b.get("type")) ? "ORDER" : "NORMAL";
        v.category = b.get("category");
        // Seek values go through num, so anything that is not a whole number, such as 1.5, is
        // stored as 0.
        v.pitch = (int) num(b.getOrDefault("pitch_seek", "1"));
        v.tempo = (int) num(b.getOrDefault("tempo_seek", "1"));
        v.rate = (int) num(b.getOrDefault("rate_seek", "1"));
        v.calcType = b.getOrDefault("video_calculate_type", "FREE");
        // A voice's listed price comes only from its plan name; FREE or an unknown plan gives
        // 0.00.
        v.amount = money(planPrice(v.calcType));
        if (v.type.equals("ORDER")) {
            Task t = find(tasks, x -> x.id == num(b.get("task_id")));
            if (t == null) {
                return refuse(FAILED);
            }
            if (System.currentTimeMillis() > t.endMillis || !"PUBLISHED".equals(t.status)) {
                return refuse("悬赏已过期");
            }
            if (t.publisher == me) {
                return refuse("不能参与自己的悬赏");
            }
            Accept a = find(accepts, x -> x.user == me && x.task == t);
            if (a != null && "SUBMITTED".equals(a.state)) {
                return refuse("已经提交过了");
            }
            if (a == null) {
                a = newAccept(me, t);
            }
            a.state = "SUBMITTED";
            a.video = v;
            v.taskId = t.id;
        }
        v.status = "PUBLISHED"; // nobody reviews here
        v.id = ++seq;
        v.createTime = now();
        videos.add(v);
        return ok(null);
    }

    /**
     * Fixed prices here; a null plan becomes the string "null" through valueOf and so costs 0.
     */
    private static BigDecimal planPrice(String plan) {
        switch (String.valueOf(plan)) {
            case "CHARGE":
            case "FIVE_Y_SEVEN_D":
                return new BigDecimal(5);
            case "NINE_Y_THIRTY_D":
                return new BigDecimal(9);
            case "THIRTEEN_Y_NINETY_D":
                return new BigDecimal(13);
            default:
                return BigDecimal.ZERO;
        }
    }

    /** Feed: published NORMAL voices, newest first; type "1" (hot) or none = all, else that category. */
    private Reply feed(User viewer, Map<String, String> q) {
        String type = q.getOrDefault("type", "");
        String keyword = q.getOrDefault("keyword", "").trim();
        long anchor = num(q.get("id"));
        List<Object> result = page(list(videos, v -> "NORMAL".equals(v.type) && "PUBLISHED".equals(v.status)
                && (type.isEmpty() || type.equals("1") || type.equals(v.category))
                && (keyword.isEmpty() || v.detail.contains(keyword) || v.owner.nickName.contains(keyword))
                && (anchor <= 0 || v.fileId > anchor), v -> videoJson(v, viewer)), q);
        return ok(obj("result", result));
    }

    private boolean owns(User u, Video v) {
        return v.owner == u || find(stores, s -> s.user == u && s.video == v) != null;
    }

    private Map<String, Object> videoJson(Video v, User viewer) {
        Map<String, Object> m = obj("id", v.id, "video_file_id", v.fileId, "task_id", v.taskId, "type", v.type,
                "download_path", v.downloadPath, "pitch_seek", v.pitch, "tempo_seek", v.tempo, "rate_seek", v.rate,
                "detail", v.detail, "photo", v.photo, "amount", v.amount, "video_calculate_type", v.calcType,
                "status", v.status, "collection", v.collection,
                "reputation", v.collection + counters.getOrDefault("COUNT_VIDEO_HEAR:" + v.id, 0),
                "create_time", v.createTime);
        m.putAll(author(v.owner));
        m.put("show_buy", viewer == null || !owns(viewer, v));
        m.put("show_collect", viewer == null || find(collects, c -> c.user == viewer && c.video == v) == null);
        return m;
    }

    private static Map<String, Object> author(User u) {
        return obj("user_id", u.id, "nick_name", u.nickName, "picture", u.picture, "sex", u.sex ? "男" : "女");
    }

    private Map<String, Object> entryJson(Video v) {
        return obj("id", v.id, "picture", v.owner.picture, "nick_name", v.owner.nickName, "pitch_seek", v.pitch,
                "tempo_seek", v.tempo, "rate_seek", v.rate, "download_path", v.downloadPath, "voide_file_id", v.fileId,
                "detail", v.detail, "create_time", v.createTime);
    }

    // ---------------------------------------------------------------- orders, pay, video_store

    private Reply addOrder(User me, Map<String, String> b) {
        Video v = find(videos, x -> x.id == num(b.get("video_id")));
        if (v == null) {
            return refuse("声音不存在");
        }
        if (owns(me, v)) {
            return refuse("已拥有该声音");
        }
        BigDecimal amount = planPrice(b.get("calculate_type"));
        // A free voice gives a free order whatever plan is sent; a paid voice is priced by the
        // plan in this request, so one listed at 5.00 and bought with NINE_Y_THIRTY_D costs 9.00.
        if (BigDecimal.ZERO.compareTo(new BigDecimal(v.amount)) == 0) {
            amount = BigDecimal.ZERO;
        } else if (amount.signum() == 0) {
            return refuse("请选择购买方式");
        }
        // a voice already waiting for this user's payment keeps its order, so paying it from 待付款 moves that one
        Order o = find(orders, x -> x.user == me && x.video == v && "WAITING_PAY".equals(x.status));
        if (o == null) {
            o = newOrder(me, amount, b.get("paymentchannel"));
            o.video = v;
        }
        o.amount = money(amount);
        o.calcType = amount.signum() == 0 ? "FREE" : b.get("calculate_type");
        return ok(String.valueOf(o.id));
    }

    private Order newOrder(User me, BigDecimal amount, String channel) {
        Order o = new Order();
        o.id = ++seq;
        o.createTime = now();
        o.number = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        o.user = me;
        o.amount = money(amount);
        o.channel = channel;
        o.status = "WAITING_PAY";
        orders.add(o);
        return o;
    }

    private Reply pay(User me, String id, String channel) {
        Order o = find(orders, x -> x.user == me && x.id == num(id));
        if (o == null || !"WAITING_PAY".equals(o.status)) {
            return json(400, err(FAILED));
        }
        BigDecimal amount = new BigDecimal(o.amount);
        if (amount.signum() > 0) {
            if (!"BALANCE".equals(channel)) {
                // other channels get an unsigned order string for the pay SDK, which never pays it: the order stays unpaid
                return json(200, obj("code", 200, "msg", "操作成功", "data", "out_trade_no=" + o.number + "&total_amount=" + o.amount));
            }
            // BALANCE is the only channel that pays here: 9.00 against a balance of 10 leaves
            // 1.00, while against 5 the order is refused and nothing changes.
            BigDecimal left = balance(me.phone).subtract(amount);
            if (left.signum() < 0) {
                return json(400, err("余额不足"));
            }
            setBalance(me.phone, left);
        }
        o.channel = channel;
        o.status = "FINISHED";
        if (o.task != null) {
            o.task.status = "PUBLISHED"; // nobody reviews here
        } else {
            newStore(me, o.video, "NORMAL", o.amount);
            // The author's withdrawable sum grows by the full price at once.
            o.video.owner.withdraw = o.video.owner.withdraw.add(amount);
        }
        return ok("success");
    }

    private Store newStore(User u, Video v, String type, String amount) {
        Store s = new Store();
        s.id = ++seq;
        s.user = u;
        s.video = v;
        s.type = type;
        s.amount = amount;
        stores.add(s);
        return s;
    }

    private Map<String, Object> orderJson(Order o) {
        Video v = o.video;
        return obj("id", o.id, "order_number", o.number, "create_time", o.createTime, "status", o.status,
                "calculate_type", o.calcType, "paymentchannel", o.channel, "video_amount", o.amount,
                "video_id", v.id, "video_file_id", v.fileId, "video_detail", v.detail,
                "video_photo", v.photo.isEmpty() ? null : v.photo.get(0), "picture", v.owner.picture,
                "nick_name", v.owner.nickName, "pitch_seek", v.pitch, "tempo_seek", v.tempo, "rate_seek", v.rate,
                "download_path", v.downloadPath);
    }

    private Map<String, Object> storeJson(Store s) {
        Video v = s.video;
        User publisher = s.task != null ? s.task.publisher : s.user;
        return obj("id", s.id, "type", s.type, "amount", s.amount, "video_id", v.id, "video_file_id", v.fileId,
                "video_detail", v.detail, "video_photo", v.photo, "pitch_seek", v.pitch, "tempo_seek", v.tempo,
                "rate_seek", v.rate, "download_path", v.downloadPath, "author", author(v.owner),
                "task_publisher", author(publisher));
    }

    // ---------------------------------------------------------------- tasks (offer rewards)

    private Reply addTask(User me, Map<String, String> b) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(b.getOrDefault("video_amount", "").trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return refuse("请输入悬赏金额");
        }
        if (amount.signum() < 0) {
            return refuse("请输入悬赏金额");
        }
        // The balance is only checked here, not taken; it is taken when the returned order is paid
        // with BALANCE, and pay checks it again.
        if ("BALANCE".equals(b.get("paymentchannel")) && balance(me.phone).compareTo(amount) < 0) {
            return json(400, err("余额不足"));
        }
        Task t = new Task();
        t.id = ++seq;
        t.publisher = me;
        t.detail = b.getOrDefault("detail", "");
        t.photo = photos(b.get("photo"));
        t.endTime = b.getOrDefault("end_time", "");
        try {
            t.endMillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t.endTime).getTime();
        } catch (ParseException e) {
            // An end_time not in yyyy-MM-dd HH:mm:ss form makes a task that never expires.
            t.endMillis = Long.MAX_VALUE;
        }
        t.amount = money(amount);
        // The task stays WAITING_PAY, and so off the square, until its order is paid; pay then
        // sets it PUBLISHED, and a reward of 0 can be paid through any channel.
        t.status = "WAITING_PAY";
        t.createTime = now();
        tasks.add(t);
        Order o = newOrder(me, amount, b.get("paymentchannel"));
        o.task = t;
        return ok(String.valueOf(o.id));
    }

    private String showAccept(User me, Task t) {
        if (t.publisher == me) {
            return "SELF";
        }
        Accept a = find(accepts, x -> x.user == me && x.task == t);
        return a == null || "CANCELED".equals(a.state) ? "SHOW_ACCEPT" : "SUBMITTED".equals(a.state) ? "FINISHED" : "SHOW_RECORD";
    }

    private int acceptCount(Task t) {
        return list(accepts, a -> a.task == t && !"CANCELED".equals(a.state), a -> a).size();
    }

    private Map<String, Object> taskJson(Task t, User me) {
        Map<String, Object> m = obj("id", String.valueOf(t.id), "detail", t.detail, "photo", t.photo,
                "end_time", t.endTime, "video_amount", t.amount, "status", t.status, "create_time", t.createTime,
                "accept_user_num", acceptCount(t), "reputation", t.publisher.reputation, "show_accept", showAccept(me, t));
        m.putAll(author(t.publisher));
        Video v = t.adopted;
        if (v != null) {
            m.putAll(obj("adopted_video_id", v.id, "adopted_video_file_id", v.fileId, "download_path", v.downloadPath,
                    "pitch_seek", v.pitch, "tempo_seek", v.tempo, "rate_seek", v.rate,
                    "adopted_nick_name", v.owner.nickName, "adopted_user_picture", v.owner.picture));
        }
        return m;
    }

    /** The square: published tasks not yet expired, newest first; id = anchor for refresh. */
    private Reply taskSquare(User me, Map<String, String> q) {
        String keyword = q.getOrDefault("keyword", "").trim();
        long anchor = num(q.get("id"));
        long nowMillis = System.currentTimeMillis();
        List<Object> result = page(list(tasks, t -> "PUBLISHED".equals(t.status) && t.endMillis >= nowMillis
                && (keyword.isEmpty() || t.detail.contains(keyword)) && (anchor <= 0 || t.id > anchor),
                t -> taskJson(t, me)), q);
        return json(200, obj("code", 200, "msg", OK, "result", result));
    }

    /** My tasks: status ING (waiting review or published), FINISHED (finished, cancelled or unpaid), or exactly. */
    private Reply myTasks(User me, Map<String, String> q) {
        String status = q.getOrDefault("status", "");
        long anchor = num(q.get("id"));
        List<String> wanted = status.equals("ING") ? Arrays.asList("WAITING_REVIEW", "PUBLISHED")
                : status.equals("FINISHED") ? Arrays.asList("FINISHED", "CANCELED", "WAITING_PAY")
                : Arrays.asList(status);
        return ok(obj("result", page(list(tasks, t -> t.publisher == me && (status.isEmpty() || wanted.contains(t.status))
                && (anchor <= 0 || t.id > anchor), t -> taskJson(t, me)), q)));
    }

    private Accept newAccept(User me, Task t) {
        Accept a = new Accept();
        a.id = ++seq;
        a.user = me;
        a.task = t;
        accepts.add(a);
        return a;
    }

    private Reply acceptTask(User me, long taskId) {
        Task t = find(tasks, x -> x.id == taskId);
        if (t == null || !"PUBLISHED".equals(t.status) || System.currentTimeMillis() > t.endMillis) {
            return json(400, err("悬赏已过期"));
        }
        if (t.publisher == me) {
            return json(400, err("不能领取自己的悬赏"));
        }
        Accept a = find(accepts, x -> x.user == me && x.task == t);
        if (a != null && !"CANCELED".equals(a.state)) {
            return json(400, err("已经领取过了"));
        }
        if (a == null) {
            a = newAccept(me, t);
        }
        a.state = "ACCEPTED";
        return ok(null);
    }

    /** Tasks I took: status ING (task still open), FINISHED (task finished or expired), none = all. */
    private Reply acceptedTasks(User me, Map<String, String> q) {
        String status = q.getOrDefault("status", "");
        long nowMillis = System.currentTimeMillis();
        return ok(obj("result", page(list(accepts, a -> {
            if (a.user != me || "CANCELED".equals(a.state)) {
                return false;
            }
            boolean open = "PUBLISHED".equals(a.task.status) && a.task.endMillis >= nowMillis;
            return status.isEmpty() || (status.equals("ING") == open);
        }, a -> {
            Task t = a.task;
            Map<String, Object> m = obj("id", a.id, "task_id", t.id, "task_detail", t.detail, "end_time", t.endTime,
                    "photo", t.photo, "video_amount", t.amount, "show_accept", showAccept(me, t),
                    "publisher_picture", t.publisher.picture, "adopted", a.video != null && t.adopted == a.video);
            m.putAll(author(t.publisher));
            if (a.video != null) {
                m.putAll(obj("video_id", a.video.id, "video_file_id", a.video.fileId, "download_path", a.video.downloadPath,
                        "pitch_seek", a.video.pitch, "tempo_seek", a.video.tempo, "rate_seek", a.video.rate));
            }
            return m;
        }), q)));
    }

    /** The publisher adopts one entry: the task ends, the voice joins the publisher's store, the author earns. */
    private Reply bind(User me, Map<String, String> b) {
        Task t = find(tasks, x -> x.id == num(b.get("task_id")) && x.publisher == me);
        Video v = find(videos, x -> x.id == num(b.get("adopted_video_id")));
        if (t == null || v == null || v.taskId != t.id || !"PUBLISHED".equals(t.status)) {
            return refuse(FAILED);
        }
        t.adopted = v;
        t.status = "FINISHED";
        // The author is paid the whole reward at once; accepts of the other entries keep the state
        // SUBMITTED.
        newStore(me, v, "ORDER", t.amount).task = t;
        v.owner.withdraw = v.owner.withdraw.add(new BigDecimal(t.amount));
        v.owner.reputation++;
        return ok(null);
    }

    // ---------------------------------------------------------------- collections

    private Reply collect(User me, long videoId) {
        Video v = find(videos, x -> x.id == videoId);
        if (v == null) {
            return refuse(FAILED);
        }
        if (find(collects, c -> c.user == me && c.video == v) != null) {
            return refuse("已经收藏过了");
        }
        Collect c = new Collect();
        c.id = ++seq;
        c.user = me;
        c.video = v;
        collects.add(c);
        v.collection++;
        return ok(null);
    }

    private Reply uncollect(User me, long videoId) {
        Collect c = find(collects, x -> x.user == me && x.video.id == videoId);
        if (c == null) {
            return refuse(FAILED);
        }
        collects.remove(c);
        c.video.collection = Math.max(0, c.video.collection - 1);
        return ok(null);
    }

    // ---------------------------------------------------------------- clocks

    private Reply saveDayClock(User me, Map<String, String> b, DayClock c) {
        if (c.id == 0) {
            c.id = ++seq;
            c.user = me;
            dayClocks.add(c);
        }
        c.date = b.getOrDefault("date", c.date == null ? new SimpleDateFormat("yyyy-MM-dd").format(new Date()) : c.date);
        c.time = b.getOrDefault("time", c.time == null ? new SimpleDateFormat("HH:mm").format(new Date()) : c.time);
        c.detail = b.getOrDefault("detail", c.detail == null ? "" : c.detail);
        c.noticeType = b.getOrDefault("notice_type", c.noticeType == null ? "0" : c.noticeType);
        c.videoId = b.containsKey("video_id") ? num(b.get("video_id")) : c.videoId;
        return ok(dayClockJson(c));
    }

    private Map<String, Object> dayClockJson(DayClock c) {
        return obj("id", c.id, "date", c.date, "time", c.time, "detail", c.detail, "notice_type", c.noticeType,
                "video_id", c.videoId);
    }

    /** One drink clock per user: create replaces it, update changes the times given. */
    private Reply saveDrinkClock(User me, Map<String, String> b, boolean create) {
        DrinkClock c = find(drinkClocks, x -> x.user == me);
        if (c == null || create) {
            drinkClocks.remove(c);
            c = new DrinkClock();
            c.id = ++seq;
            c.user = me;
            drinkClocks.add(c);
        }
        for (int i = 0; i < 6; i++) {
            c.times[i] = b.getOrDefault("drink_time" + (i + 1), c.times[i]);
        }
        c.videoId = b.getOrDefault("video_id", c.videoId);
        return ok(drinkJson(c));
    }

    private Map<String, Object> drinkJson(DrinkClock c) {
        Map<String, Object> m = obj("id", c.id, "video_id", c.videoId);
        for (int i = 0; i < 6; i++) {
            m.put("drink_time" + (i + 1), c.times[i]);
        }
        return m;
    }

    // ---------------------------------------------------------------- wallet

    private Reply addWithdraw(User me, Map<String, String> b) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(b.getOrDefault("amount", "").trim());
        } catch (NumberFormatException e) {
            return refuse("请输入提现金额");
        }
        // Only the withdrawable sum earned from sales and adopted entries can be taken out, not
        // the wallet balance, and it is taken off at once.
        if (amount.signum() <= 0 || amount.compareTo(me.withdraw) > 0) {
            return refuse("可提现金额不足");
        }
        me.withdraw = me.withdraw.subtract(amount);
        Withdraw w = new Withdraw();
        w.id = ++seq;
        w.user = me;
        w.amount = money(amount);
        w.account = b.get("payee_account");
        w.realName = b.get("payee_real_name");
        w.status = "ING"; // nobody pays out here
        w.createTime = now();
        withdraws.add(w);
        return ok(null);
    }

    private Map<String, Object> withdrawJson(Withdraw w) {
        return obj("id", w.id, "change_type", "WITHDRAW", "transfor_status", w.status, "amount", w.amount,
                "payee_account", w.account, "payee_real_name", w.realName, "create_time", w.createTime,
                "success_time", null);
    }

    // ---------------------------------------------------------------- small helpers

    private static <T> T find(List<T> items, Predicate<T> p) {
        for (T t : items) {
            if (p.test(t)) {
                return t;
            }
        }
        return null;
    }

    /** The matching items, newest first (order=DESC, sort=createTime). */
    private static <T> List<Object> list(List<T> items, Predicate<T> p, java.util.function.Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (p.test(items.get(i))) {
                out.add(f.apply(items.get(i)));
            }
        }
        return out;
    }

    private static List<Object> page(List<Object> all, Map<String, String> q) {
        // A page below 1 becomes 1; a perPage of 0 or less, or one that is not a number, becomes
        // 10. With 25 items, page 3 and perPage 10 give items 20 to 24, and page 4 gives an empty
        // list.
        int page = (int) Math.max(1, num(q.getOrDefault("page", "1")));
        int per = (int) num(q.getOrDefault("perPage", "10"));
        per = per <= 0 ? 10 : per;
        int from = Math.min(all.size(), (page - 1) * per);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + per)));
    }

    private <T> Reply remove(List<T> items, Predicate<T> p, java.util.function.Consumer<T> after) {
        T t = find(items, p);
        if (t == null) {
            return refuse(FAILED);
        }
        items.remove(t);
        if (after != null) {
            after.accept(t);
        }
        return ok(null);
    }

    /** Comma list of paths (or paths run together with no separator), empties dropped. */
    private static List<String> photos(String s) {
        List<String> out = new ArrayList<>();
        for (String part : String.valueOf(s == null ? "" : s).split(",|(?=/image/)")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

// Stand-in for the app's backend: a JDK HTTP server on 127.0.0.1 serving every path HttpService
// calls (accounts, sessions, lines, node info, sign-ins, invitations, payments), state in memory.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.mj.leap.Const;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class Backend {
    static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    static final long SIGN_IN_REWARD = 2 * HOUR + 30 * MINUTE;
    static final long AD_REWARD = 30 * MINUTE;
    static final int AD_DAILY_LIMIT = 3;
    static final long INVITE_REWARD = DAY;
    static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    static final class User {
        int userId;
        String username, password, email, nickname, invitationCode, inviter, uuid;
        long createdTime, vip, pendingReward;
        LocalDate signInDate, adDate;
        int adCount;
        String resetCode;
        boolean resetUsable;
    }

    record Line(int id, int type, String name, boolean free, boolean inService, Integer pingPort) { }

    record PayType(int type, String price, String time, long days) { }

    static final class Order {
        String username;
        PayType payType;
        boolean paid, credited;
    }

    static final List<PayType> PAY_TYPES = List.of(
            new PayType(1, "¥10", "1个月", 30), new PayType(2, "¥50", "6个月", 180),
            new PayType(3, "¥90", "12个月", 365));

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;
    private final int port;
    private final List<Line> lines;
    private final String latestVersion = "6.9";
    private final String message = "欢迎使用 Leap！如遇问题，请在“我的”页面查看使用帮助。";
    private final String newActs = "1";
    private int nextUserId = 10001;

    private Backend(HttpServer server, ExecutorService executor, int deadPort) {
        this.server = server;
        this.executor = executor;
        this.port = server.getAddress().getPort();
        this.lines = List.of(
                new Line(1, 0, "美国 洛杉矶", true, true, port),
                new Line(2, 1, "日本 东京", false, true, port),
                new Line(3, 2, "香港", false, true, deadPort),
                new Line(4, 3, "新加坡", false, true, null),
                new Line(5, 1, "德国 法兰克福", false, false, port));
    }

    public static Backend start() throws IOException {
        int deadPort;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            deadPort = probe.getLocalPort();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "leap-backend");
            t.setDaemon(true);
            return t;
        });
        Backend backend = new Backend(server, executor, deadPort);
        server.createContext("/", backend::handle);
        server.setExecutor(executor);
        server.start();
        try {
            TxtResponder.start(backend.port);
        } catch (IOException e) {
            backend.stop();
            throw e;
        }
        return backend;
    }

    public int port() {
        return port;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- test hooks ----

    public synchronized void markPaid(String payNo) {
        Order order = orders.get(payNo);
        if (order == null) {
            throw new IllegalArgumentException("unknown order " + payNo);
        }
        order.paid = true;
    }

    public synchronized void setVip(String username, long vipMillis) {
        userNamed(username).vip = vipMillis;
    }

    public synchronized String resetCode(String username) {
        return userNamed(username).resetCode;
    }




    private User userNamed(String username) {
        User user = users.get(username);
        if (user == null) {
            throw new IllegalArgumentException("unknown user " + username);
        }
        return user;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            // A password is taken only from a POST body: a URL ends up in logs and proxies.
            if (q.containsKey("password")) {
                send(ex, 400, "text/plain", "Bad Request");
                return;
            }
            if ("POST".equals(ex.getRequestMethod())) {
                q.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String session = sessionId(ex);
            Object body;
            try {
                synchronized (this) {
                    body = route(ex, path, q, session == null ? null : users.get(sessions.get(session)), session);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", "Internal Server Error");
                return;
            }
            if (body == null) {
                send(ex, 404, "text/plain", "Not Found");
            } else if (body instanceof JSONObject) {
                send(ex, 200, "application/json", JSON.toJSONString(body, SerializerFeature.WriteMapNullValue));
            } else if (path.equals("help.html")) {
                send(ex, 200, "text/html", (String) body);
            } else {
                send(ex, 200, "text/plain", (String) body);
            }
        }
    }

    private Object route(HttpExchange ex, String path, Map<String, String> q, User me, String session) {
        switch (path) {
            case "user/register": return register(q);
            case "user/login": return login(ex, q, session, true);
            case "user/loginWithoutData": return login(ex, q, session, false);
            case "user/logout": return String.valueOf(me != null && sessions.remove(session) != null);
            case "user/forgetPasswordEmail": return forgetPasswordEmail(q);
            case "user/forgetPassword": return forgetPassword(q);
            case "core/update": return update();
            case "core/getLocations": return locations();
            case "core/getNodeInfo": return encrypt(JSON.toJSONString(nodeInfo(me, q), SerializerFeature.WriteMapNullValue));
            case "core/signIn": return signIn(me);
            case "core/getSignInInfo": return json("signInInfo", zhDuration(SIGN_IN_REWARD));
            case "core/adSignIn": return adSignIn(me);
            case "core/canGetRewardedAd":
            case "core/updateRewardedAd": return me == null ? errno(1) : errno(0).fluentPut("canGetRewardedAd", adsToday(me) < AD_DAILY_LIMIT);
            case "core/adSignInAvailable": return json("available", true);
            case "core/getRewardedButton":
                String lang = q.get("lang");
                return json("text", lang == null || lang.startsWith("zh") ? "看广告签到(+30分钟)" : "Watch an ad (+30m)");
            case "core/getUnityIds": return json("ids", new JSONArray().fluentAdd("5500001").fluentAdd("Rewarded_Android").fluentAdd("Banner_Android"));
            case "core/newActs": return json("newActs", newActs);
            case "core/getMessageContent": return message;
            case "core/getPcUrl": return base() + "download/leap-pc.zip";
            case "core/getInvitationInfo": return invitationInfo(me);
            case "core/getInvitationReward": return invitationReward(me);
            case "pay/getPayTypes": return payTypes();
            case "pay/pay": return pay(me, q, true);
            case "pay/getOrderInfo": return pay(me, q, false);
            case "pay/query": return payQuery(me, q);
            case "help.html": return HELP;
            default: return null;
        }
    }

    private JSONObject register(Map<String, String> q) {
        String username = q.get("username"), password = q.get("password"), code = q.get("invitationCode");
        if (isEmpty(username) || isEmpty(password) || password.length() < 6) {
            return errno(2);
        }
        if (users.containsKey(username)) {
            return errno(1);
        }
        User inviter = null;
        if (!isEmpty(code)) {
            inviter = users.values().stream().filter(u -> u.invitationCode.equalsIgnoreCase(code)).findFirst().orElse(null);
            if (inviter == null) {
                return errno(3);
            }
        }
        User user = new User();
        user.userId = nextUserId++;
        user.username = username;
        user.password = password;
        user.email = isEmpty(q.get("email")) ? null : q.get("email");
        user.nickname = username;
        user.createdTime = System.currentTimeMillis();
        user.uuid = UUID.randomUUID().toString();
        do {
            user.invitationCode = randomText(6);
        } while (users.values().stream().anyMatch(u -> u.invitationCode.equals(user.invitationCode)));
        if (inviter != null) {
            user.inviter = inviter.username;
            inviter.pendingReward += INVITE_REWARD;
            addVip(user, INVITE_REWARD);
        }
        users.put(username, user);
        return errno(0).fluentPut("user", userJson(user));
    }

    private JSONObject login(HttpExchange ex, Map<String, String> q, String oldSession, boolean full) {
        User user = users.get(q.get("username"));
        if (user == null) {
            return errno(1);
        }
        if (!user.password.equals(q.get("password"))) {
            return errno(2);
        }
        if (oldSession != null) {
            sessions.remove(oldSession);
        }
        String session = randomHex(16);
        sessions.put(session, user.username);
        ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + session + "; Path=/");
        JSONObject answer = errno(0).fluentPut("user", userJson(user));
        return full ? answer.fluentPut("isExamining", false) : answer;
    }

    private JSONObject forgetPasswordEmail(Map<String, String> q) {
        User user = users.get(q.get("username"));
        if (user == null) {
            return errno(1);
        }
        user.resetCode = String.format("%06d", random.nextInt(1_000_000));
        user.resetUsable = true;
        System.out.println("[backend] password reset code for " + user.username + ": " + user.resetCode);
        return errno(0);
    }

    private JSONObject forgetPassword(Map<String, String> q) {
        User user = users.get(q.get("username"));
        if (user == null) {
            return errno(1);
        }
        if (!user.resetUsable || !user.resetCode.equals(q.get("code"))) {
            return errno(2);
        }
        String password = q.get("password");
        if (password == null || password.length() < 6) {
            return errno(3);
        }
        user.password = password;
        user.resetUsable = false;
        return errno(0);
    }

    private JSONObject update() {
        return errno(0).fluentPut("version", latestVersion)
                .fluentPut("url", base() + "download/leap-" + latestVersion + ".apk")
                .fluentPut("content", "新版本 " + latestVersion + "：\n1. 提升连接稳定性\n2. 优化线路测速\n3. 修复已知问题");
    }

    private JSONObject locations() {
        JSONArray list = new JSONArray();
        for (Line line : lines) {
            String details = line.pingPort() == null ? ""
                    : new JSONObject(true).fluentPut("url", "127.0.0.1").fluentPut("port", line.pingPort()).toJSONString();
            list.add(new JSONObject(true).fluentPut("locationId", line.id()).fluentPut("locationType", line.type())
                    .fluentPut("locationName", line.name())
                    .fluentPut("locationDetails", details));
        }
        return json("locations", list);
    }

    private JSONObject nodeInfo(User me, Map<String, String> q) {
        if (me == null) {
            return errno(1);
        }
        Line line = lines.stream().filter(l -> String.valueOf(l.id()).equals(q.get("locationId")))
                .findFirst().orElse(null);
        if (line == null || !line.inService()) {
            return errno(3);
        }
        if (!line.free() && me.vip <= System.currentTimeMillis()) {
            return errno(me.vip == 0 ? 4 : 2);
        }
        int nodePort = line.pingPort() == null ? port : line.pingPort();
        String secret = me.uuid.replace("-", "").substring(0, 16);
        Object info;
        switch (line.type()) {
            case 0:
                info = new JSONObject(true).fluentPut("locationId", line.id()).fluentPut("ip", "127.0.0.1")
                        .fluentPut("port", nodePort).fluentPut("password", secret).fluentPut("method", "aes-256-gcm");
                break;
            case 1:
                info = new JSONObject(true).fluentPut("locationId", line.id()).fluentPut("name", line.name())
                        .fluentPut("type", "vmess").fluentPut("server", "127.0.0.1").fluentPut("port", nodePort)
                        .fluentPut("uuid", me.uuid).fluentPut("cipher", "auto").fluentPut("udp", true)
                        .fluentPut("network", "ws").fluentPut("wsPath", "/ws").fluentPut("tls", false)
                        .fluentPut("allowInsecure", false).fluentPut("serverName", null);
                break;
            case 2:
                String link = "vless://" + me.uuid + "@127.0.0.1:" + nodePort
                        + "?type=tcp&security=none&encryption=none#"
                        + URLEncoder.encode(line.name(), StandardCharsets.UTF_8).replace("+", "%20");
                info = Base64.getEncoder().encodeToString(link.getBytes(StandardCharsets.UTF_8));
                break;
            default:
                info = new JSONObject(true).fluentPut("locationId", line.id()).fluentPut("name", line.name())
                        .fluentPut("type", "ssr").fluentPut("server", "127.0.0.1").fluentPut("port", nodePort)
                        .fluentPut("cipher", "aes-256-cfb").fluentPut("password", secret)
                        .fluentPut("protocol", "origin").fluentPut("protocolparam", "")
                        .fluentPut("obfs", "plain").fluentPut("obfsparam", "");
        }
        return errno(0).fluentPut("info", info);
    }

    private JSONObject signIn(User me) {
        if (me == null) {
            return errno(1);
        }
        if (LocalDate.now().equals(me.signInDate)) {
            return errno(2);
        }
        me.signInDate = LocalDate.now();
        addVip(me, SIGN_IN_REWARD);
        return errno(0);
    }

    private JSONObject adSignIn(User me) {
        if (me == null) {
            return errno(1);
        }
        if (adsToday(me) >= AD_DAILY_LIMIT) {
            return errno(2);
        }
        me.adCount++;
        addVip(me, AD_REWARD);
        return errno(0);
    }

    private int adsToday(User me) {
        if (!LocalDate.now().equals(me.adDate)) {
            me.adDate = LocalDate.now();
            me.adCount = 0;
        }
        return me.adCount;
    }

    private JSONObject invitationInfo(User me) {
        if (me == null) {
            return errno(1);
        }
        long invited = users.values().stream().filter(u -> me.username.equals(u.inviter)).count();
        return errno(0).fluentPut("inviteTime", zhDuration(INVITE_REWARD)).fluentPut("invitationTime", zhDuration(INVITE_REWARD))
                .fluentPut("invited", invited).fluentPut("reward", me.pendingReward);
    }

    private JSONObject invitationReward(User me) {
        if (me == null) {
            return errno(1);
        }
        if (me.pendingReward <= 0) {
            return errno(2);
        }
        addVip(me, me.pendingReward);
        me.pendingReward = 0;
        return errno(0).fluentPut("user", userJson(me));
    }

    private JSONObject payTypes() {
        JSONArray list = new JSONArray();
        for (PayType t : PAY_TYPES) {
            list.add(new JSONObject(true).fluentPut("payType", t.type()).fluentPut("price", t.price()).fluentPut("time", t.time()));
        }
        return json("payTypes", list);
    }

    /** pay/pay (QR image) and pay/getOrderInfo (payment link): text followed by a new 40-char order number. */
    private String pay(User me, Map<String, String> q, boolean image) {
        PayType type = PAY_TYPES.stream().filter(t -> String.valueOf(t.type()).equals(q.get("payType")))
                .findFirst().orElse(null);
        if (me == null || type == null) {
            return "";
        }
        String payNo;
        do {
            payNo = String.format("%tY%<tm%<td%<tH%<tM%<tS", System.currentTimeMillis()) + randomText(26);
        } while (orders.containsKey(payNo));
        Order order = new Order();
        order.username = me.username;
        order.payType = type;
        orders.put(payNo, order);
        if (image) {
            return Base64.getEncoder().encodeToString(qrPng(payNo)) + payNo;
        }
        return base() + "pay/checkout?payNo=" + payNo + "&amount=" + type.price().substring(1) + payNo;
    }

    private JSONObject payQuery(User me, Map<String, String> q) {
        Order order = orders.get(q.get("payNo"));
        if (me == null || order == null || !order.username.equals(me.username)) {
            return errno(1);
        }
        if (order.paid && !order.credited) {
            order.credited = true;
            addVip(users.get(order.username), order.payType.days() * DAY);
        }
        return errno(0).fluentPut("result", order.paid);
    }

    // ---- helpers ----

    private static void addVip(User user, long millis) {
        user.vip = Math.max(user.vip, System.currentTimeMillis()) + millis;
    }

    private static JSONObject userJson(User u) {
        return new JSONObject(true).fluentPut("userId", u.userId).fluentPut("username", u.username)
                .fluentPut("nickname", u.nickname).fluentPut("password", u.password).fluentPut("email", u.email)
                .fluentPut("phoneNum", null).fluentPut("age", 0).fluentPut("createdTime", u.createdTime)
                .fluentPut("vip", u.vip).fluentPut("invitationCode", u.invitationCode);
    }

    private static JSONObject errno(int n) {
        return json("errno", n);
    }

    private static JSONObject json(String key, Object value) {
        return new JSONObject(true).fluentPut(key, value);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** 2h30m → "2小时30分钟", 1 day → "1天". */
    static String zhDuration(long millis) {
        StringBuilder sb = new StringBuilder();
        if (millis / DAY > 0) {
            sb.append(millis / DAY).append("天");
        }
        if (millis % DAY / HOUR > 0) {
            sb.append(millis % DAY / HOUR).append("小时");
        }
        if (millis % HOUR / MINUTE > 0) {
            sb.append(millis % HOUR / MINUTE).append("分钟");
        }
        return sb.length() == 0 ? "0分钟" : sb.toString();
    }

    private String base() {
        return "http://127.0.0.1:" + port + "/";
    }

    private String randomText(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            sb.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
        }
        return sb.toString();
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Const.aes.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 25x25-module QR-like picture: three finder squares, other modules from SHA-256 of the order number. */
    private static byte[] qrPng(String payNo) {
        int n = 25, scale = 8, quiet = 4;
        BufferedImage img = new BufferedImage((n + 2 * quiet) * scale, (n + 2 * quiet) * scale, BufferedImage.TYPE_BYTE_BINARY);
        try {
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, 0xFFFFFFFF);
                }
            }
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            for (int my = 0; my < n; my++) {
                byte[] row = sha.digest((payNo + "/" + my).getBytes(StandardCharsets.UTF_8));
                for (int mx = 0; mx < n; mx++) {
                    Boolean finder = finder(mx, my, n);
                    boolean dark = finder != null ? finder : (row[mx / 8] >> (mx % 8) & 1) == 1;
                    if (dark) {
                        for (int py = 0; py < scale; py++) {
                            for (int px = 0; px < scale; px++) {
                                img.setRGB((mx + quiet) * scale + px, (my + quiet) * scale + py, 0xFF000000);
                            }
                        }
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether module (x, y) is dark inside a finder square or its light border, or null outside them. */
    private static Boolean finder(int x, int y, int n) {
        int[][] corners = {{0, 0}, {n - 7, 0}, {0, n - 7}};
        for (int[] c : corners) {
            int dx = x - c[0] - 3, dy = y - c[1] - 3;
            int d = Math.max(Math.abs(dx), Math.abs(dy));
            if (d <= 4) {
                return d == 3 || d <= 1;
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.putIfAbsent(key, value);
        }
        return map;
    }

    private static String sessionId(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                String p = part.trim();
                if (p.startsWith("SESSION=")) {
                    return p.substring("SESSION=".length());
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    static final String HELP = "<!DOCTYPE html>\n<html lang=\"zh\"><head><meta charset=\"utf-8\"><title>使用帮助</title></head>\n"
            + "<body><h1>使用帮助</h1>\n<ol>\n<li>注册并登录账号。</li>\n<li>在首页选择线路，点击“连接”。</li>\n"
            + "<li>每日签到或观看广告可获得 VIP 时长，也可以在“活动”页购买。</li>\n"
            + "<li>邀请好友用您的邀请码注册，可在“我的”页面领取 VIP 时长。</li>\n</ol>\n<p>连接失败时，请尝试更换线路。</p>\n</body></html>\n";
}

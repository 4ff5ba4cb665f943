// Backend stand-in for the app's server (the real one can't be had): the core of a small HTTP server
// on the JDK's com.sun.net.httpserver. It routes paths (with or without a leading "/") to the area
// handlers (CommonApi, WeChatApi, MainApi, WalkApi, TaskApi, MineApi), reads the JSON body and the
// query, finds the user by "Authorization: Bearer <token>", and answers in the app's envelope
// {"error_code", "error_message", "data"}. Every answer comes from the in-memory State below.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public final class BackendServer {
    /** error_code for a missing or unknown token on an endpoint that needs a user. */
    public static final int NOT_LOGGED_IN = 401;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final State state = new State();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, Raw> rawRoutes = new LinkedHashMap<>();

    /** An endpoint answering in the envelope; its return value becomes `data`. */
    interface Api { Object handle(Call c); }

    /** An endpoint answering its own bytes (WeChat's token call, H5 pages, files); matches a path prefix. */
    interface Raw { Reply handle(Call c) throws IOException; }

    public static BackendServer start() { return start(0); }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        CommonApi.register(this);
        WeChatApi.register(this);
        MainApi.register(this);
        WalkApi.register(this);
        TaskApi.register(this);
        MineApi.register(this);
        state.seed(baseUrl());
        http.start();
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    void route(String path, Api api) { routes.put(norm(path), api); }

    void raw(String path, Raw raw) { rawRoutes.put(norm(path), raw); }

    static String norm(String path) {
        String p = path.replaceAll("/+", "/");
        return p.startsWith("/") ? p.substring(1) : p;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Call c = new Call(this, ex);
            Api api = routes.get(c.path);
            Raw raw = api != null ? null : rawFor(c.path);
            synchronized (state) {
                if (api != null) reply = Reply.json(envelope(0, "", api.handle(c)));
                else if (raw != null) reply = raw.handle(c);
                else reply = Reply.json(envelope(404, "no such endpoint: " + c.path, map())).status(404);
            }
        } catch (ApiError e) {
            reply = Reply.json(envelope(e.code, e.getMessage(), map())).status(e.code == 404 ? 404 : 200);
        } catch (RuntimeException e) {
            reply = Reply.json(envelope(500, String.valueOf(e), map())).status(500);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Raw rawFor(String path) {
        for (Map.Entry<String, Raw> e : rawRoutes.entrySet()) {
            if (path.equals(e.getKey()) || path.startsWith(e.getKey() + "/")) return e.getValue();
        }
        return null;
    }

    static String envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_message", message);
        o.add("data", GSON.toJsonTree(data));
        return GSON.toJson(o);
    }

    /** A LinkedHashMap from key, value pairs. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static int num(Object v) {
        try {
            return v instanceof Number ? ((Number) v).intValue() : (int) Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An answer the client reads as an error: error_code and error_message. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Reply {
        int status = 200;
        final String type;
        final byte[] body;

        Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        static Reply json(String s) { return new Reply("application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }

        Reply status(int s) {
            status = s;
            return this;
        }
    }

    /** One request: method, normalised path, parameters (query and body merged), the caller's token. */
    static final class Call {
        final BackendServer server;
        final String method, path, token;
        final Map<String, String> params = new LinkedHashMap<>();

        Call(BackendServer server, HttpExchange ex) throws IOException {
            this.server = server;
            method = ex.getRequestMethod();
            // Read from the raw target, so that "//x" (a base URL ending in "/" plus a path starting with one) stays a path.
            String target = ex.getRequestURI().toString();
            int q = target.indexOf('?');
            path = norm(decode(q < 0 ? target : target.substring(0, q)));
            parseForm(q < 0 ? null : target.substring(q + 1));
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else {
                parseForm(body);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) params.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
            }
        }

        private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        String str(String key) { return params.getOrDefault(key, ""); }

        int num(String key) { return BackendServer.num(str(key)); }

        boolean flag(String key) { return str(key).equals("true") || num(key) == 1; }

        /** The caller's user, or null when the token is missing or unknown. */
        User userOrNull() { return token.isEmpty() ? null : server.state.tokens.get(token); }

        /** The caller's user; a missing or unknown token answers NOT_LOGGED_IN. Marks today as an active day. */
        User user() {
            User u = userOrNull();
            if (u == null) throw new ApiError(NOT_LOGGED_IN, "登录已失效，请重新登录");
            u.activeDates.add(LocalDate.now().toString());
            return u;
        }

        /** The token to hand back with u: the caller's own when it is u's, else a new one. */
        String tokenFor(User u) { return u == userOrNull() ? token : server.state.issueToken(u); }
    }

    /** A user: tourist (member 0) or member (phone or WeChat login). Public fields: tests read and set them. */
    public static final class User {
        public int id, sex, member, deleted;
        public String udi = "", phone = "", openid = "", user_name = "", head_img = "", withdraw_headimgurl = "";
        public String inviteCode = "", invitedBy = "";
        /** Coins (元宝); money is the red-packet cash in yuan (a red_packet reward of N adds N/100); credit is paid top-ups. */
        public int coin, credit;
        public double money;
        public final Set<String> activeDates = new TreeSet<>();
        /** Treasure box: time of the last claim (ms), claims on boxDay. */
        public long boxAt;
        public int boxTimesToday;
        public String boxDay = "";
        /** The circle reward offered by video/circle/getReward, claimed by video/circle/receive. */
        public Map<String, Object> circleOffer;
        /** Task id -> button_status (0 to do, 1 claimable, 2 claimed); tasks not here use their seed status. */
        public final Map<Integer, Integer> taskStatus = new HashMap<>();
        public final Set<Integer> receivedDialogs = new HashSet<>();
        public final Set<String> doubledNotifies = new HashSet<>();
        public final List<Map<String, Object>> gameWins = new ArrayList<>(), feedback = new ArrayList<>(),
                orders = new ArrayList<>(), withdrawals = new ArrayList<>();

        /** The user as the app reads it (UserInfoEntity fields) with the given token. */
        Map<String, Object> entity(String token) {
            return map("id", id, "user_name", user_name, "head_img", head_img, "withdraw_headimgurl", withdraw_headimgurl,
                    "sex", sex, "inviteCode", inviteCode, "bingWx", openid, "phone", phone, "member", member,
                    "deleted", deleted, "need_bind_phone", false, "udi", udi, "token", token);
        }
    }

    /** Everything the server knows. Tests may read and set any field (lock on the State object while the server runs). */
    public static final class State {
        final SecureRandom random = new SecureRandom();
        public String baseUrl = "";
        public int nextId = 10000;
        public final Map<Integer, User> users = new LinkedHashMap<>();
        /** Raw token (without "Bearer ") -> user. */
        public final Map<String, User> tokens = new HashMap<>();
        /** Device id (udi) -> its tourist. */
        public final Map<String, User> tourists = new HashMap<>();
        /** Phone -> the code common/send_code_check issued (consumed by a login or bind). */
        public final Map<String, String> codes = new HashMap<>();
        /** WeChat: auth code -> openid, and access_token -> openid, as sns/oauth2/access_token issued them. */
        public final Map<String, String> wxOpenIds = new HashMap<>(), wxAccessTokens = new HashMap<>();
        /** Device id -> push ids (getui_cid, oppo_cid, ...) from common/push/cid_upload. */
        public final Map<String, Map<String, String>> pushIds = new HashMap<>();
        /** common/huawei/switchStatus: 1 = in review. */
        public int hwState = 0;
        /** user/pay: false answers orders unpaid. */
        public boolean payPaid = false;
        public String wxAppId = "YOUR_WX_APP_ID", wxPartnerId = "1900000109", payKey = "stand-in-pay-key";
        public String contactQQ = "qq:800012345";
        /** common/jp: the RC4 key the app names, and the competitor packages it answers. */
        public String rc4Key = "RC4_KEY_PLACEHOLDER";
        public final List<String> competitors = new ArrayList<>(List.of("com.example.walkrival", "com.example.videorival"));
        public final List<Map<String, Object>> navTabs = new ArrayList<>();
        public final Map<String, Object> asyncTime = map("widget_time", 30, "model_time", 60, "lock_interval_time", 300,
                "lock_player", 0, "mp3_file", 0, "mp3_master_switch", 0, "support_one_pixel", 0, "unlock_player", 0);
        public int boxTimes = 10, boxCdSeconds = 600, boxCoin = 200;
        public int circleCoin = 50, circleMaxCoin = 100, circleRedPacket = 30;
        public int gameCoinPerLevel = 10, inviteCoin = 500;
        /** Task list (TaskEntity fields), campaign dialogs (KingDialogEntity), notifications (SysNotifyEntity). */
        public final List<Map<String, Object>> tasks = new ArrayList<>(), dialogs = new ArrayList<>(), notifies = new ArrayList<>();
        public final List<Map<String, Object>> notifyReads = new ArrayList<>();
        public final Map<String, Object> shareQrcode = new LinkedHashMap<>();

        void seed(String base) {
            baseUrl = base;
            navTabs.add(map("name", "视频", "path", "/module_video/index"));
            navTabs.add(map("name", "任务", "path", "/module_task/index?url=http://task.example/h5/task"));
            navTabs.add(map("name", "我的", "path", "/module_mine/index"));
            tasks.add(map("id", 2001, "task_id", 2001, "title", "新人红包", "coin", 50, "max_coin", 100, "red_packet", 50, "button_status", 1));
            tasks.add(map("id", 2034, "task_id", 2034, "title", "添加桌面小组件", "coin", 100, "max_coin", 200, "red_packet", 20, "button_status", 0));
            dialogs.add(map("id", 1, "strategy_id", 1, "start_time", "00:00:00", "end_time", "23:59:59", "flag", "daily_coin",
                    "dialog_type", 1, "dialog_probability", 100, "close_rate", 0, "dialog_img", base + "files/dialog.png",
                    "page_url", "", "coin", 88, "coin_id", 1, "is_receive", 0));
            notifies.add(map("id", 1, "show_id", 1, "ad_type", 2, "coin", 100, "background_img", base + "files/notify.png",
                    "h5_url", "/module_video/index", "show_start_time", "00:00:00", "show_end_time", "23:59:59"));
            shareQrcode.putAll(map("id", 1, "bg_img", base + "files/share_bg.png", "logo_img", base + "files/logo.png",
                    "channel", "b00022", "status", 1, "version", "1.0", "domain", base + "h5",
                    "created_at", LocalDate.now() + " 00:00:00", "updated_at", LocalDate.now() + " 00:00:00"));
        }

        String hex(int bytes) {
            byte[] b = new byte[bytes];
            random.nextBytes(b);
            StringBuilder s = new StringBuilder();
            for (byte x : b) s.append(String.format("%02x", x));
            return s.toString();
        }

        /** A new token for u, as the app stores it (its requests carry "Bearer <token>"). */
        public String issueToken(User u) {
            String t = hex(16);
            tokens.put(t, u);
            return t;
        }

        public User newUser(String udi, int member) {
            User u = new User();
            u.id = nextId++;
            u.udi = udi;
            u.member = member;
            u.inviteCode = Integer.toString(u.id * 7919, 36).toUpperCase();
            u.user_name = (member == 1 ? "用户" : "游客") + u.id;
            users.put(u.id, u);
            return u;
        }

        User find(Predicate<User> p) {
            for (User u : users.values()) if (p.test(u)) return u;
            return null;
        }

        static Map<String, Object> byId(List<Map<String, Object>> list, int id) {
            for (Map<String, Object> m : list) if (num(m.get("id")) == id) return m;
            return null;
        }
    }
}

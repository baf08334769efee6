// Stand-in for the app's API server (stubs/server): a small working replacement of the server the app
// talks to, on the JDK's HTTP server, for tests and local runs. It serves the endpoints the jobs call
// (UserApi: login and account; DeviceApi, ProxyApi, ShareApi, UploadApi: cloud phones; TradeApi:
// purchase, orders, payment, coupons, redeem codes; MsgApi: messages, pre-install groups, reports, web
// pages), keeps its state in memory (Store, Devices), seeded from seed.json, and computes every answer
// from the request.
// Passwords: see the top of UserApi.java (a plain sign-in stand-in).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every answer is the app's envelope (basic.bean.ApiBaseResult): {"code":0,"msg":"success","ts":ms,
 * "data":...}, code 0 for success, else a code of ApiError with its message; 401, 403, 404 and 405 also
 * go out as that HTTP status. Each API request must carry the app's x-signature (see
 * Request.expectedSignature; salt "httpSalt" of seed.json, which is AppBuildConfig.HTTP_SALT) and the
 * seed's tenant-id header, or it is refused with 403 (rule checkSignature = 0 turns this off).
 *
 * Admin calls for tests (no signature; answers in the same envelope):
 *   GET  /__admin/codes?account=A[&amp;scene=S]  the verification codes issued to A, newest first
 *   GET  /__admin/captcha[?client=C]          the latest image captcha (of client C: the app's cuid)
 *   GET  /__admin/accounts                    the accounts
 *   GET  /__admin/rules                       the rules; POST /__admin/rules?name=value... sets them
 *   POST /__admin/expire-tokens?account=A[&amp;refresh=1]  A's tokens (and refresh tokens) expire now
 *   POST /__admin/gateway?host=H&amp;port=P[&amp;protocol=ws]  where control-request sends the player
 *   GET  /__admin/phones[?owner=USERID]       the cloud phones: owner, name, group, OS version, reboots,
 *                                             resets, gallery, apps (running or not), parameters
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** The seed inside the test class path (pom.xml copies stubs/server/seed.json there). */
    private static final String SEED_RESOURCE = "/stub/server/seed.json";
    private static final Path SEED_FILE = Path.of("stubs", "server", "seed.json");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final UserApi userApi;
    private final MsgApi msgApi;
    private final DeviceApi deviceApi;
    private final UploadApi uploadApi;
    /** Each area's endpoints by path; files: path prefix to a GET handler of unsigned file requests. */
    private final Map<String, UserApi.Endpoint> endpoints = new LinkedHashMap<>();
    private final Map<String, UserApi.Handler> files = new LinkedHashMap<>();
    /** Unsigned POSTs from outside services by path: the billing stand-in's payment notices. */
    private final Map<String, UserApi.Handler> notices = new LinkedHashMap<>();

    private StubServer(JsonObject seed, int port) throws IOException {
        store = new Store(seed, StubServer::log);
        userApi = new UserApi(store);
        endpoints.putAll(userApi.endpoints());
        files.put(UserApi.AVATARS, r -> userApi.avatar(r.path));
        deviceApi = new DeviceApi(store);
        endpoints.putAll(deviceApi.endpoints());
        files.put(DeviceApi.SCREENS, r -> deviceApi.screen(r.path));
        endpoints.putAll(new ProxyApi(store).endpoints());
        endpoints.putAll(new ShareApi(store).endpoints());
        uploadApi = new UploadApi(store);
        endpoints.putAll(uploadApi.endpoints());
        msgApi = new MsgApi(store, seed);
        endpoints.putAll(msgApi.endpoints());
        files.put(MsgApi.AGREEMENTS, r -> msgApi.agreement(r.path));
        files.put(MsgApi.HELP, r -> msgApi.help(r.path));
        TradeApi tradeApi = new TradeApi(store, seed);
        endpoints.putAll(tradeApi.endpoints());
        notices.put(TradeApi.NOTIFY, tradeApi::paymentNotice);
        new AppApi(store, seed).register(endpoints, files);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on loopback at the port (0: any free one) with the default seed. */
    public static StubServer start(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(SEED_RESOURCE)) {
            if (in != null) return new StubServer(parse(new InputStreamReader(in, StandardCharsets.UTF_8)), port);
        }
        return start(port, SEED_FILE);
    }

    /** Starts on loopback at the port (0: any free one) with the seed file given. */
    public static StubServer start(int port, Path seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new StubServer(parse(reader), port);
        }
    }

    /** Usage: StubServer [port [seed.json]]; prints the URL and serves until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = args.length > 1 ? start(port, Path.of(args[1])) : start(port);
        System.out.println("Stand-in API server listening on " + server.url());
    }

    /** "http://127.0.0.1:port", what the app's DIY host setting takes. */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The latest verification code issued to the account that is still usable, or null. */
    public String codeFor(String account) {
        return codeFor(account, null);
    }

    /** The same, for one scene ("1", "2", "4", "6", "USER_CLOSING"). */
    public String codeFor(String account, String scene) {
        synchronized (store) {
            Store.Code c = store.latestCode(Store.key(account), scene);
            return c == null || c.spent || c.expiresAt <= store.now() ? null : c.code;
        }
    }

    /** The answer of the latest image captcha issued to the client (the app's cuid), or null. */
    public String captchaFor(String client) {
        synchronized (store) {
            Store.ImageCaptcha c = store.captchas.get(client);
            return c == null ? null : c.answer();
        }
    }

    /** The answer of the latest image captcha issued to anyone, or null. */
    public String lastCaptcha() {
        synchronized (store) {
            return store.lastCaptcha == null ? null : store.lastCaptcha.answer();
        }
    }

    /** Changes a rule (see Store.defaultRules), e.g. setRule("tokenTtlSeconds", 1). */
    public void setRule(String name, long value) {
        synchronized (store) {
            store.setRule(name, value);
        }
    }

    /** Makes the account's tokens (and, if asked, its refresh tokens) expire now. */
    public int expireTokens(String account, boolean refreshTokensToo) {
        synchronized (store) {
            Store.Account a = store.find(account);
            return a == null ? 0 : store.expireSessions(a.userId, refreshTokensToo);
        }
    }

    /** What the app reported so far (events, crashes, log files), oldest first. */
    public List<String> reports() {
        synchronized (store) {
            List<String> list = new ArrayList<>();
            for (MsgApi.Report r : msgApi.reports) {
                list.add(r.uploadType() + " " + r.event() + (r.fileName().isEmpty() ? "" : " " + r.fileName()));
            }
            return list;
        }
    }

    /**
     * Whom an access token was issued to and whether it has expired; for a control token (of
     * control-request), the cloud phone it plays (else 0).
     */
    public record TokenOwner(long userId, boolean expired, long instanceId) {
    }

    /**
     * The owner of an access token this server issued (sign-in or refresh) or of a control token
     * (control-request, valid as long as the session it was asked for in), or null when it never
     * issued it or that session has ended (sign-out, refresh): for the streaming gateway stand-in.
     */
    public TokenOwner tokenOwner(String token) {
        synchronized (store) {
            Devices.ControlToken c = token == null ? null : store.devices.controlTokens.get(token);
            Store.Session s = token == null ? null : store.session(c == null ? token : c.sessionToken());
            if (s == null) return null;
            return new TokenOwner(s.userId, s.tokenExpiresAt <= store.now(), c == null ? 0 : c.phoneId());
        }
    }

    /** The streaming gateway control-request sends the player to (Gateway.start sets itself). */
    public void setGateway(String protocol, String host, int port) {
        synchronized (store) {
            deviceApi.setGateway(protocol, host, port);
        }
    }

    /** Adds a cloud phone to the account (purchase): its id. */
    public long addPhone(String account, long spuId, String spuName, String osVersion, long durationMs) {
        synchronized (store) {
            Store.Account a = store.find(account);
            if (a == null) throw new IllegalArgumentException("No such account: " + account);
            return store.devices.addPhone(a.userId, spuId, spuName, osVersion, durationMs).id;
        }
    }

    /** The files uploaded to a cloud phone, by name. */
    public Map<String, byte[]> uploadedFiles(long instanceId) {
        synchronized (store) {
            return uploadApi.files(instanceId);
        }
    }

    /** Extends a cloud phone's expiry (renewal); its new expiry in ms. */
    public long extendPhone(long instanceId, long durationMs) {
        synchronized (store) {
            return store.devices.extendPhone(instanceId, durationMs).expTime;
        }
    }

    // ---- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath();
        try {
            Request r = new Request(exchange);
            Object data;
            if (r.path.startsWith("/__admin/")) {
                synchronized (store) {
                    data = admin(r);
                }
            } else if (r.method.equals("GET") && file(r.path) != null) {
                synchronized (store) {
                    data = file(r.path).handle(r);
                }
                if (data == null) throw new ApiError(ApiError.NOT_FOUND, 404, "No such file");
            } else if (r.method.equals("POST") && notices.containsKey(r.path)) {
                synchronized (store) {
                    data = notices.get(r.path).handle(r);
                }
            } else {
                UserApi.Endpoint endpoint = endpoints.get(r.path);
                if (endpoint == null) throw new ApiError(ApiError.NOT_FOUND, 404, "No such endpoint: " + r.path);
                if (!endpoint.method().equals(r.method)) {
                    throw new ApiError(ApiError.METHOD_NOT_ALLOWED, 405, "Use " + endpoint.method() + " for " + r.path);
                }
                synchronized (store) {
                    checkSigned(r);
                    data = endpoint.handler().handle(r);
                }
            }
            if (data instanceof UserApi.Raw raw) {
                send(exchange, 200, raw.contentType(), raw.body());
                log(line + " -> " + raw.contentType() + " " + raw.body().length + " bytes");
            } else {
                send(exchange, 200, "application/json; charset=utf-8", envelope(0, "success", (JsonElement) data));
                log(line + " -> 0");
            }
        } catch (ApiError e) {
            send(exchange, e.httpStatus, "application/json; charset=utf-8", envelope(e.code, e.getMessage(), null));
            log(line + " -> " + e.code + " " + e.getMessage());
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json; charset=utf-8", envelope(500, "Stand-in server error: " + e, null));
            log(line + " -> 500 " + e);
        }
    }

    private UserApi.Handler file(String path) {
        for (Map.Entry<String, UserApi.Handler> e : files.entrySet()) {
            if (path.startsWith(e.getKey())) return e.getValue();
        }
        return null;
    }

    private void checkSigned(Request r) {
        if (store.rule("checkSignature") == 0) return;
        String tenant = r.header("tenant-id");
        if (!store.tenantId.isEmpty() && !store.tenantId.equals(tenant)) {
            throw new ApiError(ApiError.FORBIDDEN, 403, "Unknown tenant: " + tenant);
        }
        String signature = r.header("x-signature");
        if (signature == null || !signature.equals(r.expectedSignature(store.salt))) {
            throw new ApiError(ApiError.FORBIDDEN, 403, "Bad request signature");
        }
    }

    private Object admin(Request r) {
        switch (r.method + " " + r.path) {
            case "GET /__admin/codes" -> {
                String account = Store.key(r.query("account"));
                String scene = r.query("scene");
                JsonArray list = new JsonArray();
                List<Store.Code> codes = new ArrayList<>(store.codes);
                for (int i = codes.size() - 1; i >= 0; i--) {
                    Store.Code c = codes.get(i);
                    if (!account.isEmpty() && !c.account.equals(account) || !scene.isEmpty() && !c.scene.equals(scene)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("account", c.account);
                    o.addProperty("scene", c.scene);
                    o.addProperty("code", c.code);
                    o.addProperty("issuedAt", c.issuedAt);
                    o.addProperty("expiresAt", c.expiresAt);
                    o.addProperty("attempts", c.attempts);
                    o.addProperty("usable", !c.spent && c.expiresAt > store.now());
                    list.add(o);
                }
                return list;
            }
            case "GET /__admin/captcha" -> {
                String client = r.query("client");
                Store.ImageCaptcha c = client.isEmpty() ? store.lastCaptcha : store.captchas.get(client);
                return c == null ? null : GSON.toJsonTree(c);
            }
            case "GET /__admin/accounts" -> {
                JsonArray list = new JsonArray();
                for (Store.Account a : store.accounts.values()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userId", a.userId);
                    o.addProperty("phone", a.phone);
                    o.addProperty("email", a.email);
                    o.addProperty("nickname", a.nickname);
                    o.addProperty("hasPassword", a.passwordHash != null);
                    o.addProperty("avatarVersion", a.avatarVersion);
                    o.addProperty("pushToken", a.pushToken);
                    list.add(o);
                }
                return list;
            }
            case "GET /__admin/rules", "POST /__admin/rules" -> {
                if (r.method.equals("POST")) {
                    for (String[] pair : r.query) store.setRule(pair[0], Long.parseLong(pair[1]));
                }
                return GSON.toJsonTree(store.rules);
            }
            case "POST /__admin/expire-tokens" -> {
                Store.Account a = store.find(r.query("account"));
                if (a == null) throw new ApiError(ApiError.ACCOUNT_NOT_FOUND, "No such account");
                JsonObject o = new JsonObject();
                o.addProperty("expired", store.expireSessions(a.userId, r.query("refresh").equals("1")));
                return o;
            }
            case "GET /__admin/phones" -> {
                JsonArray list = new JsonArray();
                for (Devices.Phone p : store.devices.phones.values()) {
                    if (!r.query("owner").isEmpty() && p.owner != Long.parseLong(r.query("owner"))) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("instanceId", p.id);
                    o.addProperty("owner", p.owner);
                    o.addProperty("name", p.name);
                    Devices.Group g = store.devices.groups.get(p.groupId);
                    o.addProperty("group", g == null ? "" : g.name);
                    o.addProperty("osVersion", p.osVersion);
                    o.addProperty("reboots", p.reboots);
                    o.addProperty("resets", p.resets);
                    o.add("gallery", GSON.toJsonTree(p.gallery));
                    JsonObject apps = new JsonObject();
                    for (Devices.App a : p.apps.values()) apps.addProperty(a.packageName, a.running);
                    o.add("apps", apps);
                    o.add("params", GSON.toJsonTree(p.params));
                    list.add(o);
                }
                return list;
            }
            case "POST /__admin/gateway" -> {
                deviceApi.setGateway(r.query("protocol").isEmpty() ? "ws" : r.query("protocol"), r.query("host"),
                    Integer.parseInt(r.query("port")));
                return null;
            }
            default -> throw new ApiError(ApiError.NOT_FOUND, 404, "No such admin call: " + r.method + " " + r.path);
        }
    }

    private static byte[] envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("ts", System.currentTimeMillis());
        o.add("data", data);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject parse(Reader reader) {
        return JsonParser.parseReader(reader).getAsJsonObject();
    }

    static void log(String message) {
        System.out.println("[stub-server] " + message);
    }
}

// Stand-in for the app's API server (stubs/server): the cloud phones, groups, transfers, shares, trial
// qualifications and control tokens it keeps per account, seeded from seed.json ("devices" of each account).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The device state of every account: phones (owner, group, name, product, OS version, expiry, status
 * marks, apps, identity parameters, gallery, proxy), groups (each account has one default group that
 * can't be removed), transfers between accounts, shares (by code or to an account), trial
 * qualifications and the control tokens issued for playing a phone. Called with the store's lock held.
 *
 * The purchase area adds phones with {@link #addPhone} and extends them with {@link #extendPhone}.
 */
final class Devices {
    static final long HOUR = 3_600_000L;
    static final long DAY = 24 * HOUR;

    static final class Phone {
        long id;
        String code;
        long owner;
        long groupId;
        String name = "";
        long spuId;
        String spuName = "";
        String osVersion = "";
        long expTime;
        long createTime;
        boolean offline;
        boolean maintain;
        boolean disable;
        String disableReason = "";
        boolean free;
        String region = "";
        long proxyIpId;
        long bootTime;
        int reboots;
        int resets;
        final Map<String, App> apps = new LinkedHashMap<>();
        final Params params = new Params();
        final List<String> gallery = new ArrayList<>();
    }

    static final class App {
        final String packageName;
        final String appName;
        final boolean system;
        boolean running;

        App(String packageName, String appName, boolean system) {
            this.packageName = packageName;
            this.appName = appName;
            this.system = system;
        }
    }

    /** The identity a phone shows to its apps (phone-params, renewed by reinitialize). */
    static final class Params {
        String imei = "";
        String androidId = "";
        String serialNo = "";
        String wifiMac = "";
        long brandId;
        long modelId;
        String regionTimezone = "";
        String locale = "";
        int simState;
        String simCardOperatorName = "";
        int positionStrategy;
    }

    static final class Group {
        long id;
        long owner;
        String name;
        boolean isDefault;
    }

    record Transfer(long id, long phoneId, String phoneCode, String productName, long from, long to,
                    String toAccount, String toNickname, long leftMs, long time, int result) {
    }

    /** A share of a phone: by code (to stays 0 until redeemed) or to an account. */
    static final class Share {
        long phoneId;
        long from;
        long to;
        String code = "";
        String way;
        long startTime;
        long endTime;
        long createTime;
        boolean cancelled;
    }

    record ControlToken(long userId, long phoneId, String sessionToken) {
    }

    /** A proxy IP of an account: bought (source 0, with an expiry) or the account's own (source 1). */
    static final class Proxy {
        long id;
        long owner;
        String name = "";
        String host = "";
        String port = "";
        String protocol = "";
        String userName = "";
        String password = "";
        String country = "";
        String ipType = "";
        long spuId;
        int source;
        long expTime;
    }

    /** A bind or unbind task: the phones it was for and why some failed (phone name to reason). */
    record ProxyTask(long id, long owner, String type, long createTime, int total, Map<String, String> failures) {
    }

    final Map<Long, Phone> phones = new LinkedHashMap<>();
    final Map<Long, Group> groups = new LinkedHashMap<>();
    final List<Transfer> transfers = new ArrayList<>();
    final List<Share> shares = new ArrayList<>();
    final Map<Long, Integer> trialQualification = new HashMap<>();
    final Map<String, ControlToken> controlTokens = new HashMap<>();
    final Map<Long, Proxy> proxies = new LinkedHashMap<>();
    final List<ProxyTask> proxyTasks = new ArrayList<>();
    /** phone-optional-params as seeded: brandsModels, regionList, languageList, operatorList. */
    final JsonObject phoneOptions;
    private final Store store;
    private long nextPhoneId = 3001;
    private long nextGroupId = 501;
    private long nextTransferId = 1;
    private long nextProxyId = 701;
    private long nextTaskId = 1;

    Devices(Store store, JsonObject seed) {
        this.store = store;
        phoneOptions = seed.has("phoneOptions") ? seed.getAsJsonObject("phoneOptions") : new JsonObject();
        JsonArray accounts = seed.has("accounts") ? seed.getAsJsonArray("accounts") : new JsonArray();
        for (JsonElement element : accounts) {
            JsonObject a = element.getAsJsonObject();
            if (!a.has("userId")) continue;
            long userId = a.get("userId").getAsLong();
            defaultGroup(userId);
            JsonObject d = a.has("devices") ? a.getAsJsonObject("devices") : new JsonObject();
            trialQualification.put(userId, d.has("trialQualification") ? d.get("trialQualification").getAsInt() : 0);
            if (d.has("groups")) for (JsonElement g : d.getAsJsonArray("groups")) addGroup(userId, g.getAsString());
            if (d.has("phones")) for (JsonElement p : d.getAsJsonArray("phones")) seedPhone(userId, p.getAsJsonObject());
            if (d.has("proxies")) for (JsonElement p : d.getAsJsonArray("proxies")) seedProxy(userId, p.getAsJsonObject());
        }
    }

    private void seedPhone(long userId, JsonObject o) {
        long now = store.now();
        Phone p = newPhone(userId, o.has("instanceId") ? o.get("instanceId").getAsLong() : nextPhoneId,
            now + (long) (num(o, "expiresInHours") * HOUR));
        if (o.has("instanceCode")) p.code = str(o, "instanceCode");
        p.name = str(o, "name");
        String group = str(o, "group");
        for (Group g : groups.values()) if (g.owner == userId && g.name.equals(group)) p.groupId = g.id;
        p.spuId = (long) num(o, "spuId");
        p.spuName = str(o, "spuName");
        p.osVersion = str(o, "osVersion");
        p.region = str(o, "region");
        p.createTime = now - (long) (num(o, "createdHoursAgo") * HOUR);
        String status = str(o, "status");
        p.offline = status.equals("offline");
        p.maintain = status.equals("maintain");
        p.disable = status.equals("disable");
        p.disableReason = str(o, "disableReason");
        if (o.has("apps")) {
            for (JsonElement e : o.getAsJsonArray("apps")) {
                JsonObject app = e.getAsJsonObject();
                p.apps.put(str(app, "packageName"), new App(str(app, "packageName"), str(app, "appName"),
                    app.has("system") && app.get("system").getAsBoolean()));
            }
        }
        if (o.has("gallery")) for (JsonElement e : o.getAsJsonArray("gallery")) p.gallery.add(e.getAsString());
        if (o.has("params")) {
            JsonObject q = o.getAsJsonObject("params");
            p.params.brandId = (long) num(q, "brandId");
            p.params.modelId = (long) num(q, "modelId");
            p.params.regionTimezone = str(q, "regionTimezone");
            p.params.locale = str(q, "locale");
            p.params.simCardOperatorName = str(q, "simCardOperatorName");
        }
    }

    private void seedProxy(long userId, JsonObject o) {
        Proxy x = newProxy(userId, o.has("proxyIpId") ? o.get("proxyIpId").getAsLong() : 0);
        x.name = str(o, "proxyName");
        x.host = str(o, "host");
        x.port = str(o, "port");
        x.protocol = str(o, "protocol");
        x.userName = str(o, "userName");
        x.password = str(o, "password");
        x.country = str(o, "country");
        x.ipType = str(o, "ipType");
        x.spuId = (long) num(o, "spuId");
        x.source = (int) num(o, "source");
        x.expTime = x.source == 0 ? store.now() + (long) (num(o, "expiresInHours") * HOUR) : 0;
        if (o.has("boundTo")) {
            for (JsonElement e : o.getAsJsonArray("boundTo")) {
                Phone p = phones.get(e.getAsLong());
                if (p != null) p.proxyIpId = x.id;
            }
        }
    }

    Proxy newProxy(long userId, long id) {
        Proxy x = new Proxy();
        x.id = id > 0 ? id : nextProxyId;
        nextProxyId = Math.max(nextProxyId, x.id + 1);
        x.owner = userId;
        proxies.put(x.id, x);
        return x;
    }

    long nextTaskId() {
        return nextTaskId++;
    }

    // ---- for other areas (purchase)

    /** A new phone of the product for the account, in its default group, expiring in the given ms. */
    Phone addPhone(long userId, long spuId, String spuName, String osVersion, long durationMs) {
        Phone p = newPhone(userId, nextPhoneId, store.now() + durationMs);
        p.spuId = spuId;
        p.spuName = spuName;
        p.osVersion = osVersion;
        store.log.accept("phone " + p.id + " (" + p.code + ") added to account " + userId);
        return p;
    }

    /** Extends the phone's expiry by the ms given, counting from now when it has already expired. */
    Phone extendPhone(long phoneId, long durationMs) {
        Phone p = phones.get(phoneId);
        if (p == null) throw new ApiError(DeviceApi.NO_SUCH_PHONE, "No such cloud phone: " + phoneId);
        p.expTime = Math.max(p.expTime, store.now()) + durationMs;
        store.log.accept("phone " + p.id + " extended to " + p.expTime);
        return p;
    }

    /** The account's proxy, or an error when it has no such proxy. */
    Proxy ownProxy(long userId, long proxyId) {
        Proxy x = proxies.get(proxyId);
        if (x == null || x.owner != userId) throw new ApiError(ProxyApi.PROXY_REFUSED, "No such proxy: " + proxyId);
        return x;
    }

    /** A new bought proxy (source 0) of the product in the country for the account, expiring in the given ms. */
    Proxy addProxy(long userId, long spuId, String spuName, String country, String ipType, long durationMs) {
        Proxy x = newProxy(userId, 0);
        x.name = spuName + " " + country;
        x.host = String.format(Locale.ROOT, "p%d.%s.proxy.invalid", x.id, country.toLowerCase(Locale.ROOT));
        x.port = "1080";
        x.protocol = "socks5";
        x.userName = "u" + x.id;
        x.password = hex(8);
        x.country = country;
        x.ipType = ipType;
        x.spuId = spuId;
        x.expTime = store.now() + durationMs;
        store.log.accept("proxy " + x.id + " added to account " + userId);
        return x;
    }

    /** Extends the account's bought proxy by the ms given, counting from now when it has already expired. */
    Proxy extendProxy(long userId, long proxyId, long durationMs) {
        Proxy x = ownProxy(userId, proxyId);
        x.expTime = Math.max(x.expTime, store.now()) + durationMs;
        store.log.accept("proxy " + x.id + " extended to " + x.expTime);
        return x;
    }

    // ---- phones

    Phone newPhone(long userId, long id, long expTime) {
        Phone p = new Phone();
        p.id = id > 0 ? id : nextPhoneId;
        nextPhoneId = Math.max(nextPhoneId, p.id + 1);
        p.code = String.format(Locale.ROOT, "CP%08d", p.id);
        p.owner = userId;
        p.groupId = defaultGroup(userId).id;
        p.expTime = expTime;
        p.createTime = store.now();
        p.bootTime = store.now();
        newIdentity(p, true, true, true, true);
        phones.put(p.id, p);
        return p;
    }

    /** Renews the chosen identifiers of a phone with random values. */
    void newIdentity(Phone p, boolean androidId, boolean imei, boolean serialNo, boolean wifiMac) {
        if (imei) p.params.imei = "86" + digits(13);
        if (androidId) p.params.androidId = hex(16);
        if (serialNo) p.params.serialNo = hex(12).toUpperCase(Locale.ROOT);
        if (wifiMac) p.params.wifiMac = hex(12).replaceAll("(..)(?!$)", "$1:");
    }

    boolean expired(Phone p) {
        return p.expTime <= store.now();
    }

    boolean expiringSoon(Phone p) {
        long left = p.expTime - store.now();
        return left > 0 && left <= store.rule("expiringSoonHours") * HOUR;
    }

    /** The active share through which the user sees someone else's phone, or null. */
    Share shareTo(long userId, Phone p) {
        for (Share s : shares) {
            if (s.phoneId == p.id && s.to == userId && active(s)) return s;
        }
        return null;
    }

    boolean active(Share s) {
        return !s.cancelled && s.endTime > store.now() && phones.containsKey(s.phoneId)
            && phones.get(s.phoneId).owner == s.from;
    }

    /** The phones the user sees: their own, and those shared with them. */
    List<Phone> visible(long userId) {
        List<Phone> list = new ArrayList<>();
        for (Phone p : phones.values()) {
            if (p.owner == userId || shareTo(userId, p) != null) list.add(p);
        }
        return list;
    }

    /** A phone the user owns or has been shared; otherwise refused. */
    Phone access(long userId, long phoneId) {
        Phone p = phones.get(phoneId);
        if (p == null || p.owner != userId && shareTo(userId, p) == null) {
            throw new ApiError(DeviceApi.NO_SUCH_PHONE, "No such cloud phone: " + phoneId);
        }
        return p;
    }

    /** A phone the user owns; a phone only shared with them is refused. */
    Phone own(long userId, long phoneId) {
        Phone p = access(userId, phoneId);
        if (p.owner != userId) throw new ApiError(DeviceApi.NOT_OWNER, "This cloud phone is shared with you; only its owner can do this");
        return p;
    }

    // ---- groups

    Group defaultGroup(long userId) {
        for (Group g : groups.values()) if (g.owner == userId && g.isDefault) return g;
        Group g = addGroup(userId, "Default");
        g.isDefault = true;
        return g;
    }

    Group addGroup(long userId, String name) {
        Group g = new Group();
        g.id = nextGroupId++;
        g.owner = userId;
        g.name = name;
        groups.put(g.id, g);
        return g;
    }

    long nextTransferId() {
        return nextTransferId++;
    }

    // ---- control tokens

    /** A token for playing the phone: valid while the session it was asked for in is (StubServer.tokenOwner). */
    String issueControlToken(long userId, long phoneId, String sessionToken) {
        String token = store.randomToken();
        controlTokens.put(token, new ControlToken(userId, phoneId, sessionToken));
        return token;
    }

    // ---- helpers

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(store.random.nextInt(10));
        return b.toString();
    }

    String hex(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(Character.forDigit(store.random.nextInt(16), 16));
        return b.toString();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static double num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }
}

// Stand-in for the app's API server (stubs/server): the proxy IP endpoints: list, countries,
// add (one or many), edit, rename, delete, check, bind to and unbind from cloud phones, tasks.
//
// Checking a proxy: there is no network to reach a proxy through here, so the check is a plain
// stand-in: it judges the proxy's form (protocol http, https, socks5; port 1-65535; host an IPv4
// address or a host name) and, for a bought proxy, that it hasn't expired. pingStatus "0" passes, "2" fails.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import static stub.server.UserApi.post;

/**
 * The proxy endpoints of BasicApiInterface and DeviceApiInterface (task-page, task-detail) at the
 * app's paths, over Devices.proxies. Bought proxies (source 0) can be renamed but not edited or
 * deleted; the account's own (source 1) can. Binding gives each phone one proxy; bind and unbind run
 * at once and leave a task with the phones that failed and why.
 */
final class ProxyApi {
    static final String API = UserApi.API + "/instance";
    private static final Pattern IPV4 = Pattern.compile("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)");
    private static final Pattern HOST_NAME = Pattern.compile("(?=.*[A-Za-z])[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*");

    /** A proxy that can't be used (unknown, not the caller's, or refused). */
    static final int PROXY_REFUSED = 2107;

    private final Store store;
    private final Devices devices;

    ProxyApi(Store store) {
        this.store = store;
        this.devices = store.devices;
    }

    Map<String, UserApi.Endpoint> endpoints() {
        Map<String, UserApi.Endpoint> e = new LinkedHashMap<>();
        e.put(API + "/proxy-ip-countries", post(this::countries));
        e.put(API + "/proxy-ip/page", post(this::page));
        e.put(API + "/proxy-ip/save", post(this::save));
        e.put(API + "/proxy-ip/edit", post(this::edit));
        e.put(API + "/proxy-ip/edit-proxy-name", post(this::rename));
        e.put(API + "/proxy-ip/del", post(this::delete));
        e.put(API + "/proxy-ip/check", post(this::check));
        e.put(API + "/proxy-ip/instance-proxy-detail", post(this::detail));
        e.put(API + "/proxy-ip/bind-instance", post(this::bind));
        e.put(API + "/proxy-ip/unbind-instance", post(this::unbind));
        e.put(API + "/proxy-ip/task-page", post(this::taskPage));
        e.put(API + "/proxy-ip/task-detail", post(this::taskDetail));
        return e;
    }

    /**
     * proxy-ip-countries: the countries of the caller's proxies, IDC ones (ipType "0"), home-broadband
     * ones ("1", the codes of the rms_proxy_ip_type dictionary) and all.
     */
    private Object countries(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        Set<String> idc = new LinkedHashSet<>(), house = new LinkedHashSet<>(), all = new LinkedHashSet<>();
        for (Devices.Proxy x : mine(me.userId)) {
            if (x.country.isEmpty()) continue;
            all.add(x.country);
            if (x.ipType.equals("0")) idc.add(x.country);
            if (x.ipType.equals("1")) house.add(x.country);
        }
        JsonObject o = new JsonObject();
        o.add("idcProxyIpInfo", countryList(idc));
        o.add("houseProxyIpInfo", countryList(house));
        o.add("allProxyIpInfo", countryList(all));
        return o;
    }

    /**
     * proxy-ip/page (sourceOption 1 own / 2 bought, countries, leftTimeLt seconds, sortType 1 least
     * time left first / 2 most, keyword in host or name, spuId, ipType, pageNo, pageSize).
     */
    private Object page(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        int sourceOption = DeviceApi.intField(r, "sourceOption");
        Set<String> countries = new LinkedHashSet<>();
        for (String c : r.field("countries").split(",")) if (!c.isBlank()) countries.add(c.trim());
        long leftTimeLt = DeviceApi.longField(r, "leftTimeLt") * 1000;
        String keyword = r.field("keyword").trim().toLowerCase(Locale.ROOT);
        String spuId = r.field("spuId").trim();
        String ipType = r.field("ipType").trim();
        List<Devices.Proxy> list = new ArrayList<>();
        for (Devices.Proxy x : mine(me.userId)) {
            if (sourceOption == 1 && x.source != 1 || sourceOption == 2 && x.source != 0) continue;
            if (!countries.isEmpty() && !countries.contains(x.country)) continue;
            if (leftTimeLt > 0 && (x.source != 0 || left(x) >= leftTimeLt)) continue;
            if (!keyword.isEmpty() && !x.host.toLowerCase(Locale.ROOT).contains(keyword)
                && !x.name.toLowerCase(Locale.ROOT).contains(keyword)) continue;
            if (!spuId.isEmpty() && !spuId.equals("0") && !spuId.equals(String.valueOf(x.spuId))) continue;
            if (!ipType.isEmpty() && !ipType.equalsIgnoreCase(x.ipType)) continue;
            list.add(x);
        }
        int sortType = DeviceApi.intField(r, "sortType");
        if (sortType == 1 || sortType == 2) {
            Comparator<Devices.Proxy> c = Comparator.comparingLong(this::left);
            list.sort(sortType == 2 ? c.reversed() : c);
        }
        return DeviceApi.page(r, list, x -> bean(x, ""));
    }

    /**
     * proxy-ip/save, JSON {ipList: [{protocol, proxyName, host, port, userName, password}]}: each
     * well-formed one becomes the caller's own proxy; the others come back with a failReason.
     */
    private Object save(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        JsonArray items;
        try {
            JsonObject body = JsonParser.parseString(r.json == null ? "" : r.json).getAsJsonObject();
            items = body.getAsJsonArray("ipList");
        } catch (RuntimeException e) {
            throw ApiError.badRequest("Expected a JSON body {ipList: [...]}");
        }
        if (items == null || items.isEmpty()) throw ApiError.badRequest("No proxy to add");
        JsonArray ok = new JsonArray(), failed = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            Devices.Proxy x = new Devices.Proxy();
            x.owner = me.userId;
            x.protocol = Devices.str(o, "protocol").trim().toLowerCase(Locale.ROOT);
            x.name = Devices.str(o, "proxyName").trim();
            x.host = Devices.str(o, "host").trim();
            x.port = Devices.str(o, "port").trim();
            x.userName = Devices.str(o, "userName");
            x.password = Devices.str(o, "password");
            x.source = 1;
            String problem = problem(x);
            if (problem == null && duplicate(me.userId, x, 0)) problem = "This proxy is already in your list";
            if (problem != null) {
                failed.add(bean(x, problem));
                continue;
            }
            Devices.Proxy added = devices.newProxy(me.userId, 0);
            added.protocol = x.protocol;
            added.name = x.name.isEmpty() ? x.host + ":" + x.port : x.name;
            added.host = x.host;
            added.port = x.port;
            added.userName = x.userName;
            added.password = x.password;
            added.source = 1;
            ok.add(bean(added, ""));
        }
        JsonObject o = new JsonObject();
        o.add("successList", ok);
        o.add("failList", failed);
        return o;
    }

    /** proxy-ip/edit (proxyIpId, host, port, proxyName, userName, password, protocol): the caller's own proxy. */
    private Object edit(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        Devices.Proxy x = devices.ownProxy(me.userId, DeviceApi.longField(r, "proxyIpId"));
        if (x.source == 0) throw new ApiError(PROXY_REFUSED, "A bought proxy can't be edited");
        Devices.Proxy changed = new Devices.Proxy();
        changed.protocol = r.field("protocol").trim().toLowerCase(Locale.ROOT);
        changed.host = r.field("host").trim();
        changed.port = r.field("port").trim();
        String problem = problem(changed);
        if (problem != null) throw new ApiError(PROXY_REFUSED, problem);
        if (duplicate(me.userId, changed, x.id)) throw new ApiError(PROXY_REFUSED, "This proxy is already in your list");
        x.protocol = changed.protocol;
        x.host = changed.host;
        x.port = changed.port;
        if (!r.field("proxyName").isBlank()) x.name = r.field("proxyName").trim();
        x.userName = r.field("userName");
        x.password = r.field("password");
        return null;
    }

    /** proxy-ip/edit-proxy-name (proxyIpId, proxyName: 1-30 characters). */
    private Object rename(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        Devices.Proxy x = devices.ownProxy(me.userId, DeviceApi.longField(r, "proxyIpId"));
        String name = r.field("proxyName").trim();
        if (name.isEmpty() || name.length() > 30) throw ApiError.badRequest("The proxy name must be 1 to 30 characters");
        x.name = name;
        return null;
    }

    /** proxy-ip/del (proxyIpIds): the caller's own proxies go (their phones lose them); bought ones stay. */
    private Object delete(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        JsonArray deleted = new JsonArray();
        for (long id : DeviceApi.ids(r, "proxyIpIds")) {
            Devices.Proxy x = devices.proxies.get(id);
            if (x == null || x.owner != me.userId || x.source == 0) continue;
            devices.proxies.remove(id);
            for (Devices.Phone p : devices.phones.values()) if (p.proxyIpId == id) p.proxyIpId = 0;
            deleted.add(String.valueOf(id));
        }
        JsonObject o = new JsonObject();
        o.add("successList", deleted);
        return o;
    }

    /** proxy-ip/check (proxyIpId, or host, port, protocol, userName, password): see the top of this file. */
    private Object check(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        Devices.Proxy x;
        if (r.has("proxyIpId")) {
            x = devices.ownProxy(me.userId, DeviceApi.longField(r, "proxyIpId"));
        } else {
            x = new Devices.Proxy();
            x.protocol = r.field("protocol").trim().toLowerCase(Locale.ROOT);
            x.host = r.field("host").trim();
            x.port = r.field("port").trim();
            x.source = 1;
        }
        JsonObject o = new JsonObject();
        o.addProperty("pingStatus", problem(x) == null ? "0" : "2");
        return o;
    }

    /** proxy-ip/instance-proxy-detail (instanceId): the proxy bound to the phone. */
    private Object detail(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        Devices.Phone p = devices.access(me.userId, DeviceApi.longField(r, "instanceId"));
        Devices.Proxy x = devices.proxies.get(p.proxyIpId);
        if (x == null) throw new ApiError(PROXY_REFUSED, "No proxy is bound to this cloud phone");
        return bean(x, "");
    }

    /**
     * proxy-ip/bind-instance (proxyIpIds, instanceIds): the phones take the proxies in turn (one
     * proxy: all of them). A phone that isn't the caller's own or is unavailable, or an expired
     * proxy, fails; the task lists those.
     */
    private Object bind(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        List<Devices.Proxy> chosen = new ArrayList<>();
        for (long id : DeviceApi.ids(r, "proxyIpIds")) chosen.add(devices.ownProxy(me.userId, id));
        List<Long> ids = DeviceApi.ids(r, "instanceIds");
        Map<String, String> failures = new LinkedHashMap<>();
        for (int i = 0; i < ids.size(); i++) {
            Devices.Proxy x = chosen.get(i % chosen.size());
            Devices.Phone p = devices.phones.get(ids.get(i));
            String reason = phoneProblem(me.userId, p);
            if (reason == null && x.source == 0 && left(x) <= 0) reason = "The proxy has expired";
            if (reason != null) failures.put(p == null ? String.valueOf(ids.get(i)) : DeviceApi.displayName(p), reason);
            else p.proxyIpId = x.id;
        }
        task(me.userId, "BIND", ids.size(), failures);
        return null;
    }

    /** proxy-ip/unbind-instance (instanceIds): the phones lose their proxies; a task lists the ones that failed. */
    private Object unbind(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        List<Long> ids = DeviceApi.ids(r, "instanceIds");
        Map<String, String> failures = new LinkedHashMap<>();
        for (long id : ids) {
            Devices.Phone p = devices.phones.get(id);
            String reason = phoneProblem(me.userId, p);
            if (reason == null && p.proxyIpId == 0) reason = "No proxy is bound";
            if (reason != null) failures.put(p == null ? String.valueOf(id) : DeviceApi.displayName(p), reason);
            else p.proxyIpId = 0;
        }
        task(me.userId, "UNBIND", ids.size(), failures);
        return null;
    }

    /** proxy-ip/task-page (pageNo, pageSize): the caller's tasks, newest first; taskStatus 2 all done, 3 some failed. */
    private Object taskPage(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        List<Devices.ProxyTask> mine = new ArrayList<>();
        for (Devices.ProxyTask t : devices.proxyTasks) if (t.owner() == me.userId) mine.add(0, t);
        return DeviceApi.page(r, mine, t -> {
            boolean failed = !t.failures().isEmpty();
            JsonObject result = new JsonObject();
            result.addProperty("total", String.valueOf(t.total()));
            result.addProperty("success", String.valueOf(t.total() - t.failures().size()));
            result.addProperty("fail", String.valueOf(t.failures().size()));
            JsonObject o = new JsonObject();
            o.addProperty("proxyTaskId", t.id());
            o.addProperty("taskType", t.type());
            o.addProperty("createTime", t.createTime());
            o.addProperty("taskStatus", failed ? 3 : 2);
            o.addProperty("taskStatusDesc", failed ? "Failed" : "Succeeded");
            o.add("taskResult", result);
            return o;
        });
    }

    /** proxy-ip/task-detail (proxyTaskId): the phones of the task that failed, with the reasons. */
    private Object taskDetail(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        long id = DeviceApi.longField(r, "proxyTaskId");
        for (Devices.ProxyTask t : devices.proxyTasks) {
            if (t.id() != id || t.owner() != me.userId) continue;
            JsonArray list = new JsonArray();
            t.failures().forEach((name, reason) -> {
                JsonObject f = new JsonObject();
                f.addProperty("instanceName", name);
                f.addProperty("reason", reason);
                list.add(f);
            });
            JsonObject o = new JsonObject();
            o.add("failList", list);
            o.addProperty("proxyTaskId", t.id());
            return o;
        }
        throw new ApiError(PROXY_REFUSED, "No such task");
    }

    // ---- helpers

    private List<Devices.Proxy> mine(long userId) {
        List<Devices.Proxy> list = new ArrayList<>();
        for (Devices.Proxy x : devices.proxies.values()) if (x.owner == userId) list.add(x);
        return list;
    }

    private long left(Devices.Proxy x) {
        return x.source == 0 ? x.expTime - store.now() : 0;
    }

    /** What is wrong with a proxy's form (or a bought one's expiry), or null. */
    private String problem(Devices.Proxy x) {
        if (!x.protocol.equals("http") && !x.protocol.equals("https") && !x.protocol.equals("socks5")) {
            return "The protocol must be http, https or socks5";
        }
        if (!IPV4.matcher(x.host).matches() && !HOST_NAME.matcher(x.host).matches()) return "Not a valid host";
        int port;
        try {
            port = Integer.parseInt(x.port);
        } catch (NumberFormatException e) {
            port = 0;
        }
        if (port < 1 || port > 65535) return "The port must be 1 to 65535";
        if (x.source == 0 && left(x) <= 0) return "The proxy has expired";
        return null;
    }

    private boolean duplicate(long userId, Devices.Proxy x, long except) {
        for (Devices.Proxy y : mine(userId)) {
            if (y.id != except && y.host.equalsIgnoreCase(x.host) && y.port.equals(x.port) && y.protocol.equals(x.protocol)) return true;
        }
        return false;
    }

    private String phoneProblem(long userId, Devices.Phone p) {
        if (p == null || p.owner != userId) return "Not your cloud phone";
        if (devices.expired(p)) return "The cloud phone has expired";
        if (p.disable || p.maintain) return "The cloud phone is disabled or under maintenance";
        return null;
    }

    private void task(long userId, String type, int total, Map<String, String> failures) {
        devices.proxyTasks.add(new Devices.ProxyTask(devices.nextTaskId(), userId, type, store.now(), total, failures));
    }

    private JsonObject bean(Devices.Proxy x, String failReason) {
        int bound = 0;
        for (Devices.Phone p : devices.phones.values()) if (x.id != 0 && p.proxyIpId == x.id) bound++;
        JsonObject o = new JsonObject();
        o.addProperty("proxyIpId", x.id);
        o.addProperty("spuId", x.spuId);
        o.addProperty("ipType", x.ipType);
        o.addProperty("proxyName", x.name);
        o.addProperty("host", x.host);
        o.addProperty("port", x.port);
        o.addProperty("protocol", x.protocol);
        o.addProperty("userName", x.userName);
        o.addProperty("password", x.password);
        o.addProperty("country", x.country);
        o.addProperty("source", x.source);
        o.addProperty("leftTime", Math.max(0, left(x)));
        o.addProperty("bindInstanceCount", bound);
        o.addProperty("failReason", failReason);
        o.addProperty("isSelect", false);
        return o;
    }

    private static JsonArray countryList(Set<String> countries) {
        JsonArray list = new JsonArray();
        for (String c : countries) {
            JsonObject o = new JsonObject();
            o.addProperty("country", c);
            list.add(o);
        }
        return list;
    }
}

// Stand-in for the app's API server (stubs/server): messages (with their read state, kept per account in
// Store), the Discover cards, pre-install groups and their apps, the customer-service config, about-us,
// the report endpoint (events, crashes, log files: stored) and the web pages the web container opens
// (agreements and help, small local pages).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.UserApi.post;

/**
 * The endpoints of com.talbera.message.api.MsgApiInterface and those of basic.api.BasicApiInterface
 * the message, settings and background jobs call. Links of the seed that are paths ("/help/") go out
 * as pages of this server. Pages (message-page, discover-page) answer
 * basic.bean.ApiResultList {list, page}; the pre-install calls answer message.bean.PreInstallGroupBean,
 * PreInstallAppBean and basic.bean.PreInstallGroupDetailBean.
 */
final class MsgApi {
    static final String REPORT = "/cpBurialPoint/burial/point/report";
    static final String AGREEMENTS = "/agreement/";
    static final String HELP = "/help/";
    static final int GROUP_NAME_TAKEN = 2401;
    static final int NO_SUCH_GROUP = 2402;
    static final int NO_SUCH_APP = 2403;

    /** What the app reported: uploadType "0" event, "1" crash, "2" business error (with a file). */
    record Report(String appId, String uploadType, String event, String msg, String fileName, int fileBytes) {
    }

    record App(long id, String name, String fileName, long size, String version) {
    }

    static final class Group {
        final long id;
        final String code;
        String name;
        final List<App> apps = new ArrayList<>();

        Group(long id, String name) {
            this.id = id;
            this.name = name;
            this.code = "PG" + id;
        }

        long used() {
            long used = 0;
            for (App a : apps) used += a.size;
            return used;
        }
    }

    private final Store store;
    private final JsonArray discover;
    private final JsonObject customerService;
    private final JsonObject aboutUs;
    private final long groupBytes;
    final Map<Long, List<Group>> groups = new HashMap<>();
    final List<Report> reports = new ArrayList<>();
    private long nextGroupId = 1;
    private long nextAppId = 1;

    MsgApi(Store store, JsonObject seed) {
        this.store = store;
        discover = new JsonArray();
        // The cards' windows, in hours around the server's start (no endsInHours: open-ended).
        long start = store.now();
        if (seed.has("discover")) for (JsonElement e : seed.getAsJsonArray("discover")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            card.addProperty("startTime", start - (long) (Devices.num(card, "startedHoursAgo") * Devices.HOUR));
            card.addProperty("endTime", card.has("endsInHours") ? start + (long) (Devices.num(card, "endsInHours") * Devices.HOUR) : 0);
            discover.add(card);
        }
        customerService = seed.has("customerService") ? seed.getAsJsonObject("customerService") : new JsonObject();
        aboutUs = seed.has("aboutUs") ? seed.getAsJsonObject("aboutUs") : new JsonObject();
        groupBytes = seed.has("preinstallGroupBytes") ? seed.get("preinstallGroupBytes").getAsLong() : 1L << 30;
        if (seed.has("preinstallGroups")) {
            for (JsonElement e : seed.getAsJsonArray("preinstallGroups")) {
                JsonObject o = e.getAsJsonObject();
                Group g = new Group(nextGroupId++, o.get("name").getAsString());
                if (o.has("apps")) {
                    for (JsonElement ae : o.getAsJsonArray("apps")) {
                        JsonObject a = ae.getAsJsonObject();
                        g.apps.add(new App(nextAppId++, a.get("name").getAsString(), a.get("fileName").getAsString(),
                            a.get("size").getAsLong(), a.get("version").getAsString()));
                    }
                }
                groups.computeIfAbsent(o.get("userId").getAsLong(), k -> new ArrayList<>()).add(g);
            }
        }
    }

    Map<String, UserApi.Endpoint> endpoints() {
        Map<String, UserApi.Endpoint> e = new LinkedHashMap<>();
        e.put(UserApi.API + "/message/message-page", post(this::messagePage));
        e.put(UserApi.API + "/message/read-message", post(this::readMessages));
        e.put(UserApi.API + "/message/discover-page", post(this::discoverPage));
        e.put(UserApi.API + "/preinstall/group-list", post(this::groupList));
        e.put(UserApi.API + "/preinstall/create-group", post(this::createGroup));
        e.put(UserApi.API + "/preinstall/rename-group", post(this::renameGroup));
        e.put(UserApi.API + "/preinstall/remove-group", post(this::removeGroup));
        e.put(UserApi.API + "/preinstall/group-detail", post(this::groupDetail));
        e.put(UserApi.API + "/preinstall/app-list", post(this::appList));
        e.put(UserApi.API + "/preinstall/remove-app", post(this::removeApp));
        e.put(UserApi.API + "/preinstall/upload-url", post(this::uploadUrl));
        e.put(UserApi.API + "/config/tenant-biz-config", post(this::tenantConfig));
        e.put(UserApi.API + "/market/client/about-us", new UserApi.Endpoint("GET", this::aboutUs));
        e.put(REPORT, post(this::report));
        return e;
    }

    // ---- messages

    /**
     * message-page (current, size, category, readMark, timeFrom, forcedEject, disassemble): the caller's
     * messages, newest first, of the category ("" any), read state ("0" unread, "1" read, "" any),
     * published at or after timeFrom (ms, "" any), only the popup ones when forcedEject is 1. disassemble
     * asks for no grouping the stand-in does: it is accepted and changes nothing.
     */
    private Object messagePage(Request r) {
        Store.Account a = store.signedIn(r.bearer());
        String category = r.field("category");
        String readMark = r.field("readMark");
        long from = r.field("timeFrom").isEmpty() ? 0 : number(r, "timeFrom");
        boolean forcedOnly = r.field("forcedEject").equals("1");
        List<Store.Message> found = new ArrayList<>();
        for (Store.Message m : a.messages) {
            if (!category.isEmpty() && !category.equals(m.category) || m.published < from) continue;
            if (readMark.equals("0") && m.read || readMark.equals("1") && !m.read || forcedOnly && !m.forced) continue;
            found.add(m);
        }
        found.sort((x, y) -> Long.compare(y.published, x.published));
        JsonArray items = new JsonArray();
        for (Store.Message m : found) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("msgTitle", m.title);
            o.addProperty("msgContent", m.content);
            o.add("msgImageSm", null);
            o.add("msgImageLg", null);
            o.addProperty("exUrl", absolute(r, m.exUrl));
            o.addProperty("createTime", m.published);
            o.addProperty("readMark", m.read ? "1" : "0");
            items.add(o);
        }
        return page(r, items);
    }

    /** read-message (msgIds: ids separated by commas): marks those of the caller's messages read. */
    private Object readMessages(Request r) {
        Store.Account a = store.signedIn(r.bearer());
        String ids = required(r, "msgIds");
        for (String id : ids.split(",")) {
            if (id.isBlank()) continue;
            long n = parse(id, "msgIds");
            for (Store.Message m : a.messages) if (m.id == n) m.read = true;
        }
        return null;
    }

    /** discover-page (current, size): the cards whose time window includes now (endTime 0: open). */
    private Object discoverPage(Request r) {
        long now = store.now();
        JsonArray live = new JsonArray();
        for (JsonElement e : discover) {
            JsonObject o = e.getAsJsonObject();
            long end = o.get("endTime").getAsLong();
            if (o.get("startTime").getAsLong() > now || end != 0 && now >= end) continue;
            JsonObject card = o.deepCopy();
            card.addProperty("jumpLink", absolute(r, o.get("jumpLink").getAsString()));
            live.add(card);
        }
        return page(r, live);
    }

    /** One page (current from 1, size from 1) of the items as ApiResultList. */
    private static JsonObject page(Request r, JsonArray all) {
        int current = (int) Math.max(1, number(r, "current"));
        int size = (int) Math.max(1, number(r, "size"));
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) list.add(all.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("quantityTotal", all.size());
        page.addProperty("pageSize", size);
        page.addProperty("pageNo", current);
        page.addProperty("pageTotal", (all.size() + size - 1) / size);
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("page", page);
        return o;
    }

    // ---- pre-install groups

    private List<Group> groupsOf(Request r) {
        return groups.computeIfAbsent(store.signedIn(r.bearer()).userId, k -> new ArrayList<>());
    }

    private Group group(Request r) {
        return group(store.signedIn(r.bearer()).userId, parse(required(r, "preinstallGroupId"), "preinstallGroupId"));
    }

    /** The account's group of that id (UploadApi: an APK's upload into it). */
    Group group(long userId, long id) {
        for (Group g : groups.getOrDefault(userId, List.of())) if (g.id == id) return g;
        throw new ApiError(NO_SUCH_GROUP, "No such pre-install group");
    }

    long freeBytes(Group g) {
        return groupBytes - g.used();
    }

    /** An uploaded APK joins the group's apps, named after its file. */
    void addApp(long userId, long groupId, String fileName, long size) {
        group(userId, groupId).apps.add(new App(nextAppId++, fileName.substring(0, fileName.length() - 4), fileName, size, ""));
    }

    /** group-list: the caller's groups with their apps. */
    private Object groupList(Request r) {
        JsonArray list = new JsonArray();
        for (Group g : groupsOf(r)) {
            JsonObject o = new JsonObject();
            o.addProperty("preinstallGroupId", g.id);
            o.addProperty("preinstallGroupName", g.name);
            o.addProperty("preinstallGroupCode", g.code);
            JsonArray apps = new JsonArray();
            for (App a : g.apps) {
                JsonObject ao = new JsonObject();
                ao.addProperty("preinstallAppId", String.valueOf(a.id));
                ao.addProperty("preinstallAppName", a.name);
                ao.addProperty("preinstallAppIconFile", "");
                ao.addProperty("fileSize", String.valueOf(a.size));
                ao.addProperty("appVersion", a.version);
                ao.addProperty("syncStatus", "1");
                apps.add(ao);
            }
            o.add("preinstallAppList", apps);
            list.add(o);
        }
        return list;
    }

    /** create-group (preinstallGroupName: 1-20 characters, not one of the caller's group names). */
    private Object createGroup(Request r) {
        String name = groupName(r);
        groupsOf(r).add(new Group(nextGroupId++, name));
        return null;
    }

    private Object renameGroup(Request r) {
        Group g = group(r);
        String name = groupName(r);
        if (!name.equals(g.name)) g.name = name;
        return null;
    }

    private String groupName(Request r) {
        String name = required(r, "preinstallGroupName");
        if (name.length() > 20) throw ApiError.badRequest("A group name has at most 20 characters");
        for (Group g : groupsOf(r)) {
            if (g.name.equals(name)) throw new ApiError(GROUP_NAME_TAKEN, "A group with this name exists");
        }
        return name;
    }

    private Object removeGroup(Request r) {
        groupsOf(r).remove(group(r));
        return null;
    }

    /** group-detail: the group's code and its used and total space in bytes (as strings). */
    private Object groupDetail(Request r) {
        Group g = group(r);
        JsonObject o = new JsonObject();
        o.addProperty("preinstallGroupCode", g.code);
        o.addProperty("usedSize", String.valueOf(g.used()));
        o.addProperty("totalSize", String.valueOf(groupBytes));
        return o;
    }

    private Object appList(Request r) {
        JsonArray list = new JsonArray();
        for (App a : group(r).apps) {
            JsonObject o = new JsonObject();
            o.addProperty("preinstallAppId", a.id);
            o.addProperty("preinstallAppName", a.name);
            o.addProperty("fileName", a.fileName);
            o.addProperty("preinstallAppIconFile", "");
            o.addProperty("fileSize", String.valueOf(a.size));
            o.addProperty("appVersion", a.version);
            o.addProperty("notAllowInstall", "0");
            o.addProperty("syncStatus", "1");
            list.add(o);
        }
        return list;
    }

    /** remove-app (preinstallAppId): removes it from whichever of the caller's groups holds it. */
    private Object removeApp(Request r) {
        long id = parse(required(r, "preinstallAppId"), "preinstallAppId");
        for (Group g : groupsOf(r)) {
            if (g.apps.removeIf(a -> a.id == id)) return null;
        }
        throw new ApiError(NO_SUCH_APP, "No such pre-install app");
    }

    /** upload-url: where the signed-in app sends the chunks of an APK for a group (the file upload). */
    private Object uploadUrl(Request r) {
        store.signedIn(r.bearer());
        JsonObject o = new JsonObject();
        o.addProperty("url", r.origin() + UserApi.API + "/instance/file-upload-chunk");
        return o;
    }

    // ---- configuration and about-us

    /** tenant-biz-config: the customer-service entry (customerServiceConfig) of the seed. */
    private Object tenantConfig(Request r) {
        JsonObject config = customerService.deepCopy();
        config.addProperty("channelUrl", absolute(r, customerService.get("channelUrl").getAsString()));
        JsonObject o = new JsonObject();
        o.add("customerServiceConfig", config);
        return o;
    }

    /** about-us: the agreements (this server's agreement pages), the website and the ICP number. */
    private Object aboutUs(Request r) {
        JsonArray agreements = new JsonArray();
        String[] names = {"Member agreement", "Disclaimer", "User agreement", "Privacy policy"};
        for (int i = 0; i < names.length; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("name", names[i]);
            a.addProperty("url", r.origin() + AGREEMENTS + store.tenantId + "_" + (i + 1) + ".html");
            a.addProperty("type", i + 1);
            agreements.add(a);
        }
        JsonObject o = aboutUs.deepCopy();
        o.add("agreements", agreements);
        return o;
    }

    // ---- reports

    /**
     * The report endpoint (appId, uploadType, event, msg; a file in upload_file_minidump for a
     * business error such as the run log): stored in order, the file's name and size with it.
     */
    private Object report(Request r) {
        Request.Part file = r.file("upload_file_minidump");
        Report report = new Report(r.field("appId"), required(r, "uploadType"), required(r, "event"), r.field("msg"),
            file == null ? "" : file.filename(), file == null ? 0 : file.data().length);
        reports.add(report);
        store.log.accept("report " + report.uploadType() + " " + report.event()
            + (file == null ? "" : " with " + report.fileName() + " (" + report.fileBytes() + " bytes)"));
        return null;
    }

    // ---- web pages (unsigned GET)

    /** /agreement/{tenant}_{1-5}.html: the agreement page of that kind (member ... sharing). */
    UserApi.Raw agreement(String path) {
        String[] titles = {"Member agreement", "Disclaimer", "User agreement", "Privacy policy", "Sharing agreement"};
        String name = path.substring(AGREEMENTS.length());
        String prefix = store.tenantId + "_";
        if (!name.startsWith(prefix) || !name.endsWith(".html")) return null;
        String kind = name.substring(prefix.length(), name.length() - ".html".length());
        if (!kind.matches("[1-5]")) return null;
        return html(titles[Integer.parseInt(kind) - 1], "<p>The terms of this service.</p>");
    }

    /** /help/: the help page; it names itself to the app and can close the container (JS bridge). */
    UserApi.Raw help(String path) {
        return html("Help", "<p>Questions and answers.</p>"
            + "<button onclick=\"Android.closeWebView()\">Close</button>");
    }

    private static UserApi.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
            + "<body onload=\"window.Android &amp;&amp; Android.setWebViewTitle(document.title)\"><h1>" + title + "</h1>"
            + body + "</body></html>";
        return new UserApi.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers

    /** A link of the seed: a path ("/help/") names a page of this server. */
    private static String absolute(Request r, String link) {
        return link.startsWith("/") ? r.origin() + link : link;
    }

    private static String required(Request r, String name) {
        String v = r.field(name).trim();
        if (v.isEmpty()) throw ApiError.badRequest("Missing " + name);
        return v;
    }

    private static long number(Request r, String name) {
        return parse(r.field(name), name);
    }

    private static long parse(String s, String name) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Not a number: " + name);
        }
    }
}

// Stand-in for the app's API server (stubs/server): the endpoints of the program's start and main shell
// (jobs A2, A6-A9): adverts, the remote config (system-dict, streaming-codec, system-conf), the version
// check, the user reminders and the forced messages with their read mark.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State from seed.json's "app" section: the adverts per show position (their pictures are served at
 * /files/adverts/{id}.png), the dictionaries, the streaming codec, the system settings, each account's
 * proxy IPs with their expiry ("expiresInDays" from the server's start) and its forced messages. The
 * newest client version is the rule latestVersionCode (0: none), mandatory when updateMust is 1; the
 * client's own version comes as the common parameter cver. Answers the beans the app parses
 * (basic.bean.AdvertBean, ConfigPropertiesBean, ConfigStreamingBean, ConfigSystemBean, VersionBean,
 * ReminderPopupBean, ApiResultList of MessageDetailBean).
 */
final class AppApi {
    static final String ADVERTS = "/files/adverts/";
    static final String APKS = "/files/client/";
    /** A proxy IP that expires within this many days is worth a reminder. */
    static final long REMIND_DAYS = 3;
    private static final long DAY = 24L * 3600 * 1000;

    record ProxyIp(String ip, long expiresAt) {
    }

    static final class ForcedMessage {
        final long id;
        final long userId;
        final String title;
        final String content;
        final long createTime;
        boolean read;

        ForcedMessage(long id, long userId, String title, String content, long createTime) {
            this.id = id;
            this.userId = userId;
            this.title = title;
            this.content = content;
            this.createTime = createTime;
        }
    }

    private final Store store;
    private final JsonArray adverts;
    private final JsonArray dicts;
    private final JsonObject streaming;
    private final JsonObject systemConf;
    private final Map<Long, List<ProxyIp>> proxyIps = new HashMap<>();
    private final List<ForcedMessage> messages = new ArrayList<>();

    AppApi(Store store, JsonObject seed) {
        this.store = store;
        JsonObject app = seed.has("app") ? seed.getAsJsonObject("app") : new JsonObject();
        adverts = app.has("adverts") ? app.getAsJsonArray("adverts") : new JsonArray();
        dicts = app.has("dicts") ? app.getAsJsonArray("dicts") : new JsonArray();
        streaming = app.has("streaming") ? app.getAsJsonObject("streaming") : new JsonObject();
        systemConf = app.has("systemConf") ? app.getAsJsonObject("systemConf") : new JsonObject();
        long now = store.now();
        long id = 1;
        for (JsonElement e : app.has("users") ? app.getAsJsonArray("users") : new JsonArray()) {
            JsonObject u = e.getAsJsonObject();
            long userId = u.get("userId").getAsLong();
            List<ProxyIp> ips = proxyIps.computeIfAbsent(userId, k -> new ArrayList<>());
            for (JsonElement p : u.has("proxyIps") ? u.getAsJsonArray("proxyIps") : new JsonArray()) {
                JsonObject o = p.getAsJsonObject();
                ips.add(new ProxyIp(o.get("ip").getAsString(), now + (long) (o.get("expiresInDays").getAsDouble() * DAY)));
            }
            for (JsonElement m : u.has("forcedMessages") ? u.getAsJsonArray("forcedMessages") : new JsonArray()) {
                JsonObject o = m.getAsJsonObject();
                messages.add(new ForcedMessage(id++, userId, o.get("title").getAsString(), o.get("content").getAsString(), now));
            }
        }
    }

    /** Adds this area's endpoints and its files (advert pictures, the newest client) to the server's. */
    void register(Map<String, UserApi.Endpoint> e, Map<String, UserApi.Handler> files) {
        files.put(ADVERTS, r -> advertPicture(r.path));
        files.put(APKS, r -> apk(r.path));
        e.put(UserApi.API + "/config/advert-list", post(this::adverts));
        e.put(UserApi.API + "/config/system-dict", post(this::systemDict));
        e.put(UserApi.API + "/config/streaming-codec", post(r -> streaming.deepCopy()));
        e.put(UserApi.API + "/config/system-conf", new UserApi.Endpoint("GET", this::systemConf));
        e.put(UserApi.API + "/market/client/check-version", post(this::checkVersion));
        e.put(UserApi.API + "/user/reminder", post(this::reminder));
        e.put(UserApi.API + "/message/message-page", post(this::messagePage));
        e.put(UserApi.API + "/message/read-message", post(this::readMessages));
    }

    private static UserApi.Endpoint post(UserApi.Handler h) {
        return new UserApi.Endpoint("POST", h);
    }

    private static Set<String> list(String commaSeparated) {
        Set<String> set = new HashSet<>(Arrays.asList(commaSeparated.split(",")));
        set.remove("");
        return set;
    }

    /** advert-list (showPositions): the adverts of those positions, their pictures served here. */
    private JsonElement adverts(Request r) {
        Set<String> positions = list(r.field("showPositions"));
        if (positions.isEmpty()) throw ApiError.badRequest("showPositions is required");
        JsonArray out = new JsonArray();
        for (JsonElement e : adverts) {
            JsonObject a = e.getAsJsonObject();
            if (!positions.contains(a.get("showPosition").getAsString())) continue;
            JsonObject pic = a.deepCopy();
            pic.remove("showPosition");
            pic.addProperty("imgUrl", r.origin() + ADVERTS + a.get("id").getAsLong() + ".png");
            JsonArray pics = new JsonArray();
            pics.add(pic);
            JsonObject advert = new JsonObject();
            advert.addProperty("showPosition", a.get("showPosition").getAsString());
            advert.add("picInfo", pics);
            out.add(advert);
        }
        return out;
    }

    /** GET /files/adverts/{id}.png: the advert's picture, one colour of its own. */
    UserApi.Raw advertPicture(String path) {
        String name = path.substring(ADVERTS.length());
        for (JsonElement e : adverts) {
            long id = e.getAsJsonObject().get("id").getAsLong();
            if (name.equals(id + ".png")) {
                BufferedImage image = new BufferedImage(360, 480, BufferedImage.TYPE_INT_RGB);
                int rgb = java.awt.Color.HSBtoRGB((id * 0.37f) % 1f, 0.5f, 0.9f);
                for (int y = 0; y < image.getHeight(); y++) {
                    for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    ImageIO.write(image, "png", out);
                } catch (IOException ex) {
                    throw new UncheckedIOException(ex);
                }
                return new UserApi.Raw("image/png", out.toByteArray());
            }
        }
        return null;
    }

    /** GET /files/client/{versionCode}.apk: the newest client, when that is the version asked for. */
    UserApi.Raw apk(String path) {
        long latest = store.rule("latestVersionCode");
        if (latest == 0 || !path.equals(APKS + latest + ".apk")) return null;
        return new UserApi.Raw("application/vnd.android.package-archive",
            ("stand-in package of client version " + latest).getBytes(StandardCharsets.UTF_8));
    }

    /** system-dict (dictTypes): the dictionaries of those types. */
    private JsonElement systemDict(Request r) {
        Set<String> types = list(r.field("dictTypes"));
        JsonArray out = new JsonArray();
        for (JsonElement e : dicts) {
            if (types.contains(e.getAsJsonObject().get("dictType").getAsString())) out.add(e.deepCopy());
        }
        return out;
    }

    /** system-conf?key=a,b: those settings (all of them when no key is given). */
    private JsonElement systemConf(Request r) {
        Set<String> keys = list(r.query("key"));
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : systemConf.entrySet()) {
            if (!keys.isEmpty() && !keys.contains(e.getKey())) continue;
            JsonObject o = new JsonObject();
            o.addProperty("configKey", e.getKey());
            o.addProperty("configValue", e.getValue().getAsString());
            out.add(o);
        }
        return out;
    }

    /** check-version: newest 1 when the client (cver) is at the latest version, else the newer one. */
    private JsonElement checkVersion(Request r) {
        long client;
        try {
            client = Long.parseLong(r.query("cver"));
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("cver is required");
        }
        long latest = store.rule("latestVersionCode");
        JsonObject o = new JsonObject();
        boolean newer = latest > client;
        o.addProperty("newest", newer ? 0 : 1);
        o.addProperty("updateMust", newer ? store.rule("updateMust") : 0);
        if (newer) {
            JsonObject v = new JsonObject();
            v.addProperty("updateUrl", r.origin() + APKS + latest + ".apk");
            v.addProperty("versionCode", latest);
            v.addProperty("versionDesc", "Version " + latest);
            v.addProperty("fileSize", apk(APKS + latest + ".apk").body().length + " B");
            o.add("newestClientVersion", v);
        }
        return o;
    }

    /** user/reminder (remindTypes): CHECK_PROXY_IP_EXPIRED pops up when a proxy IP expires soon. */
    private JsonElement reminder(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        JsonArray out = new JsonArray();
        if (!list(r.field("remindTypes")).contains("CHECK_PROXY_IP_EXPIRED")) return out;
        long now = store.now();
        JsonArray expiring = new JsonArray();
        for (ProxyIp p : proxyIps.getOrDefault(me.userId, List.of())) {
            if (p.expiresAt() > now && p.expiresAt() - now <= REMIND_DAYS * DAY) expiring.add(p.ip());
        }
        JsonObject o = new JsonObject();
        o.addProperty("remindType", "CHECK_PROXY_IP_EXPIRED");
        o.addProperty("needPop", expiring.isEmpty() ? 0 : 1);
        o.addProperty("title", "Proxy IPs expiring");
        o.addProperty("content", expiring.size() + " proxy IP(s) expire within " + REMIND_DAYS + " days.");
        o.addProperty("extraInfo", expiring.toString());
        o.addProperty("ts", now);
        out.add(o);
        return out;
    }

    /** message-page: the signed-in user's forced messages, filtered by readMark ("0": unread). */
    private JsonElement messagePage(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        int current = Math.max(1, intField(r, "current", 1));
        int size = Math.max(1, intField(r, "size", 10));
        String readMark = r.field("readMark");
        List<ForcedMessage> mine = new ArrayList<>();
        for (ForcedMessage m : messages) {
            if (m.userId == me.userId && (readMark.isEmpty() || readMark.equals(m.read ? "1" : "0"))) mine.add(m);
        }
        JsonArray list = new JsonArray();
        for (ForcedMessage m : mine.subList(Math.min(mine.size(), (current - 1) * size), Math.min(mine.size(), current * size))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("msgTitle", m.title);
            o.addProperty("msgContent", m.content);
            o.add("msgImageSm", null);
            o.add("msgImageLg", null);
            o.addProperty("exUrl", "");
            o.addProperty("createTime", m.createTime);
            o.addProperty("readMark", m.read ? "1" : "0");
            list.add(o);
        }
        JsonObject page = new JsonObject();
        page.addProperty("quantityTotal", mine.size());
        page.addProperty("pageSize", size);
        page.addProperty("pageNo", current);
        page.addProperty("pageTotal", (mine.size() + size - 1) / size);
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("page", page);
        return o;
    }

    /** read-message (msgIds): marks the user's own messages read. */
    private JsonElement readMessages(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        Set<String> ids = list(r.field("msgIds"));
        if (ids.isEmpty()) throw ApiError.badRequest("msgIds is required");
        for (ForcedMessage m : messages) {
            if (m.userId == me.userId && ids.contains(String.valueOf(m.id))) m.read = true;
        }
        return null;
    }

    private static int intField(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.field(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

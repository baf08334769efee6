// Stand-in for the app's API server (stubs/server): the endpoints of the program's start and main shell:
// adverts, the remote config (system-dict, streaming-codec, system-conf), the version
// check, the user reminders, and the forced messages of the seed (kept with the account's messages in
// Store; MsgApi serves message-page and read-message).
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
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static stub.server.UserApi.post;

/**
 * State from seed.json's "app" section: the adverts per show position (their pictures are served at
 * /files/adverts/{id}.png), the dictionaries, the streaming codec, the system settings and each account's
 * forced messages; the proxy reminder reads the account's bought proxies (Devices, source 0). The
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

    private final Store store;
    private final JsonArray adverts;
    private final JsonArray dicts;
    private final JsonObject streaming;
    private final JsonObject systemConf;

    AppApi(Store store, JsonObject seed) {
        this.store = store;
        JsonObject app = seed.has("app") ? seed.getAsJsonObject("app") : new JsonObject();
        adverts = app.has("adverts") ? app.getAsJsonArray("adverts") : new JsonArray();
        dicts = app.has("dicts") ? app.getAsJsonArray("dicts") : new JsonArray();
        streaming = app.has("streaming") ? app.getAsJsonObject("streaming") : new JsonObject();
        systemConf = app.has("systemConf") ? app.getAsJsonObject("systemConf") : new JsonObject();
        long now = store.now();
        for (JsonElement e : app.has("users") ? app.getAsJsonArray("users") : new JsonArray()) {
            JsonObject u = e.getAsJsonObject();
            long userId = u.get("userId").getAsLong();
            for (JsonElement m : u.has("forcedMessages") ? u.getAsJsonArray("forcedMessages") : new JsonArray()) {
                JsonObject o = m.getAsJsonObject();
                // one of the account's messages (Store, with the message jobs' ones), shown as a popup until read
                store.accounts.get(userId).messages.add(new Store.Message(store.nextMessageId++, "C01",
                    o.get("title").getAsString(), o.get("content").getAsString(), "", now, true, false));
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
        for (Devices.Proxy p : store.devices.proxies.values()) {
            if (p.owner == me.userId && p.source == 0 && p.expTime > now && p.expTime - now <= REMIND_DAYS * DAY) {
                expiring.add(p.host);
            }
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
}

// Stand-in for the app's API server (stubs/server): the cloud-phone endpoints:
// list, counts, groups, screenshots, control-request, reboot, reset, clean, rename, group management,
// apps, parameters, replace, transfer and trial, over the state in Devices.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

import static stub.server.UserApi.post;

/**
 * The endpoints of BasicApiInterface (instance list, counts, groups, info, screen-cap, control-request,
 * trial qualification) and DeviceApiInterface (management) at the app's paths. Phones are seen by
 * their owner and, while a share lasts, by the account it was shared with (ShareApi); managing a
 * phone (reset, rename, move, transfer, parameters, replace) needs its owner.
 *
 * control-request answers the streaming gateway stand-in's address (setGateway; Gateway.start sets
 * it) and a control token for that phone, which the gateway accepts while the session it was asked
 * for in lasts. Expired phones answer 10105, disabled, maintained and offline ones 10106, the stream
 * codes the player shows (PlayerSdkCallbackManager).
 */
final class DeviceApi {
    static final String API = UserApi.API;
    static final String SCREENS = "/files/screen/";

    /** The phone isn't there, or the caller doesn't see it. */
    static final int NO_SUCH_PHONE = 2101;
    /** Only the owner of a phone can do this (it is shared with the caller). */
    static final int NOT_OWNER = 2102;
    /** The phone is expired, disabled or under maintenance. */
    static final int PHONE_UNAVAILABLE = 2103;
    /** A group that isn't the caller's, the default group, or a bad group name. */
    static final int GROUP_REFUSED = 2104;
    /** No trial qualification. */
    static final int NO_TRIAL = 2105;
    /** No streaming gateway is set (setGateway). */
    static final int NO_GATEWAY = 2106;
    /** Stream codes of the player: no permission / expired, device abnormal. */
    static final int STREAM_EXPIRED = 10105;
    static final int STREAM_ABNORMAL = 10106;

    private final Store store;
    private final Devices devices;
    private String gatewayProtocol = "";
    private String gatewayHost = "";
    private int gatewayPort;

    DeviceApi(Store store) {
        this.store = store;
        this.devices = store.devices;
    }

    Map<String, UserApi.Endpoint> endpoints() {
        Map<String, UserApi.Endpoint> e = new LinkedHashMap<>();
        e.put(API + "/instance/subscribe-page", post(this::list));
        e.put(API + "/instance/subscribe-status-count", post(this::count));
        e.put(API + "/user/group-list", post(this::groupList));
        e.put(API + "/instance/subscribe-info", post(this::info));
        e.put(API + "/instance/screen-cap", post(this::screenCap));
        e.put(API + "/instance/control-request", post(this::controlRequest));
        e.put(API + "/instance/reboot", post(this::reboot));
        e.put(API + "/instance/reset", post(this::reset));
        e.put(API + "/instance/clean", post(this::clean));
        e.put(API + "/user/subscribe-rename", post(this::rename));
        e.put(API + "/user/subscribe-batch-rename", post(this::batchRename));
        e.put(API + "/user/create-group", post(this::createGroup));
        e.put(API + "/user/rename-group", post(this::renameGroup));
        e.put(API + "/user/remove-group", post(this::removeGroup));
        e.put(API + "/user/group-move-instance", post(this::moveToGroup));
        e.put(API + "/instance/app-list", post(this::appList));
        e.put(API + "/instance/app-operate", post(this::appOperate));
        e.put(API + "/instance/phone-params", post(this::phoneParams));
        e.put(API + "/instance/phone-optional-params", post(r -> {
            store.signedIn(r.bearer());
            return devices.phoneOptions;
        }));
        e.put(API + "/instance/reinitialize", post(this::reinitialize));
        e.put(API + "/instance/replace-instance", post(this::replace));
        e.put(API + "/instance/transfer", post(this::transfer));
        e.put(API + "/instance/transfer-record-page", post(this::transferHistory));
        e.put(API + "/user/get-experience-qual", post(this::trialQualification));
        e.put(API + "/user/receive-instance", post(this::receiveTrial));
        e.put(API + "/config/tenant-biz-config", post(r -> tenantConfig()));
        return e;
    }

    /** Where control-request sends the player: the streaming gateway (stand-in) on loopback. */
    void setGateway(String protocol, String host, int port) {
        gatewayProtocol = protocol;
        gatewayHost = host;
        gatewayPort = port;
        store.log.accept("streaming gateway " + protocol + "://" + host + ":" + port);
    }

    // ---- list, counts, groups

    /**
     * subscribe-page: the phones the caller sees that pass the filters (InstanceReqBean: groupId,
     * proxyIpId, status flags online/offline/maintain/disable/expiringSoon - 1: the phones of any
     * flag set to 1 pass, 2: those of the flag don't -, spuIds, beShareShow 1 the caller's own
     * phones (not those shared with them; the renewal picker sends it) / 2 their phones shared out,
     * existShareCode, leftTimeGe (expiry at or after, ms), freeMark, transfer, upgrades, keyword,
     * proxyIpBind), sorted by sortType 1 name / 2 expiry, sortWay 1 ascending / 2 descending, paged.
     */
    private Object list(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        List<Devices.Phone> phones = filtered(me.userId, r, true);
        int sortType = intField(r, "sortType");
        if (sortType == 1 || sortType == 2) {
            Comparator<Devices.Phone> c = sortType == 1
                ? Comparator.comparing(p -> displayName(p).toLowerCase(Locale.ROOT))
                : Comparator.comparingLong(p -> p.expTime);
            phones.sort(intField(r, "sortWay") == 2 ? c.reversed() : c);
        }
        return page(r, phones, p -> bean(p, me.userId, r));
    }

    /** subscribe-status-count (groupId, keyword): the caller's phones per status. */
    private Object count(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        int total = 0, online = 0, fresh = 0, expiring = 0, maintain = 0, disable = 0, offline = 0;
        long groupId = longField(r, "groupId");
        String keyword = r.field("keyword").trim().toLowerCase(Locale.ROOT);
        for (Devices.Phone p : devices.visible(me.userId)) {
            if (groupId != 0 && groupOf(p, me.userId) != groupId || !matches(p, keyword)) continue;
            total++;
            switch (status(p)) {
                case 1 -> online++;
                case -1 -> offline++;
                case -2 -> maintain++;
                case -4 -> disable++;
                default -> { }
            }
            if (devices.expiringSoon(p)) expiring++;
            if (store.now() - p.createTime < Devices.DAY) fresh++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", total);
        o.addProperty("onlineCount", online);
        o.addProperty("newCount", fresh);
        o.addProperty("expiringCount", expiring);
        o.addProperty("maintainCount", maintain);
        o.addProperty("disableCount", disable);
        o.addProperty("offlineCount", offline);
        return o;
    }

    /** group-list: the caller's groups, the default one first, each with its phones that pass the filters. */
    private Object groupList(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        List<Devices.Phone> phones = filtered(me.userId, r, false);
        JsonArray list = new JsonArray();
        List<Devices.Group> mine = new ArrayList<>();
        mine.add(devices.defaultGroup(me.userId));
        for (Devices.Group g : devices.groups.values()) if (g.owner == me.userId && !g.isDefault) mine.add(g);
        for (Devices.Group g : mine) {
            JsonObject o = new JsonObject();
            o.addProperty("instanceCount", phones.stream().filter(p -> groupOf(p, me.userId) == g.id).count());
            o.addProperty("groupId", g.id);
            o.addProperty("groupName", g.name);
            list.add(o);
        }
        return list;
    }

    /** subscribe-info (instanceId): one phone as the list shows it. */
    private Object info(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        return bean(devices.access(me.userId, longField(r, "instanceId")), me.userId, r);
    }

    /**
     * screen-cap (instanceIds, duration): per phone, the address of its current screen (a small PNG
     * drawn from its state, GET SCREENS + id-boot-version.png), valid for duration seconds.
     */
    private Object screenCap(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        JsonArray list = new JsonArray();
        for (long id : ids(r, "instanceIds")) {
            Devices.Phone p = devices.access(me.userId, id);
            JsonObject o = new JsonObject();
            o.addProperty("instanceId", p.id);
            o.addProperty("url", r.origin() + SCREENS + p.id + "-" + p.bootTime + "-" + p.apps.size() + ".png");
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("page", pageInfo(list.size(), list.size(), 1));
        return o;
    }

    /** GET SCREENS + {id}-...png: the phone's screen, a solid picture whose colour follows its state. */
    UserApi.Raw screen(String path) {
        String name = path.substring(SCREENS.length());
        int dash = name.indexOf('-');
        Devices.Phone p;
        try {
            p = dash > 0 ? devices.phones.get(Long.parseLong(name.substring(0, dash))) : null;
        } catch (NumberFormatException e) {
            return null;
        }
        if (p == null) return null;
        int colour = switch (status(p)) {
            case 1 -> 0x2E7D32 + (int) (p.id % 7) * 0x000F0F;
            case 3 -> 0x9E9E9E;
            default -> 0x000000;
        };
        BufferedImage image = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 36; x++) image.setRGB(x, y, y < 4 ? 0x202020 : colour);
        }
        int apps = Math.min(p.apps.size(), 12);
        for (int i = 0; i < apps; i++) {
            int x0 = 4 + (i % 4) * 8, y0 = 8 + (i / 4) * 8;
            for (int y = y0; y < y0 + 5; y++) for (int x = x0; x < x0 + 5; x++) image.setRGB(x, y, 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new UserApi.Raw("image/png", out.toByteArray());
    }

    /**
     * control-request (instanceIds): per phone, a PlayerBean: a new control token and the gateway
     * (instanceControlInfo, and the same host as each carrier line). Expired: 10105; disabled,
     * maintained or offline: 10106.
     */
    private Object controlRequest(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        JsonArray list = new JsonArray();
        for (long id : ids(r, "instanceIds")) {
            Devices.Phone p = devices.access(me.userId, id);
            if (devices.expired(p)) throw new ApiError(STREAM_EXPIRED, "The cloud phone " + displayName(p) + " has expired");
            if (p.disable || p.maintain || p.offline) {
                throw new ApiError(STREAM_ABNORMAL, "The cloud phone " + displayName(p) + " is not available now");
            }
            if (gatewayHost.isEmpty()) throw new ApiError(NO_GATEWAY, "No streaming gateway is available");
            JsonObject info = new JsonObject();
            info.addProperty("gateway", gatewayHost);
            info.addProperty("tcpPort", gatewayPort);
            info.addProperty("protocol", gatewayProtocol);
            info.addProperty("extraParams", "");
            JsonObject o = new JsonObject();
            o.addProperty("instanceId", p.id);
            o.addProperty("instanceCode", p.code);
            o.addProperty("token", devices.issueControlToken(me.userId, p.id, r.bearer()));
            // China Mobile's line reaches the gateway by its loopback name, the others by its address.
            o.addProperty("cmccGateway", "localhost");
            o.addProperty("cuccGateway", gatewayHost);
            o.addProperty("ctccGateway", gatewayHost);
            o.add("instanceControlInfo", info);
            list.add(o);
        }
        return list;
    }

    // ---- operations

    /** reboot (instanceIds): each phone restarts (a new boot, its apps stopped). */
    private Object reboot(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        for (Devices.Phone p : usable(me.userId, r, false)) {
            p.bootTime = store.now();
            p.reboots++;
            for (Devices.App a : p.apps.values()) a.running = false;
        }
        return null;
    }

    /** reset (instanceIds): each phone the caller owns goes back to factory state (system apps only, empty gallery). */
    private Object reset(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        for (Devices.Phone p : usable(me.userId, r, true)) {
            p.apps.values().removeIf(a -> !a.system);
            for (Devices.App a : p.apps.values()) a.running = false;
            p.gallery.clear();
            p.bootTime = store.now();
            p.resets++;
        }
        return null;
    }

    /** clean (instanceIds, cleanType all / image / video): removes those pictures and videos from each phone's gallery. */
    private Object clean(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        String type = r.field("cleanType");
        if (!type.equals("all") && !type.equals("image") && !type.equals("video")) {
            throw ApiError.badRequest("Unknown cleanType: " + type);
        }
        for (Devices.Phone p : usable(me.userId, r, false)) {
            p.gallery.removeIf(f -> type.equals("all") || type.equals(UploadApi.mediaType(f)));
        }
        return null;
    }

    /** subscribe-rename (name, instanceId): 1-30 characters. */
    private Object rename(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        Devices.Phone p = devices.own(me.userId, longField(r, "instanceId"));
        p.name = name(r.field("name"));
        return null;
    }

    /**
     * subscribe-batch-rename (instanceIds, name, serialNumberLength, startSerialNumber): in the
     * order given, name + the serial number (from startSerialNumber, zero-padded to the length).
     */
    private Object batchRename(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        String base = r.field("name").trim();
        int length = intField(r, "serialNumberLength");
        long serial = longField(r, "startSerialNumber");
        if (length < 1 || length > 10) throw ApiError.badRequest("The serial number length must be 1 to 10");
        List<Devices.Phone> phones = new ArrayList<>();
        for (long id : ids(r, "instanceIds")) phones.add(devices.own(me.userId, id));
        for (Devices.Phone p : phones) {
            p.name = name(base + String.format(Locale.ROOT, "%0" + length + "d", serial++));
        }
        return null;
    }

    private Object createGroup(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        String name = groupName(me.userId, r.field("groupName"), 0);
        devices.addGroup(me.userId, name);
        return null;
    }

    private Object renameGroup(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        Devices.Group g = ownGroup(me.userId, longField(r, "groupId"));
        g.name = groupName(me.userId, r.field("name"), g.id);
        return null;
    }

    /** remove-group (groupId): its phones go to the default group, which itself can't be removed. */
    private Object removeGroup(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        Devices.Group g = ownGroup(me.userId, longField(r, "groupId"));
        if (g.isDefault) throw new ApiError(GROUP_REFUSED, "The default group can't be removed");
        long to = devices.defaultGroup(me.userId).id;
        for (Devices.Phone p : devices.phones.values()) if (p.groupId == g.id) p.groupId = to;
        devices.groups.remove(g.id);
        return null;
    }

    /** group-move-instance (toGroupId, instanceIds): the caller's own phones into one of their groups. */
    private Object moveToGroup(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        Devices.Group g = ownGroup(me.userId, longField(r, "toGroupId"));
        List<Devices.Phone> phones = new ArrayList<>();
        for (long id : ids(r, "instanceIds")) phones.add(devices.own(me.userId, id));
        for (Devices.Phone p : phones) p.groupId = g.id;
        return null;
    }

    /** app-list (instanceIds, operationType): the apps installed on every one of the phones (user apps; system apps too when operationType is 0). */
    private Object appList(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        Set<String> common = null;
        Map<String, Devices.App> any = new LinkedHashMap<>();
        for (long id : ids(r, "instanceIds")) {
            Devices.Phone p = devices.access(me.userId, id);
            any.putAll(p.apps);
            if (common == null) common = new LinkedHashSet<>(p.apps.keySet()); else common.retainAll(p.apps.keySet());
        }
        JsonArray list = new JsonArray();
        if (common == null) return list;
        boolean userAppsOnly = intField(r, "operationType") == 1;
        for (String pkg : common) {
            Devices.App a = any.get(pkg);
            if (userAppsOnly && a.system) continue;
            JsonObject o = new JsonObject();
            o.addProperty("packageName", a.packageName);
            o.addProperty("appName", a.appName);
            o.addProperty("appIconUrl", "");
            o.addProperty("systemApp", a.system);
            list.add(o);
        }
        return list;
    }

    /** app-operate (instanceIds, packageName, operationType 0 start, 1 stop, 2 uninstall; system apps can't be uninstalled). */
    private Object appOperate(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        String pkg = r.field("packageName").trim();
        int op = intField(r, "operationType");
        if (op < 0 || op > 2) throw ApiError.badRequest("Unknown operationType: " + op);
        List<Devices.App> apps = new ArrayList<>();
        List<Devices.Phone> phones = usable(me.userId, r, false);
        for (Devices.Phone p : phones) {
            Devices.App a = p.apps.get(pkg);
            if (a == null) throw ApiError.badRequest(pkg + " is not installed on " + displayName(p));
            if (op == 2 && a.system) throw ApiError.badRequest("A system app can't be uninstalled: " + pkg);
            apps.add(a);
        }
        for (int i = 0; i < phones.size(); i++) {
            if (op == 2) phones.get(i).apps.remove(pkg); else apps.get(i).running = op == 0;
        }
        return null;
    }

    /** phone-params (instanceIds): each phone's identity with its brand and model names. */
    private Object phoneParams(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        JsonArray list = new JsonArray();
        for (long id : ids(r, "instanceIds")) {
            Devices.Phone p = devices.own(me.userId, id);
            JsonObject o = new JsonObject();
            o.addProperty("imei", p.params.imei);
            o.addProperty("androidId", p.params.androidId);
            o.addProperty("serialNo", p.params.serialNo);
            o.addProperty("wifiMac", p.params.wifiMac);
            o.addProperty("brandsId", p.params.brandId);
            o.addProperty("brandsName", brandOrModelName(p.params.brandId, false));
            o.addProperty("modelId", p.params.modelId);
            o.addProperty("modelName", brandOrModelName(p.params.modelId, true));
            list.add(o);
        }
        return list;
    }

    /**
     * reinitialize (instanceIds, androidId/imei/serialNo/wifiMac 1 = renew, brandId, modelId,
     * regionTimezone, locale, simState, simCardOperatorName, positionStrategy): a new device identity;
     * the brand and model must be one of phone-optional-params, 0 standing for a random one. The phone restarts.
     */
    private Object reinitialize(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        JsonArray brands = devices.phoneOptions.has("brandsModels") ? devices.phoneOptions.getAsJsonArray("brandsModels") : new JsonArray();
        long brand = longField(r, "brandId");
        long model = longField(r, "modelId");
        java.util.Random random = new java.util.Random();
        if (brand == 0 && !brands.isEmpty()) {
            brand = (long) Devices.num(brands.get(random.nextInt(brands.size())).getAsJsonObject(), "brandId");
        }
        for (JsonElement b : brands) {
            JsonArray models = b.getAsJsonObject().getAsJsonArray("phoneModelList");
            if (model == 0 && models != null && !models.isEmpty() && (long) Devices.num(b.getAsJsonObject(), "brandId") == brand) {
                model = (long) Devices.num(models.get(random.nextInt(models.size())).getAsJsonObject(), "modelId");
            }
        }
        if (!modelOfBrand(brand, model)) throw ApiError.badRequest("Unknown brand or model");
        for (Devices.Phone p : usable(me.userId, r, true)) {
            devices.newIdentity(p, intField(r, "androidId") == 1, intField(r, "imei") == 1,
                intField(r, "serialNo") == 1, intField(r, "wifiMac") == 1);
            p.params.brandId = brand;
            p.params.modelId = model;
            p.params.regionTimezone = r.field("regionTimezone");
            p.params.locale = r.field("locale");
            p.params.simState = intField(r, "simState");
            p.params.simCardOperatorName = r.field("simCardOperatorName");
            p.params.positionStrategy = intField(r, "positionStrategy");
            p.bootTime = store.now();
        }
        return null;
    }

    /**
     * replace-instance (instanceId: one or more ids, osVersion): each phone is swapped for a new
     * machine with that OS version (a new id and code; the same owner, name, group, product and
     * expiry; factory apps). Answers the last new phone.
     */
    private Object replace(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        String os = r.field("osVersion").trim();
        if (os.isEmpty()) throw ApiError.badRequest("Missing osVersion");
        JsonElement last = null;
        for (long id : ids(r, "instanceId")) {
            Devices.Phone old = devices.own(me.userId, id);
            Devices.Phone p = devices.newPhone(me.userId, 0, old.expTime);
            p.name = old.name;
            p.groupId = old.groupId;
            p.spuId = old.spuId;
            p.spuName = old.spuName;
            p.region = old.region;
            p.free = old.free;
            p.osVersion = os;
            for (Devices.App a : old.apps.values()) if (a.system) p.apps.put(a.packageName, new Devices.App(a.packageName, a.appName, true));
            devices.phones.remove(old.id);
            store.log.accept("phone " + old.id + " replaced by " + p.id + " (OS " + os + ")");
            last = bean(p, me.userId, r);
        }
        return last;
    }

    /**
     * transfer (smsCode, instanceIds, receiveAccount): with the "INS_TRANSFER" code sent to the
     * caller's own phone or email, each phone goes to the receiving account (into its default
     * group; its shares end). Phones that can't go (shared with the caller, free trial, expired)
     * are listed as failures; every phone gets a history entry.
     */
    private Object transfer(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        Store.Account to = store.find(r.field("receiveAccount"));
        if (to == null) throw new ApiError(ApiError.ACCOUNT_NOT_FOUND, "The receiving account is not registered");
        if (to.userId == me.userId) throw ApiError.badRequest("A cloud phone can't be transferred to its own account");
        List<Long> ids = ids(r, "instanceIds");
        String own = store.latestCode(me.phone, "INS_TRANSFER") != null ? me.phone : me.email;
        store.checkCode(own, "INS_TRANSFER", r.field("smsCode"));
        JsonArray ok = new JsonArray();
        JsonArray failed = new JsonArray();
        for (long id : ids) {
            Devices.Phone p = devices.phones.get(id);
            String reason = p == null || p.owner != me.userId ? "Not your cloud phone"
                : p.free ? "A free trial phone can't be transferred"
                : devices.expired(p) ? "The cloud phone has expired" : null;
            JsonObject o = new JsonObject();
            o.addProperty("number", id);
            o.addProperty("remark", reason == null ? "Transferred to " + to.acctNo() : reason);
            (reason == null ? ok : failed).add(o);
            if (p != null && p.owner == me.userId) {
                devices.transfers.add(new Devices.Transfer(devices.nextTransferId(), p.id, p.code, p.spuName, me.userId,
                    to.userId, to.acctNo(), to.nickname, Math.max(0, p.expTime - store.now()), store.now(), reason == null ? 1 : 2));
            }
            if (reason == null) {
                p.owner = to.userId;
                p.groupId = devices.defaultGroup(to.userId).id;
                p.proxyIpId = 0;
                for (Devices.Share s : devices.shares) if (s.phoneId == p.id) s.cancelled = true;
            }
        }
        JsonObject o = new JsonObject();
        o.add("successList", ok);
        o.add("failList", failed);
        return o;
    }

    /** transfer-record-page (pageNo, pageSize): the caller's transfers, newest first (transferResult 1 done, 2 failed). */
    private Object transferHistory(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        List<Devices.Transfer> mine = new ArrayList<>();
        for (Devices.Transfer t : devices.transfers) if (t.from() == me.userId) mine.add(0, t);
        return page(r, mine, t -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(t.id()));
            o.addProperty("instanceId", String.valueOf(t.phoneId()));
            o.addProperty("receiveAccount", t.toAccount());
            o.addProperty("receiveNickName", t.toNickname());
            o.addProperty("insCode", t.phoneCode());
            o.addProperty("productName", t.productName());
            o.addProperty("leftControlTime", String.valueOf(t.leftMs()));
            o.addProperty("transferTime", String.valueOf(t.time()));
            o.addProperty("transferResult", t.result());
            return o;
        });
    }

    /** get-experience-qual: sampleQual 1 while the caller may claim a free trial phone. */
    private Object trialQualification(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        JsonObject o = new JsonObject();
        o.addProperty("sampleQual", devices.trialQualification.getOrDefault(me.userId, 0));
        o.addProperty("guidePath", "");
        return o;
    }

    /** receive-instance: a free trial phone for trialHours, once per qualified account. */
    private Object receiveTrial(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        if (devices.trialQualification.getOrDefault(me.userId, 0) != 1) {
            throw new ApiError(NO_TRIAL, "There is no free trial for this account");
        }
        Devices.Phone p = devices.addPhone(me.userId, 0, "Free trial", "10", store.rule("trialHours") * Devices.HOUR);
        p.free = true;
        p.name = "Trial";
        devices.trialQualification.put(me.userId, 0);
        return null;
    }

    /**
     * tenant-biz-config, the device tab's part (ConfigOperationBean): the longest share
     * (maxShareSeconds) and the replace rule; no official account, side-menu picture, simulate or
     * customer-service section.
     */
    private Object tenantConfig() {
        JsonObject share = new JsonObject();
        share.addProperty("maxShareDuration", store.rule("maxShareSeconds"));
        JsonObject replace = new JsonObject();
        replace.addProperty("replaceRule", "A replaced cloud phone is a new machine with the chosen OS version:"
            + " it keeps its name, group and expiry, but not its apps or files.");
        JsonObject o = new JsonObject();
        o.add("shareConfig", share);
        o.add("instanceReplaceConfig", replace);
        return o;
    }

    // ---- helpers

    /** InstanceBean of a phone as the viewer sees it. */
    JsonObject bean(Devices.Phone p, long viewer, Request r) {
        Devices.Share in = p.owner == viewer ? null : devices.shareTo(viewer, p);
        long shareEnd = 0;
        boolean sharedOut = false;
        boolean code = false;
        for (Devices.Share s : devices.shares) {
            if (s.phoneId != p.id || !devices.active(s) || p.owner != viewer) continue;
            if (s.to != 0) {
                sharedOut = true;
                shareEnd = Math.max(shareEnd, s.endTime);
            } else {
                code = true;
            }
        }
        long left = p.expTime - store.now();
        JsonObject o = new JsonObject();
        o.addProperty("instanceId", p.id);
        o.addProperty("instanceCode", p.code);
        o.addProperty("spuId", p.spuId);
        o.addProperty("spuName", p.spuName);
        o.addProperty("spuIcon", "");
        o.addProperty("groupId", groupOf(p, viewer));
        o.addProperty("proxyIpId", p.proxyIpId);
        o.addProperty("expTime", p.expTime);
        o.addProperty("tagName", p.name);
        o.addProperty("osType", "Android");
        o.addProperty("osVersion", p.osVersion);
        o.addProperty("freeMark", p.free ? 1 : 0);
        o.addProperty("offlineMark", p.offline ? 1 : 0);
        o.addProperty("maintainMark", p.maintain ? 1 : 0);
        o.addProperty("disableMark", p.disable ? 1 : 0);
        o.addProperty("expReminderMark", devices.expiringSoon(p) || left <= 0 ? 1 : 0);
        o.addProperty("disableReason", p.disable ? p.disableReason : "");
        o.addProperty("expReminder", left <= 0 ? "This cloud phone has expired"
            : devices.expiringSoon(p) ? "This cloud phone expires in " + Math.max(1, left / Devices.HOUR) + " hours" : "");
        o.addProperty("insShareStatus", in != null ? 2 : sharedOut ? 1 : 0);
        o.addProperty("insShareCodeStatus", code ? 1 : 0);
        o.addProperty("shareEndTime", in != null ? in.endTime : shareEnd);
        o.addProperty("idcId", 1);
        o.addProperty("idcCode", "local");
        o.addProperty("apkUploadUrl", r.origin() + UploadApi.CHUNK);
        o.addProperty("screenshotUrl", r.origin() + SCREENS + p.id + "-" + p.bootTime + "-" + p.apps.size() + ".png");
        o.addProperty("canUpgrade", canUpgrade(p, viewer) ? 1 : 0);
        o.addProperty("autoRenewal", 0);
        o.addProperty("region", p.region);
        o.addProperty("isSelect", false);
        return o;
    }

    /** 1 online, -1 offline, -2 maintained, -4 disabled, 3 expired (InsConstants). */
    int status(Devices.Phone p) {
        if (p.disable) return -4;
        if (p.maintain) return -2;
        if (p.offline) return -1;
        return devices.expired(p) ? 3 : 1;
    }

    /** The group a viewer sees a phone in: its own group, or the viewer's default group for a phone shared with them. */
    long groupOf(Devices.Phone p, long viewer) {
        return p.owner == viewer ? p.groupId : devices.defaultGroup(viewer).id;
    }

    static String displayName(Devices.Phone p) {
        return p.name.isEmpty() ? p.code : p.name;
    }

    private static boolean matches(Devices.Phone p, String keyword) {
        return keyword.isEmpty() || displayName(p).toLowerCase(Locale.ROOT).contains(keyword)
            || p.code.toLowerCase(Locale.ROOT).contains(keyword);
    }

    /** The visible phones that pass the request's filters (with the group and proxy ones for the list). */
    private List<Devices.Phone> filtered(long viewer, Request r, boolean groupAndProxy) {
        Map<String, Predicate<Devices.Phone>> flags = new LinkedHashMap<>();
        flags.put("online", p -> status(p) == 1);
        flags.put("offline", p -> status(p) == -1);
        flags.put("maintain", p -> status(p) == -2);
        flags.put("disable", p -> status(p) == -4);
        flags.put("expiringSoon", devices::expiringSoon);
        List<Predicate<Devices.Phone>> wanted = new ArrayList<>();
        List<Predicate<Devices.Phone>> unwanted = new ArrayList<>();
        flags.forEach((name, test) -> {
            if (intField(r, name) == 1) wanted.add(test);
            if (intField(r, name) == 2) unwanted.add(test);
        });
        Predicate<Devices.Phone> status = p -> (wanted.isEmpty() || wanted.stream().anyMatch(t -> t.test(p)))
            && unwanted.stream().noneMatch(t -> t.test(p));
        Set<String> spus = new LinkedHashSet<>();
        for (String s : r.field("spuIds").split(",")) if (!s.isBlank()) spus.add(s.trim());
        String keyword = r.field("keyword").trim().toLowerCase(Locale.ROOT);
        long groupId = groupAndProxy ? longField(r, "groupId") : 0;
        long proxyIpId = groupAndProxy ? longField(r, "proxyIpId") : 0;
        int beShareShow = intField(r, "beShareShow");
        long leftTimeGe = longField(r, "leftTimeGe");
        List<Devices.Phone> list = new ArrayList<>();
        for (Devices.Phone p : devices.visible(viewer)) {
            boolean mine = p.owner == viewer;
            if (!status.test(p) || !matches(p, keyword)) continue;
            if (groupId != 0 && groupOf(p, viewer) != groupId || proxyIpId != 0 && p.proxyIpId != proxyIpId) continue;
            if (!spus.isEmpty() && !spus.contains(String.valueOf(p.spuId))) continue;
            if (beShareShow == 1 && !mine || beShareShow == 2 && !(mine && sharedOut(p))) continue;
            if (intField(r, "existShareCode") == 1 && !(mine && hasCode(p))) continue;
            if (leftTimeGe > 0 && p.expTime < leftTimeGe) continue;
            if (intField(r, "freeMark") == 1 && !p.free) continue;
            if (intField(r, "transfer") == 1 && (!mine || p.free || devices.expired(p))) continue;
            if (intField(r, "upgrades") == 1 && !canUpgrade(p, viewer)) continue;
            if (intField(r, "proxyIpBind") == 1 && p.proxyIpId == 0) continue;
            list.add(p);
        }
        return list;
    }

    /** The owner's unexpired phone of a product that another product can be moved to from. */
    private boolean canUpgrade(Devices.Phone p, long viewer) {
        return p.owner == viewer && !devices.expired(p) && store.upgradable.test(p.spuId);
    }

    private boolean sharedOut(Devices.Phone p) {
        for (Devices.Share s : devices.shares) if (s.phoneId == p.id && s.to != 0 && devices.active(s)) return true;
        return false;
    }

    private boolean hasCode(Devices.Phone p) {
        for (Devices.Share s : devices.shares) if (s.phoneId == p.id && s.to == 0 && devices.active(s)) return true;
        return false;
    }

    /** The phones of instanceIds; owned ones only when asked; none expired, disabled or maintained. */
    private List<Devices.Phone> usable(long viewer, Request r, boolean ownerOnly) {
        List<Devices.Phone> list = new ArrayList<>();
        for (long id : ids(r, "instanceIds")) {
            Devices.Phone p = ownerOnly ? devices.own(viewer, id) : devices.access(viewer, id);
            if (devices.expired(p) || p.disable || p.maintain) {
                throw new ApiError(PHONE_UNAVAILABLE, "The cloud phone " + displayName(p) + " is expired, disabled or under maintenance");
            }
            list.add(p);
        }
        return list;
    }

    private Devices.Group ownGroup(long userId, long groupId) {
        Devices.Group g = devices.groups.get(groupId);
        if (g == null || g.owner != userId) throw new ApiError(GROUP_REFUSED, "No such group");
        return g;
    }

    private String groupName(long userId, String raw, long except) {
        String name = raw.trim();
        if (name.isEmpty() || name.length() > 20) throw new ApiError(GROUP_REFUSED, "The group name must be 1 to 20 characters");
        for (Devices.Group g : devices.groups.values()) {
            if (g.owner == userId && g.id != except && g.name.equals(name)) throw new ApiError(GROUP_REFUSED, "A group with this name exists");
        }
        return name;
    }

    private static String name(String raw) {
        String name = raw.trim();
        if (name.isEmpty() || name.length() > 30) throw ApiError.badRequest("The name must be 1 to 30 characters");
        return name;
    }

    private String brandOrModelName(long id, boolean model) {
        JsonArray brands = devices.phoneOptions.has("brandsModels") ? devices.phoneOptions.getAsJsonArray("brandsModels") : new JsonArray();
        for (JsonElement b : brands) {
            JsonObject bo = b.getAsJsonObject();
            if (!model && (long) Devices.num(bo, "brandId") == id) return Devices.str(bo, "brandsName");
            if (model && bo.has("phoneModelList")) {
                for (JsonElement m : bo.getAsJsonArray("phoneModelList")) {
                    if ((long) Devices.num(m.getAsJsonObject(), "modelId") == id) return Devices.str(m.getAsJsonObject(), "modelName");
                }
            }
        }
        return "";
    }

    private boolean modelOfBrand(long brand, long model) {
        JsonArray brands = devices.phoneOptions.has("brandsModels") ? devices.phoneOptions.getAsJsonArray("brandsModels") : new JsonArray();
        for (JsonElement b : brands) {
            JsonObject bo = b.getAsJsonObject();
            if ((long) Devices.num(bo, "brandId") != brand || !bo.has("phoneModelList")) continue;
            for (JsonElement m : bo.getAsJsonArray("phoneModelList")) {
                if ((long) Devices.num(m.getAsJsonObject(), "modelId") == model) return true;
            }
        }
        return false;
    }

    /** ApiResultList of one page (pageNo from 1, pageSize 1-1000) of the items. */
    static <T> JsonObject page(Request r, List<T> items, java.util.function.Function<T, JsonElement> toJson) {
        int pageNo = Math.max(1, intField(r, "pageNo"));
        int pageSize = intField(r, "pageSize");
        if (pageSize < 1 || pageSize > 1000) throw ApiError.badRequest("pageSize must be 1 to 1000");
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(items.size(), pageNo * pageSize); i++) list.add(toJson.apply(items.get(i)));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("page", pageInfo(items.size(), pageSize, pageNo));
        return o;
    }

    static JsonObject pageInfo(int total, int pageSize, int pageNo) {
        JsonObject page = new JsonObject();
        page.addProperty("quantityTotal", total);
        page.addProperty("pageSize", pageSize);
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageTotal", pageSize == 0 ? 0 : (total + pageSize - 1) / pageSize);
        return page;
    }

    /** The comma-separated ids of a field; at least one. */
    static List<Long> ids(Request r, String field) {
        List<Long> ids = new ArrayList<>();
        for (String s : r.field(field).split(",")) {
            if (s.isBlank()) continue;
            try {
                ids.add(Long.parseLong(s.trim()));
            } catch (NumberFormatException e) {
                throw ApiError.badRequest("Not an id in " + field + ": " + s);
            }
        }
        if (ids.isEmpty()) throw ApiError.badRequest("Missing " + field);
        return ids;
    }

    static int intField(Request r, String name) {
        return (int) longField(r, name);
    }

    static long longField(Request r, String name) {
        String v = r.field(name).trim();
        if (v.isEmpty()) return 0;
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Not a number: " + name);
        }
    }
}

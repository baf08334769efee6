// Stand-in for the app's API server (stubs/server): the sharing endpoints: share cloud phones
// by code or to an account, redeem a code, the lists and details of both sides, add time, cancel.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.server.UserApi.post;

/**
 * The sharing endpoints of DeviceApiInterface at the app's paths, over Devices.shares. The owner of a
 * phone shares it for a time (durationType CUSTOM: shareInterval seconds, at most maxShareSeconds
 * and never past the phone's expiry; REMAINING: until the phone expires) either to an account
 * (account-share) or as a share code that another account redeems (code-share). While a share lasts,
 * the phone is in the receiver's list (DeviceApi). A phone has at most one share or code at a time.
 * userRole 1 is the sharer's side, 2 the receiver's.
 */
final class ShareApi {
    static final String API = UserApi.API + "/instance";
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** A share or code that doesn't exist, has ended, or isn't the caller's. */
    static final int NO_SUCH_SHARE = 2301;

    private final Store store;
    private final Devices devices;

    ShareApi(Store store) {
        this.store = store;
        this.devices = store.devices;
    }

    Map<String, UserApi.Endpoint> endpoints() {
        Map<String, UserApi.Endpoint> e = new LinkedHashMap<>();
        e.put(API + "/create-share-code", post(r -> share(r, false)));
        e.put(API + "/account-share", post(r -> share(r, true)));
        e.put(API + "/code-share", post(this::redeem));
        e.put(API + "/share-record-page", post(this::recordPage));
        e.put(API + "/share-record-details", post(this::recordDetails));
        e.put(API + "/share-code-page", post(this::codePage));
        e.put(API + "/share-code-details", post(this::codeDetails));
        e.put(API + "/share-cancel", post(this::cancel));
        e.put(API + "/share-code-cancel", post(this::cancelCodes));
        e.put(API + "/share-renewal", post(this::renew));
        e.put(API + "/share-code-renewal", post(this::renewCodes));
        return e;
    }

    /**
     * create-share-code (instanceIds, durationType, shareInterval) and account-share (the same and
     * beShareAcctNo): per phone a share code, or a share to the account; phones that can't be shared
     * come back in failList with the reason.
     */
    private Object share(Request r, boolean toAccount) {
        Store.Account me = store.signedIn(r.bearer());
        Store.Account to = null;
        if (toAccount) {
            to = store.find(r.field("beShareAcctNo"));
            if (to == null) throw new ApiError(ApiError.ACCOUNT_NOT_FOUND, "The account to share with is not registered");
            if (to.userId == me.userId) throw ApiError.badRequest("A cloud phone can't be shared with its own account");
        }
        String durationType = r.field("durationType");
        long interval = DeviceApi.longField(r, "shareInterval");
        checkDuration(durationType, interval);
        JsonArray ok = new JsonArray(), failed = new JsonArray();
        for (long id : DeviceApi.ids(r, "instanceIds")) {
            Devices.Phone p = devices.phones.get(id);
            String reason = p == null || p.owner != me.userId ? "Not your cloud phone"
                : devices.expired(p) ? "The cloud phone has expired"
                : p.disable ? "The cloud phone is disabled"
                : current(p) != null ? "The cloud phone is already shared" : null;
            if (reason != null) {
                failed.add(result(p, id, "", reason, 0));
                continue;
            }
            Devices.Share s = new Devices.Share();
            s.phoneId = p.id;
            s.from = me.userId;
            s.createTime = store.now();
            s.startTime = s.createTime;
            s.endTime = end(p, s.createTime, durationType, interval);
            if (toAccount) {
                s.to = to.userId;
                s.way = "Shared to account";
            } else {
                s.code = newCode();
                s.way = "Share code";
            }
            devices.shares.add(s);
            store.log.accept("phone " + p.id + " shared " + (toAccount ? "to " + to.userId : "by code " + s.code));
            ok.add(result(p, id, s.code, "", s.endTime));
        }
        return resultBean(ok, failed);
    }

    /** code-share (shareCodes): each valid code gives the caller the phone until the share ends. */
    private Object redeem(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        JsonArray ok = new JsonArray(), failed = new JsonArray();
        for (String code : r.field("shareCodes").split(",")) {
            String c = code.trim().toUpperCase(Locale.ROOT);
            if (c.isEmpty()) continue;
            Devices.Share s = null;
            for (Devices.Share x : devices.shares) if (x.code.equals(c)) s = x;
            Devices.Phone p = s == null ? null : devices.phones.get(s.phoneId);
            String reason = s == null ? "No such share code"
                : !devices.active(s) ? "The share code has expired or was cancelled"
                : s.to != 0 ? "The share code has been used"
                : s.from == me.userId ? "This is your own cloud phone" : null;
            if (reason != null) {
                JsonObject f = result(p, p == null ? 0 : p.id, c, reason, 0);
                failed.add(f);
                continue;
            }
            s.to = me.userId;
            s.startTime = store.now();
            ok.add(result(p, p.id, c, "", s.endTime));
        }
        if (ok.isEmpty() && failed.isEmpty()) throw ApiError.badRequest("Missing shareCodes");
        return resultBean(ok, failed);
    }

    /** share-record-page (keyword, pageNo, pageSize, userRole): the active shares to accounts, from the caller (1) or to them (2). */
    private Object recordPage(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        int role = DeviceApi.intField(r, "userRole");
        String keyword = r.field("keyword").trim().toLowerCase(Locale.ROOT);
        List<Devices.Share> list = new ArrayList<>();
        for (Devices.Share s : devices.shares) {
            if (!devices.active(s) || s.to == 0 || (role == 2 ? s.to : s.from) != me.userId) continue;
            if (keyword.isEmpty() || matches(devices.phones.get(s.phoneId), keyword)) list.add(s);
        }
        return DeviceApi.page(r, list, this::info);
    }

    /** share-record-details (instanceId, userRole): the phone's active share from (1) or to (2) the caller. */
    private Object recordDetails(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        long id = DeviceApi.longField(r, "instanceId");
        int role = DeviceApi.intField(r, "userRole");
        for (Devices.Share s : devices.shares) {
            if (s.phoneId == id && devices.active(s) && s.to != 0 && (role == 2 ? s.to : s.from) == me.userId) return info(s);
        }
        throw new ApiError(NO_SUCH_SHARE, "This cloud phone is not shared");
    }

    /** share-code-page (keyword, pageNo, pageSize): the caller's share codes not yet redeemed. */
    private Object codePage(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        String keyword = r.field("keyword").trim().toLowerCase(Locale.ROOT);
        List<Devices.Share> list = new ArrayList<>();
        for (Devices.Share s : devices.shares) {
            if (!devices.active(s) || s.to != 0 || s.from != me.userId) continue;
            if (keyword.isEmpty() || s.code.toLowerCase(Locale.ROOT).contains(keyword) || matches(devices.phones.get(s.phoneId), keyword)) list.add(s);
        }
        return DeviceApi.page(r, list, this::info);
    }

    /** share-code-details (instanceId): the phone's share code not yet redeemed. */
    private Object codeDetails(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        long id = DeviceApi.longField(r, "instanceId");
        for (Devices.Share s : devices.shares) {
            if (s.phoneId == id && devices.active(s) && s.to == 0 && s.from == me.userId) return info(s);
        }
        throw new ApiError(NO_SUCH_SHARE, "This cloud phone has no share code");
    }

    /** share-cancel (instanceIds): ends the shares of these phones, the caller's own or shared with the caller. */
    private Object cancel(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        int cancelled = 0;
        for (long id : DeviceApi.ids(r, "instanceIds")) {
            for (Devices.Share s : devices.shares) {
                if (s.phoneId == id && s.to != 0 && devices.active(s) && (s.from == me.userId || s.to == me.userId)) {
                    s.cancelled = true;
                    cancelled++;
                }
            }
        }
        if (cancelled == 0) throw new ApiError(NO_SUCH_SHARE, "Nothing to cancel");
        return null;
    }

    /** share-code-cancel (shareCodes): the caller's codes that aren't redeemed end. */
    private Object cancelCodes(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        List<Devices.Share> codes = codes(me.userId, r.field("shareCodes"));
        for (Devices.Share s : codes) s.cancelled = true;
        return null;
    }

    /** share-renewal (instanceIds, shareInterval, durationType): the caller's shares of these phones last longer. */
    private Object renew(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        List<Devices.Share> shares = new ArrayList<>();
        for (long id : DeviceApi.ids(r, "instanceIds")) {
            Devices.Share found = null;
            for (Devices.Share s : devices.shares) {
                if (s.phoneId == id && s.to != 0 && s.from == me.userId && devices.active(s)) found = s;
            }
            if (found == null) throw new ApiError(NO_SUCH_SHARE, "Cloud phone " + id + " is not shared");
            shares.add(found);
        }
        return extend(r, shares);
    }

    /** share-code-renewal (shareCodes, shareInterval, durationType): the caller's codes last longer. */
    private Object renewCodes(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        return extend(r, codes(me.userId, r.field("shareCodes")));
    }

    // ---- helpers

    /** Adds the time to each share, from its current end (CUSTOM) or up to the phone's expiry (REMAINING). */
    private Object extend(Request r, List<Devices.Share> shares) {
        String durationType = r.field("durationType");
        long interval = DeviceApi.longField(r, "shareInterval");
        checkDuration(durationType, interval);
        JsonArray ok = new JsonArray(), failed = new JsonArray();
        for (Devices.Share s : shares) {
            Devices.Phone p = devices.phones.get(s.phoneId);
            long end = end(p, s.endTime, durationType, interval);
            long max = store.rule("maxShareSeconds") * 1000;
            if (durationType.equals("CUSTOM") && max > 0 && end - store.now() > max) {
                failed.add(result(p, p.id, s.code, "The share would last longer than allowed", s.endTime));
                continue;
            }
            s.endTime = end;
            ok.add(result(p, p.id, s.code, "", s.endTime));
        }
        return resultBean(ok, failed);
    }

    private void checkDuration(String durationType, long interval) {
        if (durationType.equals("REMAINING")) return;
        if (!durationType.equals("CUSTOM")) throw ApiError.badRequest("Unknown durationType: " + durationType);
        long max = store.rule("maxShareSeconds");
        if (interval < 3600) throw ApiError.badRequest("A share lasts at least one hour");
        if (max > 0 && interval > max) throw ApiError.badRequest("A share lasts at most " + max / 3600 + " hours");
    }

    private long end(Devices.Phone p, long from, String durationType, long interval) {
        return durationType.equals("REMAINING") ? p.expTime : Math.min(p.expTime, Math.max(from, store.now()) + interval * 1000);
    }

    private Devices.Share current(Devices.Phone p) {
        for (Devices.Share s : devices.shares) if (s.phoneId == p.id && devices.active(s)) return s;
        return null;
    }

    private List<Devices.Share> codes(long userId, String field) {
        List<Devices.Share> list = new ArrayList<>();
        for (String code : field.split(",")) {
            String c = code.trim().toUpperCase(Locale.ROOT);
            if (c.isEmpty()) continue;
            Devices.Share found = null;
            for (Devices.Share s : devices.shares) if (s.code.equals(c) && s.from == userId && s.to == 0 && devices.active(s)) found = s;
            if (found == null) throw new ApiError(NO_SUCH_SHARE, "No such share code: " + c);
            list.add(found);
        }
        if (list.isEmpty()) throw ApiError.badRequest("Missing shareCodes");
        return list;
    }

    private String newCode() {
        while (true) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 8; i++) b.append(CODE_CHARS.charAt(store.random.nextInt(CODE_CHARS.length())));
            String code = b.toString();
            boolean used = false;
            for (Devices.Share s : devices.shares) used |= s.code.equals(code);
            if (!used) return code;
        }
    }

    private static boolean matches(Devices.Phone p, String keyword) {
        return p != null && (DeviceApi.displayName(p).toLowerCase(Locale.ROOT).contains(keyword)
            || p.code.toLowerCase(Locale.ROOT).contains(keyword));
    }

    /** SharingInfoBean of a share. */
    private JsonObject info(Devices.Share s) {
        Devices.Phone p = devices.phones.get(s.phoneId);
        Store.Account from = store.accounts.get(s.from);
        Store.Account to = s.to == 0 ? null : store.accounts.get(s.to);
        JsonObject o = new JsonObject();
        o.addProperty("instanceId", p.id);
        o.addProperty("instanceCode", p.code);
        o.addProperty("instanceName", DeviceApi.displayName(p));
        o.addProperty("spuIcon", "");
        o.addProperty("shareWayDesc", s.way);
        o.addProperty("shareCode", s.code);
        o.addProperty("shareFromAcc", from == null ? "" : from.acctNo());
        o.addProperty("shareToAcc", to == null ? "" : to.acctNo());
        o.addProperty("shareStartTime", s.startTime);
        o.addProperty("shareEndTime", s.endTime);
        o.addProperty("expTime", p.expTime);
        o.addProperty("createTime", s.createTime);
        return o;
    }

    /** SharingReasonBean. */
    private static JsonObject result(Devices.Phone p, long id, String code, String reason, long end) {
        JsonObject o = new JsonObject();
        o.addProperty("instanceName", p == null ? String.valueOf(id) : DeviceApi.displayName(p));
        o.addProperty("instanceCode", p == null ? "" : p.code);
        o.addProperty("shareCode", code);
        o.addProperty("reason", reason);
        o.addProperty("shareEndTime", end);
        return o;
    }

    private static JsonObject resultBean(JsonArray ok, JsonArray failed) {
        JsonObject o = new JsonObject();
        o.add("failList", failed);
        o.add("successList", ok);
        return o;
    }
}

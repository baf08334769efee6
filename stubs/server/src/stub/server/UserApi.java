// Stand-in for the app's API server (stubs/server): the login and account endpoints.
//
// Passwords: the app RSA-encrypts every password (EncryptUtil.publicEncrypt: RSA/ECB/PKCS1Padding with
// its embedded 1024-bit public key, then Base64). Nobody here has the private half, so this stand-in
// cannot read a password: it is a plain sign-in stand-in for passwords. For a known account that has a
// password it accepts any well-formed ciphertext (Base64 of exactly the key's 128-byte block whose value
// is below the key's modulus) and refuses an unknown account, an account without a password, or a
// malformed value. Verification codes, image captchas, tokens and refresh tokens are checked for real.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The endpoints of com.talbera.user.api.UserApiInterface and com.talbera.basic.api.BasicApiInterface
 * that the login and account jobs call, at the paths of basic.data.http.API_URLs, plus
 * API_URLs.SIGN_OUT and the avatar files. Each handler reads the request, checks it against the
 * store and answers the bean the app parses (basic.bean.LoginBean, UserInfoBean, MessageCountBean);
 * null data for the ApiBaseResult&lt;Any&gt; calls.
 */
final class UserApi {
    static final String API = "/saas-api/cloud-client";
    static final String AVATARS = "/files/avatar/";

    /** The app's public key (basic.data.http.encrypt.EncryptUtil.PUBLIC_KEY). */
    static final String APP_PUBLIC_KEY =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCbHF73B6NPGm5lwS4hVGg+W8VOezCt+Af4Cvx7UZjXakyk7U6QgPABK4JNnlRTV0wgySMM5zv9H9qXL6ltbqskKeZdDXhWaqu9oytBCaBg4nEA5O/y44qnm+NI+Tu35ulGDzSfQxP2js9LV3bcqjv/hP0S9aj2jBKINUKE2swiGQIDAQAB";
    private static final BigInteger MODULUS = modulus();
    private static final int BLOCK = (MODULUS.bitLength() + 7) / 8;

    interface Handler {
        /** The envelope's data (a JsonElement or null), or a Raw body. */
        Object handle(Request r);
    }

    record Raw(String contentType, byte[] body) {
    }

    record Endpoint(String method, Handler handler) {
    }

    private final Store store;

    UserApi(Store store) {
        this.store = store;
    }

    Map<String, Endpoint> endpoints() {
        Map<String, Endpoint> e = new LinkedHashMap<>();
        e.put(API + "/auth/send-verification-code", post(this::sendCode));
        e.put(API + "/auth/get-captcha", post(this::imageCaptcha));
        e.put(API + "/auth/login", post(this::login));
        e.put(API + "/auth/refresh-token", post(this::refreshToken));
        e.put(API + "/auth/logout", post(this::logout));
        e.put(API + "/auth/verify-code", post(this::verifyCode));
        e.put(API + "/auth/verify-bind-account", post(this::verifyBindAccount));
        e.put(API + "/user/get-user-profile", post(this::profile));
        e.put(API + "/user/update_user_info", post(this::updateUserInfo));
        e.put(API + "/user/update_password", post(this::changePassword));
        e.put(API + "/user/set_password", post(this::resetPassword));
        e.put(API + "/user/set-member-password", post(this::setPassword));
        e.put(API + "/user/set_mobile", post(r -> setAccount(r, "newMobile", true)));
        e.put(API + "/user/set_mail", post(r -> setAccount(r, "newMail", false)));
        e.put(API + "/user/bind-push-token", post(this::bindPushToken));
        e.put(API + "/message/message-count", post(this::messageCount));
        return e;
    }

    /** A POST endpoint; the other areas import it. */
    static Endpoint post(Handler h) {
        return new Endpoint("POST", h);
    }

    // ---- auth

    /**
     * send-verification-code (account, accountType, scene, captcha). Scenes: "1" sign-in or sign-up
     * (any well-formed account), "4" forgot password (a registered account), "2" bind (signed in; the
     * account free or already the caller's; "BIND_MOBILE", which the bind-phone screen sends, alike), "6" verify the current account, "USER_CLOSING"
     * account deletion and "INS_TRANSFER" cloud-phone transfer (signed in; the caller's own phone or email). Then the resend interval, the
     * image-captcha gate, and a new random code.
     */
    private Object sendCode(Request r) {
        String account = required(r, "account");
        checkAccountType(r.field("accountType"), account);
        String scene = r.field("scene");
        switch (scene) {
            case "1" -> { }
            case "4" -> {
                if (store.find(account) == null) throw notRegistered();
            }
            case "2", "BIND_MOBILE" -> {
                Store.Account me = store.signedIn(r.bearer());
                Store.Account owner = store.find(account);
                if (owner != null && owner.userId != me.userId) {
                    throw new ApiError(ApiError.ACCOUNT_IN_USE, "This phone number or email is bound to another account");
                }
            }
            case "6", "USER_CLOSING", "INS_TRANSFER" -> ownAccount(store.signedIn(r.bearer()), account);
            default -> throw ApiError.badRequest("Unknown scene: " + scene);
        }
        store.checkResend(account, scene);
        store.captchaGate("send", account, r.client(), r.field("captcha"));
        store.issueCode(account, scene);
        store.record("send", account);
        return null;
    }

    /** get-captcha (type: SIGN_IN, SMS or MAIL): a PNG of a new 4-digit image code for this client. */
    private Object imageCaptcha(Request r) {
        Store.ImageCaptcha c = store.issueCaptcha(r.client(), r.field("type"));
        return new Raw("image/png", CaptchaImage.png(c.answer(), store.random));
    }

    /**
     * login (loginType, account, authContent, captcha). ACCOUNT_PASSWORD: the image-captcha gate, a
     * registered account with a password, a well-formed ciphertext (see the top of this file); a
     * refusal counts towards the gate. SMS_CODE / MAIL_CODE: the account's scene-"1" code; an account
     * not yet registered is created (sign-in or sign-up). WX / QQ (and any third party): refused,
     * third-party sign-in is not available here.
     */
    private Object login(Request r) {
        String type = r.field("loginType");
        String account = r.field("account");
        String auth = r.field("authContent");
        Store.Account a;
        switch (type) {
            case "ACCOUNT_PASSWORD" -> {
                if (account.isBlank()) throw ApiError.badRequest("Please enter your phone number or email");
                store.captchaGate("login", account, r.client(), r.field("captcha"));
                a = store.find(account);
                try {
                    if (a == null) throw notRegistered();
                    if (a.passwordHash == null) {
                        throw new ApiError(ApiError.WRONG_CREDENTIALS,
                            "No password is set for this account, please sign in with a verification code");
                    }
                    if (!wellFormedPassword(auth)) throw new ApiError(ApiError.WRONG_CREDENTIALS, "Account or password is incorrect");
                } catch (ApiError e) {
                    store.record("login", account);
                    throw e;
                }
            }
            case "SMS_CODE", "MAIL_CODE" -> {
                String channel = channel(account);
                if (channel == null || !channel.equals(type.equals("SMS_CODE") ? "mobile" : "mail")) {
                    throw ApiError.badRequest(type.equals("SMS_CODE") ? "Not a valid phone number" : "Not a valid email");
                }
                store.checkCode(account, "1", auth);
                a = store.find(account);
                if (a == null) a = store.register(account);
            }
            case "WX", "QQ", "GOOGLE" -> throw new ApiError(ApiError.SIGN_IN_UNAVAILABLE,
                "Third-party sign-in (" + type + ") is not available, please sign in with your account");
            default -> throw ApiError.badRequest("Unknown loginType: " + type);
        }
        store.forget("login", account);
        Store.Session s = store.newSession(a.userId, type);
        store.log.accept("signed in " + a.userId + " (" + type + ")");
        return loginBean(s);
    }

    /** refresh-token (refreshToken): a new session for the refresh token's one, which ends. */
    private Object refreshToken(Request r) {
        return loginBean(store.refresh(r.field("refreshToken")));
    }

    /** logout (API_URLs.SIGN_OUT; the app itself only forgets its token): ends the bearer's session. */
    private Object logout(Request r) {
        store.signedIn(r.bearer());
        store.endSession(store.session(r.bearer()));
        return null;
    }

    /**
     * verify-code (account, accountType, scene, authContent): spends the code. When the caller is
     * signed in and the account is their current phone or email, that counts as proof for changing
     * it (set_mobile / set_mail) for a while.
     */
    private Object verifyCode(Request r) {
        String account = required(r, "account");
        checkAccountType(r.field("accountType"), account);
        store.checkCode(account, r.field("scene"), r.field("authContent"));
        Store.Session s = store.session(r.bearer());
        Store.Account me = s == null || s.tokenExpiresAt <= store.now() ? null : store.accounts.get(s.userId);
        if (me != null && isOwn(me, account)) store.markVerifiedCurrent(me.userId, account);
        return null;
    }

    /**
     * verify-bind-account (mobile, acctNo, code). The app calls it for two things: deleting the account
     * (WriteOffDataSource sends the caller's phone or email as both mobile and acctNo, with the
     * "USER_CLOSING" code), which deletes the account and ends its sessions; and binding a phone after
     * a third-party sign-in (acctNo is the third party's id), which never happens here.
     */
    private Object verifyBindAccount(Request r) {
        String account = required(r, "mobile");
        if (!account.equals(r.field("acctNo"))) {
            throw new ApiError(ApiError.SIGN_IN_UNAVAILABLE, "No third-party sign-in is waiting to be bound");
        }
        Store.Account me = store.signedIn(r.bearer());
        ownAccount(me, account);
        store.checkCode(account, "USER_CLOSING", r.field("code"));
        store.delete(me);
        return null;
    }

    // ---- user

    /** get-user-profile: the caller's UserInfoBean. */
    private Object profile(Request r) {
        Store.Account a = store.signedIn(r.bearer());
        JsonObject o = new JsonObject();
        o.addProperty("memberCode", a.memberCode);
        o.addProperty("profilePhoto", a.avatar == null ? "" : r.origin() + avatarPath(a));
        o.addProperty("hasPassword", a.passwordHash == null ? 0 : 1);
        o.addProperty("nickname", a.nickname);
        o.addProperty("phoneNumber", a.phone);
        o.addProperty("mail", a.email);
        o.addProperty("acctNo", a.acctNo());
        return o;
    }

    /**
     * update_user_info, multipart: part "file" (a picture: PNG, JPEG, GIF, WebP or BMP, up to 5 MB)
     * becomes the avatar; text part "nickname" (1-20 characters once trimmed) the nickname.
     */
    private Object updateUserInfo(Request r) {
        Store.Account a = store.signedIn(r.bearer());
        if (!r.mime().equals("multipart/form-data")) throw ApiError.badRequest("Expected a multipart body");
        Request.Part file = r.file("file");
        boolean hasName = r.has("nickname");
        if (file == null && !hasName) throw ApiError.badRequest("Nothing to update");
        String type = null;
        if (file != null) {
            type = imageType(file.data());
            if (type == null) throw ApiError.badRequest("The avatar must be a PNG, JPEG, GIF, WebP or BMP picture");
            if (file.data().length > 5 * 1024 * 1024) throw ApiError.badRequest("The avatar must be at most 5 MB");
        }
        String name = r.field("nickname").trim();
        if (hasName && (name.isEmpty() || name.codePointCount(0, name.length()) > 20 || name.chars().anyMatch(Character::isISOControl))) {
            throw ApiError.badRequest("The nickname must be 1 to 20 characters");
        }
        if (file != null) {
            a.avatar = file.data();
            a.avatarType = type;
            a.avatarVersion++;
        }
        if (hasName) a.nickname = name;
        return null;
    }

    /** update_password (authContent = current, password = new; both ciphertexts): ends every session. */
    private Object changePassword(Request r) {
        Store.Account a = store.signedIn(r.bearer());
        if (a.passwordHash == null) throw new ApiError(ApiError.PASSWORD_STATE, "No password is set yet, please set one first");
        if (!wellFormedPassword(r.field("authContent"))) throw new ApiError(ApiError.WRONG_CREDENTIALS, "The current password is incorrect");
        String password = r.field("password");
        if (!wellFormedPassword(password)) throw ApiError.badRequest("The new password could not be read");
        a.passwordHash = Store.sha256(Base64.getDecoder().decode(password.trim()));
        store.endAllSessions(a.userId);
        return null;
    }

    /** set_password, forgot password (account, password, authContent = scene-"4" code, accountType): ends every session. */
    private Object resetPassword(Request r) {
        String account = required(r, "account");
        checkAccountType(r.field("accountType"), account);
        Store.Account a = store.find(account);
        if (a == null) throw notRegistered();
        String password = r.field("password");
        if (!wellFormedPassword(password)) throw ApiError.badRequest("The new password could not be read");
        store.checkCode(account, "4", r.field("authContent"));
        a.passwordHash = Store.sha256(Base64.getDecoder().decode(password.trim()));
        store.endAllSessions(a.userId);
        return null;
    }

    /** set-member-password (password): only for an account that has none yet. */
    private Object setPassword(Request r) {
        Store.Account a = store.signedIn(r.bearer());
        if (a.passwordHash != null) throw new ApiError(ApiError.PASSWORD_STATE, "A password is already set, please change it instead");
        String password = r.field("password");
        if (!wellFormedPassword(password)) throw ApiError.badRequest("The password could not be read");
        a.passwordHash = Store.sha256(Base64.getDecoder().decode(password.trim()));
        return null;
    }

    /**
     * set_mobile (newMobile, authContent) and set_mail (newMail, authContent): the new phone or email
     * with its scene-"2" code. It must be free; replacing a bound one also needs a verify-code of the
     * current one within verifiedCurrentSeconds.
     */
    private Object setAccount(Request r, String fieldName, boolean phone) {
        Store.Account me = store.signedIn(r.bearer());
        String value = Store.key(required(r, fieldName));
        if (!(phone ? Store.PHONE : Store.EMAIL).matcher(value).matches()) {
            throw ApiError.badRequest(phone ? "Not a valid phone number" : "Not a valid email");
        }
        String current = phone ? me.phone : me.email;
        if (value.equals(current)) throw new ApiError(ApiError.ACCOUNT_IN_USE, "This is already bound to your account");
        if (store.find(value) != null) throw new ApiError(ApiError.ACCOUNT_IN_USE, "This phone number or email is bound to another account");
        if (!current.isEmpty() && !store.verifiedCurrent(me.userId, current)) {
            throw new ApiError(ApiError.VERIFY_CURRENT_FIRST, "Please verify your current " + (phone ? "phone number" : "email") + " first");
        }
        store.checkCode(value, "2", r.field("authContent"));
        if (phone) me.phone = value; else me.email = value;
        store.verifiedCurrent.remove(me.userId);
        return null;
    }

    /** bind-push-token (appPushToken), sent after sign-in when the device has a push token. */
    private Object bindPushToken(Request r) {
        store.signedIn(r.bearer()).pushToken = required(r, "appPushToken");
        return null;
    }

    /**
     * message-count (category, readMark, timeFrom; "" = any): per message category, the caller's
     * messages that match (readMark "0" unread, "1" read; published at or after timeFrom ms) and the
     * latest time among them.
     */
    private Object messageCount(Request r) {
        Store.Account a = store.signedIn(r.bearer());
        String category = r.field("category");
        String readMark = r.field("readMark");
        long from = r.field("timeFrom").isEmpty() ? 0 : parseLong(r.field("timeFrom"), "timeFrom");
        JsonArray list = new JsonArray();
        for (Store.Category c : store.categories) {
            if (!category.isEmpty() && !category.equals(c.category())) continue;
            int count = 0;
            long last = 0;
            for (Store.Message m : a.messages) {
                if (!m.category().equals(c.category()) || m.published() < from) continue;
                if (readMark.equals("0") && m.read() || readMark.equals("1") && !m.read()) continue;
                count++;
                last = Math.max(last, m.published());
            }
            JsonObject o = new JsonObject();
            o.addProperty("category", c.category());
            o.addProperty("categoryName", c.categoryName());
            o.addProperty("lastPublished", last);
            o.addProperty("count", count);
            list.add(o);
        }
        return list;
    }

    /** GET /files/avatar/{userId}-{version}.{ext}: an uploaded avatar (what profilePhoto points at). */
    Raw avatar(String path) {
        String name = path.substring(AVATARS.length());
        int dash = name.indexOf('-');
        int dot = name.indexOf('.');
        if (dash > 0 && dot > dash) {
            try {
                Store.Account a = store.accounts.get(Long.parseLong(name.substring(0, dash)));
                if (a != null && a.avatar != null && Integer.parseInt(name.substring(dash + 1, dot)) == a.avatarVersion) {
                    return new Raw(a.avatarType, a.avatar);
                }
            } catch (NumberFormatException ignored) {
                // not an avatar name
            }
        }
        return null;
    }

    // ---- helpers

    private JsonElement loginBean(Store.Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", s.userId);
        o.addProperty("token", s.token);
        o.addProperty("refreshToken", s.refreshToken);
        o.addProperty("tokenExpiresIn", (s.tokenExpiresAt - store.now() + 999) / 1000);
        o.addProperty("loginType", s.loginType);
        return o;
    }

    private static String avatarPath(Store.Account a) {
        String ext = a.avatarType.substring(a.avatarType.indexOf('/') + 1);
        return AVATARS + a.userId + "-" + a.avatarVersion + "." + ext;
    }

    private static ApiError notRegistered() {
        return new ApiError(ApiError.ACCOUNT_NOT_FOUND, "This account is not registered");
    }

    private static String required(Request r, String name) {
        String v = r.field(name).trim();
        if (v.isEmpty()) throw ApiError.badRequest("Missing " + name);
        return v;
    }

    private static long parseLong(String s, String name) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Not a number: " + name);
        }
    }

    /** "mobile" for a phone number (the app's 1\d{10}), "mail" for an email, else null. */
    static String channel(String account) {
        String k = Store.key(account);
        if (Store.PHONE.matcher(k).matches()) return "mobile";
        if (Store.EMAIL.matcher(k).matches()) return "mail";
        return null;
    }

    /**
     * The account must be a phone number or an email, of the kind accountType names when it names one:
     * the screens send "mobile" / "mail" (and "SMS_CODE" / "MAIL_CODE"); "" leaves it to the account.
     */
    private static void checkAccountType(String accountType, String account) {
        String channel = channel(account);
        if (channel == null) throw ApiError.badRequest("Not a valid phone number or email");
        String t = accountType.trim().toLowerCase(Locale.ROOT);
        String wanted = switch (t) {
            case "" -> channel;
            case "mobile", "phone", "sms", "sms_code" -> "mobile";
            case "mail", "email", "mail_code" -> "mail";
            default -> throw ApiError.badRequest("Unknown accountType: " + accountType);
        };
        if (!wanted.equals(channel)) {
            throw ApiError.badRequest(wanted.equals("mobile") ? "Not a valid phone number" : "Not a valid email");
        }
    }

    private static boolean isOwn(Store.Account me, String account) {
        String k = Store.key(account);
        return k.equals(me.phone) || k.equals(me.email);
    }

    private static void ownAccount(Store.Account me, String account) {
        if (!isOwn(me, account)) throw ApiError.badRequest("This is not your account's phone number or email");
    }

    /** Base64 of exactly one RSA block of the app's key, below its modulus: what publicEncrypt gives. */
    static boolean wellFormedPassword(String value) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(value.trim());
        } catch (IllegalArgumentException e) {
            return false;
        }
        return bytes.length == BLOCK && new BigInteger(1, bytes).compareTo(MODULUS) < 0;
    }

    private static BigInteger modulus() {
        try {
            X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.getDecoder().decode(APP_PUBLIC_KEY));
            return ((RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(spec)).getModulus();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String imageType(byte[] d) {
        if (starts(d, 0x89, 'P', 'N', 'G')) return "image/png";
        if (starts(d, 0xFF, 0xD8, 0xFF)) return "image/jpeg";
        if (starts(d, 'G', 'I', 'F', '8')) return "image/gif";
        if (starts(d, 'B', 'M') && d.length > 14) return "image/bmp";
        if (starts(d, 'R', 'I', 'F', 'F') && d.length > 12 && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') {
            return "image/webp";
        }
        return null;
    }

    private static boolean starts(byte[] d, int... prefix) {
        if (d.length < prefix.length) return false;
        for (int i = 0; i < prefix.length; i++) {
            if ((d[i] & 0xFF) != prefix[i]) return false;
        }
        return true;
    }
}

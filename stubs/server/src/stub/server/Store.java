// Stand-in for the app's API server (stubs/server): the state it keeps in memory.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Pattern;

/**
 * Accounts, sessions (access and refresh tokens with their expiry), the verification codes issued per
 * account and purpose (scene), the image captchas issued per client, the "current account verified"
 * marks that changing a bound phone or email needs, the recent sends and failed sign-ins that make an
 * image captcha necessary, and the rules (time limits and thresholds). Seeded from seed.json; every
 * method is called with the store's lock held (StubServer synchronizes on it).
 */
final class Store {
    static final Pattern PHONE = Pattern.compile("1\\d{10}");
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** The rules with their defaults; seed.json's "rules" and setRule change them. */
    static Map<String, Long> defaultRules() {
        Map<String, Long> rules = new LinkedHashMap<>();
        rules.put("codeTtlSeconds", 300L);              // a verification code lives 5 minutes
        rules.put("codeMaxAttempts", 5L);               // wrong tries before a code is void
        rules.put("resendIntervalSeconds", 60L);        // the app's own countdown is 60 s
        rules.put("captchaAfter", 3L);                  // sends or failed sign-ins per account in the window
                                                        // before an image captcha is needed (-1: never)
        rules.put("captchaWindowSeconds", 600L);
        rules.put("imageCaptchaTtlSeconds", 300L);
        rules.put("tokenTtlSeconds", 7200L);
        rules.put("refreshTokenTtlSeconds", 2592000L);  // 30 days
        rules.put("verifiedCurrentSeconds", 600L);      // how long a verify-code of the current account counts
        rules.put("checkSignature", 1L);                // 0: accept any x-signature
        rules.put("expiringSoonHours", 72L);            // a cloud phone expires soon within this
        rules.put("trialHours", 2L);                    // how long a claimed free trial phone lasts
        rules.put("maxShareSeconds", 2592000L);         // the longest a share may last from now (0: no cap)
        rules.put("maxUploadBytes", 2147483648L);       // the largest file that may be uploaded to a phone
        rules.put("latestVersionCode", 0L);             // the newest client version (0: none published)
        rules.put("updateMust", 0L);                    // 1: updating to it is mandatory
        return rules;
    }

    static final class Account {
        long userId;
        String memberCode;
        String phone = "";
        String email = "";
        String nickname = "";
        /**
         * Null when the account has no password. Otherwise a SHA-256 record of the last password set:
         * of the seed's plain text, or of the RSA ciphertext the app sent (its plain text can't be had
         * here). It is never compared: see UserApi.
         */
        String passwordHash;
        byte[] avatar;
        String avatarType;
        int avatarVersion;
        String pushToken = "";
        final List<Message> messages = new ArrayList<>();

        /** The sign-in name the profile shows (acctNo): the phone, else the email. */
        String acctNo() {
            return phone.isEmpty() ? email : phone;
        }
    }

    /** A message to one account; whether it was read is the state that changes (read-message). */
    static final class Message {
        final long id;
        final String category;
        final String title;
        final String content;
        final String exUrl;
        final long published;
        /** Shown as a popup on the main screen until read (message-page's forcedEject). */
        final boolean forced;
        boolean read;

        Message(long id, String category, String title, String content, String exUrl, long published,
                boolean forced, boolean read) {
            this.id = id;
            this.category = category;
            this.title = title;
            this.content = content;
            this.exUrl = exUrl;
            this.published = published;
            this.forced = forced;
            this.read = read;
        }

        String category() {
            return category;
        }

        long published() {
            return published;
        }

        boolean read() {
            return read;
        }
    }

    record Category(String category, String categoryName) {
    }

    static final class Session {
        final long userId;
        final String loginType;
        final String token;
        final String refreshToken;
        final long tokenExpiresAt;
        final long refreshExpiresAt;

        Session(long userId, String loginType, String token, String refreshToken, long tokenExpiresAt,
                long refreshExpiresAt) {
            this.userId = userId;
            this.loginType = loginType;
            this.token = token;
            this.refreshToken = refreshToken;
            this.tokenExpiresAt = tokenExpiresAt;
            this.refreshExpiresAt = refreshExpiresAt;
        }
    }

    static final class Code {
        final String account;
        final String scene;
        final String code;
        final long issuedAt;
        final long expiresAt;
        int attempts;
        boolean spent;

        Code(String account, String scene, String code, long issuedAt, long expiresAt) {
            this.account = account;
            this.scene = scene;
            this.code = code;
            this.issuedAt = issuedAt;
            this.expiresAt = expiresAt;
        }
    }

    /** The user proved they hold this account (their current phone or email) until then. */
    record Verified(String account, long until) {
    }

    record ImageCaptcha(String client, String type, String answer, long expiresAt) {
    }

    final Map<String, Long> rules = defaultRules();
    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> byToken = new HashMap<>();
    final Map<String, Session> byRefreshToken = new HashMap<>();
    final List<Code> codes = new ArrayList<>();
    final Map<String, ImageCaptcha> captchas = new LinkedHashMap<>();
    final Map<Long, Verified> verifiedCurrent = new HashMap<>();
    final Map<String, Deque<Long>> recent = new HashMap<>();
    final List<Category> categories = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    final Consumer<String> log;
    String tenantId = "";
    String salt = "";
    long nextUserId = 100001;
    long nextMessageId = 1;
    ImageCaptcha lastCaptcha;
    /** The cloud phones and what belongs to them (Devices), seeded from each account's "devices". */
    final Devices devices;
    /** Whether a phone of the product (spuId) can move to another one (TradeApi's products tell). */
    java.util.function.LongPredicate upgradable = spuId -> false;

    Store(JsonObject seed, Consumer<String> log) {
        this.log = log;
        tenantId = string(seed, "tenantId");
        salt = string(seed, "httpSalt");
        if (seed.has("rules")) {
            for (Map.Entry<String, JsonElement> rule : seed.getAsJsonObject("rules").entrySet()) {
                setRule(rule.getKey(), rule.getValue().getAsLong());
            }
        }
        if (seed.has("messageCategories")) {
            for (JsonElement c : seed.getAsJsonArray("messageCategories")) {
                JsonObject o = c.getAsJsonObject();
                categories.add(new Category(string(o, "category"), string(o, "categoryName")));
            }
        }
        JsonArray list = seed.has("accounts") ? seed.getAsJsonArray("accounts") : new JsonArray();
        for (JsonElement element : list) {
            JsonObject o = element.getAsJsonObject();
            Account a = new Account();
            a.userId = o.has("userId") ? o.get("userId").getAsLong() : nextUserId;
            nextUserId = Math.max(nextUserId, a.userId + 1);
            a.memberCode = o.has("memberCode") ? string(o, "memberCode") : String.valueOf(a.userId);
            a.phone = string(o, "phone");
            a.email = string(o, "email").toLowerCase(Locale.ROOT);
            a.nickname = string(o, "nickname");
            String password = string(o, "password");
            a.passwordHash = password.isEmpty() ? null : sha256(password.getBytes(StandardCharsets.UTF_8));
            if (o.has("messages")) {
                for (JsonElement m : o.getAsJsonArray("messages")) {
                    JsonObject mo = m.getAsJsonObject();
                    a.messages.add(new Message(nextMessageId++, string(mo, "category"), string(mo, "title"),
                        string(mo, "content"), string(mo, "exUrl"), mo.get("published").getAsLong(),
                        mo.has("forced") && mo.get("forced").getAsBoolean(), mo.has("read") && mo.get("read").getAsBoolean()));
                }
            }
            accounts.put(a.userId, a);
        }
        devices = new Devices(this, seed);
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    long now() {
        return System.currentTimeMillis();
    }

    long rule(String name) {
        return rules.get(name);
    }

    void setRule(String name, long value) {
        if (!rules.containsKey(name)) throw ApiError.badRequest("Unknown rule: " + name);
        rules.put(name, value);
    }

    // ---- accounts

    /** The account's key as stored: an email in lower case, anything else trimmed. */
    static String key(String account) {
        String a = account.trim();
        return a.contains("@") ? a.toLowerCase(Locale.ROOT) : a;
    }

    /** The account whose phone or email this is, or null. */
    Account find(String account) {
        String k = key(account);
        if (k.isEmpty()) return null;
        for (Account a : accounts.values()) {
            if (k.equals(a.phone) || k.equals(a.email)) return a;
        }
        return null;
    }

    /** A new account for a phone or email that signed in with a code for the first time. */
    Account register(String account) {
        Account a = new Account();
        a.userId = nextUserId++;
        a.memberCode = String.valueOf(a.userId);
        String k = key(account);
        if (k.contains("@")) {
            a.email = k;
            a.nickname = k.substring(0, k.indexOf('@'));
        } else {
            a.phone = k;
            a.nickname = "User" + k.substring(Math.max(0, k.length() - 4));
        }
        accounts.put(a.userId, a);
        log.accept("registered account " + a.userId + " for " + k);
        return a;
    }

    void delete(Account a) {
        accounts.remove(a.userId);
        endAllSessions(a.userId);
        codes.removeIf(c -> c.account.equals(a.phone) || c.account.equals(a.email));
        verifiedCurrent.remove(a.userId);
        log.accept("deleted account " + a.userId);
    }

    // ---- sessions

    Session newSession(long userId, String loginType) {
        long now = now();
        Session s = new Session(userId, loginType, randomToken(), randomToken(),
            now + rule("tokenTtlSeconds") * 1000, now + rule("refreshTokenTtlSeconds") * 1000);
        byToken.put(s.token, s);
        byRefreshToken.put(s.refreshToken, s);
        return s;
    }

    /** The signed-in account of a bearer token; HTTP 401 when the token is missing, unknown or expired. */
    Account signedIn(String token) {
        if (token.isEmpty()) throw ApiError.unauthorized("Not signed in");
        Session s = byToken.get(token);
        if (s == null) throw ApiError.unauthorized("Sign-in is no longer valid, please sign in again");
        if (s.tokenExpiresAt <= now()) throw ApiError.unauthorized("Sign-in has expired, please sign in again");
        Account a = accounts.get(s.userId);
        if (a == null) throw ApiError.unauthorized("The account no longer exists");
        return a;
    }

    Session session(String token) {
        return byToken.get(token);
    }

    /** A new session in place of the refresh token's one; HTTP 401 when it is unknown or expired. */
    Session refresh(String refreshToken) {
        Session old = byRefreshToken.get(refreshToken);
        if (old == null) throw ApiError.unauthorized("Refresh token is not valid, please sign in again");
        if (old.refreshExpiresAt <= now()) {
            endSession(old);
            throw ApiError.unauthorized("Refresh token has expired, please sign in again");
        }
        if (!accounts.containsKey(old.userId)) throw ApiError.unauthorized("The account no longer exists");
        endSession(old);
        return newSession(old.userId, old.loginType);
    }

    void endSession(Session s) {
        byToken.remove(s.token);
        byRefreshToken.remove(s.refreshToken);
    }

    void endAllSessions(long userId) {
        byToken.values().removeIf(s -> s.userId == userId);
        byRefreshToken.values().removeIf(s -> s.userId == userId);
    }

    /** Makes the account's access tokens (and, if asked, refresh tokens) expire now: for tests. */
    int expireSessions(long userId, boolean refreshToo) {
        List<Session> mine = new ArrayList<>();
        for (Session s : byRefreshToken.values()) if (s.userId == userId) mine.add(s);
        long past = now() - 1;
        for (Session s : mine) {
            endSession(s);
            Session expired = new Session(userId, s.loginType, s.token, s.refreshToken, past, refreshToo ? past : s.refreshExpiresAt);
            byToken.put(expired.token, expired);
            byRefreshToken.put(expired.refreshToken, expired);
        }
        return mine.size();
    }

    // ---- verification codes

    /** A new random 6-digit code for the account and scene; the earlier ones of that pair are void. */
    Code issueCode(String account, String scene) {
        String k = key(account);
        long now = now();
        checkResend(account, scene);
        for (Code c : codes) if (c.account.equals(k) && c.scene.equals(scene)) c.spent = true;
        Code code = new Code(k, scene, String.format("%06d", random.nextInt(1_000_000)), now,
            now + rule("codeTtlSeconds") * 1000);
        codes.add(code);
        log.accept("verification code " + code.code + " for " + k + " (scene " + scene + ")");
        return code;
    }

    /** Refuses a new code for the account and scene before the resend interval has passed. */
    void checkResend(String account, String scene) {
        Code latest = latestCode(key(account), scene);
        long interval = rule("resendIntervalSeconds") * 1000;
        if (latest != null && now() - latest.issuedAt < interval) {
            long wait = (latest.issuedAt + interval - now() + 999) / 1000;
            throw new ApiError(ApiError.TOO_FREQUENT, "Please wait " + wait + " s before asking for a new code");
        }
    }

    Code latestCode(String account, String scene) {
        Code latest = null;
        for (Code c : codes) {
            if (c.account.equals(account) && (scene == null || c.scene.equals(scene))) latest = c;
        }
        return latest;
    }

    /** Spends the account's code for the scene if it matches; refuses a wrong, expired or spent one. */
    void checkCode(String account, String scene, String given) {
        Code c = latestCode(key(account), scene);
        if (c == null || c.spent) throw new ApiError(ApiError.VERIFICATION_FAILED, "Verification code is not valid, please get a new one");
        if (c.expiresAt <= now()) throw new ApiError(ApiError.VERIFICATION_FAILED, "Verification code has expired, please get a new one");
        if (!c.code.equals(given.trim())) {
            c.attempts++;
            if (c.attempts >= rule("codeMaxAttempts")) c.spent = true;
            throw new ApiError(ApiError.VERIFICATION_FAILED, "Verification code is wrong");
        }
        c.spent = true;
    }

    // ---- image captcha and the counts that require it

    ImageCaptcha issueCaptcha(String client, String type) {
        String answer = String.format("%04d", random.nextInt(10_000));
        ImageCaptcha c = new ImageCaptcha(client, type, answer, now() + rule("imageCaptchaTtlSeconds") * 1000);
        captchas.put(client, c);
        lastCaptcha = c;
        log.accept("image captcha " + answer + " for client " + client + " (type " + type + ")");
        return c;
    }

    /**
     * The image-captcha gate of a send or sign-in for the account: a captcha given is checked (and
     * spent) whether or not it is needed; none given is refused with "image captcha required" once the
     * account had captchaAfter such requests (kind "send") or failed sign-ins (kind "login") within the
     * window.
     */
    void captchaGate(String kind, String account, String client, String given) {
        if (!given.trim().isEmpty()) {
            ImageCaptcha c = captchas.remove(client);
            if (c == null || c.expiresAt <= now() || !c.answer.equalsIgnoreCase(given.trim())) {
                throw new ApiError(ApiError.VERIFICATION_FAILED, "Image code is wrong, please try again");
            }
            return;
        }
        long after = rule("captchaAfter");
        if (after >= 0 && recentCount(kind, account) >= after) {
            throw new ApiError(ApiError.IMAGE_CAPTCHA_REQUIRED, "Please enter the image code");
        }
    }

    void record(String kind, String account) {
        recent.computeIfAbsent(kind + ":" + key(account), k -> new ArrayDeque<>()).add(now());
    }

    void forget(String kind, String account) {
        recent.remove(kind + ":" + key(account));
    }

    int recentCount(String kind, String account) {
        Deque<Long> times = recent.get(kind + ":" + key(account));
        if (times == null) return 0;
        long from = now() - rule("captchaWindowSeconds") * 1000;
        for (Iterator<Long> it = times.iterator(); it.hasNext(); ) {
            if (it.next() < from) it.remove();
        }
        return times.size();
    }

    // ---- "current account verified", for changing a bound phone or email

    void markVerifiedCurrent(long userId, String account) {
        verifiedCurrent.put(userId, new Verified(key(account), now() + rule("verifiedCurrentSeconds") * 1000));
    }

    boolean verifiedCurrent(long userId, String account) {
        Verified v = verifiedCurrent.get(userId);
        return v != null && v.until > now() && v.account.equals(key(account));
    }

    // ---- helpers

    String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static String sha256(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

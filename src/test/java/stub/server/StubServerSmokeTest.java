// Smoke test of the stand-in for the app's API server (stubs/server): plain HTTP through a sign-in
// with a seeded account, a code-issuing call and a refresh. Issue 6's app-level tests replace it.
package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbera.basic.AppBuildConfig;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StubServerSmokeTest {
    private static final String API = "/saas-api/cloud-client";
    private final HttpClient http = HttpClient.newHttpClient();
    private StubServer server;

    record Answer(int status, JsonObject body) {
        int code() {
            return body.get("code").getAsInt();
        }

        JsonObject data() {
            return body.getAsJsonObject("data");
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInIssueACodeAndRefresh() throws Exception {
        // Password sign-in with a seeded account, the password encrypted with the app's own key.
        Answer login = post("/auth/login", null, "loginType", "ACCOUNT_PASSWORD", "account", "13800000001",
            "authContent", encrypt("Alice2024"), "captcha", "");
        assertEquals(0, login.code());
        String token = login.data().get("token").getAsString();
        String refresh = login.data().get("refreshToken").getAsString();
        assertEquals(100001, login.data().get("userId").getAsLong());
        assertEquals("Alice", post("/user/get-user-profile", token).data().get("nickname").getAsString());
        assertEquals(ApiError.ACCOUNT_NOT_FOUND, post("/auth/login", null, "loginType", "ACCOUNT_PASSWORD",
            "account", "13899999999", "authContent", encrypt("x"), "captcha", "").code());
        assertEquals(ApiError.WRONG_CREDENTIALS, post("/auth/login", null, "loginType", "ACCOUNT_PASSWORD",
            "account", "13800000002", "authContent", "bm90IHJzYQ==", "captcha", "").code());

        // A code issued per request, readable by the admin call, spent by the sign-in it allows.
        assertEquals(0, post("/auth/send-verification-code", null, "account", "13800000002",
            "accountType", "mobile", "scene", "1", "captcha", "").code());
        String code = server.codeFor("13800000002", "1");
        assertTrue(code.matches("\\d{6}"));
        HttpResponse<String> admin = http.send(HttpRequest.newBuilder(
            URI.create(server.url() + "/__admin/codes?account=13800000002")).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(code, JsonParser.parseString(admin.body()).getAsJsonObject().getAsJsonArray("data")
            .get(0).getAsJsonObject().get("code").getAsString());
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(ApiError.VERIFICATION_FAILED, post("/auth/login", null, "loginType", "SMS_CODE",
            "account", "13800000002", "authContent", wrong, "captcha", "").code());
        assertEquals(0, post("/auth/login", null, "loginType", "SMS_CODE", "account", "13800000002",
            "authContent", code, "captcha", "").code());
        assertEquals(ApiError.VERIFICATION_FAILED, post("/auth/login", null, "loginType", "SMS_CODE",
            "account", "13800000002", "authContent", code, "captcha", "").code());

        // A refresh replaces the session: the old token and refresh token are refused with HTTP 401.
        Answer refreshed = post("/auth/refresh-token", null, "refreshToken", refresh);
        assertEquals(0, refreshed.code());
        String newToken = refreshed.data().get("token").getAsString();
        assertNotEquals(token, newToken);
        assertEquals(401, post("/user/get-user-profile", token).status());
        assertEquals("13800000001", post("/user/get-user-profile", newToken).data().get("acctNo").getAsString());
        assertEquals(401, post("/auth/refresh-token", null, "refreshToken", refresh).status());
    }

    /** A form POST as the app's interceptors send it: common query parameters, tenant, x-signature. */
    private Answer post(String path, String token, String... fields) throws Exception {
        Map<String, String> query = Map.of("clientType", "android", "cuid", "smoke-test",
            "ts", String.valueOf(System.currentTimeMillis()));
        TreeMap<String, String> signed = new TreeMap<>();
        StringJoiner url = new StringJoiner("&", server.url() + API + path + "?", "");
        StringJoiner form = new StringJoiner("&");
        query.forEach((k, v) -> {
            url.add(enc(k) + "=" + enc(v));
            signed.put(enc(k), enc(v));
        });
        for (int i = 0; i < fields.length; i += 2) {
            form.add(enc(fields[i]) + "=" + enc(fields[i + 1]));
            signed.put(enc(fields[i]), enc(fields[i + 1]));
        }
        StringJoiner joined = new StringJoiner("&");
        signed.forEach((k, v) -> joined.add(k + "=" + v));
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url.toString()))
            .header("Content-Type", "application/x-www-form-urlencoded")
            .header("tenant-id", AppBuildConfig.TENANT_ID)
            .header("x-signature", md5(joined + AppBuildConfig.HTTP_SALT).substring(4, 20))
            .POST(HttpRequest.BodyPublishers.ofString(form.toString()));
        if (token != null) request.header("Authorization", "Bearer " + token);
        HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
        return new Answer(response.statusCode(), JsonParser.parseString(response.body()).getAsJsonObject());
    }

    /** What EncryptUtil.publicEncrypt does, with the key the app embeds. */
    private static String encrypt(String password) throws Exception {
        Field key = Class.forName("com.talbera.basic.data.http.encrypt.EncryptUtil").getDeclaredField("PUBLIC_KEY");
        key.setAccessible(true);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
            .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode((String) key.get(null)))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

/*
 * Process-wide holder of an RSA public key plus helpers that build request signature headers. The
 * key is parsed once, when instance() first creates the singleton; encrypt() hashes the request
 * parameter string through HttpAesUtils and packs it, together with tenant, brand and timezone
 * values, into the header map that ApiEncryptInterceptor adds to each request.
 */
package com.talbera.basic.data.http.encrypt;

import com.talbera.basic.AppBuildConfig;
import com.talbera.basic.utils.PhoneMsgUtils;
import com.talbera.libutil.aesc.Base64;
import com.talbera.libutil.commonutil.Clog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

public class EncryptUtil {

    private static final String TAG = "EncryptUtil";

    /**
     * volatile so the double-checked creation in instance() publishes a fully built object to
     * other threads.
     */
    private static volatile EncryptUtil sInstance;

    private PublicKey publicKey;

    private static final String PUBLIC_KEY =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCbHF73B6NPGm5lwS4hVGg+W8VOezCt+Af4Cvx7UZjXakyk7U6QgPABK4JNnlRTV0wgySMM5zv9H9qXL6ltbqskKeZdDXhWaqu9oytBCaBg4nEA5O/y44qnm+NI+Tu35ulGDzSfQxP2js9LV3bcqjv/hP0S9aj2jBKINUKE2swiGQIDAQAB";


    /**
     * Parses the Base64 X.509 key; any failure becomes a RuntimeException thrown from the first
     * instance() call.
     */
    private EncryptUtil() {
        try {
            byte[] b = Base64.decodeBase64(PUBLIC_KEY);
            this.publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(b));
            Clog.d("login", "EncryptUtil publicKey:" + publicKey);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static EncryptUtil instance() {
        if (sInstance == null) {
            synchronized (EncryptUtil.class) {
                if (sInstance == null) {
                    sInstance = new EncryptUtil();
                }
            }
        }
        return sInstance;
    }
    private CompositeDisposable mCompositeDisposable;
    protected void addSubscribe(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    /**
     * Leaves stringParams unchanged and only signs it: x-signature carries the salted digest slice
     * from HttpAesUtils.encrypt, so the signature depends on the exact order and encoding of the
     * string the caller built.
     */
    public EncryptBean encrypt(String stringParams) throws Exception {
        Clog.d(TAG, "requestParams:" + stringParams);
        String encryptData = HttpAesUtils.encrypt(stringParams);
        Clog.d(TAG, "encryptData:" + encryptData);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("x-signature", encryptData);
        headerMap.put("tenant-id", AppBuildConfig.TENANT_ID);
        headerMap.put("client-brand-id", AppBuildConfig.BRAND_ID);
        headerMap.put("timezone", PhoneMsgUtils.INSTANCE.getTimeZone());
        EncryptBean encryptBean = new EncryptBean();
        encryptBean.setHeaderMap(headerMap);
        return encryptBean;
    }

    /**
     * RSA-encrypts content with the parsed key; returns an empty string on failure.
     */
    public String publicEncrypt(String content) {
        return HttpAesUtils.encrypt(content, publicKey);
    }

    public String webEncrypt(String content) {
        return HttpAesUtils.encrypt(content);
    }

}

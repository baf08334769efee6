/*
 * Two static helpers for request security, a salted MD5 signature and RSA encryption with a given
 * public key, each returning an empty string instead of throwing.
 */
package com.talbera.basic.data.http.encrypt;

import com.talbera.basic.AppBuildConfig;
import com.talbera.bizlibrary.utils.SystemPrintUtil;
import com.talbera.libutil.aesc.Base64;
import com.talbera.libutil.commonutil.StringHelper;

import java.security.PublicKey;

import javax.crypto.Cipher;

public class HttpAesUtils {

    /**
     * 加盐 MD5 签名，取第 4 到 20 位
     */
    public static String encrypt(String stringParams) {
        try {
            // substring(4, 20) keeps 16 characters of the digest string; a shorter digest throws
            // and yields the empty string.
            return StringHelper.stringToMD5(stringParams + AppBuildConfig.HTTP_SALT).substring(4, 20);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            return "";
        }
    }

    public static String encrypt(String content, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // getBytes uses the platform default charset, and PKCS1 padding limits input to the
            // key size minus 11 bytes.
            byte[] doFinal = cipher.doFinal(content.getBytes());
            return Base64.encodeBase64String(doFinal);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            return "";
        }
    }
}

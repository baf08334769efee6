package com.talbera.libutil.aesc;

/**
 * Base64 with the commons-codec call names, over android.util.Base64: encoding adds no line breaks,
 * decoding skips line breaks and other whitespace.
 */
public final class Base64 {
    private Base64() {
    }

    public static byte[] decodeBase64(String base64) {
        return android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
    }

    public static String encodeBase64String(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}

package com.talbera.basic.helper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encoding of the global request parameters.
 */
public class URLEncoderUtil {

    /**
     * The value form-URL-encoded in UTF-8 ("a b&c" gives "a+b%26c"); null gives "".
     */
    public static String getUrlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}

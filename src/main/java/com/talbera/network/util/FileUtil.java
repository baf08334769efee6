/*
 * Static file helpers that compute the MD5 of a file's contents as uppercase hex, Base64-encode
 * bytes, and guess a MIME type from a file name. getFileMd5 turns a path into a File,
 * digestFileMd5 streams that file through an MD5 digest, and bytesToHex renders the 16 digest
 * bytes as 32 characters. A blank path, a missing file or a read failure yields an empty string
 * rather than an exception.
 */
package com.talbera.network.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {
    /**
     * Uppercase digits, so the hex output uses A-F rather than a-f.
     */
    private static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        int length = bytes.length;
        if (length <= 0) {
            return "";
        }
        // Two characters per byte are written, the high nibble first and then the low nibble.
        char[] hexChars = new char[(length << 1)];
        int pos = 0;
        for (int i = 0; i < length; i++) {
            int nextPos = pos + 1;
            // On a negative byte, >>> 4 sign-extends first, but the & 15 mask keeps only the high
            // nibble; for example, byte 0xAB (-85) gives index 10 ('A') and then 11 ('B').
            hexChars[pos] = HEX_DIGITS[(bytes[i] >>> 4) & 15];
            pos = nextPos + 1;
            hexChars[nextPos] = HEX_DIGITS[bytes[i] & 15];
        }
        return new String(hexChars);
    }

    public static String encodeBase64(byte[] bytes) {
        // Flag 0 is Base64.DEFAULT, which wraps long output and ends it with a line break; null
        // input gives an empty string.
        return bytes == null ? "" : Base64.encodeToString(bytes, 0, bytes.length, 0);
    }

    public static String getFileMd5(String str) {
        // A null or whitespace-only path skips creating a File and ends as an empty string.
        return getFileMd5Hex(isBlank(str) ? null : new File(str));
    }

    private static byte[] digestFileMd5(File file) {
        // A missing file returns null, which bytesToHex turns into an empty string.
        if (file == null || !file.exists()) {
            return null;
        }
        DigestInputStream digestInputStream = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            digestInputStream = new DigestInputStream(fileInputStream, MessageDigest.getInstance("MD5"));
            // The file is read in chunks of 256 KiB.
            byte[] buffer = new byte[262144];
            // reading the stream feeds the digest
            while (digestInputStream.read(buffer) > 0) {
            }
            // digest() finishes the hash over every byte read and resets the MessageDigest.
            return digestInputStream.getMessageDigest().digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (digestInputStream != null) {
                try {
                    digestInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private static String getFileMd5Hex(File file) {
        return bytesToHex(digestFileMd5(file));
    }

    /**
     * Returns true for null, for an empty string, and for a string whose characters are all
     * whitespace as defined by Character.isWhitespace.
     */
    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getMimeType(String str) {
        String contentTypeFor;
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        try {
            // The name is URL-encoded before lookup; since '.' survives encoding, the extension
            // still decides the result, so "my file.png" becomes "my+file.png".
            contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(str, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            contentTypeFor = null;
        }
        // A name whose type is unknown falls back to the generic binary type.
        return contentTypeFor == null ? "application/octet-stream" : contentTypeFor;
    }
}

package com.talbera.libutil.commonutil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes small text files, such as the install marker that ApkUtils keeps.
 */
public final class SDcardUtil {
    private static final String TAG = "SDcardUtil";

    private SDcardUtil() {
    }

    /** The text of the file at {@code filePath}, or "" when it is missing or unreadable. */
    public static String readFile(String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Clog.e(TAG, "readFile " + filePath + ": " + e.getMessage());
            return "";
        }
    }

    /**
     * Replaces the file {@code dirPath + fileName} with {@code content}, creating the folder when
     * needed; {@code tag} names the target in the log.
     */
    public static void writeTxtToFile(String content, String dirPath, String fileName, String tag) {
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Clog.e(TAG, tag + ": cannot create " + dirPath);
            return;
        }
        try (OutputStream out = new FileOutputStream(dirPath + fileName)) {
            out.write(String.valueOf(content).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Clog.e(TAG, tag + ": cannot write " + dirPath + fileName + ": " + e.getMessage());
        }
    }
}

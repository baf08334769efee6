/*
 * Stand-in for Tencent Mars xlog's appender (com.tencent.mars:mars-xlog is native and not served
 * here): it writes log lines as plain text (the real one writes compressed binary) to
 * <prefix>_yyyyMMdd.xlog, in the cache directory while cacheDays > 0 (as xlog keeps the newest
 * days there) and otherwise in the log directory. Lines below the opened level are left out. In
 * async mode lines are buffered until appenderFlush or appenderClose; in sync mode each line is
 * flushed at once.
 */
package com.tencent.mars.xlog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Xlog {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static final String LEVELS = "VDIWE";

    private int level = LEVEL_INFO;
    private int mode = AppednerModeAsync;
    private File dir;
    private String prefix;
    private String day;
    private Writer writer;

    public Xlog() {
    }

    synchronized void open(int level, int mode, String cacheDir, String logDir, String prefix, int cacheDays) {
        close();
        this.level = level;
        this.mode = mode;
        String where = cacheDays > 0 && cacheDir != null && !cacheDir.isEmpty() ? cacheDir : logDir;
        this.dir = new File(where);
        this.prefix = prefix == null || prefix.isEmpty() ? "xlog" : prefix;
        dir.mkdirs();
    }

    synchronized boolean isOpen() {
        return dir != null;
    }

    /** Writes one line; false if the appender is not open or the level is below the opened one. */
    synchronized boolean write(int lineLevel, String tag, String message) {
        if (dir == null || lineLevel < level) return false;
        Date now = new Date();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        try {
            if (writer == null || !today.equals(day)) {
                if (writer != null) writer.close();
                day = today;
                writer = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(new File(dir, prefix + "_" + today + ".xlog"), true), StandardCharsets.UTF_8));
            }
            TimeZone tz = TimeZone.getDefault();
            String time = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now)
                    + String.format(Locale.US, " %+.1f ", tz.getOffset(now.getTime()) / 3600000.0)
                    + new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
            writer.write("[" + LEVELS.charAt(Math.max(0, Math.min(lineLevel, 4))) + "][" + time + "]["
                    + android.os.Process.myPid() + ", " + Thread.currentThread().getId() + "][" + tag + "] "
                    + message + "\n");
            if (mode == AppednerModeSync) writer.flush();
            return true;
        } catch (IOException e) {
            android.util.Log.e("Xlog", "write failed", e);
            return false;
        }
    }

    synchronized void flush() {
        try {
            if (writer != null) writer.flush();
        } catch (IOException e) {
            android.util.Log.e("Xlog", "flush failed", e);
        }
    }

    synchronized void close() {
        try {
            if (writer != null) writer.close();
        } catch (IOException e) {
            android.util.Log.e("Xlog", "close failed", e);
        }
        writer = null;
        dir = null;
        day = null;
    }
}

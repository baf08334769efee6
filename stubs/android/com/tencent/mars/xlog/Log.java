/*
 * Stand-in for Tencent Mars xlog's Log (com.tencent.mars:mars-xlog is native and not served here):
 * the same static calls. Until an Xlog appender is set and opened, and again after it is closed,
 * lines go to android.util.Log; while it is open they go to its file (see Xlog), and also to
 * android.util.Log when the console log is on. With arguments, the message is a format (as
 * String.format); a Throwable argument's stack trace is added to the line.
 */
package com.tencent.mars.xlog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

public class Log {
    private static volatile Xlog logImp;
    private static volatile boolean consoleLogOpen;

    public static void setLogImp(Xlog imp) {
        logImp = imp;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        Xlog imp = logImp;
        if (imp != null) imp.open(level, mode, cacheDir, logDir, namePrefix, cacheDays);
    }

    public static void appenderFlush() {
        Xlog imp = logImp;
        if (imp != null) imp.flush();
    }

    public static void appenderClose() {
        Xlog imp = logImp;
        if (imp != null) imp.close();
    }

    public static void v(String tag, String msg) {
        log(Xlog.LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(Xlog.LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Xlog.LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Xlog.LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Xlog.LEVEL_ERROR, tag, msg);
    }

    public static void v(String tag, String format, Object... args) {
        log(Xlog.LEVEL_VERBOSE, tag, format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        log(Xlog.LEVEL_DEBUG, tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        log(Xlog.LEVEL_INFO, tag, format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        log(Xlog.LEVEL_WARNING, tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        log(Xlog.LEVEL_ERROR, tag, format(format, args));
    }

    private static String format(String format, Object[] args) {
        if (args == null || args.length == 0) return String.valueOf(format);
        String text;
        try {
            text = String.format(String.valueOf(format), args);
        } catch (RuntimeException e) {
            text = format + " " + Arrays.toString(args);
        }
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                StringWriter sw = new StringWriter();
                ((Throwable) arg).printStackTrace(new PrintWriter(sw));
                text += "\n" + sw;
            }
        }
        return text;
    }

    private static void log(int level, String tag, String msg) {
        Xlog imp = logImp;
        String text = String.valueOf(msg);
        boolean open = imp != null && imp.isOpen();
        if (open) imp.write(level, tag, text);
        if (!open || consoleLogOpen) {
            android.util.Log.println(android.util.Log.VERBOSE + Math.min(level, 4), String.valueOf(tag), text);
        }
    }
}

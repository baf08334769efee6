package com.talbera.blockmonitor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the pid and time of a trace header, and formats times.
 */
public class ANRInfoUtil {

    public static String formatTime(long timeMs, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMs));
    }

    /**
     * -1 when the text is no number.
     */
    public static int parsePid(String pidText) {
        try {
            return Integer.parseInt(pidText.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * Milliseconds of the local time in the text, -1 when it does not fit the pattern.
     */
    public static long parseTime(String timeText, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(timeText.trim()).getTime();
        } catch (ParseException | RuntimeException e) {
            return -1;
        }
    }
}

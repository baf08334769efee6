package com.talbera.blockmonitor.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads and copies the system's ANR trace file.
 */
public class ANRFileUtil {

    /** The header the system writes above each process's stacks. */
    private static final Pattern HEADER = Pattern.compile("^----- pid (\\d+) at (.+?) -----$");

    /**
     * Pid text and time text of the first trace header, e.g. {"1234", "2024-01-31 12:30:05"}; null
     * when the file cannot be read or holds no header.
     */
    public static String[] readAnrInfo(String filePath) {
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = HEADER.matcher(line.trim());
                if (m.matches()) {
                    return new String[]{m.group(1), m.group(2)};
                }
            }
        } catch (IOException e) {
            ANRLogger.log("ANRFileUtil", "readAnrInfo: " + e);
        }
        return null;
    }

    /**
     * The last lines of the file, joined by newlines; null when it cannot be read.
     */
    public static String readLastLines(File file, int lines) {
        Deque<String> last = new ArrayDeque<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                last.addLast(line);
                if (last.size() > lines) {
                    last.removeFirst();
                }
            }
        } catch (IOException e) {
            return null;
        }
        return String.join("\n", last);
    }

    public static boolean copyFile(String srcPath, String destDir, String fileName) {
        try {
            File dir = new File(destDir);
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            Files.copy(new File(srcPath).toPath(), new File(dir, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            ANRLogger.log("ANRFileUtil", "copyFile: " + e);
            return false;
        }
    }
}

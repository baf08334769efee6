/*
 * Holds one app-wide helper that, some time after startup, reads a string set of recorded log file
 * paths from MMKV. It deletes the other files in the directory of those logs, then hands each
 * recorded path to reportLogFile. The delayed task is posted to the main looper but hands its work
 * to a pool thread, so the file scanning and the pauses stay off the main thread. init must be
 * called with a context before the startup check runs, because the permission test reads
 * appContext.
 */
package com.talbera.basic.helper.anr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talbera.bizlibrary.utils.SystemPrintUtil;
import com.talbera.blockmonitor.ANRError;
import com.talbera.libutil.CThreadPool;
import com.talbera.libutil.commonutil.MMKVUtil;
import com.talbera.libutil.uiutil.PermissionUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 设备上运行ANR后产生的日志上报。
 * <p>
 * 对APP运行期间产生的和未能上报的日志作统一上报处理。
 */
public class ANRLogHelper {
    private static final String TAG = "ANClogHelper";

    private Context appContext;

    /**
     * volatile so the double-checked lock in instance() gives other threads a fully built object.
     */
    private static volatile ANRLogHelper sInstance;

    private ANRLogHelper() {
    }

    /**
     * The outer null test skips the lock once the instance exists, and the inner test stops two
     * threads that both saw null from each creating one.
     */
    public static ANRLogHelper instance() {
        if (sInstance == null) {
            synchronized (ANRLogHelper.class) {
                if (sInstance == null)
                    sInstance = new ANRLogHelper();
            }
        }
        return sInstance;
    }

    public ANRLogHelper init(Context context) {
        appContext = context;
        return this;
    }

    public void reportANRError(ANRError anrError) {

    }

    public void reportLogFile(String filePath) {
        new File(filePath).exists();
    }

    /**
     * APP启动后延迟检查和清理、上报记录的日志文件。
     *
     * @param delayMs 延迟时间（毫秒）
     */
    public void reportLogsOnStartupDelayed(long delayMs) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CThreadPool.runInPool(new Runnable() {
                    @Override
                    public void run() {
                        // 遍历记录的日志文件列表
                        Set<String> recentUnreportedLogFiles = MMKVUtil.decodeStringSet(
                                "anr_recent_unreported_log_files");
                        Set<String> unusedFiles = checkUnusedFiles(recentUnreportedLogFiles);
                        deleteUnusedFiles(unusedFiles);
                        // Cleanup runs before reporting, and both get the same recorded set, so
                        // recorded paths are never among the deleted files.
                        reportLogFiles(recentUnreportedLogFiles);
                    }
                });
            }
        }, delayMs);
    }

    /**
     * Passes each path to reportLogFile in set order, with a 30 ms pause between them. An
     * interrupt only prints its message, and the loop goes on.
     */
    private void reportLogFiles(Set<String> logFileSet) {
        if (logFileSet == null || logFileSet.size() == 0) {
            return;
        }

        for (String filePath : logFileSet) {
            reportLogFile(filePath);

            // Sleep 30ms
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }
    }

    /**
     * Skips empty paths and files that no longer exist, and ignores the result of delete.
     */
    private void deleteUnusedFiles(Set<String> unusedFiles) {
        if (unusedFiles == null || unusedFiles.size() == 0)
            return;

        for (String unusedFilePath : unusedFiles) {
            if (TextUtils.isEmpty(unusedFilePath))
                continue;

            File unusedFile = new File(unusedFilePath);
            if (unusedFile.exists())
                unusedFile.delete();
        }
    }

    /**
     * Returns null when storage permission is missing, when the set is empty, or when none of its
     * files exists. Otherwise it returns every entry in the first existing file's parent directory
     * whose absolute path is not in the set. Example: for {/d/a.log, /d/b.log}, where /d holds
     * a.log, b.log and c.tmp, the result is {/d/c.tmp}.
     */
    private Set<String> checkUnusedFiles(Set<String> logFileSet) {
        boolean enableReadWriteSDCard = PermissionUtil.canReadWriteSDCard(appContext);
        if (!enableReadWriteSDCard) {
            return null;
        }

        if (logFileSet == null || logFileSet.size() == 0)
            return null;
        // 通过首个存在的文件获取目录
        File dir = null;
        // Only this one directory is scanned, so recorded logs in other directories are not
        // checked.
        for (String s : logFileSet) {
            File file = new File(s);
            if (file.exists()) {
                dir = file.getParentFile();
                break;
            }
        }

        if (dir == null || !dir.exists())
            return null;

        Set<String> unusedFiles = new HashSet<>();
        File[] localFiles = dir.listFiles();
        for (File localFile : localFiles) {
            String filePath = localFile.getAbsolutePath();
            // 检查该文件是否存在于记录的日志文件列表中
            boolean foundFileInList = false;
            for (String s : logFileSet) {
                if (!TextUtils.isEmpty(s) && filePath.equals(s)) {
                    foundFileInList = true;
                    break;
                }
            }

            if (!foundFileInList)
                unusedFiles.add(filePath);
        }

        return unusedFiles;
    }
}

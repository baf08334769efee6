/*
 * Installs a process-wide uncaught-exception handler that writes each crash, with app version and
 * Build fields, to a timestamped log under the external files directory and hands the same text to
 * CrashService. init saves the previous default handler before installing this one, so
 * uncaughtException can pass the crash on after logging; with no previous handler it sleeps and
 * kills the process. A crash whose message contains the finalizer-timeout text instead restarts
 * the runtime daemons and is not passed on. init also schedules deletion of old logs on a pool
 * thread, reading each log's time back out of its file name.
 */
package com.talbera.basic.global;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.talbera.basic.AppBuildConfig;
import com.talbera.basic.SingletonHolder;
import com.talbera.basic.service.CrashService;
import com.talbera.bizlibrary.utils.SystemPrintUtil;
import com.talbera.libutil.CThreadPool;
import com.talbera.libutil.commonutil.Clog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 异常捕获
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Single instance created lazily by getInstance; the constructor is private, so other code
     * reaches the handler only through getInstance.
     */
    private static CrashHandler instance;

    private CrashHandler() {}

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public static final String TAG = "CrashHandler";
    /**
     * The handler that was the default before init ran; after this class has logged a crash, the
     * crash is passed on to it.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Key/value pairs written at the top of every report; filled by collectDeviceInfo, where a
     * later call overwrites keys of the same name.
     */
    private ConcurrentHashMap<String, String> infos = new ConcurrentHashMap<>();
    /**
     * Same pattern as the timestamp that reportCrashLog puts in file names, so cleanOldCrashLogs
     * can parse those names back into times.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);

    /**
     * 初始化
     */
    public void init() {
        // Read before replacing, so the earlier handler can still be chained.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // 启动时清理3天前的crash日志
        cleanOldCrashLogs(3);
    }

    /**
     * The last exception handled and when it was handled; together they drop a second delivery of
     * the same Throwable.
     */
    private Long exceptionTime;
    private Throwable exception;

    // 崩溃时的处理逻辑
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Clog.e("CrashService", "uncaughtException:" + ex.getMessage());
        // On the first crash exception is null, so the identity check fails and the still-null
        // exceptionTime is never unboxed. The same object arriving again within 1000 ms is
        // ignored: a repeat 400 ms later returns here, while one 1500 ms later is handled again.
        if (this.exception == ex && System.currentTimeMillis() - this.exceptionTime <= 1000) {
            Clog.e("CrashService", "exception == ex");
            return;
        }
        this.exception = ex;
        this.exceptionTime = System.currentTimeMillis();
        // Here the daemons are restarted and the method returns without logging or chaining, so
        // the process keeps running.
        if (!TextUtils.isEmpty(ex.getMessage()) && ex.getMessage().contains("finalize() timed out after")) {
            reStartDaemons();
        } else {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause = cause.getCause();
            }
            pw.close();
            // Logging happens before chaining because the chained handler may end the process.
            handleException(ex);
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            } else {
                // With no previous handler, wait 3 seconds,
                // then kill this process.
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    SystemPrintUtil.out(e.getMessage());
                    Thread.currentThread().interrupt();
                }
                Clog.e("CrashService", "退出程序");
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    /**
     * 手动捕获异常
     */
    private boolean handleException(Throwable ex) {
        // Fills infos first so the report built by reportCrashLog carries current device data;
        // always returns true.
        Clog.e("CrashService", "handleException:" + ex.getMessage());
        collectDeviceInfo();
        reportCrashLog(ex);
        return true;
    }

    private void reStartDaemons() {
        try {
            // 根据Java反射机制, 获取Daemons的class对象
            Class<?> clazz = Class.forName("java.lang.Daemons");
            // 获得stop和start方法
            Method stopMethod = clazz.getMethod("stop");
            Method startMethod = clazz.getMethod("start");
            // 依次关闭和开启线程
            stopMethod.invoke(clazz);
            // Both methods are invoked with the Class as receiver, which reflection ignores for
            // static methods; stop runs before start.
            startMethod.invoke(clazz);
        } catch (ClassNotFoundException e) {
            // Any failure, Error included, is printed and swallowed; uncaughtException still
            // returns without logging or chaining.
            SystemPrintUtil.out(e.getMessage());
        } catch (IllegalAccessException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (NoSuchMethodException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (InvocationTargetException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (Error e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * 保存Crash日志并交给CrashService
     */
    private void reportCrashLog(final Throwable ex) {
        // Report layout: one key=value line per infos entry, in map iteration order, followed by
        // the stack traces.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        // Each cause in the chain is appended as its own trace after the full trace of ex.
        Throwable cause = ex.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();// 记得关闭
        final StringBuffer finalSb = sb.append(sw.toString());
        // File writing and the service start run on the calling thread. The caller waits for
        // them.
        Runnable task = () -> {
            try {
                // Holds the full report text, not a file name; the same text is written to disk
                // and sent to the service.
                String crashLogFileName = finalSb.toString();
                // Builds a new formatter on each call instead of using the shared field. The
                // timestamp has one-second resolution, so two reports within the same second
                // target the same file name.
                String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(new Date());

                // 保存到外部文件目录
                File externalFilesDir = SingletonHolder.APPLICATION.getExternalFilesDir(null);
                if (externalFilesDir != null) {
                    Clog.d("CrashService", "外部文件目录: " + externalFilesDir.getAbsolutePath());
                    
                    // 创建crash子目录
                    File crashDir = new File(externalFilesDir, "crash");
                    if (!crashDir.exists()) {
                        boolean created = crashDir.mkdirs();
                        Clog.d("CrashService", "创建crash目录: " + created);
                    }
                    
                    Clog.d("CrashService", "Crash目录路径: " + crashDir.getAbsolutePath());
                    Clog.d("CrashService", "目录是否存在: " + crashDir.exists());
                    Clog.d("CrashService", "目录可写: " + crashDir.canWrite());
                    
                    String crashFileName = "crash-" + time + ".log";
                    File crashFile = new File(crashDir, crashFileName);
                    
                    // FileWriter replaces any existing file of the same name; try-with-resources
                    // closes it even when the write fails.
                    try (Writer writer = new FileWriter(crashFile)) {
                        writer.write(crashLogFileName);
                        writer.flush();
                        Clog.d("CrashService", "文件写入成功: " + crashFile.getAbsolutePath());
                        Clog.d("CrashService", "文件大小: " + crashFile.length() + " 字节");
                    } catch (IOException e) {
                        Clog.e("CrashService", "写入失败: " + e.getMessage());
                    }
                } else {
                    Clog.e("CrashService", "无法获取外部存储目录");
                }

                // The report reaches CrashService as the string extra named crash.
                Intent intent = new Intent(SingletonHolder.APPLICATION, CrashService.class);
                intent.putExtra("crash", crashLogFileName);
                Clog.e("CrashService", "startService(intent) crash");
                SingletonHolder.APPLICATION.startService(intent);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            } catch (OutOfMemoryError e) {
                SystemPrintUtil.out(e.getMessage());
            }
        };
        task.run();
    }

    /**
     * 清理旧的crash日志文件
     */
    public void cleanOldCrashLogs(int daysToKeep) {
        // Runs on a pool thread, so init returns without waiting on disk I/O.
        CThreadPool.runInPool(() -> {
            try {
                File externalFilesDir = SingletonHolder.APPLICATION.getExternalFilesDir(null);
                if (externalFilesDir == null) {
                    return;
                }
                
                File crashDir = new File(externalFilesDir, "crash");
                if (!crashDir.exists() || !crashDir.isDirectory()) {
                    return;
                }
                
                // 计算保留时间的截止时间戳
                long cutoffTime = System.currentTimeMillis() - (daysToKeep * 24 * 60 * 60 * 1000L);
                
                File[] files = crashDir.listFiles();
                if (files == null) {
                    return;
                }
                
                for (File file : files) {
                    // Only regular files named crash-*.log are touched; anything else in the
                    // directory is left alone.
                    if (file.isFile() && file.getName().startsWith("crash-") && file.getName().endsWith(".log")) {
                        // 从文件名中提取时间戳
                        try {
                            String fileName = file.getName();
                            // 格式: crash-yyyy-MM-dd-HH-mm-ss.log
                            String timeStr = fileName.substring(6, fileName.length() - 4); // 去掉 "crash-" 和 ".log"
                            // A name from reportCrashLog has 6 + 19 + 4 = 29 characters, so
                            // substring(6, 25) yields the 19-character timestamp that the shared
                            // formatter parses.
                            Date fileDate = formatter.parse(timeStr);
                            
                            if (fileDate.getTime() < cutoffTime) {
                                boolean deleted = file.delete();
                                Clog.d("CrashService", "删除文件: " + file.getName() + ", 结果: " + deleted);
                            }
                        } catch (Exception e) {
                            // 如果解析文件名失败，使用文件修改时间
                            if (file.lastModified() < cutoffTime) {
                                boolean deleted = file.delete();
                                Clog.d("CrashService", "删除文件(备选方案): " + file.getName() + ", 结果: " + deleted);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Clog.e("CrashService", "清理旧日志失败: " + e.getMessage());
            }
        });
    }

    /**
     * 收集设备参数
     */
    public void collectDeviceInfo() {
        // An empty CU_ID is recorded as UNKNOWN; version name, version code and channel are stored
        // as given.
        String crashVersion = AppBuildConfig.CU_ID;
        if (crashVersion.isEmpty()) {
            crashVersion = "UNKNOWN";
        }
        String versionName = AppBuildConfig.VERSION_NAME;
        String versionCode = AppBuildConfig.VERSION_CODE + "";
        String channel = AppBuildConfig.CHANNEL_CODE;
        infos.put("versionName", versionName);
        infos.put("versionCode", versionCode);
        infos.put("versionSource", channel);
        infos.put("cuid", crashVersion);
        infos.put("crash_date_test", System.currentTimeMillis() + "");
        // Reads every declared Build field with get(null). The three ABI fields hold String
        // arrays, so they are formatted with Arrays.toString instead of toString.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                if ("SUPPORTED_ABIS".equals(field.getName()) || "SUPPORTED_32_BIT_ABIS".equals(field.getName()) || "SUPPORTED_64_BIT_ABIS".equals(field.getName())) {
                    String abiValue = Arrays.toString((String[]) field.get(null));
                    infos.put(field.getName(), abiValue);
                } else {
                    String abiValue = field.get(null).toString();
                    infos.put(field.getName(), abiValue);
                }
            } catch (Exception e) {
                // A field that can't be read statically, or that holds null, throws and is
                // skipped; the remaining fields are still collected.
                SystemPrintUtil.out(e.getMessage());
            }
        }
    }
}

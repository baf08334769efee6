/*
 * Finds the current process name and caches it in myProcessName. getProcessName tries
 * Application.getProcessName on Android P and later, then ActivityThread.currentProcessName
 * through reflection, then the ActivityManager list of running processes matched by pid. The first
 * non-empty answer wins, and the result can be null.
 */
package com.talbera.basic.helper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.talbera.bizlibrary.utils.SystemPrintUtil;

import java.lang.reflect.Method;
import java.util.List;

public class AppStatusUtils {

    private static final String TAG = "AppStatusUtils";
    /**
     * Starts empty; setMyProcessName may replace it with null when no source finds a name.
     */
    public static String myProcessName = "";


    private static String getProcessName(Context context) {
        String str;
        if (!TextUtils.isEmpty(str = getProcessNameByApplication())) {
            return str;
        }
        if (!TextUtils.isEmpty(str = getProcessNameByActivityThread())) {
            return str;
        }
        return getProcessNameByActivityManager(context);
    }
    private static String getProcessNameByActivityManager(Context context) {
        if (context == null) return null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans each running process entry for this process's pid; with no match the method
        // returns null.
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }
    private static String getProcessNameByActivityThread() {
        String processName = null;
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = clazz.getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            method.setAccessible(true);
            Object result = method.invoke(null, new Object[0]);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
            // Any reflection failure is printed and treated as no name, so the ActivityManager
            // lookup runs next.
            e.printStackTrace();
        }
        return processName;
    }

    private static String getProcessNameByApplication() {
        String name = null;
        // Below P the name stays null, which passes control to the next lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        return name;
    }

    public static void setMyProcessName(Context context) {
        try {
            myProcessName = getProcessName(context);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }
}

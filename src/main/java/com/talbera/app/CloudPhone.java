/*
 * Runs app startup once per process, choosing the path by process name. onCreate stores that name
 * first, since the WebView suffix step and the main-process check both read
 * AppStatusUtils.myProcessName. A secondary process gets the fast startup and returns. The main
 * process gets full startup, a timing log and ApiAppHelper init.
 */
package com.talbera.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.talbera.app.helper.AppInitor;
import com.talbera.app.helper.SaasBuildConfig;
import com.talbera.basic.data.network.ApiAppHelper;
import com.talbera.basic.helper.AppStatusUtils;
import com.talbera.bizlibrary.utils.SystemPrintUtil;
import com.talbera.libutil.commonutil.Clog;
import com.talbera.libutil.commonutil.MMKVUtil;

public class CloudPhone extends Application {

    private static CloudPhone instance;

    private void initWebViewDataSuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // On Android 9 and later, every process that uses WebView needs its own data
                // directory. A non-main process therefore gets its own name as the suffix, which
                // must be set before that process first creates a WebView.
                if (!getPackageName().equals(AppStatusUtils.myProcessName)) {
                    WebView.setDataDirectorySuffix(AppStatusUtils.myProcessName);
                }
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }
    }

    /**
     * 判断是否是非主进程
     */
    private boolean isRemoteProcess() {
        try {
            return !SaasBuildConfig.APPLICATION_ID.equals(AppStatusUtils.myProcessName);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        // If the check throws, the process is treated as the main one and gets full startup.
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppStatusUtils.setMyProcessName(this);
        Clog.d("initFresco", "AppStatusUtils.setMyProcessName(this);");
        long time = System.currentTimeMillis();
        instance = this;
        //初始化WebView
        initWebViewDataSuffix();

        MMKVUtil.getInstance(this);
        if (isRemoteProcess()) {
            Clog.d("initFresco", "AppInitor onCreate isRemote");
            AppInitor.initAppStartupFast(this);
            // This early return keeps ApiAppHelper init to the main process only.
            return;
        } else {
            Clog.d("initFresco", "集中处理Application初始化");
            AppInitor.onAppStartup(this);
            Clog.d("CloudPhone", "当前进程: " + AppStatusUtils.myProcessName);
            Clog.d("AppStartCost", "CloudPhone onCreate: " + (System.currentTimeMillis() - time) + "ms");
        }
        ApiAppHelper.INSTANCE.init(this, false);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}

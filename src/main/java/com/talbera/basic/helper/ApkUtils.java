/*
 * Checks for installed packages, classifies each app start as first install, reinstall, update or
 * normal launch, and launches the system installer for an APK file. The start type comes from the
 * versionCode stored in MMKV plus an install.log marker holding the APK's MD5, kept in the
 * internal files directory and in a cache path. saveApkCondition writes both, and checkStartType
 * reads them through checkApkCondition, so saveApkCondition has to run after checkStartType on
 * each launch; run before it, saveApkCondition stores the current version and the start reads as
 * normal.
 */
package com.talbera.basic.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.talbera.basic.AppBuildConfig;
import com.talbera.basic.SingletonHolder;
import com.talbera.bizlibrary.utils.permission.PermissionMgr;
import com.talbera.libutil.commonutil.Clog;
import com.talbera.libutil.commonutil.FileUtils;
import com.talbera.libutil.commonutil.MMKVUtil;
import com.talbera.libutil.commonutil.SDcardUtil;

import java.io.File;

public class ApkUtils {

    /**
     * A null or empty name returns false. A failed lookup leaves packageInfo null, which also
     * yields false.
     */
    public static boolean apkIsInstalled(String pkgName, Context context) {
        if (pkgName == null || "".equals(pkgName)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return packageInfo != null;
    }


    /**
     * 判断程序第几次运行
     */

    public static boolean checkApkCondition(Context context) {
        // Returns true only when neither install.log marker has content; the internal copy is
        // checked before the external one.
        if (context == null || context.getApplicationContext().getFilesDir() == null) {
            return false;
        }
        String installPath = context.getApplicationContext().getFilesDir().getAbsolutePath();
        String SDCardPath = getSDCardPath();
        Clog.d("ApkCondition", "获取当前程序安装路径:" + installPath);
        Clog.d("ApkCondition", "获取SDC缓存路径路径:" + SDCardPath);
        //获取能读取的数据路径
        String defPath = SDcardUtil.readFile(installPath + "/" + "install.log");
        if (!TextUtils.isEmpty(defPath)) {
            Clog.d("ApkCondition", "安装程序路径获取数据:" + defPath);
            return false;
        } else {
            String defSdcPath = SDcardUtil.readFile(SDCardPath + "/" + "install.log");
            if (!defSdcPath.isEmpty()) {
                Clog.d("ApkCondition", "SDC目录路径获取数据:" + defSdcPath);
                return false;
            } else {
                Clog.d("ApkCondition", "本地啥都没有");
                return true;
            }
        }
    }

    /***
     *  0:正常启动
     *  1:卸载后安装
     *  2.更新后启动
     *  3.第一次安装
     */
    public static int checkStartType(Context context) {
        // A stored 0 means no version was ever saved. Example with VERSION_CODE 12: saved 0 and no
        // marker gives 3; saved 0 with a marker gives 1; saved 12 gives 0; saved 11 or 13 gives 2.
        int saveVersion = MMKVUtil.decodeInt("versionCode", 0);
        Clog.d("ApkCondition", "MMKV saveVersion：" + saveVersion);
        Clog.d("ApkCondition", "MMKV AppBuildConfig.VERSION_CODE：" + AppBuildConfig.VERSION_CODE);
        if (saveVersion == 0) {
            if (checkApkCondition(context)) {
                //第一次安装；
                Clog.d("ApkCondition", "第一次安装:");
                return 3;
            } else {
                //卸载后安装；
                Clog.d("ApkCondition", "卸载后安装");
                return 1;
            }
        } else if (saveVersion == AppBuildConfig.VERSION_CODE) {
            //正常启动；
            Clog.d("ApkCondition", "正常启动");
            return 0;
        } else {
            //更新安装；
            Clog.d("ApkCondition", "更新后启动");
            return 2;
        }
    }


    /***
     * 1.保存当前版本号；
     * 2.把安装包MD5写入安装标记文件；
     */
    public static void saveApkCondition(Context context) {
        //更新保存版本号
        MMKVUtil.encode("versionCode", AppBuildConfig.VERSION_CODE);
        // The version is saved before any file work, so it is stored even when the package lookup
        // fails or the permission is missing.
        String installPath = context.getApplicationContext().getFilesDir().getAbsolutePath();
        String SDCardPath = getSDCardPath();
        String appAPKPath = null;
        String md5Installer = null;
        try {
            appAPKPath = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.sourceDir;
            File file = new File(appAPKPath);
            md5Installer = FileUtils.getFileMD5(file);
            // Without the storage permission neither marker is written, not even the internal one,
            // while the version above is still saved.
            if (PermissionMgr.checkWRPermission(context)) {
                //把内容写到SDC目录下
                SDcardUtil.writeTxtToFile(md5Installer, SDCardPath, "/install.log", "SDCard");
                Clog.d("ApkCondition", "writeTxt SDCardPath:" + md5Installer);
                //把内容写到本地目录
                SDcardUtil.writeTxtToFile(md5Installer, installPath, "/install.log", "install");
                Clog.d("ApkCondition", "writeTxt installPath:" + md5Installer);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Clog.d("ApkCondition", "存SETTING 异常" + e.getMessage());
        }

    }

    /**
     * 判断缓存路径
     */
    private static String getSDCardPath() {
        // Uses the public Android/cache path only when external storage is mounted and the Android
        // directory exists; otherwise it falls back to cache under the internal files directory.
        // The directory is not created here.
        boolean existSDCard = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        boolean hasAndroid = Environment.getExternalStoragePublicDirectory("Android").exists();
        if (existSDCard && hasAndroid) {
            return Environment.getExternalStoragePublicDirectory("Android") + "/" + "cache";
        }
        return SingletonHolder.APPLICATION.getFilesDir().getAbsolutePath() + "/cache";
    }


    /**
     * 本地安装APK
     */
    public static void installApk(String fileName, Context context) {
        // An empty name or a missing file only logs and returns, before first_guide is set.
        if (TextUtils.isEmpty(fileName)) {
            Log.d("install_web_apk", "指定的安装包不存在");
            return;
        }
        File apkFile = new File(fileName);
        if (!apkFile.exists()) {
            Log.d("install_web_apk", "指定的安装包不存在");
            return;
        }
        MMKVUtil.encode("first_guide", Boolean.TRUE);
        Intent intent = new Intent();
        // From Android N on, a content Uri from the FileProvider with authority APPLICATION_ID +
        // .fileProvider is used, and read permission is granted to the installer; older versions
        // pass a file Uri directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, AppBuildConfig.APPLICATION_ID + ".fileProvider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        // setFlags above replaced all flags; addFlags keeps the read grant and adds the new-task
        // flag that starting from a non-Activity context needs.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        context.startActivity(intent);
    }

    /**
     * 检测软件是否存在
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
            // data; a failed lookup means absent.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}

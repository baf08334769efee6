/*
 * Finds local files and installed apps and stores one UploadFileEntity row for each in the local
 * file table through DataManager. scanLocalFile is the entry point. On a pool thread it checks
 * storage access and clears the table. It then starts two coroutines that run at the same time:
 * one reads installed non-system packages, and the other walks external storage recursively. Each
 * coroutine reports to its own ScanCallBack method when it finishes. APK files on disk are parsed
 * under a crash guard kept in MMKV. App icons are cached as PNG files whose names come from the
 * package name.
 */
package com.talbera.basic.helper

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.text.TextUtils

import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.constant.UploadManageConstant
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.listener.ScanCallBack
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.utils.permission.PermissionMgr
import com.talbera.libutil.CThreadPool
import com.talbera.libutil.bitmaputil.LocalImageHelper
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ScanFileHelper {

    /**
     * One day in milliseconds (86,400,000). Non-APK files modified within this window count as
     * recent.
     */
    private val ONE_DAY = 24 * 60 * 60 * 1000L //1天毫秒值
    /**
     * The trailing slash lets icon file names be appended by plain string concatenation.
     */
    private val APP_ICON_SAVE_DIR =
        SingletonHolder.APPLICATION.filesDir.absolutePath.toString() + "/appicons/"

    /**
     * 获取文件大小
     */
    private fun getFileSize(path: String): Long {
        // Returns the length only for an existing regular file. A missing path or a directory
        // gives -1, and that value is stored as the size.
        val file = File(path)
        return if (file.exists() && file.isFile) {
            file.length()
        } else {
            -1
        }
    }

    /**
     *  加载安装包信息
     */
    private fun getPackageInfo(context: Context, apkFilepath: String): PackageInfo? {
        var packageInfo: PackageInfo? = null
        // The path is written to MMKV before parsing and reset to an empty string only after
        // getPackageArchiveInfo returns. If the process dies mid-parse, or the parse throws, the
        // path stays recorded and isErrorRecordContain skips it on later scans. A thrown exception
        // also makes this method return null.
        try {
            //记录本次操作的apk路径
            MMKVUtil.encode("save_read_uninstall_apk_error_files", apkFilepath)
            Clog.d("ReaderUnInstallApk", "本次扫描的apkPath --- $apkFilepath")
            // getPackageArchiveInfo returns null when the file cannot be parsed as a package. That
            // leaves packageInfo null, and the caller still inserts a row.
            packageInfo = context.packageManager.getPackageArchiveInfo(
                apkFilepath,
                PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES
            )
            //操作完毕，正常退出，清空异常信息
            Clog.d("ReaderUnInstallApk", "清空$apkFilepath")
            MMKVUtil.encode("save_read_uninstall_apk_error_files", "")
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }
        return packageInfo
    }


    //判断该apk路径是否在异常记录中
    private fun isErrorRecordContain(apkFilePath: String): Boolean {

        if (TextUtils.isEmpty(apkFilePath)) return false

        // getPackageInfo stores a single path, but the value is split on ';', so a
        // semicolon-separated list would also match. Trailing empty pieces are dropped, and each
        // piece is compared by exact string equality.
        var errorFileRecord =
            MMKVUtil.decodeString("save_read_uninstall_apk_error_files", "")
        if (!TextUtils.isEmpty(errorFileRecord)) {
            errorFileRecord = errorFileRecord!!
            val paths = errorFileRecord.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray();

            for (path in paths) {
                if (path == apkFilePath) {
                    Clog.d("ReaderUnInstallApk", "本次扫描过滤的apkPath --- $apkFilePath")
                    return true
                }
            }

        }
        return false
    }

    //判断是否有文件管理权限
    private fun isExternalStorageManager(): Boolean {
        // All-files access exists only from Android 11 (R). On older versions this returns false,
        // and the scan depends on checkWRPermission alone.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()
    }


    /**
     * Synchronized on this instance, so only one APK parse at a time reads and writes the single
     * MMKV error key.
     */
    @Synchronized
    private fun parseFileInfo(context: Context, file: File) {
        //读取apk包信息过程中，遗留异常 则在下次操作的时候，提前结束操作
        if (isErrorRecordContain(file.path)) return

        // If info is null, packName and iconUrl stay empty, but the row is still inserted.
        val info = getPackageInfo(context, file.path)
        val fileName = file.name
        val filePath = file.path
        val fileSize = file.length()
        var packName = ""
        var iconUrl = ""
        if (info != null) {
            packName = info.applicationInfo!!.packageName
            Clog.e("UserPkgReaderPresenter", "包名：$packName")
            //保存app图标信息
            var bitmap: Drawable? = null
            if (null != context.packageManager) {
                info.applicationInfo?.let {
                    bitmap = try {
                        context.packageManager.getApplicationIcon(it)
                    } catch (e: Exception) {
                        SystemPrintUtil.out(e.message)
                        null
                    }
                }
            }
            bitmap?.let {
                // Example: "com.example.app" becomes "comexampleapp.png". parsePackageInfo uses
                // the same rule, so an installed app and its APK file share one icon file.
                val app_icon_image_name = packName
                    .replace(".", "")
                    .replace(" ".toRegex(), "")
                    .replace("/".toRegex(), "") + ".png"
                val app_icon_save_dir = APP_ICON_SAVE_DIR
                val dirFile = File(app_icon_save_dir)
                if (!dirFile.exists()) {
                    dirFile.mkdirs()
                }
                val bitmapFile =
                    File(app_icon_save_dir + app_icon_image_name)
                // An existing icon file is never overwritten, but its path is still used as
                // iconUrl.
                if (!bitmapFile.exists()) {
                    LocalImageHelper.saveApkIcon(
                        bitmapFile.absolutePath,
                        it
                    )
                }
                iconUrl = bitmapFile.absolutePath
            }
        }
        // UNINSTALL marks APKs found on disk. Installed packages get INSTALL in parsePackageInfo.
        val localFile = UploadFileEntity(
            fileName,
            filePath,
            fileSize,
            packName,
            UploadManageConstant.TYPE_APK,
            iconUrl,
            UploadManageConstant.UNINSTALL,
            false
        )
        Clog.d(
            "fileManage",
            "将未安装包信息插入到数据库:" + fileName + "  packName: " + packName
        )
        DataManager.insertLocalFile(context, localFile)
    }


    /**
     * Any exception skips the package without inserting a row. This includes a label that is not a
     * String and so fails the cast.
     */
    private fun parsePackageInfo(context: Context, pm: PackageManager, pkgInfo: PackageInfo) {
        try {
            val appName = pm.getApplicationLabel(pkgInfo.applicationInfo!!) as String
            val appIcon: Drawable = pm.getApplicationIcon(pkgInfo.applicationInfo!!)
            val packageName = pkgInfo.applicationInfo!!.packageName
            // sourceDir is the installed APK path. getFileSize returns -1 there if the file is not
            // readable as a regular file.
            val filePath = pkgInfo.applicationInfo!!.sourceDir
            val fileSize = getFileSize(filePath)
            val imageName = packageName.replace(".", "")
                .replace(" ".toRegex(), "")
                .replace("/".toRegex(), "") + ".png"
            val iconPath = File(APP_ICON_SAVE_DIR + imageName)
            // parentFile is the icon directory, created on first use.
            if (!iconPath.parentFile.exists()) {
                iconPath.parentFile.mkdirs()
            }
            if (!iconPath.exists()) {
                LocalImageHelper.saveApkIcon(iconPath.absolutePath, appIcon)
            }
            // The file name is the app label plus ".apk". Example: label "Notes" gives
            // "Notes.apk".
            val localFile = UploadFileEntity(
                "$appName.apk",
                filePath,
                fileSize,
                packageName,
                UploadManageConstant.TYPE_APK,
                iconPath.absolutePath,
                UploadManageConstant.INSTALL,
                false
            )
            Clog.d(
                "scanFile",
                "将已安装包信息插入到数据库:" + localFile.fileName + "  packName: " + packageName
            )
            DataManager.insertLocalFile(context, localFile)
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }
    }


    /**
     * 遍历文件夹
     * @param directory 扫描的文件夹
     */
    private fun traverseDirectory(context: Context, directory: File, param: ScanCallBack) {
        // Walks depth first. A missing directory, or one whose listFiles returns null, is skipped
        // silently.
        if (directory.exists() && directory.isDirectory) {
            val files = directory.listFiles()
            if (files != null) {
                for (file in files) {
                    // The ".apk" check is case-sensitive, so a file named "x.APK" goes to the
                    // recent-file branch.
                    if (file.isFile) {
                        //文件
                        if (file.name.endsWith(".apk")) {
                            //apk文件
                            parseFileInfo(context, file)
                        } else {
                            //其他文件
                            //获取文件的最后修改时间
                            val lastModified = file.lastModified()
                            //计算文件修改时间和当前时间的差值
                            val timeDiff = System.currentTimeMillis() - lastModified
                            //如果文件是最近一天修改的
                            if (timeDiff <= ONE_DAY) {
                                // Example: a file modified 23 hours ago gives 82,800,000 ≤
                                // 86,400,000 and is inserted. A timestamp in the future gives a
                                // negative difference and is inserted as well.
                                Clog.d("fileManage", "将最近1天的文件插入到数据库:" + file.name)
                                // This constructor takes no package name, icon or install status,
                                // only name, path, size, type and flag.
                                val localFile = UploadFileEntity(
                                    file.name,
                                    file.path,
                                    file.length(),
                                    UploadManageConstant.TYPE_FILE_RECENT,
                                    false
                                )
                                DataManager.insertLocalFile(context, localFile)
                            }
                        }
                    } else if (file.isDirectory) {
                        //文件夹
                        traverseDirectory(context, file, param)
                    }
                }
            }
        }
    }

    /**
     * 获取已安装的非系统应用并写入数据库
     */
    fun getInstalledApkFiles(context: Context, param: ScanCallBack) {
        val pm = context.packageManager
        // Flags of 0 request only basic package data. Labels and icons are resolved later through
        // pm.
        val installedApps: List<PackageInfo> = pm.getInstalledPackages(0)
        Clog.d("scanFile", "获取已安装应用的包名列表:" + installedApps.size)
        for (packageInfo in installedApps) {
            // The infix `and` binds tighter than `<=`, so this reads (flags and FLAG_SYSTEM) <= 0.
            // Example: flags 0x81 has the system bit 0x1 set, giving 1, and the package is
            // skipped.
            if (packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM <= 0) {
                parsePackageInfo(context, pm, packageInfo)
            }
        }
    }

    /**
     * 扫描本地文件和安装的apk
     */
    fun scanLocalFile(context: Context, param: ScanCallBack) {
        Clog.d("scanFile", "ScanFileHelper scanLocalFile")
        // The whole scan runs off the caller's thread. The return at 269 ends only this pool task.
        CThreadPool.runInPool {
            try {
                // Without legacy read/write permission or all-files access, nothing is cleared or
                // scanned, and neither callback fires.
                if (PermissionMgr.checkWRPermission(context) || isExternalStorageManager()) {
                    val storageDirFile = File(Environment.getExternalStorageDirectory().absolutePath)
                    if (!storageDirFile.isDirectory) {
                        return@runInPool
                    }
                    Clog.d("fileManage", "scanFileList")
                    // The table is cleared on the pool thread before either coroutine inserts, so
                    // each scan replaces the previous rows.
                    DataManager.clearLocalFileTable(context)
                    // The two child launches run concurrently, so installedCompletion and
                    // fileCompletion can arrive in either order. The try/catch covers only the
                    // setup here, because the pool task reaches its final log without waiting for
                    // the coroutines.
                    GlobalScope.launch {
                        launch {
                            getInstalledApkFiles(context, param)
                            Clog.d("scanFile", "ScanFileHelper installedCompletion")
                            param.installedCompletion()
                        }
                        launch {
                            traverseDirectory(context, storageDirFile, param)
                            Clog.d("scanFile", "ScanFileHelper fileCompletion")
                            param.fileCompletion()
                        }
                    }
                }
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
                Clog.d("fileManage", "error:" + e.message)
            }
            Clog.d("fileManage", "UserPkgReaderService stopService")
        }
    }

}

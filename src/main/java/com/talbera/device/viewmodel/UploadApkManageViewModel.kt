/*
 * Keeps the checkable lists of local APK files that can be picked for upload. checkApplication
 * loads the local file list in viewModelScope. When that list is not empty, it rebuilds
 * installedApkList and uninstalledApkList from it and posts each one; when it is empty, it posts
 * an empty-string loadEvent instead. Each rebuild keeps a file checked if its name and path match
 * an entry that was checked before the rebuild. getUploadFileList gathers the checked entries of
 * both lists, and clearChecked unchecks them all.
 */
package com.talbera.device.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.constant.UploadManageConstant
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.libutil.commonutil.Clog
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch

/**
 * @Description 上传-安装包管理
 */
class UploadApkManageViewModel : BaseViewModel() {

    /**
     * These are copy-on-write lists, so iteration in getUploadFileList or clearChecked works on a
     * snapshot and does not throw ConcurrentModificationException if a rebuild changes the list
     * meanwhile.
     */
    val installedApkList = CopyOnWriteArrayList<UploadFileEntity>() //已安装的列表

    val uninstalledApkList = CopyOnWriteArrayList<UploadFileEntity>() //未安装的列表

    private val localFileList = mutableListOf<UploadFileEntity>() //本地的文件列表

    /**
     * Guards clearChecked against re-entry; the flag is set and reset within the same call.
     */
    private var clearing = false //是否正在清除勾选状态

    /**
     * The posted Event wraps the live list itself, not a copy, so a later rebuild changes the same
     * instance that observers already hold.
     */
    private val mutableUninstalledApks = MutableLiveData<Event<CopyOnWriteArrayList<UploadFileEntity>>>()
    val uninstalledApks: LiveData<Event<CopyOnWriteArrayList<UploadFileEntity>>> = mutableUninstalledApks

    private val mutableInstalledApks = MutableLiveData<Event<CopyOnWriteArrayList<UploadFileEntity>>>()
    val installedApks: LiveData<Event<CopyOnWriteArrayList<UploadFileEntity>>> = mutableInstalledApks

    private val mutableLoadEvent = MutableLiveData<Event<String>>()
    val loadEvent: LiveData<Event<String>> = mutableLoadEvent


    /**
     * 获取本地的应用列表
     */
    fun checkApplication(context: Context) {
        Clog.d("scanFile", "检测本地是否有应用安装列表")
        viewModelScope.launch {
            // Cleared before loading, so a second call does not append to the old results.
            localFileList.clear()
            val allFileList: List<UploadFileEntity> = DataManager.getLocalFileList(context)
            localFileList.addAll(allFileList)
            Clog.d("scanFile", "checkApplication allFileList:${localFileList.size}")
            // With no local files, neither list is rebuilt, so both keep their previous contents
            // and only loadEvent fires.
            if (localFileList.isEmpty()) {
                Clog.d("scanFile", " _startLoad.postValue(Event(null))")
                mutableLoadEvent.postValue(Event(""))
                return@launch
            }
            // Both rebuilds read the same localFileList independently; the installed list is
            // rebuilt and posted first.
            initInstalledApks(localFileList)
            initUninstalledApks(localFileList)
        }
    }

    /**
     * 获取上传的文件数据
     */
    fun getUploadFileList(): List<UploadFileEntity> {
        val fileList = mutableListOf<UploadFileEntity>()
        Clog.d("repetitionUpFile", "getUploadFileList")
        Clog.d("repetitionUpFile", "likeList fileList SIZE:${fileList.size}")
        run lit@{
            // Uninstalled entries come first in the result, and contains() skips any entry equal
            // to one already taken.
            uninstalledApkList.forEach { bean ->
                if (bean.isChecked && !fileList.contains(bean)) {
                    // Sets file from filePath on the shared entity, so each returned item carries
                    // a File built from its path.
                    bean.file = File(bean.filePath)
                    fileList.add(bean)
                }
            }
        }
        Clog.d("uploadBug", "likeList+unInstalledList fileList SIZE:${fileList.size}")
        run lo@{
            installedApkList.forEach { bean ->
                if (bean.isChecked && !fileList.contains(bean)) {
                    bean.file = File(bean.filePath)
                    fileList.add(bean)
                }
            }
        }
        Clog.d("uploadBug", "likeList+unInstalledList+installedList fileList SIZE:${fileList.size}")
        return fileList
    }

    /**
     * 清除已选中的文件
     */
    fun clearChecked() {
        Clog.d("uploadBug", "isClearing:$clearing")
        // Returns at once if a clear is already running; because clearing is reset at the end of
        // this same call, only a call made while the loops run is skipped.
        if (clearing) return
        clearing = true
        run lit@{
            uninstalledApkList.forEach { bean ->
                Clog.d("uploadBug", "set check :${bean.fileName} :${bean.isChecked}")
                if (bean.isChecked) {
                    Clog.d("uploadBug", "set check false :${bean.fileName}")
                    bean.isChecked = false
                }
            }
        }
        run lit@{
            installedApkList.forEach { bean ->
                Clog.d("uploadBug", "set check :${bean.fileName} :${bean.isChecked}")
                if (bean.isChecked) {
                    Clog.d("uploadBug", "set check false :${bean.fileName}")
                    bean.isChecked = false
                }
            }
        }
        clearing = false
    }

    /**
     * 检测本地是否有未安装的apk
     */
    fun initUninstalledApks(allFileList: MutableList<UploadFileEntity>) {
        // Records what was checked before the list is cleared, so the rebuilt list can restore
        // those selections.
        val selectedList = mutableListOf<UploadFileEntity>()
        uninstalledApkList.forEach { bean ->
            if (bean.isChecked) {
                selectedList.add(bean)
            }
        }
        uninstalledApkList.clear()
        val apkBeans = allFileList
        Clog.d("allApk", "initData apkBeans:${apkBeans.size}")
        apkBeans.indices.forEach { i ->
            val file = apkBeans[i]
            // An entry is kept only if it is an APK, has a non-empty package name and is marked
            // UNINSTALL; files whose isInstall is neither UNINSTALL nor INSTALL appear in neither
            // list.
            if (UploadManageConstant.TYPE_APK == file.fileType) {
                if (!TextUtils.isEmpty(file.packageName)) {
                    if (UploadManageConstant.UNINSTALL == file.isInstall) {
                        run lit@{
                            selectedList.forEach { bean ->
                                if (bean.fileName == file.fileName && bean.filePath == file.filePath) {
                                    // This only ever sets checked to true, so an unmatched file
                                    // keeps whatever isChecked value it came with from the scan.
                                    file.isChecked = true
                                    // return@lit leaves the run block, ending the search after the
                                    // first match.
                                    return@lit
                                }
                            }
                        }
                        uninstalledApkList.add(file)
                        Clog.d("allApk", "unInstalledList:${uninstalledApkList.size}")
                    }
                }
            }
        }
        Clog.d("scanFile", "设置安装包勾选状态")
        mutableUninstalledApks.postValue(Event(uninstalledApkList))
    }

    /**
     * 检测本地是否有已安装的apk
     */
    fun initInstalledApks(allFileList: MutableList<UploadFileEntity>) {
        // Follows the same steps as initUninstalledApks, but keeps the entries marked INSTALL.
        val selectedList = mutableListOf<UploadFileEntity>()
        installedApkList.forEach { bean ->
            if (bean.isChecked) {
                selectedList.add(bean)
            }
        }
        installedApkList.clear()
        val apkBeans = allFileList
        Clog.d("allApk", "initData apkBeans:${apkBeans.size}")
        apkBeans.indices.forEach { i ->
            val file = apkBeans[i]
            if (UploadManageConstant.TYPE_APK == file.fileType) {
                if (!TextUtils.isEmpty(file.packageName)) {
                    if (UploadManageConstant.INSTALL == file.isInstall) {
                        run lit@{
                            selectedList.forEach { bean ->
                                if (bean.fileName == file.fileName && bean.filePath == file.filePath) {
                                    file.isChecked = true
                                    return@lit
                                }
                            }
                        }
                        installedApkList.add(file)
                        Clog.d("allApk", "installedList:${installedApkList.size}")
                    }
                }
            }
        }
        Clog.d("scanFile", "设置已安装勾选状态")
        mutableInstalledApks.postValue(Event(installedApkList))
    }

}

/*
 * Backs a file picker that lists a local folder in a sorted order and tracks which files are
 * checked for upload. setFileManageData guards and starts a scan. sortList's coroutine then lists
 * mFile, sorts the entries, rebuilds pageFileList and posts an event to the view.
 * setFileRecentData fills the same list from stored recent-file records instead. Checked state is
 * looked up in the shared GlobalUploadData.checkFileList, and openDirectory either rescans a
 * chosen folder or posts a check toggle before saving the entity.
 */
package com.talbera.device.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.constant.UploadManageConstant
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.global.GlobalUploadData
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.utils.HanziToPinYin
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.R
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale

class UploadFileViewModel : BaseViewModel() {
    private var fileList = mutableListOf<File>()
    /**
     * Entities the view displays; sortList replaces its contents, while setFileRecentData appends
     * to whatever it already holds.
     */
    var pageFileList = mutableListOf<UploadFileEntity>()
    /**
     * Set by setFileManageData before sortList reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFile: File
    private val _sendMessage = MutableLiveData<Event<Int>>()
    val sendMessage: LiveData<Event<Int>> = _sendMessage
    private val _addCheckFileEntity = MutableLiveData<Event<UploadFileEntity>>()
    val addCheckFileEntity: LiveData<Event<UploadFileEntity>> = _addCheckFileEntity
    private val _removeCheckFileEntity = MutableLiveData<Event<UploadFileEntity>>()
    val removeCheckFileEntity: LiveData<Event<UploadFileEntity>> = _removeCheckFileEntity

    private val _loadingWithTip = MutableLiveData<Event<Pair<Boolean, String>>>()
    val loadingWithTip: LiveData<Event<Pair<Boolean, String>>> = _loadingWithTip


    private var isScanning = false

    // Chinese names are ordered by the first letter of their pinyin and placed after all other names
    private class ComparatorValues : Comparator<File> {
        /**
         * Only the first character of each trimmed name is compared, so "apple" and "avocado"
         * return 0 and keep their listFiles order, since sortWith is stable. "Zoo" against a name
         * starting with a Chinese character returns -1, putting "Zoo" first.
         */
        override fun compare(file: File?, t1: File?): Int {
            val str0 = file!!.name.trim { it <= ' ' }
            val str1 = t1!!.name.trim { it <= ' ' }
            val c0 = str0[0]
            val c1 = str1[0]
            if (isChinese(c0) && isChinese(c1)) {
                // Both start with a Chinese character, so the first letters of their pinyin are
                // compared in lowercase.
                return HanziToPinYin.getPingYin(str0).lowercase(Locale.CHINA)[0]
                    .compareTo(HanziToPinYin.getPingYin(str1).lowercase(Locale.CHINA)[0])
            } else if(isChinese(c0) && !isChinese(c1)) {
                return 1
            } else if(!isChinese(c0) && isChinese(c1)) {
                return -1
            }
            // Lowercasing makes this case-insensitive: "banana" against "Apple" compares 'b' with
            // 'a' and returns a positive value.
            val m = str0.lowercase(Locale.CHINA)[0].compareTo(str1.lowercase(Locale.CHINA)[0])
            m.apply {
                return m
            }
        }

        // CJK unified ideographs range
        fun isChinese(c: Char): Boolean {
            return '\u4e00' <= c && c < '\u9fa6'
        }
    }

    private fun sortList() {
        viewModelScope.launch {
            //为防止多次赋值，先清空。
            fileList.clear()
            // listFiles returns null when the path is not a readable directory, and the list then
            // stays empty.
            val listFiles = mFile.listFiles()
            if(null != listFiles) {
                fileList.addAll(listFiles)
            }
            if (fileList.size >= 2) {
                fileList.run { sortWith(ComparatorValues()) }
            }
            pageFileList.clear()
            fileList.forEach {
                // Folders are never marked checked; only files take their state from the shared
                // checked list.
                if (it.isDirectory) {
                    pageFileList.add(
                        UploadFileEntity(
                            it.name,
                            it.path,
                            it.length(), UploadManageConstant.TYPE_FOLDER,
                            false
                        )
                    )
                } else {
                    pageFileList.add(
                        UploadFileEntity(
                            it.name,
                            it.path,
                            it.length(),
                            UploadManageConstant.TYPE_FILE,
                            containsCheckFile(
                                GlobalUploadData.checkFileList,
                                it.name,
                                it.path
                            )
                        )
                    )
                    Clog.d("upFile", "扫描数据：upFileBeanList add " + it.name)
                }
            }
            // Cleared only after pageFileList is fully rebuilt, so no new scan starts while this
            // one still writes the list.
            isScanning = false
            _sendMessage.postValue(Event(1020))
        }
    }

    /**
     * A file counts as checked only when both its name and its full path match one entry.
     */
    fun containsCheckFile(files: List<UploadFileEntity>, targetName: String, targetPath: String): Boolean {
        files.forEach {
            if(it.fileName == targetName && it.filePath == targetPath) return true
        }
        return false
    }

    fun getCheckFileList(): MutableList<UploadFileEntity> { return GlobalUploadData.checkFileList }

    fun openDirectory(fileBean: UploadFileEntity, context: Context) {
        val file = File(fileBean.filePath)
        if (file.isDirectory) {
            if (file.canRead()) setFileManageData(context, fileBean.filePath)
            else ToastHelper.show(context.getString(R.string.device_system_folder_unreadable))
        } else {
            // The entity's isChecked value picks whether the add or the remove event fires.
            if (fileBean.isChecked) _addCheckFileEntity.postValue(Event(fileBean))
            else _removeCheckFileEntity.postValue(Event(fileBean))

            DataManager.updateLocalFile(context, fileBean)
        }
    }

    fun setFileManageData(context: Context, filePath: String) {
        _loadingWithTip.postValue(Event(Pair(true, context.getString(R.string.device_file_scanning))))
        // isScanning stays true until sortList's coroutine finishes (or the path cannot be listed), so a second call made during
        // a scan only shows a toast and never starts an overlapping rebuild.
        if (!isScanning) {
            isScanning = true
            mFile = File(filePath)
            // Without this reset an unlistable path would leave isScanning stuck and the loading
            // tip showing.
            if (mFile.listFiles() == null) {
                isScanning = false
                _loadingWithTip.postValue(Event(Pair(false, context.getString(R.string.device_file_scanning))))
                return
            }
            sortList()
        } else {
            ToastHelper.show(context.getString(R.string.device_file_scanning))
        }
    }

    fun setFileRecentData(context: Context) {
        viewModelScope.launch {
            DataManager.getLocalFileList(context).forEach {
                // Only recent-file records are kept, and each is re-tagged as a plain file so the
                // view treats it like a scanned one.
                if (it.fileType ==UploadManageConstant.TYPE_FILE_RECENT)
                    pageFileList.add(UploadFileEntity(
                        it.fileName, it.filePath, it.fileSize,
                        UploadManageConstant.TYPE_FILE, containsCheckFile(GlobalUploadData.checkFileList, it.fileName, it.filePath)
                    ))
            }
            Clog.d("fileManage", "从数据库读取近期（最近1天）文件数据 :" + pageFileList.size)
            _sendMessage.postValue(Event(1020))
        }
    }

}

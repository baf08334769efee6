/*
 * Shares the upload file selection and counters between screens. Files enter and leave
 * checkFileList one at a time. clearDataStatus resets the counters and the list together, while
 * clearCheckFileList empties only the list.
 */
package com.talbera.basic.global

import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.libutil.commonutil.Clog

object GlobalUploadData {
    /**
     * 缓存选中的文件数据
     */
    val checkFileList: MutableList<UploadFileEntity> = mutableListOf()

    var uploadCount = 0
    var uploadSize = 0L
    var autoInstall = 0

    fun clearDataStatus() {
        uploadSize = 0L
        uploadCount = 0
        autoInstall = 0
        checkFileList.clear()
    }

    /**
     * There is no duplicate check, so adding the same file twice leaves two entries.
     */
    fun addCheckFileEntity(fileEntity: UploadFileEntity) {
        checkFileList.add(fileEntity)
    }

    fun clearCheckFileList() {
        checkFileList.clear()
    }

    /**
     * Matching uses fileName and filePath, so a different instance with the same pair still finds
     * the stored entry. If several entries match, temp ends as the last one, and only that one is
     * removed per call.
     */
    fun removeCheckFileEntity(fileEntity: UploadFileEntity) {
        var temp: UploadFileEntity? = null
        Clog.d("add_upFile", "全局删除前  size： ${checkFileList.size}")
        checkFileList.forEach {
            if (it.fileName == fileEntity.fileName && it.filePath == fileEntity.filePath)
                temp = it
        }
        if (temp != null) {
            checkFileList.remove(temp)
            Clog.d("add_upFile", "全局删除后  size： ${checkFileList.size}")
        } else {
            // With no match, the list is left unchanged and the call only logs.
            Clog.d("add_upFile", "无效删除")
        }
    }
}

/*
 * Keeps one process-wide registry of upload workers keyed by each entity's _id. It creates an
 * UploadHelper the first time an entity is started and reuses that helper on later starts. Each
 * helper's callbacks are forwarded to a single UploadManagerListener, so one registered listener
 * hears progress, success and failure for every upload. The task methods are synchronized on the
 * manager, so start, stop, delete, breakOffTask and isOngoingTasks run one at a time. Once delete
 * or breakOffTask removes an entry, the next start for that _id builds a fresh helper.
 */
package com.talbera.basic.helper

import android.app.Application
import android.content.Context

import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.libutil.commonutil.Clog

import java.util.concurrent.ConcurrentHashMap

/**
 * 管理任务
 */
class UploadManager private constructor(context: Context) {

    companion object {
        /**
         * Volatile lets the unlocked first read in getInstance see an instance fully published by
         * another thread.
         */
        @Volatile
        private var sInstance: UploadManager? = null

        /**
         * Double-checked locking: once created, the first read skips the lock, and the second read
         * inside synchronized stops two threads that both saw null from each building a manager.
         * The manager is always built from SingletonHolder.APPLICATION, never from a caller's
         * context.
         */
        fun getInstance(): UploadManager {
                var instance = sInstance
                if (instance == null) {
                    synchronized(this) {
                        instance = sInstance
                        if (null == instance) {
                            val application: Application = SingletonHolder.APPLICATION
                            instance = UploadManager(application)
                            sInstance = instance
                        }
                    }
                }
                return instance!!
            }
    }

    /**
     * Set after construction; while it is null, the safe calls in the forwarding callbacks drop
     * every event.
     */
    private var uploadManagerListener: UploadManagerListener? = null
    private val context: Context = context
    /**
     * Maps an entity's _id to its helper; a present entry is what isOngoingTasks reports as an
     * ongoing task.
     */
    private val map = ConcurrentHashMap<Int, UploadHelper>()

    @Synchronized
    fun delete(fileBean: UploadingEntity) {
        Clog.d("uploadLogic", "任务管理 delete：" + fileBean.fileName + " uploadId:" + fileBean.uploadId + " id:" + fileBean._id)
        val iterator: MutableIterator<Map.Entry<Int, UploadHelper>> = map.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val key = entry.key
            Clog.d("uploadLogic", "任务管理 Key: " + key + ", String: " + entry.value.uploadTask?.fileName)
        }
        val upLoadUtil = map[fileBean._id]
        // cancelUpload is called only when upLoadState is not 0, but the entry is removed from the
        // map in either case.
        if (upLoadUtil != null && fileBean.upLoadState != 0) {
            upLoadUtil.cancelUpload(fileBean)
        }
        map.remove(fileBean._id)
        Clog.d("uploadLogic", "任务管理 " + fileBean.fileName + " 删除Map中的对象")
    }

    @Synchronized
    fun breakOffTask() {
        // Each registered helper gets breakOffTask before the map is emptied, so later start calls
        // create new helpers.
        for (i in map.entries) {
            val value = i.value
            value.breakOffTask()
        }
        Clog.d("uploadLogic", "UpFileManager breakOffTask map.clear();")
        map.clear()
    }

    /**
     * 启动，从map中获取_id相对应的UploadHelper，调用starUpLoadFile，或者创建新的
     *
     * @param fileBean 上传任务
     */
    @Synchronized
    fun start(fileBean: UploadingEntity?) {
        if (fileBean == null) return

        val upLoadUtil: UploadHelper? = map[fileBean._id]
        Clog.d("uploadLogic", "添加上传队列:" + fileBean.fileName + " MD5:" + fileBean.fileMd5)
        if (upLoadUtil == null) {
            Clog.d("uploadLogic", fileBean.fileName + "获取现在的 upLoadUtil == null")
            val newUpLoadUtil = UploadHelper(context)
            newUpLoadUtil.setHandlerListener(object : UploadHelper.ResponseListener {
                override fun onProgress(upTask: UploadingEntity) {
                    uploadManagerListener?.onProgress(upTask)
                }

                override fun onUpdate(upTask: UploadingEntity) {
                    uploadManagerListener?.onUpdate(upTask)
                }

                override fun onSuccess(upTask: UploadingEntity) {
                    uploadManagerListener?.onSuccess(upTask)
                }

                override fun onChunkFail(errorResponse: String, upTask: UploadingEntity) {
                    uploadManagerListener?.onChunkFail(errorResponse, upTask)
                }

                override fun onFileFail(errorResponse: String, upTask: UploadingEntity) {
                    uploadManagerListener?.onFileFail(errorResponse, upTask)
                }

                override fun onFirstUploadSuccess() {
                    uploadManagerListener?.onFirstUploadSuccess()
                }
            })
            // The helper starts before it is stored, but no other synchronized call can observe
            // that gap because start holds the lock.
            newUpLoadUtil.starUpLoadFile(fileBean)
            map[fileBean._id] = newUpLoadUtil

            val iterator: MutableIterator<Map.Entry<Int, UploadHelper>> = map.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val key = entry.key
                Clog.d("uploadLogic", "开始任务时 Key: " + key + ", String: " + entry.value.uploadTask?.fileName)
            }
        } else {
            Clog.d("uploadLogic", fileBean.fileName + " fileBean: " + fileBean)
            // A start after stop lands here, because stop keeps the entry and reuses the same
            // helper for that _id.
            upLoadUtil.starUpLoadFile(fileBean)
        }
    }

    /**
     * 停止文件上传
     *
     * @param fileBean 文件
     */
    @Synchronized
    fun stop(fileBean: UploadingEntity?) {
        if (fileBean == null) return

        // With no helper registered for this _id, the call does nothing.
        val upLoadUtil = map[fileBean._id]
        if (upLoadUtil != null) {
            Clog.d("uploadLogic", fileBean.fileName + " :暂停")
            upLoadUtil.setStop(fileBean)
        }
    }

    @Synchronized
    fun isOngoingTasks(fileBean: UploadingEntity?): Boolean {
        if (fileBean == null) return false
        // A null upFile reports false even if a helper is registered for the _id.
        if (fileBean.upFile == null) return false

        val upLoadUtil = map[fileBean._id]
        return upLoadUtil != null
    }

    fun setUploadManagerListener(listener: UploadManagerListener) {
        this.uploadManagerListener = listener
    }

    /**
     * Each method matches one UploadHelper.ResponseListener callback, which start forwards
     * unchanged.
     */
    interface UploadManagerListener {
        fun onFirstUploadSuccess()

        fun onProgress(upTask: UploadingEntity)
        fun onUpdate(upTask: UploadingEntity)
        fun onSuccess(upTask: UploadingEntity)
        fun onChunkFail(errorResponse: String, upTask: UploadingEntity)
        fun onFileFail(errorResponse: String, upTask: UploadingEntity)
    }
}

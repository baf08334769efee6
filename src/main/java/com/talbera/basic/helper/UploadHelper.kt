/*
 * Uploads one local file to a server in 4 MiB chunks, trying an instant-upload check first.
 * starUpLoadFile computes the MD5 on a pool thread, stores the task in uploadTask and calls
 * speedUpload. speedUpload either asks for the instant-upload check through requestSpeedUp or goes
 * straight to uploadFile. uploadFile copies the next chunk into a temporary file with
 * createFileChunk and sends it in a coroutine on scope; on success, uploadNextChunk advances
 * finishSize and calls uploadFile again until totalSize is reached. State 8 in upLoadState works
 * as a pause flag that is checked between chunks, and every stage reports to the listener.
 */
package com.talbera.basic.helper

import android.content.Context
import android.text.TextUtils
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.UploadDataSourceIml
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.libutil.CThreadPool
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.FileUtils
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.uiutil.widget.ToastHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds one task at a time in uploadTask, and most methods read it with !!, so starUpLoadFile must
 * have set it before they run.
 */
class UploadHelper(private val context: Context) {

    // 创建用于管理协程的 CoroutineScope
    val scope = createCoroutineScope()

    private fun createCoroutineScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.IO)
    }
    var uploadTask: UploadingEntity? = null

    /**
     * 1024 * 1024 * 4 = 4,194,304 bytes, used both to cut chunks and to compute the chunk index
     * and count sent to the server.
     */
    private val chunkSize: Long = (1024 * 1024 * 4).toLong()//每次传输数据分片大小
    /**
     * Shared across recursive uploadFile calls; reset to 0 after any chunk success, terminal error
     * code, exhausted retries or pause.
     */
    private var retriesCount: Int = 0
    /**
     * Because the check is retriesCount >= maxRetries, one chunk gets 10 retries after its first
     * failure, 3 seconds apart, for 11 attempts in all.
     */
    private val maxRetries = 10

    /**
     * 设置事件接口
     */
    private var listener: ResponseListener? = null


    interface ResponseListener {
        /**
         * 上传成功
         */
        fun onSuccess(upTask: UploadingEntity)

        /**
         * 秒传接口请求成功 回调
         */
        fun onFirstUploadSuccess()

        /**
         * 上传中 回调进度
         */
        fun onProgress(upTask: UploadingEntity)

        /**
         * 分片上传失败
         */
        fun onChunkFail(errorResponse: String, upTask: UploadingEntity)

        /**
         * 秒传或文件上传失败
         */
        fun onFileFail(errorResponse: String, upTask: UploadingEntity)

        /**
         * 文件更新
         */
        fun onUpdate(upTask: UploadingEntity)
    }


    /**
     * ======================================== 切片 ========================================
     */

    private fun createFileChunk(upFileBean: UploadingEntity): File? {
        // Copies the bytes from finishSize up to finishSize + chunkSize into a new file and
        // returns it; a null return makes uploadFile stop without sending anything.
        var fileInputStream: FileInputStream? = null
        var fileOutputStream: FileOutputStream? = null
        // 读取原文件
        val upFile = upFileBean.upFile
        // A missing source file is handed to onSuccess, not a fail callback, and a toast asks the
        // user to upload it again.
        if (!upFile.exists()) {
            listener?.onSuccess(upFileBean)
            val format = String.format(
                context.resources.getString(R.string.basic_not_find_file_re_upload),
                upFileBean.fileName
            )
            ToastHelper.show(format)
            return null
        }
        val fileTotalSize = upFile.length()

        // 上次上传的 文件大小
        val fileFinishSize = upFileBean.finishSize
        // Example: a 5,000,000-byte file with finishSize 8,388,608 has nothing left to cut, so it
        // is reported the same way as a missing file.
        if (fileFinishSize >= fileTotalSize) {
            listener?.onSuccess(upFileBean)
            ToastHelper.show(upFileBean.fileName + context.resources.getString(R.string.basic_exception_data_re_upload))
            return null
        }
        Clog.d("uploadLogic", "mChunkSize：$chunkSize")
        Clog.d("uploadLogic", "fileTotalSize：$fileTotalSize")
        Clog.d("uploadLogic", "fileFinishSize：$fileFinishSize")
        // 剩余上传大小
        var uploadSurplusSize = chunkSize
        // 如果 上传进度大小 加上 分片大小 超过整个文件大小
        if ((fileFinishSize + chunkSize) > fileTotalSize) {
            // Example: total 10,000,000 and finishSize 8,388,608 give a last chunk of 1,611,392
            // bytes instead of 4,194,304.
            uploadSurplusSize = fileTotalSize - fileFinishSize
        }

        try {

            // A 4 KiB buffer, so a full chunk takes 1024 reads.
            val bytes = ByteArray(1024 * 4)
            var fileDir = context.filesDir
            // The chunk file lives in the app's private files directory, named from instanceId and
            // the current time; uploadFile deletes it after each attempt.
            fileDir = File(fileDir, "" + (upFileBean.instanceId + System.currentTimeMillis()))
            fileDir.deleteOnExit()

            fileInputStream = FileInputStream(upFile)
            fileOutputStream = FileOutputStream(fileDir)

            // 跳过已上传的分片
            fileInputStream.skip(fileFinishSize)

            // 循环读取
            do {
                // Each read asks for at most min(remaining, 4096) bytes, so the copy never goes
                // past the chunk end; -1 means the source ended early.
                val len = fileInputStream.read(bytes, 0, min(uploadSurplusSize, bytes.size.toLong()).toInt())
                if (len != -1) {
                    fileOutputStream.write(bytes, 0, len)
                } else {
                    break
                }
                uploadSurplusSize -= len.toLong()
            } while (uploadSurplusSize > 0)
            Clog.d("uploadLogic", upFileBean.fileName + " 完成切片：" + fileDir.length())
            return fileDir

        } catch (e: IOException) {
            Clog.d("uploadLogic", "切片：" + e.message)
            e.printStackTrace()
            listener?.onSuccess(upFileBean)
            ToastHelper.show(upFileBean.fileName + context.resources.getString(R.string.basic_exception_data_re_upload))
        } finally {
            // Runs on both paths, so the returned chunk file is already closed when uploadFile
            // sends it.
            closeStreams(fileInputStream, fileOutputStream, upFileBean)
        }


        return null
    }

    /**
     * A close error is reported the same way as a copy error, through onSuccess and a toast, even
     * when the chunk file is still returned.
     */
    private fun closeStreams(
        fileInputStream: FileInputStream?,
        fileOutputStream: FileOutputStream?,
        upFileBean: UploadingEntity
    ) {
        try {
            fileInputStream?.close()
            fileOutputStream?.close()
        } catch (e: Exception) {
            Clog.d("uploadLogic", "关闭流：" + e.message)
            e.printStackTrace()
            listener?.onSuccess(upFileBean)
            ToastHelper.show(upFileBean.fileName + context.resources.getString(R.string.basic_exception_data_re_upload))
        }
    }

    /**
     * ======================================== 秒传检测接口 ========================================
     */
    private fun requestSpeedUp() {

        Clog.d("uploadLogic", "${uploadTask!!.fileName}准备请求秒传")
        if (uploadTask == null) {
            Clog.d("uploadLogic", "uploadTask == null")
            listener?.onFileFail("uploadTask = null", uploadTask!!)
            return
        }
        if (TextUtils.isEmpty(uploadTask?.url)) {
            Clog.d("uploadLogic", "mUploadTask.getUrl():" + uploadTask?.url)
            listener?.onFileFail("url = null", uploadTask!!)
            return
        }
        // The instant-upload check runs only when there is no server record yet or nothing has
        // been uploaded; otherwise chunk upload resumes directly.
        if (uploadTask?.uploadId == 0L || uploadTask?.finishSize == 0L) {
            Clog.d("uploadLogic", "${uploadTask!!.fileName}请求秒传")
            // 开始请求秒传
            scope.launch {
                requestApi(
                    error = { code, errorResponse ->
                        Clog.d("uploadLogic", "秒传失败:" + uploadTask!!.fileName + "code:" + code + " errorResponse:" + errorResponse)
                        listener?.onFileFail(errorResponse, uploadTask!!)
                    },
                    success = { result, msg ->
                        if (result!!.uploadSuccess) {
                            Clog.d("uploadLogic", "${uploadTask!!.fileName}秒传成功")
                            if (listener != null) {
                                // The server already has the file, so progress is set to the full
                                // size before progress and success are reported.
                                uploadTask!!.finishSize = uploadTask!!.totalSize
                                listener?.onProgress(uploadTask!!)
                                listener?.onSuccess(uploadTask!!)
                            }
                        } else {
                            try {
                                // The first time through, the returned fileRecordId becomes
                                // uploadId and is saved, so a later resume skips this check in
                                // speedUpload.
                                if (uploadTask!!.uploadId == 0L) {
                                    Clog.d("uploadLogic", "${uploadTask!!.fileName}开始正常上传 id：" + result.fileRecordId)
                                    uploadTask!!.uploadId = result.fileRecordId
                                    DataManager.updateUploadingTask(context, uploadTask!!)
                                } else {
                                    Clog.d("uploadLogic", "${uploadTask!!.fileName}开始继续上传")
                                }
                                // 秒传失败进入正常上传流程
                                Clog.d("uploadLogic", "上传ID：" + uploadTask!!.uploadId)
                                uploadFile()
                            } catch (e: Exception) {
                                Clog.e("uploadLogic", uploadTask!!.fileName.toString() + "上传异常：" + e.message)
                                listener?.onFileFail(e.message!!, uploadTask!!)
                            }
                        }
                        listener?.onFirstUploadSuccess()
                    }) {
                    // The trailing block is the request itself, sending instanceId, name, MD5,
                    // autoInstall and the current file length as a string.
                    UploadDataSourceIml().uploadInit(
                        uploadTask!!.instanceId,
                        uploadTask!!.fileName,
                        uploadTask!!.fileMd5,
                        uploadTask!!.autoInstall,
                        uploadTask!!.upFile.length().toString()
                    )
                }
            }
        } else {
            uploadFile()
        }


    }

    /**
     * Runs on a pool thread and locks on the path String object; the lock covers only choosing and
     * starting the next step, since the requests run later in coroutines on scope.
     */
    private fun speedUpload() {
        Clog.d("uploadLogic", "准备秒传!!" + uploadTask?.uploadId)
        try {
            CThreadPool.runInPool {
                synchronized(
                    uploadTask!!.upFile.path
                ) {
                    // With no uploadId the instant-upload check runs first; with one, a paused or
                    // interrupted upload resumes at finishSize.
                    if (uploadTask?.uploadId == 0L) {
                        requestSpeedUp()
                    } else {
                        uploadFile()
                    }
                }
            }
        } catch (e: Exception) {
            ToastHelper.show(context.resources.getString(R.string.basic_exception_parsing_file))
            SystemPrintUtil.out(e.message)
        }
    }

/**
 * ======================================== 上传接口 ========================================
 */

    fun uploadFile() {
        /**
         *如果文件暂停 就直接返回 不继续
         */
        if (uploadTask!!.upLoadState == 8) {
            // State 8 is the pause flag set by cancelUpload, setStop and setStopAll; returning
            // here ends the chunk loop.
            return
        }

        Clog.d("uploadLogic", "${uploadTask!!.fileName} 开始切片")
        val file = createFileChunk(uploadTask!!) ?: return
        // Example: 10,000,000 bytes / 4,194,304 = 2.38, rounded up to 3 chunks.
        val fileTotalCount =
            ceil(uploadTask!!.upFile.length() / chunkSize.toDouble()).toLong() // 分片总数量
        val fileFinishSize = uploadTask!!.finishSize
        // A ceiling division giving a zero-based index: finishSize 0 gives 0 and 4,194,304 gives
        // 1. finishSize grows in whole chunks, so this equals finishSize / chunkSize.
        val chunkIndex = (fileFinishSize + chunkSize - 1) / chunkSize
        Clog.d(
            "uploadLogic",
            "${uploadTask!!.fileName} 上传分片：$chunkIndex"
        )
        Clog.d("uploadLogic", "${uploadTask!!.fileName} 总切片数：$fileTotalCount")
        Clog.d("uploadLogic", uploadTask!!.fileName + " id：" + uploadTask!!.uploadId)

        scope.launch {
            requestApi(
                error = { code, errorMsg ->
                    Clog.d("uploadLogic", "${uploadTask!!.fileName} 上传失败 errorMsg：$errorMsg")
                    file.delete()
                    // 分片上传失败了
                    if (code == 1003000061 || code == 1003000067) {
                        // These two codes end the upload at once through onFileFail, without
                        // retrying.
                        retriesCount = 0
                        listener?.onFileFail("${uploadTask!!.fileName}:$errorMsg", uploadTask!!)
                    } else {
                        if (retriesCount >= maxRetries) {
                            retriesCount = 0

                            Clog.d(
                                "uploadLogic",
                                "${uploadTask!!.fileName}完成重试 还是失败 retriesCount：$retriesCount"
                            )
                            // After the retries run out, the chunk failure goes to onChunkFail and
                            // the counter is cleared for the next task.
                            listener?.onChunkFail("${uploadTask!!.fileName}:$errorMsg", uploadTask!!)

                        } else {
                            if (uploadTask!!.upLoadState == 8) {
                                retriesCount = 0
                                // A task paused while its chunk was in flight is not retried.
                                return@requestApi
                            }
                            retriesCount++
                            launch(Dispatchers.IO) {
                                // Marks the task as reconnecting (state 4) and notifies the
                                // listener, then waits 3 seconds before cutting and sending the
                                // same chunk again.
                                uploadTask?.upLoadState = 4
                                Clog.d("uploadLogic", "开始重连 updateUpLoadingTask UPLOADING ${uploadTask!!.fileName}" + " retriesCount:$retriesCount")
                                listener?.onUpdate(uploadTask!!)
                                delay(3000)
                                uploadFile()
                            }
                        }
                    }
                }, success = { _, _ ->
                    retriesCount = 0
                    Clog.d("uploadLogic", uploadTask!!.fileName + "分段上传成功")
                    if (file.exists()) {
                        // The chunk is acknowledged, so its temporary copy is removed before the
                        // next one is cut.
                        file.delete()
                    }
                    uploadNextChunk()
                },
                startService = {
                    UploadDataSourceIml()
                        .uploadFile(
                            uploadTask!!.url,
                            uploadTask!!.uploadId,
                            file,
                            chunkSize,
                            chunkIndex,
                            fileTotalCount,
                            uploadTask!!.fileMd5
                        )
            })
        }
    }

    /**
     * Adds a full chunkSize even after a short last chunk, so finishSize can overshoot: a
     * 10,000,000-byte file ends at 12,582,912, which the >= branch accepts.
     */
    private fun uploadNextChunk() {
        uploadTask!!.finishSize += chunkSize
        if (uploadTask!!.finishSize < uploadTask!!.totalSize) {
            if (uploadTask!!.upLoadState == 8) {
                // A pause between chunks saves the progress and stops; starting the task again
                // resumes at this finishSize.
                DataManager.updateUploadingTask(context, uploadTask!!)
                return
            }
            // State 9 means uploading; progress and uploadId are saved before the next chunk so an
            // interrupted upload can resume.
            uploadTask?.upLoadState = 9
            listener?.onProgress(uploadTask!!)
            DataManager.updateUploadingTask(context, uploadTask!!)
            DataManager.updateUploadId(context, uploadTask!!)
            uploadFile()
        } else if (uploadTask!!.finishSize >= uploadTask!!.totalSize) {
            // State 0 marks completion before progress and success are reported.
            uploadTask!!.upLoadState = 0
            Clog.d("uploadLogic", uploadTask!!.fileName + "   正常上传成功")
            listener?.onProgress(uploadTask!!)
            listener?.onSuccess(uploadTask!!)
        }
    }

    /**
     * 调用该方法 终止当前队列消费
     */
    fun breakOffTask() {
        Clog.d("uploadLogic", "UploadHelper breakOffTask：" + uploadTask!!.fileName)

        // Cancels running requests along with any pending retry delay, and leaves the scope unable
        // to start new ones.
        scope.cancel()
    }

    /**
     * 取消上传
     */
    fun cancelUpload(upFileBean: UploadingEntity?) {
        Clog.d(
            "uploadLogic",
            "cancelUpload 传进来的" + upFileBean?.fileName + " id:" + upFileBean?.uploadId
        )
        Clog.d(
            "uploadLogic",
            "cancelUpload 这里的" + uploadTask?.fileName + " id:" + uploadTask?.uploadId
        )
        // Both the given task and the current task must exist, or nothing is cancelled.
        if (upFileBean == null || uploadTask == null) {
            Clog.d("uploadLogic", "取消上传任务异常")
            return
        }

        // Matches when the uploadIds agree, or when the given task has no uploadId yet.
        if (uploadTask!!.filePath != null && (uploadTask!!.uploadId == upFileBean.uploadId || upFileBean.uploadId == 0L)) {
            Clog.d("uploadLogic", "cancelUpload " + upFileBean.fileName + " id:" + upFileBean.uploadId)
            // Setting the pause flag stops the chunk loop at its next uploadFile or
            // uploadNextChunk check.
            uploadTask!!.upLoadState = 8
            //  把找到的文件状态设置成暂停，该文件正在上传它就会停止上传 （上传是文件分片去上传的，此处有个轮O询）

            //请求服务器 停止上传
            scope.launch {
                requestApi(
                    error = { _, errorResponse ->
                        ToastHelper.show(errorResponse)
                    },
                    success = { _, _ ->
                    }) {
                    // Asks the server to drop the record for the given uploadId; an error is only
                    // shown as a toast, and success needs no action.
                    UploadDataSourceIml()
                        .cancelFile(upFileBean.uploadId)
                }

            }
        } else {
            Clog.d("uploadLogic", "取消上传任务异常")
        }
    }

    /**
     * 设置配置信息
     *
     * @param responseListener 接口
     */
    fun setHandlerListener(responseListener: ResponseListener) {
        this.listener = responseListener
    }

    fun setStop(upFileBean: UploadingEntity?) {
        if (upFileBean == null) {
            return
        }
        // Matches by a non-empty filePath and the same instanceId, then pauses, notifies and saves
        // the task using the application context.
        if (upFileBean.filePath != null && upFileBean.filePath!!.isNotEmpty() && uploadTask!!.filePath == upFileBean.filePath && uploadTask!!.instanceId == upFileBean.instanceId) {
            //  把找到的文件状态设置成暂停，该文件正在上传它就会停止上传 （上传是文件分片去上传的，此处有个轮O询）
            uploadTask!!.upLoadState = 8
            listener?.onUpdate(uploadTask!!)
            // 数据库更新该文件上传状态
            DataManager.updateUploadingTask(SingletonHolder.APPLICATION, uploadTask!!)

        }
    }


    /**
     * Pauses whichever task is current, without matching it against anything.
     */
    fun setStopAll() {
        //  把找到的文件状态设置成暂停，该文件正在上传它就会停止上传 （上传是文件分片去上传的，此处有个轮O询）
        uploadTask!!.upLoadState = 8
        listener?.onUpdate(uploadTask!!)
        // 数据库更新该文件上传状态
        DataManager.updateUploadingTask(SingletonHolder.APPLICATION, uploadTask!!)
    }

    fun starUpLoadFile(upFileBean: UploadingEntity) {
        Clog.d("uploadLogic", upFileBean.fileName + "开始上传文件")
        CThreadPool.runInPool {
            Clog.d("uploadLogic", upFileBean.upFile.path + "开始计算MD5 ")
            Clog.d("uploadLogic", "size:" + upFileBean.upFile.length())
            // The MD5 is computed over the whole file before the task becomes current, so it is
            // ready for the instant-upload check.
            upFileBean.fileMd5 = FileUtils.getFileMD5(upFileBean.upFile)
            Clog.d(
                "uploadLogic",
                upFileBean.instanceId.toString() + ":" + upFileBean.fileName + "完成计算MD5 ：" + upFileBean.fileMd5
            )
            uploadTask = upFileBean
            // The task is marked uploading (state 9) and the listener is told before the database
            // check below.
            upFileBean.upLoadState = 9
            Clog.d(
                "uploadLogic",
                "${upFileBean.fileName} updateUpLoadingTask UPLOADING ${uploadTask!!.fileName}"
            )
            listener?.onUpdate(uploadTask!!)
            // 数据库记录上传状态
            val userId = MMKVUtil.decodeLong("userId", 0)!!
            val uploadList = DataManager.getUploadingList(SingletonHolder.APPLICATION,userId)
            for (entity in uploadList) {
                // Upload starts only when this task's _id is in the saved list; otherwise the task
                // stays marked uploading and nothing is sent.
                if (entity._id == upFileBean._id) {
                    // 如果存数据库成功的话 开始分片上传文件去

                    DataManager.updateUploadingTask(context, uploadTask!!)
                    speedUpload()
                }
            }

        }
    }

}

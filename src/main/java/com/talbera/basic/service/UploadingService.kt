/*
 * Runs the uploads for the user read from MMKV, driven by intent actions that onStartCommand sends
 * to start, pause, delete, break-off and save-user handlers. Each handler reads the stored upload
 * list through DataManager and counts tasks in states 9, 4 or 10 with getUploadingCont. Waiting
 * tasks (state 7) are passed to analysisFile only while that count is below one. UploadManager
 * performs the transfer and reports through the listener set in onCreate; each callback updates
 * the stored task, broadcasts to the app's own package and usually calls startNextFile. An empty
 * list makes the service broadcast the empty action and stop itself.
 */
package com.talbera.basic.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.basic.data.network.HttpManager
import com.talbera.basic.helper.UploadManager
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.uiutil.widget.ToastHelper

class UploadingService : Service() {

    /**
     * Read once when the service object is constructed, with 0L if the key is absent; every
     * DataManager query here uses this value, so a later change to the stored "userId" is not seen
     * by this instance.
     */
    private val mUserId = MMKVUtil.decodeLong("userId", 0L)

    /**
     * 开始上传
     * @param upTask
     */
    private fun analysisFile(upTask: UploadingEntity) {
        // Both branches end in the same start call. With an empty fileMd5, the task is first set
        // to state 10, broadcast and persisted, so getUploadingCont counts it as active before the
        // upload begins. Otherwise it starts with its stored state unchanged.
        if (TextUtils.isEmpty(upTask.fileMd5)) {
            //解析文件
            upTask.upLoadState = 10
            sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_UPDATE", upTask)
            DataManager.updateUploadingTask(SingletonHolder.APPLICATION, upTask)
            //开启上传任务
            UploadManager.getInstance().start(upTask)
        } else {
            Clog.d("uploadLogic", "instanceId:" + upTask.instanceId + "_" + upTask.fileName + "_upLoadState:" + upTask.upLoadState)
            //开启上传任务
            UploadManager.getInstance().start(upTask)
        }
    }

    //根据条件判断是否需要开始或者继续上传任务
    private fun checkUploadConditions(uploadingList: List<UploadingEntity>) {
        // An empty list stops the service and does nothing more; the activity is told through the
        // empty action, which carries no task.
        if (uploadingList.isEmpty()) {
            sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_EMPTY", null)
            //都没有任务了 结束服务
            stopSelf()
            return
        }

        // Tasks already counted here hold the single upload slot; the loops below only add to this
        // count when they start a waiting task.
        var upTaskCount = getUploadingCont(uploadingList)
        Clog.d("uploadLogic", "checkUploadConditions upTaskCount: $upTaskCount")

        //优先判断是否有任务正在上传或者解析中，处理老的任务
        uploadingList.forEach {
            // A task whose stored state is 9, 10 or 4 but which UploadManager does not report as
            // ongoing is started again. The count is not increased, because getUploadingCont
            // already counted it, and every such task is restarted, not just one.
            val isLivingTask = UploadManager.getInstance().isOngoingTasks(it)
            Clog.d("uploadLogic", "查找并处理正在上传 或 解析的任务, isLivingTask: $isLivingTask")
            if (isLivingTask.not()) {
                if (it.upLoadState == 9 || it.upLoadState == 10 || it.upLoadState == 4) {
                    analysisFile(it)
                    Clog.d("uploadLogic", "Continuing uploading task, upTaskCount: $upTaskCount")
                }
            }
        }

        //判断等待中任务，并处理
        uploadingList.forEach {
            Clog.d("uploadLogic", "查找并处理等待中的任务, upTaskCount: $upTaskCount")
            // At most one waiting task starts per call. For example, states [9, 7, 7] give a count
            // of 1, so nothing starts. States [7, 7] give 0, so the first task starts, the count
            // becomes 1 and the second is skipped.
            if (upTaskCount < 1) {
                if (it.upLoadState == 7 && UploadManager.getInstance().isOngoingTasks(it).not()) {
                    analysisFile(it)
                    upTaskCount += 1
                    Clog.d("uploadLogic", "Starting waiting task, upTaskCount: $upTaskCount")
                }
            }
        }
        if (upTaskCount == 0) {
            Clog.d("uploadLogic", "No tasks to process")
        }
    }

    //继续上传任务
    private fun continueUpFile(upTask: UploadingEntity) {
        // The list is read again rather than reusing any earlier one, so the count reflects the
        // states persisted by the callbacks.
        val uploadingDBList = DataManager.getUploadingList(SingletonHolder.APPLICATION, mUserId)
        Clog.d("uploadLogic", "继续上传  continueUpFile uploadingDBList:${uploadingDBList.size}")
        if (uploadingDBList.isEmpty()) {
            sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_EMPTY", null)
            stopSelf()
        } else {
            val upTaskCount = getUploadingCont(uploadingDBList)
            // The limit is <= 1 rather than < 1, so a count of 1 still starts the requested task,
            // which may itself be the one counted. With a count of 2, the task is set to waiting
            // state 7, broadcast and persisted, and startNextFile can pick it up later.
            if (upTaskCount <= 1) {
                Clog.d("uploadLogic", upTask.fileName + "继续上传  continueUpFile")
                analysisFile(upTask)
            } else {
                upTask.upLoadState = 7
                sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_UPDATE", upTask)
                DataManager.updateUploadingTask(SingletonHolder.APPLICATION, upTask)
            }
        }
    }

    //删除分组（删除实例）
    private fun deleteGroup(uploadGroupId: Long) {
        Clog.d("uploadLogic", "deleteGroup：$uploadGroupId")
        // A group id of 0 skips deleting the instance row, but the loop below still removes every
        // task whose instanceId is 0.
        if (uploadGroupId != 0L) {
            DataManager.deleteUpInstance(SingletonHolder.APPLICATION, mUserId, uploadGroupId)
            Clog.d("uploadLogic", "删除数据库的云手机 instanceId:$uploadGroupId")
        }

        val uploadingDBList = DataManager.getUploadingList(SingletonHolder.APPLICATION, mUserId)
        // Each matching task is cancelled in UploadManager and its row deleted, keyed by userId,
        // instanceId and filePath.
        for (uploadingTaskDB in uploadingDBList) {
            if (uploadingTaskDB.instanceId == uploadGroupId) {
                UploadManager.getInstance().delete(uploadingTaskDB)
                Clog.d("uploadLogic", "删除数据库的上传任务 fileName:" + uploadingTaskDB.fileName)
                DataManager.deleteUploadingFile(
                    SingletonHolder.APPLICATION,
                    uploadingTaskDB.userId,
                    uploadingTaskDB.instanceId,
                    uploadingTaskDB.filePath
                )
            }
        }
        // Deletions can free the upload slot, so the next waiting task is started here, or the
        // service stops if nothing is left.
        startNextFile()
    }

    //删除上传任务
    private fun deleteTask(uploadGroupId: Long, upTask: UploadingEntity) {
        Clog.d("uploadLogic", "deleteTask：${upTask.fileName} id:${upTask.uploadId}")
        if (uploadGroupId != 0L) {
            DataManager.deleteUpInstance(SingletonHolder.APPLICATION, mUserId, uploadGroupId)
            Clog.d("uploadLogic", "删除数据库的云手机 instanceId:$uploadGroupId")
        }
        Clog.d("uploadLogic", "删除数据库的上传任务 fileName:" + upTask.fileName)
        // The row is deleted before the task is cancelled. The startNextFile call after both steps
        // then reads a list without this task.
        DataManager.deleteUploadingFile(
            SingletonHolder.APPLICATION,
            upTask.userId,
            upTask.instanceId,
            upTask.filePath
        )
        UploadManager.getInstance().delete(upTask)
        startNextFile()
    }

    /**
     * Counts tasks in states 9, 4 or 10, the states the scheduling code treats as holding the
     * slot. States 7, 2 and 1 are not counted; an empty list gives 0.
     */
    private fun getUploadingCont(uploadingList: List<UploadingEntity>): Int {
        var cont = 0
        for (uploadingEntity in uploadingList) {
            if (uploadingEntity.upLoadState == 9 ||
                uploadingEntity.upLoadState == 4 ||
                uploadingEntity.upLoadState == 10
            ) {
                cont += 1
            }
        }
        return cont
    }

    //暂停上传任务
    private fun pauseTask(upTask: UploadingEntity) {
        // The stored state is not changed here, so whether startNextFile starts another task
        // depends on the states it reads from the database.
        UploadManager.getInstance().stop(upTask)
        startNextFile()
    }

    //用广播通知Activity更新UI
    private fun sendBroadcastToActivity(actionStr: String, upTask: UploadingEntity?) {
        val intent = Intent(actionStr)
        Clog.d("uploadLogic", "服务发广播：" + upTask?.fileName + ":" + actionStr)
        // The extra is null for the empty and first-success actions. Receivers must allow a
        // missing task.
        intent.putExtra("uploading_task", upTask)
        // Limiting the intent to the app's own package keeps these broadcasts from reaching other
        // apps.
        intent.setPackage(AppBuildConfig.APPLICATION_ID)
        SingletonHolder.APPLICATION.sendBroadcast(intent)
    }

    /**
     * 上传下一个文件
     */
    private fun startNextFile() {
        //取出数据库下一个文件
        val uploadingList = DataManager.getUploadingList(SingletonHolder.APPLICATION, mUserId)
        Clog.d("uploadLogic", "  startNextFile  uploadingList:${uploadingList.size}")
        // Also the normal end path after the last success, failure-free or not: once no rows
        // remain, the service stops itself.
        if (uploadingList.isEmpty()) {
            Clog.d("uploadLogic", "文件全部上传完成")
            sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_EMPTY", null)
            stopSelf()
            return
        }
        // The same one-slot rule as the second loop of checkUploadConditions, but isOngoingTasks
        // is not checked here.
        var upTaskCount = getUploadingCont(uploadingList)
        uploadingList.forEach {
            Clog.d("uploadLogic", "${it.fileName}  startNextFile  upLoadState:${it.upLoadState}")
            if (it.upLoadState == 7) {
                if (upTaskCount < 1) {
                    Clog.d("uploadLogic", "开始下一个上传 " + it.fileName + "   startNextFile")
                    analysisFile(it)
                    upTaskCount++
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        Clog.d("uploadLogic", "UploadingService onCreate:$mUserId")
        // The listener is registered on the UploadManager singleton, so each callback runs this
        // service's bookkeeping.
        UploadManager.getInstance().setUploadManagerListener(object : UploadManager.UploadManagerListener {
            // Persisting state 2 before startNextFile matters: getUploadingCont does not count 2,
            // so the slot this task held is free when the next waiting task is chosen.
            override fun onFileFail(errorResponse: String, upTask: UploadingEntity) {
                Clog.d("uploadLogic", "文件上传失败:${upTask.fileName}" + "errorResponse:$errorResponse")
                upTask.errorResponse = errorResponse
                ToastHelper.show(upTask.errorResponse)
                upTask.upLoadState = 2
                DataManager.updateUploadingTask(SingletonHolder.APPLICATION, upTask)
                startNextFile()
                sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_UPDATE", upTask)
            }

            // Same order as onFileFail, but with state 1, which is also not counted as active.
            override fun onChunkFail(errorResponse: String, upTask: UploadingEntity) {
                Clog.d("uploadLogic", "分片上传失败:${upTask.fileName}" + "errorResponse:$errorResponse")
                upTask.errorResponse = errorResponse
                ToastHelper.show(upTask.errorResponse)
                upTask.upLoadState = 1
                DataManager.updateUploadingTask(SingletonHolder.APPLICATION, upTask)
                startNextFile()
                sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_UPDATE", upTask)
            }

            override fun onFirstUploadSuccess() {
                sendBroadcastToActivity("com.talbera.app.ACTION_FIRST_CALL_BACK_SUCCESS", null)
            }

            override fun onUpdate(upTask: UploadingEntity) {
                sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_UPDATE", upTask)
            }

            // State 9 is set only on the passed object and broadcast; it is not persisted here.
            override fun onProgress(upTask: UploadingEntity) {
                upTask.upLoadState = 9
                sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_UPDATE", upTask)
            }

            override fun onSuccess(upTask: UploadingEntity) {
                Clog.d("uploadLogic", "上传成功    :${upTask.fileName}")
                ToastHelper.show(upTask.fileName + resources.getString(R.string.basic_upload_success))
                // The task is removed from UploadManager and from the database first, so the list
                // re-read below no longer contains it.
                UploadManager.getInstance().delete(upTask)
                DataManager.deleteUploadingFile(
                    SingletonHolder.APPLICATION,
                    upTask.userId,
                    upTask.instanceId,
                    upTask.filePath
                )
                val uploadInstanceList = DataManager.getUploadInstanceList(SingletonHolder.APPLICATION, mUserId).toMutableList()
                val uploadingList = DataManager.getUploadingList(SingletonHolder.APPLICATION, mUserId)
                // 删除已没有上传任务的云手机分组
                val iterator = uploadInstanceList.iterator()
                // Each instance with no task left in the re-read list is removed from the
                // database. Removing it from the local mutable copy only keeps the iteration
                // consistent.
                while (iterator.hasNext()) {
                    val it = iterator.next()
                    val task = uploadingList.firstOrNull { uploadTask ->
                        uploadTask.instanceId == it.instanceId
                    }
                    if (null == task) {
                        iterator.remove()
                        DataManager.deleteUpInstance(SingletonHolder.APPLICATION, it.userId, it.instanceId)
                    }
                }
                sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_SUCCESS", upTask)
                // Called after the success broadcast, so the activity sees the success before any
                // next task's updates.
                startNextFile()
            }
        })

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Clog.d("uploadLogic", "onStartCommand：" + intent?.action)
        // A null intent or a null or unknown action does nothing. The return value is whatever the
        // base Service returns.
        intent?.action?.let {
            when (it) {
                //有新的上传任务
                "com.talbera.app.ACTION_UPLOAD_NEWLY" -> {
                    val uploadingList = DataManager.getUploadingList(SingletonHolder.APPLICATION, mUserId)
                    Clog.d("uploadLogic", "创建上传服务 mUserId:$mUserId")
                    Clog.d("uploadLogic", "获取正在上传中任务列表 uploadingList:${uploadingList.size}")
                    checkUploadConditions(uploadingList)
                }
                //服务收到删除
                "com.talbera.app.ACTION_UPLOAD_DELETE" -> {
                    val uploadGroupId: Long
                    val deleteType = intent.getStringExtra("uploading_delete_type")
                    Clog.d("uploadLogic", "服务收到删除 类型：" + deleteType)
                    // Without the "uploading_group" extra, the group id is 0, which skips instance
                    // deletion in both delete paths.
                    if (intent.hasExtra("uploading_group")) {
                        uploadGroupId = intent.getLongExtra("uploading_group", 0L)
                        Clog.d("uploadLogic", "服务收到删除 需要删除的上传分组ID：$uploadGroupId")
                    } else {
                        uploadGroupId = 0L
                    }
                    // Any delete type other than "delete_group", including null, is handled as a
                    // single-task delete. That path needs the "uploading_task" extra, and the
                    // non-null cast throws if it is missing.
                    if (deleteType == "delete_group") {
                        deleteGroup(uploadGroupId)
                    } else {
                        val upTask = intent.getSerializableExtra("uploading_task") as UploadingEntity
                        Clog.d("uploadLogic", "服务收到删除：" + upTask.fileName)
                        deleteTask(uploadGroupId, upTask)
                    }
                }
                //启动上传任务
                "com.talbera.app.ACTION_UPLOAD_START" -> {
                    // The non-null cast throws if the intent has no "uploading_task" extra.
                    val upTask = intent.getSerializableExtra("uploading_task") as UploadingEntity
                    continueUpFile(upTask)
                }
                //暂停上传任务
                "com.talbera.app.ACTION_UPLOAD_PAUSE" -> {
                    val upTask = intent.getSerializableExtra("uploading_task") as UploadingEntity
                    Clog.d("uploadLogic", "服务收到暂停：${upTask.fileName}")
                    pauseTask(upTask)
                }
                //服务收到终止服务
                "com.talbera.app.ACTION_BREAK_OFF" -> {
                    Clog.d("uploadLogic", "Service 收到终止Action")
                    // The auth header is reduced to "Bearer " and the userId parameter to "0"
                    // before tasks are broken off. The service itself keeps running.
                    HttpManager.setHeaderInterceptor("Authorization", "Bearer ")
                    HttpManager.setPostParamsInterceptor("userId", "0")
                    UploadManager.getInstance().breakOffTask()
                }
                "com.talbera.app.ACTION_SAVE_USER_INFO" -> {
                    // The safe cast means a missing or different extra is ignored.
                    val bean = intent.getSerializableExtra("login_bean") as? LoginBean
                    bean?.let {
                        UserInfoOperationUtil.saveUserInfo(it)
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Returning null means the service cannot be bound and is used only through started intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        // Running tasks are broken off and the same auth header and userId reset as in the
        // break-off action are applied on every destruction, including self-stop after the list
        // empties.
        UploadManager.getInstance().breakOffTask()
        HttpManager.setHeaderInterceptor("Authorization", "Bearer ")
        HttpManager.setPostParamsInterceptor("userId", "0")
        Clog.d("uploadLogic", "上传服务关闭:$mUserId")
        super.onDestroy()
    }

}

/*
 * Keeps the upload screen's list of target instances and, for each instance id, the upload tasks
 * tied to it, reading and writing both through DataManager for the user id stored in MMKV.
 * initData rebuilds both collections from stored rows, filtered by local mode.
 * integrateInstanceData merges an incoming instance list into the instance table, then
 * integrateTaskData stores one task per selected instance and checked file not yet present, and
 * integrateData regroups the stored tasks by instance. Each path ends by posting
 * dataLoadedLiveData, so observers should read uploadInstances and uploadingTasksByInstance after
 * that event. setLocalMode, taskType and taskRemark must be set before these calls, since the
 * filters and new rows read them.
 */
package com.talbera.device.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.data.db.room.entity.UploadInstanceEntity
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.basic.global.GlobalUploadData
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadingListViewModel : BaseViewModel() {

    /**
     * Instances shown in the list; initData replaces it wholesale and integrateInstanceData
     * appends to it, both from a coroutine on the IO dispatcher.
     */
    var uploadInstances = mutableListOf<UploadInstanceEntity>()
    /**
     * Maps an instance id to its upload tasks; every instance in uploadInstances gets an entry, so
     * an instance with no tasks maps to an empty list rather than being absent.
     */
    var uploadingTasksByInstance = mutableMapOf<Long, MutableList<UploadingEntity>>()
        private set


    private val dataManager = DataManager
    /**
     * Read once when the view model is created, defaulting to 0 when nothing is stored; every
     * query and every new row uses this value.
     */
    private val userId = MMKVUtil.decodeLong("userId", 0L)

    /**
     * Posted at the end of initData and integrateTaskData, only after the two collections above
     * have been rebuilt.
     */
    private val _dataLoadedLiveData = MutableLiveData<Event<Unit>>()
    val dataLoadedLiveData: LiveData<Event<Unit>> = _dataLoadedLiveData

    private val _tipLiveData = MutableLiveData<Event<String>>()
    val tipLiveData: LiveData<Event<String>> = _tipLiveData

    /**
     * Decides which ids count: local instances have ids of -1 or less, remote ones ids above 0, so
     * id 0 passes neither filter in initData.
     */
    private var localMode = false

    fun isLocalMode(): Boolean {
        return localMode
    }

    fun setLocalMode(localMode: Boolean) {
        this.localMode = localMode
    }

    /**
     * Reads all stored tasks for the user and groups them under each id in uploadInstances; tasks
     * whose id has no instance there are dropped, and no local-mode filter applies here. The work
     * runs in a child coroutine on the IO dispatcher and join() waits for it, so the map is
     * complete when returned. Example: instances 5 and 9 with stored tasks for ids 5, 5 and 7 give
     * 5 mapped to two tasks and 9 to an empty list.
     */
    private suspend fun integrateData(): MutableMap<Long, MutableList<UploadingEntity>> {
        val uploadingData = mutableMapOf<Long, MutableList<UploadingEntity>>()
        viewModelScope.launch(Dispatchers.IO) {
            val upTaskList = dataManager.getUploadingList(
                SingletonHolder.APPLICATION,
                userId
            )
            Clog.d("uploadingData", "当前数据库数量:${upTaskList.size}")
            uploadInstances.forEach { insBean ->
                val filteredUpTasks = mutableListOf<UploadingEntity>()

                upTaskList.forEach { upTask ->
                    if (insBean.instanceId == upTask.instanceId) {
                        filteredUpTasks.add(upTask)
                        Clog.d("uploadingData", "${upTask.fileName}加入显示MAP列表")
                    }
                }
                uploadingData[insBean.instanceId] = filteredUpTasks
                Clog.d("uploadingData", "_${insBean.instanceId}加入显示MAP列表")
            }

        }.join()
        Clog.d("uploadingData", "执行完协程")
        return uploadingData
    }

    /**
     * Builds a task row for each selected instance and each checked file unless a stored task
     * already has that instance id and file path, inserts them, rebuilds uploadingTasksByInstance
     * and posts the loaded event. Example: selected ids 5 and 9, files f1 and f2, stored task (5,
     * f1): id 5 has tasks, so only (5, f2) is added; id 9 has none, so (9, f1) and (9, f2) are
     * added, three rows in all.
     */
    private suspend fun integrateTaskData(
        context: Context,
        selectInstanceList: List<InstanceBean>,
        checkAllFileList: List<UploadFileEntity>
    ) {
        val existUpTaskList = dataManager.getUploadingList(
            SingletonHolder.APPLICATION,
            userId
        )

        Clog.d(
            "uploadingData",
            "任务列表 获取数据库中 数量:${existUpTaskList.size}"
        )

        val uploadingTasksToInsert = mutableListOf<UploadingEntity>()

        // With no stored tasks every instance-file pair is new, so no matching is done.
        if (existUpTaskList.isEmpty()) {
            selectInstanceList.forEach { insBean ->
                checkAllFileList.forEach { upFile ->

                    uploadingTasksToInsert.add(
                        UploadingEntity(
                            userId,
                            insBean.instanceId,
                            insBean.apkUploadUrl,
                            7,
                            upFile.filePath,
                            upFile.fileName,
                            upFile.apkIcon,
                            0L,
                            GlobalUploadData.autoInstall,
                            upFile.packageName,
                            taskType,
                            taskRemark
                        )
                    )
                    Clog.d(
                        "uploadingData",
                        "任务列表 数据库是空的，直接插入:${insBean.instanceId} fileName" + upFile.fileName
                    )
                    Clog.d(
                        "uploadingData",
                        "任务列表 数据库是空的，直接插入URL:${insBean.apkUploadUrl}"
                    )
                }
            }
        } else {
            selectInstanceList.forEach { insBean ->
                Clog.d("uploadingData", "上传云手机 code ：${insBean.instanceName}")
                // 检查 selectInstance 是否存在于数据库中
                val exitInstance = hasUploadingTask(insBean, existUpTaskList)

                // Only an instance that already has stored tasks can hold a duplicate, so only
                // here is each file checked.
                if (exitInstance) {
                    checkAllFileList.forEach { upFile ->
                        val filteredTasks = findMatchingTasks(
                            upFile,
                            existUpTaskList,
                            insBean.instanceId
                        )
                        // A stored task with the same path blocks a new one for this instance;
                        // file name and package are not compared.
                        if (filteredTasks.isEmpty()) {
                            uploadingTasksToInsert.add(
                                UploadingEntity(
                                    userId,
                                    insBean.instanceId,
                                    insBean.apkUploadUrl,
                                    7,
                                    upFile.filePath,
                                    upFile.fileName,
                                    upFile.apkIcon,
                                    0L,
                                    GlobalUploadData.autoInstall,
                                    upFile.packageName,
                                    taskType,
                                    taskRemark
                                )
                            )
                            Clog.d(
                                "uploadingData",
                                "任务列表 instance在，任务不在，插入:${insBean.instanceId} fileName" + upFile.fileName + " url:${insBean.apkUploadUrl}"
                            )

                        }
                    }
                    // The count is the running total of queued rows across all instances so far,
                    // not just this one.
                    Clog.d(
                        "uploadingData",
                        "任务列表 显示列表插入 新增:${uploadingTasksToInsert.size}"
                    )
                } else {
                    // No stored task has this instance id, so every checked file gets a row.
                    checkAllFileList.forEach { file ->
                        uploadingTasksToInsert.add(
                            UploadingEntity(
                                userId,
                                insBean.instanceId,
                                insBean.apkUploadUrl,
                                7,
                                file.filePath,
                                file.fileName,
                                file.apkIcon,
                                0L,
                                GlobalUploadData.autoInstall,
                                file.packageName,
                                taskType,
                                taskRemark
                            )
                        )
                        Clog.d(
                            "uploadingData",
                            "任务列表 instance不在，任务不在，插入:${insBean.instanceId} fileName" + file.fileName
                        )
                        Clog.d("uploadingData", "任务列表 instance不在，插入:${insBean.apkUploadUrl}")
                    }
                }

            }

        }

        Clog.d(
            "uploadingData",
            "任务列表 插入正在上传任务数据库:${uploadingTasksToInsert.size}"
        )

        // Rows are inserted before integrateData re-reads the table, so the rebuilt map includes
        // them.
        dataManager.insertUploadingList(context, uploadingTasksToInsert)

        // The map is replaced, not merged, and is grouped by the current uploadInstances.
        uploadingTasksByInstance = integrateData()
        _dataLoadedLiveData.postValue(Event(Unit))
    }

    /**
     * Returns the stored tasks with the given instance id and file path; empty when none match.
     */
    private fun findMatchingTasks(
        uploadFile: UploadFileEntity,
        upTaskList: List<UploadingEntity>,
        instanceId: Long
    ): List<UploadingEntity> {
        val filteredTasks = mutableListOf<UploadingEntity>()

        upTaskList.forEach { upTask ->
            if (upTask.filePath == uploadFile.filePath && upTask.instanceId == instanceId) {
                filteredTasks.add(upTask)
            }
        }

        return filteredTasks
    }


    /**
     * Copied into every new task row by integrateTaskData, so set them before calling
     * integrateInstanceData.
     */
    var taskType = "instance"
    var taskRemark = ""

    /**
     * Loads stored instances and tasks for the user, keeps only ids of the current mode, and fills
     * uploadingTasksByInstance with each instance's tasks before posting the loaded event. The map
     * is updated in place, so entries for ids no longer listed are not removed.
     */
    fun initData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Replaces the list, so instances appended earlier by integrateInstanceData are
            // dropped unless stored.
            uploadInstances = dataManager.getUploadInstanceList(SingletonHolder.APPLICATION, userId)
                .filter { if (isLocalMode()) it.instanceId <= -1L else it.instanceId > 0L }
                .toMutableList()
            val upTaskList =
                dataManager.getUploadingList(
                    SingletonHolder.APPLICATION,
                    userId
                ).filter { if (isLocalMode()) it.instanceId <= -1L else it.instanceId > 0L }
                    .toMutableList()

            Clog.d("uploadingData", "正在上传任务列表:${upTaskList.size}")

            uploadInstances.forEach { insBean ->

                val filteredUpTasks = mutableListOf<UploadingEntity>()

                upTaskList.forEach { upTask ->
                    Clog.d(
                        "uploadingData",
                        "insBean.instanceId:${insBean.instanceId} upTask.instanceId:${upTask.instanceId}"
                    )
                    if (insBean.instanceId == upTask.instanceId) {
                        filteredUpTasks.add(upTask)
                    }
                }
                // An existing entry for the same id is overwritten with the fresh list.
                uploadingTasksByInstance[insBean.instanceId] = filteredUpTasks

            }

            Clog.d(
                "uploadingData",
                "initData 获取数据库中云手机列表:${uploadInstances.size}"
            )
            _dataLoadedLiveData.postValue(Event(Unit))
        }
    }


    /**
     * 同步显示列表到数据库
     */
    fun integrateInstanceData(
        context: Context,
        instanceList: List<InstanceBean>,
        checkAllFileList: List<UploadFileEntity>
    ) {
        // Merges the incoming instances into the stored instance table, appends the newly queued
        // rows to uploadInstances, then builds tasks for the selected instances only. The order
        // matters: instances are stored first, then tasks are created and grouped.
        viewModelScope.launch(Dispatchers.IO) {

            val existInstanceList = dataManager.getUploadInstanceList(
                SingletonHolder.APPLICATION,
                userId
            )
            Clog.d(
                "uploadingData",
                "云手机列表 获取数据库中 数量:${existInstanceList.size}"
            )
            Clog.d("uploadingData", "云手机列表 传入 数量:${instanceList.size}")

            val instancesToInsert = mutableListOf<UploadInstanceEntity>()

            // With an empty table every incoming instance is stored, whether selected or not.
            if (existInstanceList.isEmpty()) {
                instanceList.forEach { insTance ->
                    val instanceEntity = UploadInstanceEntity().apply {
                        this.userId = this@UploadingListViewModel.userId
                        instanceId = insTance.instanceId
                        instanceName = insTance.instanceName
                        instanceCode = insTance.instanceCode
                        url = insTance.apkUploadUrl
                    }
                    instancesToInsert.add(instanceEntity)

                    Clog.d(
                        "uploadingData",
                        "云手机列表 数据库空时新增表插入:${instanceEntity.instanceId}"
                    )
                    Clog.d("uploadingData", "云手机列表 数据库空时新增表插入URL:${instanceEntity.url}")
                }

            } else {
                // In local mode stored instances are not appended to uploadInstances directly;
                // only the queued rows below are.
                if (isLocalMode()) {

                    // Stored local rows are queued again, so they are passed to the insert call
                    // and appended to uploadInstances along with any new ones.
                    val localInstanceList = existInstanceList.filter { it.instanceId < 0L }
                    // Only the first incoming instance is looked up: if its id is already stored,
                    // no incoming instance is added. instanceList must hold at least one element
                    // here.
                    val firstExistInstance =
                        existInstanceList.find { it.instanceId == instanceList[0].instanceId }

                    if (localInstanceList.isNotEmpty()) {
                        instancesToInsert.addAll(localInstanceList)
                    }

                    if (firstExistInstance == null) {
                        instanceList.forEach { insTance ->
                            if (insTance.isSelect) {
                                val instanceEntity = UploadInstanceEntity().apply {
                                    this.userId = this@UploadingListViewModel.userId
                                    instanceId = insTance.instanceId
                                    instanceName = insTance.instanceName
                                    instanceCode = insTance.instanceCode
                                    url = insTance.apkUploadUrl
                                }
                                instancesToInsert.add(instanceEntity)

                                Clog.d(
                                    "uploadingData",
                                    "云手机列表 新增表插入不在数据库的:${instanceEntity.instanceId}"
                                )
                                Clog.d(
                                    "uploadingData",
                                    "云手机列表 新增表插入不在数据库的URL:${instanceEntity.url}"
                                )
                            }
                        }
                    }
                } else {

                    // Remote mode appends the stored remote rows to uploadInstances directly
                    // instead of queuing them for insertion.
                    uploadInstances.addAll(existInstanceList.filter { it.instanceId > 0L })

                    Clog.d(
                        "uploadingData",
                        "云手机列表 显示列表插入已经在数据库的:${existInstanceList.size}"
                    )

                    instanceList.forEach { insTance ->
                        val exitInstance = containsInstance(insTance, existInstanceList)
                        // An incoming instance is added only if it is selected and its id is not
                        // already stored.
                        if (!exitInstance && insTance.isSelect) {
                            val instanceEntity = UploadInstanceEntity().apply {
                                this.userId = this@UploadingListViewModel.userId
                                instanceId = insTance.instanceId
                                instanceName = insTance.instanceName
                                instanceCode = insTance.instanceCode
                                url = insTance.apkUploadUrl
                            }
                            instancesToInsert.add(instanceEntity)

                            Clog.d(
                                "uploadingData",
                                "云手机列表 新增表插入不在数据库的:${instanceEntity.instanceId}"
                            )
                            Clog.d(
                                "uploadingData",
                                "云手机列表 新增表插入不在数据库的URL:${instanceEntity.url}"
                            )
                        }
                    }
                }

            }
            // 插入新的 UploadInstanceEntity 到数据库
            Clog.d(
                "uploadingData",
                "云手机列表 数据库插入新增表:${instancesToInsert.size}"
            )
            // Both the insert and the append below use the same queued list, so the new instances
            // show without a reload.
            dataManager.insertUploadInstanceList(context, instancesToInsert)

            Clog.d(
                "uploadingData",
                "云手机列表 显示列表插入新增表:${instancesToInsert.size}"
            )
            uploadInstances.addAll(instancesToInsert)
            Clog.d(
                "uploadingData",
                "云手机列表 显示正在上传列表:${uploadInstances.size}"
            )

            // 获取选中的实例列表
            val selectInstanceList: List<InstanceBean> =
                instanceList.filter { it.isSelect }

            // Only selected instances get tasks, even when unselected ones were stored above
            // because the table was empty.
            integrateTaskData(
                context,
                selectInstanceList,
                checkAllFileList
            )
        }
    }

    /**
     * True when any stored instance has the same id; name, code and URL are not compared.
     */
    private fun containsInstance(
        insTance: InstanceBean,
        existInstanceList: List<UploadInstanceEntity>
    ): Boolean {
        return existInstanceList.any { it.instanceId == insTance.instanceId }
    }

    /**
     * True when any stored task belongs to this instance id, whatever its file.
     */
    private fun hasUploadingTask(
        insTance: InstanceBean,
        existUpTaskList: List<UploadingEntity>
    ): Boolean {
        return existUpTaskList.any { it.instanceId == insTance.instanceId }
    }


}

/*
 * Backs an expandable list of uploads: each group row is an upload instance, and its child rows
 * are the uploading tasks stored in a map under that instance's id. Binding a child picks a
 * file-type icon from the path suffix, fills in name, size and progress, and maps the numeric
 * upLoadState to a label, colour, bar drawable and action icon. Taps on the action icon change the
 * state, write the entity through DataManager and tell the registered UploadTaskListener. The
 * swipe menu's delete button drops the child, and its group once that group is empty.
 * removeUploadTask and replaceUploadTask let callers sync the lists without calling the listener,
 * and each ends with a full refresh.
 */
package com.talbera.device.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UploadInstanceEntity
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.basic.helper.report.AmountUtils
import com.talbera.bizlibrary.adapter.BaseExpandableAdapter
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.uiutil.widget.SwipeMenuLayout
import com.talbera.device.R
import com.talbera.device.databinding.DeviceItemUploadingChildBinding
import com.talbera.device.databinding.DeviceItemUploadingGroupBinding
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Locale

/**
 * Group type is UploadInstanceEntity and child type UploadingEntity, and isOptActivity only
 * changes the prefix of the group title. The instance list and upload map handed to the base class
 * are also kept here, so removeUploadTask and replaceUploadTask can edit them directly.
 */
@Suppress("UNCHECKED_CAST")
class UploadingAdapter(
    context: Context,
    private val instanceList: MutableList<UploadInstanceEntity>,
    private val uploadingMap: MutableMap<Long, MutableList<UploadingEntity>>,
    private val isOptActivity: Boolean
) : BaseExpandableAdapter<UploadInstanceEntity, UploadingEntity>(
    context,
    instanceList,
    uploadingMap
) {
    /**
     * Stays null until setUploadTaskListener is called. Every notification uses a safe call, so
     * without a listener taps still change and store the state, but no one is told.
     */
    private var uploadTaskListener: UploadTaskListener? = null

    /**
     * onPaused, onResumed and onStarted fire after the new state has been written through
     * DataManager; onDeleted fires after the row has been removed from the child map.
     */
    interface UploadTaskListener {
        fun onPaused(entity: UploadingEntity)
        fun onResumed(entity: UploadingEntity)
        fun onStarted(entity: UploadingEntity)
        /**
         * instanceEntity is non-null only when deleting this child left its group empty and the
         * group was removed as well.
         */
        fun onDeleted(instanceEntity: UploadInstanceEntity?, entity: UploadingEntity)
    }

    override fun getGroupLayoutRes() = R.layout.device_item_uploading_group

    override fun getChildLayoutRes() = R.layout.device_item_uploading_child

    /**
     * The instance id doubles as the key into the child map, which the delete handler relies on to
     * find the row's list.
     */
    override fun getGroupId(groupPosition: Int) = getGroupList()[groupPosition].instanceId

    /**
     * The cast is unchecked, so a binding of any other class throws ClassCastException here.
     */
    override fun createChildViewHolder(binding: Any): Any {
        return ChildHolder(binding as DeviceItemUploadingChildBinding)
    }

    override fun createGroupViewHolder(binding: Any): Any {
        return GroupHolder(binding as DeviceItemUploadingGroupBinding)
    }

    override fun bindChildView(
        holder: Any, groupPosition: Int,
        childPosition: Int, child: UploadingEntity, isLastChild: Boolean
    ) {
        val childHolder = holder as ChildHolder
        // The path is lower-cased before each suffix check, so paths ending in .APK or .Zip match
        // the same branch; any other suffix falls through to the unknown-file icon.
        val filePath = child.upFile.path
        // 判断文件后缀名
        when {
            filePath.lowercase(Locale.getDefault()).endsWith(".apk") || filePath.lowercase(
                Locale.getDefault()
            ).endsWith(".xapk") -> {
                if (child.fileIcon == null) {
                    val icUrl =
                        "res://" + SingletonHolder.APPLICATION.packageName + "/" + R.mipmap.device_ic_file_apk
                    childHolder.getIvFileIcon().setImageURI(Uri.parse(icUrl))
                } else {
                    childHolder.getIvFileIcon().setImageURI("file://" + child.fileIcon)
                }
            }
            filePath.lowercase(Locale.getDefault()).endsWith(".zip") || filePath.lowercase(
                Locale.getDefault()
            ).endsWith(".rar") -> {
                val icUrl =
                    "res://" + SingletonHolder.APPLICATION.packageName + "/" + R.mipmap.device_ic_file_zip
                childHolder.getIvFileIcon().setImageURI(Uri.parse(icUrl))
            }
            filePath.lowercase(Locale.getDefault()).endsWith(".txt") -> {
                val icUrl =
                    "res://" + SingletonHolder.APPLICATION.packageName + "/" + R.mipmap.device_ic_file_txt
                childHolder.getIvFileIcon().setImageURI(Uri.parse(icUrl))
            }
            else -> {
                val icUrl =
                    "res://" + SingletonHolder.APPLICATION.packageName + "/" + R.mipmap.device_ic_file_unknown
                childHolder.getIvFileIcon().setImageURI(Uri.parse(icUrl))
            }
        }
        // Size text and progress are recomputed from totalSize and finishSize on every bind, so a
        // recycled row is refreshed for this child.
        childHolder.getTvFileName().text = child.fileName
        childHolder.getTvFileSize().text = AmountUtils.convertFileSize(child.totalSize.toLong())
        updateProgress(childHolder, child.finishSize.toLong(), child.totalSize.toLong())
        // 暂停/开始操作按钮
        childHolder.getIvUploadFunction().setOnFilterFastClickListener {
            // Transitions: states 9, 4 or 7 go to 8 (pause); 8 or 1 resume; 2 restarts; any other
            // state, such as 10, only shows a wait toast.
            when {
                // 上传中、重试中、等待中：暂停上传
                child.upLoadState == 9 || child.upLoadState == 4
                        || child.upLoadState == 7 -> {
                    // The paused state is stored before the listener hears of it. Unlike the other
                    // two branches, updateStatusView is not called here, so the label changes on
                    // the next bind.
                    child.upLoadState = 8
                    DataManager.updateUploadingTask(SingletonHolder.APPLICATION, child)
                    Clog.d("uploadLogic", "adapter onPause：" + child.fileName + " id:" + child.uploadId)
                    uploadTaskListener?.onPaused(child)
                }
                // 恢复上传
                child.upLoadState == 8 || child.upLoadState == 1 -> {
                    // Storage receives 9, but the in-memory entity is then set to 7. The row
                    // therefore shows the waiting label and pause icon at the moment the listener
                    // is called.
                    child.upLoadState = 9
                    DataManager.updateUploadingTask(SingletonHolder.APPLICATION, child)
                    child.upLoadState = 7
                    updateStatusView(child, childHolder)
                    uploadTaskListener?.onResumed(child)
                }
                // 上传失败：重新上传
                child.upLoadState == 2 -> {
                    // Same write-then-switch sequence as resume, but the listener's onStarted is
                    // called instead.
                    child.upLoadState = 9
                    DataManager.updateUploadingTask(SingletonHolder.APPLICATION, child)
                    child.upLoadState = 7
                    updateStatusView(child, childHolder)
                    uploadTaskListener?.onStarted(child)
                }
                else -> {
                    ToastHelper.show(context.getString(R.string.device_parsing_file_wait))
                }
            }
        }
        childHolder.getRightView().setOnFilterFastClickListener {
            // groupPosition is the value captured when this row was bound; it is turned back into
            // the instance id to find the child list.
            val instanceId = getGroupId(groupPosition)
            val childList = getChildMap()[instanceId]
            childList?.remove(child)
            Clog.d("uploadLogic", "adapter click delete：" + child.fileName + " id:" + child.uploadId)
            // Null and empty both mean the group has no children left. In that case its map entry
            // and group item are removed and the listener receives the instance; otherwise the
            // listener receives null.
            if (childList == null || childList.isEmpty()) {
                val instance = getGroupList()[groupPosition] as UploadInstanceEntity
                getChildMap().remove(instanceId)
                getGroupList().remove(instance)
                uploadTaskListener?.onDeleted(instance, child)
            } else {
                uploadTaskListener?.onDeleted(null, child)
            }
            // The swipe menu is closed, and then the whole list is redrawn so that group counts
            // and positions reflect the removal.
            childHolder.getSmlItem().smoothCloseMenu()
            notifyDataSetChanged()
        }
        // Runs last so the label, colours and action icon match the state at bind time.
        updateStatusView(child, childHolder)
    }

    override fun bindGroupView(holder: Any, group: UploadInstanceEntity, isExpanded: Boolean) {
        val groupHolder = holder as GroupHolder
        // The bracketed count is the size of this instance's child list, or 0 when the map has no
        // entry; for example, an instance with three tasks shows name(3).
        val childList = getChildMap()[group.instanceId]
        val sum = childList?.size ?: 0
        // With isOptActivity the prefix is a fixed literal; otherwise it is the device_cloud_phone
        // string.
        groupHolder.getTvInstanceName().text =
            (if (isOptActivity) "预装组:" else context.getString(R.string.device_cloud_phone)) + "${group.instanceName}($sum)"
    }

    private fun updateProgress(holder: ChildHolder, loadedSize: Long, totalSize: Long) {
        // Example: 512 of 2048 bytes gives 0.25, so 25. Because the division is in float, a
        // totalSize of 0 gives an infinite ratio (toInt yields Int.MAX_VALUE, which the check
        // below skips), and 0/0 gives NaN (toInt yields 0).
        val progress = (100 * (loadedSize * 1f / totalSize)).toInt()
        // Values above 100 leave the bar and percentage text as they were.
        if (progress <= 100) {
            holder.getPbUploading().progress = progress
            holder.getTvUploadProgress().text = "$progress%"
        }
    }

    private fun updateStatusView(child: UploadingEntity, childHolder: ChildHolder) {
        // Each branch sets the label, colour and action icon. States 7 and 10 keep whatever
        // progress drawable the reused view already had, and unlisted states change nothing.
        when (child.upLoadState) {
            7 -> {
                childHolder.getTvUploadStatus().text = context.getString(R.string.device_wait)
                childHolder.getTvUploadStatus().setTextColor(
                    ContextCompat.getColor(
                        childHolder.getTvUploadStatus().context,
                        com.talbera.bizlibrary.R.color.base_color_999999
                    )
                )
                childHolder.getIvUploadFunction().setImageResource(R.mipmap.device_ic_upload_pause)
            }
            9 -> {
                childHolder.getTvUploadStatus().text = context.getString(R.string.device_loading)
                childHolder.getTvUploadStatus().setTextColor(
                    ContextCompat.getColor(
                        childHolder.getTvUploadStatus().context,
                        com.talbera.basic.R.color.basic_color_3FC281
                    )
                )
                childHolder.getPbUploading().progressDrawable =
                    ContextCompat.getDrawable(context, R.drawable.device_progress_uploading)
                childHolder.getIvUploadFunction().setImageResource(R.mipmap.device_ic_upload_pause)
            }
            1, 2 -> {
                // The failure label gets errorResponse appended after a colon only when that text
                // is non-empty.
                if (child.errorResponse.isNullOrEmpty()) {
                    childHolder.getTvUploadStatus().text =
                        context.getString(R.string.device_upload_failure)
                } else {
                    childHolder.getTvUploadStatus().text =
                        context.getString(R.string.device_upload_failure) + ":" +
                                child.errorResponse
                }
                childHolder.getPbUploading().progressDrawable = ContextCompat.getDrawable(
                    context, R.drawable.device_progress_upload_pause
                )
                childHolder.getTvUploadStatus().setTextColor(
                    ContextCompat.getColor(
                        childHolder.getTvUploadStatus().context,
                        com.talbera.basic.R.color.basic_warn_color
                    )
                )
                childHolder.getIvUploadFunction().setImageResource(R.mipmap.device_ic_upload_retry)
            }
            8 -> {
                childHolder.getTvUploadStatus().text = context.getString(R.string.device_paused)
                childHolder.getTvUploadStatus().setTextColor(
                    ContextCompat.getColor(
                        childHolder.getTvUploadStatus().context,
                        com.talbera.bizlibrary.R.color.base_color_999999
                    )
                )
                childHolder.getPbUploading().progressDrawable =
                    ContextCompat.getDrawable(context, R.drawable.device_progress_upload_pause)
                childHolder.getIvUploadFunction().setImageResource(R.mipmap.device_ic_upload_start)
            }
            4 -> {
                childHolder.getTvUploadStatus().text =
                    context.getString(R.string.device_upload_retries)
                childHolder.getTvUploadStatus().setTextColor(
                    ContextCompat.getColor(
                        childHolder.getTvUploadStatus().context,
                        com.talbera.basic.R.color.basic_warn_color
                    )
                )
                childHolder.getPbUploading().progressDrawable =
                    ContextCompat.getDrawable(context, R.drawable.device_progress_uploading)
                childHolder.getIvUploadFunction().setImageResource(R.mipmap.device_ic_upload_pause)
            }
            10 -> {
                childHolder.getTvUploadStatus().text =
                    context.getString(R.string.device_parsing_file)
                childHolder.getTvUploadStatus().setTextColor(
                    ContextCompat.getColor(
                        childHolder.getTvUploadStatus().context,
                        com.talbera.bizlibrary.R.color.base_color_999999
                    )
                )
                childHolder.getIvUploadFunction().setImageResource(R.mipmap.device_ic_upload_pause)
            }
            else -> {}
        }
    }

    /**
     * 将传入的上传任务从本地缓存中删除
     * @param uploadTask 当成功删除后调用此方法，只是同步缓存，不会触发callback
     */
    fun removeUploadTask(uploadTask: UploadingEntity) {
        Clog.d("uploadLogic", "adapter 删除上传任务:" + uploadTask.fileName)

        // Every list in the map is scanned, and a match needs the same instanceId and filePath.
        // break ends only the scan of the current list, so at most one match per list is removed.
        for ((_, value) in uploadingMap) {
            val iterator = value.iterator()
            while (iterator.hasNext()) {
                val entity = iterator.next()
                if (entity.instanceId == uploadTask.instanceId &&
                    entity.filePath == uploadTask.filePath
                ) {
                    iterator.remove()
                    // 删除cp实例ui
                    value.let {
                        // The emptiness check looks up the list for uploadTask.instanceId, not the
                        // list just scanned. If that list is absent or empty, the matching
                        // instance is dropped from instanceList, while the empty map entry stays.
                        val collection =
                            uploadingMap[uploadTask.instanceId]
                        if (collection == null || collection.isEmpty()) {
                            val instance = findInstanceById(
                                uploadTask.instanceId,
                                instanceList
                            )
                            instance?.let {
                                instanceList.remove(instance)
                            }
                        }
                    }
                    break
                }
            }
        }
        // The refresh runs even when nothing matched.
        notifyDataSetChanged()
    }

    private fun findInstanceById(
        instanceId: Long,
        instanceList: MutableList<UploadInstanceEntity>
    ): UploadInstanceEntity? {
        // Linear search that returns the first instance with the given id, or null.
        for (uploadInstance in instanceList) {
            // 使用instanceId比较两个对象
            if (uploadInstance.instanceId == instanceId) {
                return uploadInstance
            }
        }
        return null
    }

    fun replaceUploadTask(uploadTask: UploadingEntity) {
        // Replaces every entity with the same instanceId and filePath across all lists, keeping
        // its position. Assigning by index leaves each list's size unchanged, so the index loop
        // stays valid while it writes.
        for ((_, value) in uploadingMap) {
            for (index in value.indices) {
                val entity = value[index]
                if (entity.instanceId == uploadTask.instanceId &&
                    entity.filePath == uploadTask.filePath
                ) {
                    value[index] = uploadTask
                }
            }
        }
        notifyDataSetChanged()
    }

    fun setUploadTaskListener(uploadTaskListener: UploadTaskListener) {
        this.uploadTaskListener = uploadTaskListener
    }

    /**
     * attachToRoot is false, so the parent only supplies layout params for the inflated root.
     */
    override fun createGroupBinding(inflater: LayoutInflater, parent: ViewGroup): Any =
        DeviceItemUploadingGroupBinding.inflate(inflater, parent, false)

    override fun createChildBinding(inflater: LayoutInflater, parent: ViewGroup): Any =
        DeviceItemUploadingChildBinding.inflate(inflater, parent, false)

    /**
     * Only the two binding classes created above are accepted; any other object throws.
     */
    override fun getRootViewFromBinding(binding: Any): View = when (binding) {
        is DeviceItemUploadingGroupBinding -> binding.root
        is DeviceItemUploadingChildBinding -> binding.root
        else -> throw IllegalArgumentException("Unknown binding type")
    }

    /**
     * Reads each child-row view from the binding once, so later binds go through these fields.
     */
    class ChildHolder(private val binding: DeviceItemUploadingChildBinding) {
        private val ivFileIcon: SimpleDraweeView = binding.ivFileIcon
        private val pbUploading: ProgressBar = binding.pbUploading
        private val tvFileName: TextView = binding.tvFileName
        private val tvUploadProgress: TextView = binding.tvUploadProgress
        private val tvFileSize: TextView = binding.tvFileSize
        private val tvUploadStatus: TextView = binding.tvUploadStatus
        private val ivUploadFunction: ImageView = binding.ivUploadFunction
        private val rightView: TextView = binding.rightView
        private val smlItem: SwipeMenuLayout = binding.smlItem

        fun getRightView(): TextView = rightView

        fun getIvFileIcon(): SimpleDraweeView = ivFileIcon

        fun getIvUploadFunction(): ImageView = ivUploadFunction

        fun getPbUploading(): ProgressBar = pbUploading

        fun getSmlItem(): SwipeMenuLayout = smlItem

        fun getTvFileName(): TextView = tvFileName

        fun getTvFileSize(): TextView = tvFileSize

        fun getTvUploadStatus(): TextView = tvUploadStatus

        fun getTvUploadProgress(): TextView = tvUploadProgress
    }

    /**
     * Holds only the title view that bindGroupView fills.
     */
    class GroupHolder(private val binding: DeviceItemUploadingGroupBinding) {
        private val tvInstanceName: TextView = binding.tvInstanceName

        fun getTvInstanceName(): TextView = tvInstanceName
    }
}

/*
 * Shows groups as expandable headers and their instances as child rows, and tracks which instances
 * are selected according to the businessType string ("manage", "choice_single" or
 * "choice_multiple"; any other value hides all controls). Selection lives in the beans' isSelect
 * flags plus two adapter fields: a running total used by multiple choice and the last tapped
 * instance id used by single choice. Child lists are filled lazily: when a group's rows are
 * missing, the adapter asks GroupManageAdapterCallback to load them, and the caller then feeds
 * them back through addInsByGroup and, where needed, setSelectAllByGroup. Selection changes that
 * come from clicks and from the bulk methods end with notifyDataSetChanged and selectedInsCount,
 * which reports the count back through the callback.
 */
package com.talbera.basic.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.talbera.basic.R
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.BasicItemGroupSelectBinding
import com.talbera.basic.databinding.BasicItemInstanceSelectBinding
import com.talbera.bizlibrary.adapter.BaseExpandableAdapter
import com.talbera.bizlibrary.R as BizLibraryR
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper

/**
 * maxChoiceCount is only checked when businessType is "choice_multiple"; the other modes ignore
 * it.
 */
class GroupAdapter(
    private val businessType: String,
    private val maxChoiceCount: Int,
    context: Context
) : BaseExpandableAdapter<GroupBean, InstanceBean>(context, mutableListOf(), mutableMapOf()) {
    /**
     * Every use goes through a safe call, so until setGroupManageAdapterCallback is called, loads,
     * count reports and switch events are silently skipped.
     */
    private var mGroupManageAdapterCallback: GroupManageAdapterCallback? = null

    /**
     * Kept up to date step by step in each selection path rather than recomputed from the beans;
     * only clearInsListMap and cancelSelectAll reset it to 0.
     */
    private var mSelectCountTotal = 0

    /**
     * Holds the instance id of the last row that was checked by a tap, and 0L when none is; in
     * single-choice mode this decides which row shows as checked.
     */
    private var mSelectInstanceId = 0L

    /**
     * Read during binding to enable or disable the group and row click targets and to swap the
     * checkbox drawable.
     */
    private var isSelectAble = true

    override fun getGroupLayoutRes(): Int = R.layout.basic_item_group_select

    override fun getChildLayoutRes(): Int = R.layout.basic_item_instance_select

    /**
     * The base class works with untyped bindings, so this maps each of the two binding classes to
     * its root view; any other object throws.
     */
    override fun getRootViewFromBinding(binding: Any): View = when (binding) {
        is BasicItemGroupSelectBinding -> binding.root
        is BasicItemInstanceSelectBinding -> binding.root
        else -> throw IllegalArgumentException("Unknown binding type")
    }

    override fun createGroupBinding(inflater: LayoutInflater, parent: ViewGroup): Any =
        BasicItemGroupSelectBinding.inflate(inflater, parent, false)

    override fun createGroupViewHolder(binding: Any): Any =
        GroupBeanHolder(binding as BasicItemGroupSelectBinding)

    override fun createChildBinding(inflater: LayoutInflater, parent: ViewGroup): Any =
        BasicItemInstanceSelectBinding.inflate(inflater, parent, false)

    override fun createChildViewHolder(binding: Any): Any {
        return InstanceHolder(binding as BasicItemInstanceSelectBinding)
    }

    override fun getGroupId(groupPosition: Int): Long {
        // Uses the bean's groupId, the same key that getChildMap uses, so ids stay stable when
        // positions shift.
        return getGroupList()[groupPosition].groupId
    }

    override fun bindGroupView(
        holder: Any,
        group: GroupBean,
        isExpanded: Boolean
    ) {
        val holder = holder as GroupBeanHolder
        holder.binding.tvGroupName.text = group.groupName

        // Example: a group whose loaded children include 2 selected beans shows 2 here; in
        // single-choice mode any count above 0 becomes 1.
        val selectCount = getSelectCountByGroup(group.groupId)
        val selectedCountText = context.getString(R.string.basic_selected_device_count, selectCount)
        holder.binding.tvGroupInstanceCount.text =
            context.getString(
                R.string.basic_in_total,
                group.instanceCount.toString(),
                if (selectCount > 0) selectedCountText else ""
            )

        when (businessType) {
            "manage" -> {
                // The group with id 0 or the first group in the list never shows the edit and
                // delete options.
                if (group.groupId == 0L || getGroupList().indexOf(group) == 0) {
                    holder.binding.rlGroupOpt.visibility = View.GONE
                    holder.binding.flGroupSelect.visibility = View.GONE
                    holder.binding.ivGroupUnfold.visibility = View.VISIBLE
                } else {
                    holder.binding.rlGroupOpt.visibility = View.VISIBLE
                    holder.binding.flGroupSelect.visibility = View.GONE
                    holder.binding.ivGroupUnfold.visibility = View.VISIBLE
                }
            }
            "choice_single" -> {
                holder.binding.rlGroupOpt.visibility = View.GONE
                holder.binding.flGroupSelect.visibility = View.GONE
                holder.binding.ivGroupUnfold.visibility = View.VISIBLE
            }
            "choice_multiple" -> {
                holder.binding.rlGroupOpt.visibility = View.GONE
                holder.binding.flGroupSelect.visibility = View.VISIBLE
                holder.binding.ivGroupUnfold.visibility = View.VISIBLE
            }
            else -> {
                holder.binding.rlGroupOpt.visibility = View.GONE
                holder.binding.flGroupSelect.visibility = View.GONE
                holder.binding.ivGroupUnfold.visibility = View.GONE
            }
        }

        //编辑设备分组
        holder.binding.ivGroupEdit.setOnClickListener {
            mGroupManageAdapterCallback?.changeGroup(group)
        }

        //删除设备分组
        holder.binding.ivGroupDelete.setOnClickListener {
            mGroupManageAdapterCallback?.deleteGroup(group)
        }

        //全选
        holder.binding.flGroupSelect.isEnabled = isSelectAble
        // The greyed drawable signals that selection is off, since flGroupSelect is also disabled.
        holder.binding.cbGroupSelect.setBackgroundResource(
            if (isSelectAble)
                BizLibraryR.drawable.base_selector_check_box
            else
                BizLibraryR.drawable.base_selector_check_unable_box
        )
        holder.binding.cbGroupSelect.isChecked = group.isSelect
        // The checkbox is flipped first and its new state then decides the branch. If the group's
        // children are not loaded yet, the callback is asked to load them with mode 1 and nothing
        // is selected here; otherwise every loaded child is selected.
        holder.binding.flGroupSelect.setOnClickListener {
            val isSelect = holder.binding.cbGroupSelect.isChecked
            holder.binding.cbGroupSelect.isChecked = !isSelect
            if (holder.binding.cbGroupSelect.isChecked) {
                val insList = getChildMap()[group.groupId]
                if (insList.isNullOrEmpty()) {
                    mGroupManageAdapterCallback?.getInstanceListData(group, 1)
                } else {
                    setSelectAllByGroup(group)
                }
            } else {
                cancelSelectAllByGroup(group)
            }
            // Rebinding redraws the selected counts in every header, and selectedInsCount pushes
            // the new total to the callback.
            notifyDataSetChanged()
            selectedInsCount()
        }

        holder.binding.rlGroup.isSelected = isExpanded
        holder.binding.ivGroupUnfold.setImageResource(
            if (isExpanded)
                R.mipmap.basic_ic_unfold_down
            else
                R.mipmap.basic_ic_unfold_up
        )
    }

    override fun bindChildView(
        holder: Any,
        groupPosition: Int,
        childPosition: Int,
        child: InstanceBean,
        isLastChild: Boolean
    ) {
        val holder = holder as InstanceHolder
        holder.binding.tvInstanceName.text = child.instanceName
        val leftTime = child.getLeftTime(context)
        // An empty remaining-time string is shown as expired in the warning color.
        if (leftTime.isEmpty()) {
            holder.binding.tvInstanceLeftTime.isVisible = true
            holder.binding.tvInstanceLeftTime.setText(R.string.basic_expired)
            holder.binding.tvInstanceLeftTime.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.basic_warn_color
                )
            )
        } else {
            // Rows with share status 2 hide the remaining-time label.
            holder.binding.tvInstanceLeftTime.isVisible = (child.insShareStatus != 2)
            holder.binding.tvInstanceLeftTime.setTextColor(
                ContextCompat.getColor(
                    context,
                    BizLibraryR.color.base_color_999999
                )
            )
            holder.binding.tvInstanceLeftTime.text = context.getString(R.string.basic_left) + leftTime
        }

        Glide.with(context)
            .load(child.spuIcon)
            .into(holder.binding.ivInstanceIcon)

        // Status 1 and 2 pick different sharing icons; both show the sharing time left, and any
        // other status hides both views.
        when (child.insShareStatus) {
            1 -> {
                holder.binding.ivSharingStatus.visibility = View.VISIBLE
                holder.binding.ivSharingStatus.setImageResource(R.mipmap.basic_ic_sharing)
                holder.binding.tvSharingLeftTime.text =
                    context.getString(
                        R.string.basic_sharing_left
                    ) + child.getSharingLeftTime(context)
                holder.binding.tvSharingLeftTime.visibility = View.VISIBLE
            }
            2 -> {
                holder.binding.ivSharingStatus.visibility = View.VISIBLE
                holder.binding.ivSharingStatus.setImageResource(R.mipmap.basic_ic_sharing_be)
                holder.binding.tvSharingLeftTime.text =
                    context.getString(
                        R.string.basic_sharing_left
                    ) + child.getSharingLeftTime(context)
                holder.binding.tvSharingLeftTime.visibility = View.VISIBLE
            }
            else -> {
                holder.binding.ivSharingStatus.visibility = View.GONE
                holder.binding.tvSharingLeftTime.visibility = View.GONE
            }
        }
        //设置筛选后的 实例Status
        setFiltrateInsStatus(holder, child)

        if (businessType == "choice_single") {
            // In single choice the checked state comes only from mSelectInstanceId and is written
            // back to the bean, so a rebind unchecks any row that is no longer the tapped one.
            holder.binding.cbSelect.isChecked = mSelectInstanceId == child.instanceId
            child.isSelect = holder.binding.cbSelect.isChecked
        } else {
            holder.binding.cbSelect.isChecked = child.isSelect
            // In the other modes the bean's own flag is used, and the current state is reported to
            // the callback on every bind, not only on clicks.
            mGroupManageAdapterCallback?.switchInstanceChange(
                child,
                holder.binding.cbSelect.isChecked
            )
        }

        holder.binding.root.isEnabled = isSelectAble
        holder.binding.cbSelect.setBackgroundResource(
            if (isSelectAble)
                BizLibraryR.drawable.base_selector_check_box
            else
                BizLibraryR.drawable.base_selector_check_unable_box
        )

        // The checkbox state is the source of truth for the toggle. Example: with maxChoiceCount 3
        // and mSelectCountTotal 3, tapping an unchecked row in multiple choice only shows a toast.
        // Unchecking also clears the parent group's flag, because the group is no longer fully
        // selected.
        holder.binding.root.setOnClickListener {
            if (!holder.binding.cbSelect.isChecked) {
                if (businessType == "choice_multiple" && mSelectCountTotal >= maxChoiceCount) {
                    ToastHelper.show(context.getString(R.string.basic_selected_maximum_count, maxChoiceCount))
                } else {
                    child.isSelect = true
                    holder.binding.cbSelect.isChecked = true
                    mSelectCountTotal++
                    mSelectInstanceId = child.instanceId
                }
            } else {
                child.isSelect = false
                holder.binding.cbSelect.isChecked = false
                mSelectCountTotal--
                getGroupList().forEach {
                    if (it.groupId == child.groupId) {
                        it.isSelect = false
                    }
                }
                mSelectInstanceId = 0L
            }
            notifyDataSetChanged()
            selectedInsCount()
        }
        // The last child of a group gets a background with rounded bottom corners; the others get
        // plain white.
        holder.binding.root.background =
            if (isLastChild) ContextCompat.getDrawable(context, R.drawable.basic_bottom_white_7) else ColorDrawable(
                Color.WHITE
            )
    }

    /**
     * @desc 设置筛选后的 实例Status business_type值为single:选择单个实例  multiple多个
     * choice_single choice_multiple
     */
    private fun setFiltrateInsStatus(
        holder: InstanceHolder,
        insBean: InstanceBean
    ) {
        // Status labels appear only in the two choice modes. When several marks are 1, disabled
        // wins over maintenance, which wins over offline.
        when (businessType) {
            "choice_single",
            "choice_multiple" -> {
                holder.binding.tvInsStatus.visibility = View.VISIBLE
                when {
                    1 == insBean.disableMark -> {
                        holder.binding.tvInsStatus.setText(R.string.basic_banned)
                    }
                    1 == insBean.maintainMark -> {
                        holder.binding.tvInsStatus.setText(R.string.basic_fix)
                    }
                    1 == insBean.offlineMark -> {
                        holder.binding.tvInsStatus.setText(R.string.basic_offline)
                    }
                    else -> {
                        holder.binding.tvInsStatus.visibility = View.GONE
                    }
                }
                holder.binding.cbSelect.visibility = View.VISIBLE
                holder.binding.tvInstanceName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.basic_color_333333
                    )
                )
            }
            else -> holder.binding.tvInsStatus.visibility = View.GONE
        }
    }

    /**
     * Counts only the loaded children, so a group whose rows have not been fetched reports 0
     * whatever its instanceCount is.
     */
    private fun getSelectCountByGroup(groupId: Long): Int {
        var selectCount = 0
        val insList = getChildMap()[groupId]
        if (!insList.isNullOrEmpty()) {
            insList.forEach {
                if (it.isSelect) {
                    selectCount++
                }
            }
        }
        if (businessType == "choice_single" && selectCount > 0) {
            return 1
        }
        return selectCount
    }

    private fun cancelSelectAllByGroup(groupBean: GroupBean) {
        // Only beans that were selected lower the total, yet the callback gets a false switch for
        // every child in the group; a group with no loaded children only has its own flag cleared.
        getChildMap()[groupBean.groupId]?.forEach {
            if (it.isSelect) {
                mSelectCountTotal--
            }
            it.isSelect = false

            mGroupManageAdapterCallback?.switchInstanceChange(
                it,
                false
            )
        }
        groupBean.isSelect = false
        mGroupManageAdapterCallback?.switchGroupChange(groupBean, false)
    }

    fun updateGroupList(groupList: MutableList<GroupBean>?) {
        // A null list is ignored. Otherwise the groups are replaced and the loaded child lists are
        // kept.
        if (groupList == null) {
            return
        }
        updateData(groupList, getChildMap())
    }

    //添加设备到对应分组列表
    fun addInsByGroup(insList: MutableList<InstanceBean>, groupId: Long) {
        Clog.d("ExpandableAdapter", "groupId :$groupId")
        Clog.d("ExpandableAdapter", "addInsByGroup :${insList.size}")
        // Example: if the group had 2 selected children and the new list has 5 selected beans, the
        // total grows by 3. In single-choice mode the old count is capped at 1 by
        // getSelectCountByGroup.
        val childMap = getChildMap()
        // Replaces the group's whole child list with a copy of insList. The running total is
        // adjusted for the selected beans that drop out or come in.
        mSelectCountTotal += insList.count { it.isSelect } - getSelectCountByGroup(groupId)
        childMap[groupId] = insList.toMutableList()
        updateData(getGroupList(), childMap)
        Clog.d("ExpandableAdapter", "childMap :${getChildMap()[groupId]?.size}")
    }

    //全选
    fun setSelectAll() {
        Clog.d("select_all", "设置全选")
        // Groups are handled in list order until the limit is reached. A group with no loaded
        // children adds nothing and is marked selected only if its instanceCount is 0.
        for (group in getGroupList()) {
            if (businessType == "choice_multiple" && mSelectCountTotal >= maxChoiceCount) {
                break
            }
            setSelectAllByGroup(group)
        }
        // Unlike setSelectAllByGroup, this redraws the list and reports the count itself.
        selectedInsCount()
        notifyDataSetChanged()
    }

    /**
     * @desc 点击全选 有设备的分组若尚未加载数据 则通过回调请求全选数据 否则直接全选
     */
    fun setSelectAllData() {
        // count adds up instanceCount over groups that have instances. In multiple choice, once
        // count is already greater than maxChoiceCount, the next unloaded group stops the scan.
        // Example: with max 10 and unloaded groups of 6, 7 and 4, the first two are collected
        // (count reaches 13) and the third breaks the loop. If any collected group lacked
        // children, the callback gets all collected groups with mode 2; otherwise selection
        // happens here at once.
        var count = 0
        val groupBeanList = mutableListOf<GroupBean>()
        var isExpand = true
        for (group in getGroupList()) {
            if (group.instanceCount != 0) {
                if (getChildMap()[group.groupId].isNullOrEmpty()) {
                    if (businessType == "choice_multiple" && count > maxChoiceCount) {
                        break
                    }
                    isExpand = false
                }
                groupBeanList.add(group)
                count += group.instanceCount
            }
        }
        if (!isExpand) {
            mGroupManageAdapterCallback?.getAllSelectData(
                groupBeanList,
                2
            )
        } else {
            setSelectAll()
        }
    }

    /**
     * Already selected beans count toward selectCount without changing the total. Reaching the
     * limit shows a toast, calls isStopSet with true and stops. The group is flagged selected only
     * if selectCount equals instanceCount, so a partly loaded or cut-off group stays unchecked.
     * The list is not redrawn here, so callers must notify.
     */
    fun setSelectAllByGroup(groupBean: GroupBean, isStopSet: ((Boolean) -> Unit)? = null) {
        var selectCount = 0
        val insList = getChildMap()[groupBean.groupId]
        if (insList != null) {
            for (ins in insList) {
                if (!ins.isSelect) {
                    if (businessType == "choice_multiple" && mSelectCountTotal >= maxChoiceCount) {
                        ToastHelper.show(context.getString(R.string.basic_selected_maximum_count, maxChoiceCount))
                        isStopSet?.invoke(true)
                        break
                    }
                    ins.isSelect = true
                    mGroupManageAdapterCallback?.switchInstanceChange(
                        ins,
                        true
                    )
                    selectCount++
                    mSelectCountTotal++
                } else {
                    selectCount++
                }
            }
        }
        if (groupBean.instanceCount == selectCount) {
            groupBean.isSelect = true
            mGroupManageAdapterCallback?.switchGroupChange(groupBean, true)
        }
    }

    //获取所有设备
    fun getInstanceListMap(): MutableMap<Long, MutableList<InstanceBean>> {
        return getChildMap()
    }

    //清空列表数据
    fun clearInsListMap() {
        // Only the total and the child lists are reset. Group flags and mSelectInstanceId keep
        // their values.
        mSelectCountTotal = 0
        updateData(getGroupList(), mutableMapOf())
    }

    //取消全选
    fun cancelSelectAll() {
        // Clears every flag in loaded data and both selection fields, then redraws and reports 0.
        getGroupList().forEach {
            it.isSelect = false
        }
        getChildMap().values.flatten().forEach {
            it.isSelect = false
        }
        mSelectCountTotal = 0
        mSelectInstanceId = 0L
        selectedInsCount()
        notifyDataSetChanged()
    }

    //设置选中项
    fun setSelectedInsList(list: MutableList<InstanceBean>) {
        // toMutableMap copies only the map, so adding to an existing group's list changes the same
        // list object the adapter already holds. Each bean in the list is marked and counted
        // without a check for one already present.
        val childMap = getChildMap().toMutableMap()
        list.forEach {
            it.isSelect = true
            childMap.getOrPut(it.groupId) {
                mutableListOf()
            }.add(it)
            mSelectCountTotal++
        }
        updateData(getGroupList(), childMap)
    }

    //获取选中设备列表
    fun getSelectedInsList(): MutableList<InstanceBean> {
        // Only loaded children are seen, so instances in groups that were never fetched are not
        // returned.
        return getChildMap().values.flatten().filter { it.isSelect }.toMutableList()
    }

    //获取所有设备列表
    fun getAllInsList(): MutableList<InstanceBean> {
        return getChildMap().values.flatten().toMutableList()
    }

    //返回选中设备数量及个数
    fun selectedInsCount() {
        mGroupManageAdapterCallback?.setSelectInsCount(
            if (businessType == "choice_single" && mSelectInstanceId != 0L) 1 else if (businessType == "choice_single") 0 else mSelectCountTotal
        )
    }

    fun setAbleSelect(able: Boolean) {
        // Rebinding is needed because the enabled state and checkbox drawables are only applied
        // while binding.
        isSelectAble = able
        notifyDataSetChanged()
    }

    fun setGroupManageAdapterCallback(groupManageAdapterCallback: GroupManageAdapterCallback?) {
        this.mGroupManageAdapterCallback = groupManageAdapterCallback
    }

    /**
     * Wraps the child row binding so bindChildView can reach its views after the cast.
     */
    class InstanceHolder(val binding: BasicItemInstanceSelectBinding)

    /**
     * Wraps the group header binding so bindGroupView can reach its views after the cast.
     */
    class GroupBeanHolder(val binding: BasicItemGroupSelectBinding)

    /**
     * The adapter passes mode 1 when a single group's checkbox needs its children loaded, and mode
     * 2 from setSelectAllData for the list of groups still to fetch.
     */
    interface GroupManageAdapterCallback {
        //修改分组
        fun changeGroup(groupBean: GroupBean?)

        //删除分组
        fun deleteGroup(groupBean: GroupBean?)

        //列表数据获取
        fun getInstanceListData(groupBean: GroupBean, mode: Int)

        //切换分组
        fun switchGroupChange(
            groupBean: GroupBean?,
            groupSwitch: Boolean
        )

        //切换设备
        fun switchInstanceChange(
            insBean: InstanceBean?,
            insSwitch: Boolean
        )

        //全选分组数据设置
        fun getAllSelectData(
            groupBeanList: MutableList<GroupBean>,
            mode: Int
        )

        //选中数量
        fun setSelectInsCount(selectCount: Int)
    }
}

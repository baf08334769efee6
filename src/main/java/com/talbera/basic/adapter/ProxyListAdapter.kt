/*
 * Drives an expandable list of proxy entries, each grouping its bound instances, where the user
 * ticks instances or whole groups up to maxChoiceCount. Child lists arrive per group through
 * addInsByGroup and live in the base class's childMap keyed by proxyIpId. mSelectCountTotal keeps
 * a running count of ticked children; every select path checks it against the cap and adjusts it
 * by exactly the changes it makes. Group and child clicks, setSelectAll and cancelSelectAll flip
 * isSelect on the beans themselves, refresh the list and report the new total through
 * ProxyInsSelectCallback. When a group's children are missing, loading is handed to the callback
 * instead of selecting.
 */
package com.talbera.basic.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.databinding.BasicItemGroupSelectBinding
import com.talbera.basic.databinding.BasicItemInstanceSelectBinding
import com.talbera.bizlibrary.adapter.BaseExpandableAdapter
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper

/**
 * The base adapter starts with an empty group list and an empty child map; later calls fill them.
 */
class ProxyListAdapter(private val maxChoiceCount: Int, context: Context) :
    BaseExpandableAdapter<ProxyIpBean, InstanceBean>(context, mutableListOf(), mutableMapOf()) {

    /**
     * Optional listener. Every call through it is null-checked, so without one the adapter still
     * works but reports nothing and requests no loads.
     */
    private var adapterCallback: ProxyInsSelectCallback? = null
    /**
     * Running total of selected children across all groups. It is kept in step by each method that
     * changes a selection rather than recounted, and it is compared with maxChoiceCount before any
     * new selection.
     */
    private var mSelectCountTotal = 0
    /**
     * Only read here: it enables the group and child click targets and picks the normal or greyed
     * checkbox drawable.
     */
    private var isSelectAble = true


    /**
     * Any binding other than the two made by createGroupBinding and createChildBinding is rejected
     * with an exception.
     */
    override fun getRootViewFromBinding(binding: Any): View {
        return when (binding) {
            is BasicItemGroupSelectBinding -> binding.root
            is BasicItemInstanceSelectBinding -> binding.root
            else -> throw IllegalArgumentException("Unknown binding type")
        }
    }

    /**
     * The status label checks disable, then maintain, then offline; the first flag equal to 1
     * wins, and with no flag set the label is hidden. The checkbox visibility and name colour are
     * reset on every bind because row views are reused.
     */
    private fun setFiltrateInsStatus(holder: InstanceHolder, insBean: InstanceBean) {
        holder.binding.tvInsStatus.visibility = View.VISIBLE
        when {
            1 == insBean.disableMark -> holder.binding.tvInsStatus.setText(R.string.basic_banned)
            1 == insBean.maintainMark -> holder.binding.tvInsStatus.setText(R.string.basic_fix)
            1 == insBean.offlineMark -> holder.binding.tvInsStatus.setText(
                R.string.basic_offline
            )

            else -> holder.binding.tvInsStatus.visibility = View.GONE
        }
        holder.binding.cbSelect.visibility = View.VISIBLE
        holder.binding.tvInstanceName.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.basic_color_333333
            )
        )
    }

    /**
     * Replaces one group's child list and shifts the total by the difference in selected children.
     * For example, an old list with 2 selected and a new list with 3 selected adds 1.
     */
    fun addInsByGroup(insList: MutableList<InstanceBean>, groupId: Long) {
        Clog.d("ExpandableAdapter", "groupId :$groupId")
        Clog.d("ExpandableAdapter", "addInsByGroup :" + insList.size)
        val map: MutableMap<Long, MutableList<InstanceBean>> = childMap
        // This must run before the assignment below. map is childMap itself, so afterwards the old
        // list's selected count could no longer be read.
        mSelectCountTotal += insList.count { it.isSelect } - getSelectCountByGroup(groupId)
        map[groupId] = insList
        updateData(groupList, map)
        Clog.d("ExpandableAdapter", "childMap :" + childMap[groupId]?.size)
    }


    /**
     * Returns 0 when the group has no entry or an empty list.
     */
    private fun getSelectCountByGroup(groupId: Long): Int {
        var groupCount = 0
        getChildMap()[groupId]?.let {
            if (it.isNotEmpty()) {
                it.forEach { child ->
                    if (child.isSelect) {
                        groupCount++
                    }
                }
            }
        }
        return groupCount
    }

    override fun getGroupLayoutRes(): Int = R.layout.basic_item_group_select

    override fun getChildLayoutRes(): Int = R.layout.basic_item_instance_select

    /**
     * The row id is the proxy id, not the position.
     */
    override fun getGroupId(groupPosition: Int): Long =
        getGroupList()[groupPosition].proxyIpId

    override fun bindGroupView(holder: Any, group: ProxyIpBean, isExpanded: Boolean) {
        val groupHolder = holder as GroupBeanHolder
        groupHolder.binding.tvGroupName.text =
            if (group.port.isNullOrEmpty()) "${group.protocol}://${group.host}"
            else "${group.protocol}://${group.host}:${group.port}"

        // When nothing in this group is selected, an empty string replaces the selected-count
        // part, so only the bound total shows.
        val groupCount = getSelectCountByGroup(group.proxyIpId)
        val selectState =
            context.getString(R.string.basic_selected_device_count, groupCount)
        groupHolder.binding.tvGroupInstanceCount.text =
            context.getString(
                R.string.basic_in_total,
                group.bindInstanceCount.toString(),
                if (groupCount <= 0) "" else selectState
            )

        groupHolder.binding.rlGroupOpt.visibility = View.GONE
        groupHolder.binding.flGroupSelect.visibility = View.VISIBLE
        groupHolder.binding.ivGroupUnfold.visibility = View.VISIBLE

        // Listeners are set again on every bind because the holder's views are reused for other
        // groups.
        groupHolder.binding.ivGroupEdit.setOnClickListener {
            adapterCallback?.changeGroup(group)
        }

        groupHolder.binding.ivGroupDelete.setOnClickListener {
            adapterCallback?.deleteGroup(group)
        }

        groupHolder.binding.flGroupSelect.isEnabled = isSelectAble
        groupHolder.binding.cbGroupSelect.setBackgroundResource(
            if (isSelectAble) com.talbera.bizlibrary.R.drawable.base_selector_check_box
            else com.talbera.bizlibrary.R.drawable.base_selector_check_unable_box
        )
        groupHolder.binding.cbGroupSelect.isChecked = group.isSelect

        // Toggles the checkbox first, then acts on its new state.
        groupHolder.binding.flGroupSelect.setOnClickListener {
            groupHolder.binding.cbGroupSelect.isChecked = !groupHolder.binding.cbGroupSelect.isChecked
            val isChecked = groupHolder.binding.cbGroupSelect.isChecked
            Clog.d("ProxyUnbind", "分组 ${group.proxyName} checkbox: $isChecked")

            if (isChecked) {
                // 检查是否需要加载数据
                val childMap = getChildMap()
                val instanceList = childMap[group.proxyIpId]
                if (instanceList.isNullOrEmpty()) {
                    // 需要加载数据
                    adapterCallback?.getInstanceListData(group, 1)
                } else {
                    // 执行全选
                    setSelectAllByGroup(group)
                    // The group stays ticked only if at least one child ended up selected; with
                    // the cap already reached, none may be.
                    group.isSelect = getSelectCountByGroup(group.proxyIpId) > 0
                    notifyDataSetChanged()
                }
            } else {
                cancelSelectAllByGroup(group)
                group.isSelect = false
                notifyDataSetChanged()
            }
            // Reports the total after either branch. On the load branch nothing has changed yet,
            // so the old total is sent.
            selectedInsCount()
        }
        groupHolder.binding.rlGroup.isSelected = isExpanded
        groupHolder.binding.ivGroupUnfold.setImageResource(
            if (isExpanded) R.mipmap.basic_ic_unfold_down
            else R.mipmap.basic_ic_unfold_up
        )
    }

    override fun createGroupViewHolder(binding: Any): Any {
        return GroupBeanHolder(binding as BasicItemGroupSelectBinding)
    }

    override fun createGroupBinding(inflater: LayoutInflater, parent: ViewGroup): Any {
        return BasicItemGroupSelectBinding.inflate(inflater, parent, false)
    }

    override fun bindChildView(
        holder: Any,
        groupPosition: Int,
        childPosition: Int,
        child: InstanceBean,
        isLastChild: Boolean
    ) {
        val insHolder = holder as InstanceHolder
        insHolder.binding.tvInstanceName.text = child.instanceName
        // An empty left-time string is treated as expired and shown in the warning colour.
        val leftTime = child.getLeftTime(context)
        if (leftTime.isEmpty()) {
            insHolder.binding.tvInstanceLeftTime.visibility = View.VISIBLE
            insHolder.binding.tvInstanceLeftTime.setText(R.string.basic_expired)
            insHolder.binding.tvInstanceLeftTime.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.basic_warn_color
                )
            )
        } else {
            // Share status 2 hides the remaining-time label; any other status shows it.
            if (child.insShareStatus == 2) {
                insHolder.binding.tvInstanceLeftTime.visibility = View.GONE
            } else {
                insHolder.binding.tvInstanceLeftTime.visibility = View.VISIBLE
            }
            insHolder.binding.tvInstanceLeftTime.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.talbera.bizlibrary.R.color.base_color_999999
                )
            )
            insHolder.binding.tvInstanceLeftTime.text = context.getString(R.string.basic_left).plus(leftTime)
        }

        Glide.with(context).load(child.spuIcon).into(insHolder.binding.ivInstanceIcon)

        // Statuses 1 and 2 show different sharing icons with the same remaining-share text; any
        // other value hides both views.
        when (child.insShareStatus) {
            1 -> {
                insHolder.binding.ivSharingStatus.visibility = View.VISIBLE
                insHolder.binding.ivSharingStatus.setImageResource(R.mipmap.basic_ic_sharing)
                insHolder.binding.tvSharingLeftTime.text =
                    context.getString(R.string.basic_sharing_left)
                        .plus(child.getSharingLeftTime(context))
                insHolder.binding.tvSharingLeftTime.visibility = View.VISIBLE
            }

            2 -> {
                insHolder.binding.ivSharingStatus.visibility = View.VISIBLE
                insHolder.binding.ivSharingStatus.setImageResource(R.mipmap.basic_ic_sharing_be)
                insHolder.binding.tvSharingLeftTime.text =
                    context.getString(R.string.basic_sharing_left)
                        .plus(child.getSharingLeftTime(context))
                insHolder.binding.tvSharingLeftTime.visibility = View.VISIBLE
            }

            else -> {
                insHolder.binding.ivSharingStatus.visibility = View.GONE
                insHolder.binding.tvSharingLeftTime.visibility = View.GONE
            }
        }
        setFiltrateInsStatus(insHolder, child)
        insHolder.binding.cbSelect.isChecked = child.isSelect
        // This runs on every bind, so the callback receives each child's current state whenever it
        // is drawn, not only after user changes.
        adapterCallback?.switchInstanceChange(child, insHolder.binding.cbSelect.isChecked)
        insHolder.binding.root.isEnabled = isSelectAble
        insHolder.binding.cbSelect.setBackgroundResource(
            if (isSelectAble) com.talbera.bizlibrary.R.drawable.base_selector_check_box
            else com.talbera.bizlibrary.R.drawable.base_selector_check_unable_box
        )
        // Selecting is refused with a toast once the total reaches maxChoiceCount. Deselecting is
        // always allowed and also unticks every group whose proxyIpId equals the child's groupId.
        insHolder.binding.root.setOnClickListener {
            if (!insHolder.binding.cbSelect.isChecked) {
                if (mSelectCountTotal >= maxChoiceCount) {
                    ToastHelper.show(context.getString(R.string.basic_selected_maximum_count, maxChoiceCount))
                } else {
                    child.isSelect = true
                    insHolder.binding.cbSelect.isChecked = true
                    mSelectCountTotal++
                }
            } else {
                child.isSelect = false
                insHolder.binding.cbSelect.isChecked = false
                mSelectCountTotal--
                groupList.filter { it.proxyIpId == child.groupId }.forEach { it.isSelect = false }
            }
            // A full refresh lets the group row re-read its selected count and checkbox state.
            notifyDataSetChanged()
            selectedInsCount()
        }
        // Only the last child gets the bottom drawable; the others get plain white, so a reused
        // view does not keep it.
        insHolder.binding.root.background = if (isLastChild) {
            ContextCompat.getDrawable(context, R.drawable.basic_bottom_white_7)
        } else {
            ColorDrawable(Color.WHITE)
        }
    }

    override fun createChildViewHolder(binding: Any): Any {
        return InstanceHolder(binding as BasicItemInstanceSelectBinding)
    }

    override fun createChildBinding(inflater: LayoutInflater, parent: ViewGroup): Any {
        return BasicItemInstanceSelectBinding.inflate(inflater, parent, false)

    }

    /**
     * return@forEach only skips the current group. Once the cap is hit the total never drops here,
     * so every later group is skipped too.
     */
    fun setSelectAll() {
        Clog.d("ProxyUnbind", "设置全选")
        groupList.forEach {
            if (mSelectCountTotal >= maxChoiceCount) return@forEach
            // The group is ticked before its children, so a group cut off by the cap partway still
            // shows as selected.
            it.isSelect = true
            setSelectAllByGroup(it)
        }
        selectedInsCount()
        notifyDataSetChanged()
    }

    /**
     * Clears every group and child and sets the total straight to 0 instead of decrementing.
     */
    fun cancelSelectAll() {
        Clog.d("ProxyUnbind", "取消全选")
        groupList.forEach {
            it.isSelect = false
        }
        getChildMap().values.flatten().forEach {
            it.isSelect = false
        }
        mSelectCountTotal = 0
        selectedInsCount()
        notifyDataSetChanged()
    }

    fun selectedInsCount() {
        adapterCallback?.setSelectInsCount(mSelectCountTotal)
    }

    /**
     * Collects selected children across all groups, in the map's value order and then list order,
     * into a newly built list.
     */
    fun getSelectedInsList(): MutableList<InstanceBean> {
        val selectedList = mutableListOf<InstanceBean>()
        getChildMap().values.flatten().forEach {
            if (it.isSelect) {
                selectedList.add(it)
            }
        }
        return selectedList
    }


    /**
     * Works on the adapter's own group instance when one with the same id exists, otherwise on the
     * bean passed in. Unselected children are ticked until the total reaches the cap. At that
     * point a toast shows, isStopSet receives true and the loop stops.
     */
    fun setSelectAllByGroup(groupBean: ProxyIpBean, isStopSet: ((Boolean) -> Unit)? = null) {
        val group = groupList.find { it.proxyIpId == groupBean.proxyIpId } ?: groupBean
        var hasNoData = 0
        val insList = getChildMap()[groupBean.proxyIpId]
        if (insList != null) {
            for (it in insList) {
                if (!it.isSelect) {
                    if (mSelectCountTotal >= maxChoiceCount) {
                        ToastHelper.show(context.getString(R.string.basic_selected_maximum_count, maxChoiceCount))
                        isStopSet?.invoke(true)
                        break
                    }
                    it.isSelect = true
                    adapterCallback?.switchInstanceChange(it, true)
                    mSelectCountTotal++
                }
                // Counts children visited without hitting the cap, whether newly or already
                // selected; the child that triggers the stop is not counted.
                hasNoData++
            }
        }
        // Example: cap 5, total already 5, first child unselected. The loop stops with the counter
        // at 0, so the group is ticked only if some child was already selected.
        if (hasNoData > 0 || getSelectCountByGroup(groupBean.proxyIpId) > 0) {
            group.isSelect = true
            adapterCallback?.switchGroupChange(group, true)
        }
    }

    /**
     * The total is decremented only for children that were selected, which keeps it consistent.
     * Each child and the group are reported as off.
     */
    private fun cancelSelectAllByGroup(groupBean: ProxyIpBean) {
        val group = groupList.find { it.proxyIpId == groupBean.proxyIpId } ?: groupBean
        getChildMap()[groupBean.proxyIpId]?.forEach {
            if (it.isSelect) {
                mSelectCountTotal--
            }
            it.isSelect = false
            adapterCallback?.switchInstanceChange(it, false)

        }
        group.isSelect = false
        adapterCallback?.switchGroupChange(group, false)
    }

    fun setGroupManageAdapterCallback(callback: ProxyInsSelectCallback?) {
        adapterCallback = callback
    }

    /**
     * getInstanceListData is sent mode 1 from a single group's checkbox; getAllSelectData is sent
     * mode 2 from setSelectAllData.
     */
    interface ProxyInsSelectCallback {
        fun switchGroupChange(groupBean: ProxyIpBean?, groupSwitch: Boolean)
        fun switchInstanceChange(insBean: InstanceBean?, insSwitch: Boolean)
        fun getAllSelectData(groupBeanList: List<ProxyIpBean>, mode: Int)
        fun getInstanceListData(groupBean: ProxyIpBean, mode: Int)
        fun setSelectInsCount(selectCount: Int)
        fun changeGroup(groupBean: ProxyIpBean?)
        fun deleteGroup(groupBean: ProxyIpBean?)
    }

    /**
     * The bind methods cast their untyped holder argument to these wrappers.
     */
    class GroupBeanHolder(val binding: BasicItemGroupSelectBinding)
    class InstanceHolder(val binding: BasicItemInstanceSelectBinding)


    /**
     * A null list is ignored. Otherwise the existing child map is kept alongside the new groups.
     */
    fun updateGroupList(groupList: MutableList<ProxyIpBean>?) {
        groupList ?: return
        updateData(groupList, childMap)
    }

    /**
     * Hands out childMap itself, not a copy made here.
     */
    fun getInstanceListMap(): MutableMap<Long, MutableList<InstanceBean>> {
        return childMap
    }

    // 检查哪些分组需要加载数据：有未加载完整的分组则请求加载，否则直接全选
    fun setSelectAllData() {
        Clog.d("ProxyUnbind", "setSelectAllData: 检查是否需要加载数据")
        val groupNeedData = mutableListOf<ProxyIpBean>()
        var alreadyLoadCount = 0
        
        for (group in groupList) {
            // Groups with no bound instances are neither requested nor counted.
            if (group.bindInstanceCount == 0) continue
            
            val insListByGroup = getChildMap()[group.proxyIpId]
            // A group is full once at least bindInstanceCount children are present; a null or
            // empty list always counts as missing.
            val isFullData = insListByGroup != null &&
                    insListByGroup.isNotEmpty() &&
                    (insListByGroup.size >= group.bindInstanceCount)
            Clog.d("ProxyUnbind", "分组 ${group.proxyName}: 应加载${group.bindInstanceCount}, 已有${insListByGroup?.size ?: 0}, 完整：$isFullData")
            if (!isFullData) {
                // 数据未完整加载，直接加入列表
                groupNeedData.add(group)
            } else {
                // 数据已完整加载，累加数量
                alreadyLoadCount += insListByGroup?.size ?: 0
            }
            
            // 检查待加载分组总数是否超过限制
            val needLoadCount = groupNeedData.sumOf { it.bindInstanceCount }
            // The group that pushes the sum over the cap is already queued. Example: cap 10, a
            // fully loaded group of 4, then an unloaded group of 8. Since 8 + 4 = 12 exceeds 10,
            // the loop stops with that group queued, and later groups are not checked.
            if (needLoadCount + alreadyLoadCount > maxChoiceCount) {
                break // 超过限制，停止遍历
            }
        }

        if (groupNeedData.isNotEmpty()) {
            Clog.d("ProxyUnbind", "有 ${groupNeedData.size} 个分组需要加载数据，开始请求...")
            // Nothing is selected here when a load is requested, not even groups that are already
            // full.
            adapterCallback?.getAllSelectData(groupNeedData, 2)
        } else {
            Clog.d("ProxyUnbind", "所有分组数据都已存在，直接执行全选")
            // 所有数据都已加载，直接执行全选
            setSelectAll()
        }

    }
}

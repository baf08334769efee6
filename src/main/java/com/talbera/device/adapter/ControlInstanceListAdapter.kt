/*
 * Shows instances grouped under expandable headers and lets the user pick one to control. Group
 * rows come from the group list given to the base adapter, while each group's children live in
 * instancesByGroup keyed by groupId and must be supplied through setGroupInstances; a group with
 * no entry reports zero children. Binding stores a row's group and child positions in its holder,
 * and the click listener installed at holder creation reads them back to find the tapped instance.
 * A pick updates currentInstance, hands the instance and its group's list to the callback, redraws
 * so the highlight moves, then closes the list.
 */
package com.talbera.device.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.talbera.basic.R
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.adapter.BaseExpandableAdapter
import com.talbera.device.databinding.DeviceItemSelectGroupParentBinding
import com.talbera.device.databinding.DeviceItemSelectGroupSubBinding
import com.google.gson.JsonObject

class ControlInstanceListAdapter(
    context: Context,
    groupList: List<GroupBean>,
    currentInstanceBean: InstanceBean,
    selectInstanceCallBack: (current: InstanceBean, groupInstanceList: List<InstanceBean>) -> Unit,
    onDismiss: () -> Unit,
) : BaseExpandableAdapter<GroupBean, InstanceBean>(context, groupList.toMutableList(), LinkedHashMap()) {
    /**
     * Holds the highlighted instance; updateSelectedState compares it by instanceId, so a
     * different bean object with the same id still shows as selected.
     */
    private var currentInstance: InstanceBean = currentInstanceBean
    private val selectCallback: (current: InstanceBean, groupInstanceList: List<InstanceBean>) -> Unit =
        selectInstanceCallBack
    private val dismissCallback: () -> Unit = onDismiss
    /**
     * Child lists per groupId, kept in insertion order; getChild and getChildrenCount read this
     * map, not the empty one passed to the base constructor.
     */
    private val instancesByGroup: MutableMap<Long, MutableList<InstanceBean>> = LinkedHashMap()

    /**
     * Finds the tapped instance from the positions bindChildView stored in the holder, so a
     * recycled row maps to whatever it currently shows; a group with no child list makes the click
     * do nothing.
     */
    private fun handleChildClick(v: View, holder: ChildViewHolder) {
        val groupPosition = holder.groupPosition
        val childPosition = holder.childPosition
        val groupId = groupList[groupPosition].groupId
        val beans = instancesByGroup[groupId] ?: return
        val bean = beans[childPosition]
        val params = JsonObject()
        params.addProperty("from", "play_list")
        EventTrackingHelper.reportInfo("home_click_play", params)
        currentInstance = bean
        selectCallback.invoke(bean, beans)
        // A full redraw clears the highlight from the old row and applies it to the new one before
        // the delayed dismiss closes the list.
        notifyDataSetChanged()
        val dismiss = dismissCallback
        // Close the list shortly after the selection has been redrawn
        v.postDelayed({ dismiss.invoke() }, 100L)
    }

    private fun updateSelectedState(holder: ChildViewHolder, bean: InstanceBean) {
        val selected = bean.instanceId == currentInstance.instanceId
        val view = holder.nameView
        if (selected) {
            view.setBackgroundResource(R.drawable.basic_side_theme_translucent_4)
            view.setTextColor(view.context.resources.getColor(R.color.basic_color_4DBB50))
        } else {
            // Background and color are reset explicitly because a recycled row may still carry the
            // highlight from an earlier bind.
            view.background = null
            view.setTextColor(view.context.resources.getColor(com.talbera.bizlibrary.R.color.base_white))
        }
    }

    /**
     * Replaces the group's list with a mutable copy rather than merging; no redraw is triggered
     * here, so the adapter must be notified separately for the change to show.
     */
    fun setGroupInstances(instances: List<InstanceBean>, groupId: Long) {
        instancesByGroup[groupId] = instances.toMutableList()
    }

    override fun createChildBinding(inflater: LayoutInflater, parent: ViewGroup): Any {
        return DeviceItemSelectGroupSubBinding.inflate(inflater, parent, false)
    }

    override fun createChildViewHolder(binding: Any): Any {
        val childBinding = binding as DeviceItemSelectGroupSubBinding
        val holder = ChildViewHolder(childBinding)
        // Set once per holder; it reads the holder's positions at click time instead of capturing
        // them, which keeps it correct after the view is rebound.
        childBinding.root.setOnClickListener {
            handleChildClick(it, holder)
        }
        return holder
    }

    override fun createGroupBinding(inflater: LayoutInflater, parent: ViewGroup): Any {
        return DeviceItemSelectGroupParentBinding.inflate(inflater, parent, false)
    }

    override fun createGroupViewHolder(binding: Any): Any {
        return GroupViewHolder(binding as DeviceItemSelectGroupParentBinding)
    }

    override fun getChild(groupPosition: Int, childPosition: Int): InstanceBean {
        val groupId = groupList[groupPosition].groupId
        val beans = instancesByGroup[groupId]
        if (beans != null) {
            return beans[childPosition]
        }
        // Reached when the group's children were never supplied; an out-of-range childPosition
        // instead throws from the list lookup above.
        throw IndexOutOfBoundsException()
    }

    override fun getChildLayoutRes(): Int {
        return com.talbera.device.R.layout.device_item_select_group_sub
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        val groupId = groupList[groupPosition].groupId
        return instancesByGroup[groupId]?.size ?: 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupList[groupPosition].groupId
    }

    override fun getGroupLayoutRes(): Int {
        return com.talbera.device.R.layout.device_item_select_group_parent
    }

    override fun getRootViewFromBinding(binding: Any): View {
        // Both layouts have a RelativeLayout root, so either binding yields it directly; any other
        // object is rejected.
        val root: RelativeLayout = when (binding) {
            is DeviceItemSelectGroupParentBinding -> binding.root
            is DeviceItemSelectGroupSubBinding -> binding.root
            else -> throw IllegalArgumentException("Unknown binding type")
        }
        return root
    }

    override fun bindChildView(
        holder: Any,
        groupPosition: Int,
        childPosition: Int,
        child: InstanceBean,
        isLastChild: Boolean
    ) {
        val childHolder = holder as ChildViewHolder
        childHolder.groupPosition = groupPosition
        childHolder.childPosition = childPosition
        childHolder.nameView.text = child.instanceName
        // Status 1 and 2 each show their own share icon; any other value hides the icon, which
        // also clears one left on a recycled row.
        when (child.insShareStatus) {
            1 -> {
                childHolder.authStateIcon.setImageResource(R.mipmap.basic_ic_sharing)
                childHolder.authStateIcon.visibility = View.VISIBLE
            }
            2 -> {
                childHolder.authStateIcon.setImageResource(R.mipmap.basic_ic_sharing_be)
                childHolder.authStateIcon.visibility = View.VISIBLE
            }
            else -> childHolder.authStateIcon.visibility = View.GONE
        }
        updateSelectedState(childHolder, child)
    }

    override fun bindGroupView(holder: Any, group: GroupBean, isExpanded: Boolean) {
        val groupHolder = holder as GroupViewHolder
        // Header text is name(count), e.g. groupName "Work" with instanceCount 3 gives "Work(3)";
        // the count comes from the group bean, not from the loaded child list.
        groupHolder.groupNameView.text = group.groupName + "(" + group.instanceCount + ")"
        groupHolder.groupLayout.isSelected = isExpanded
        groupHolder.arrowView.setImageResource(
            if (isExpanded) com.talbera.bizlibrary.R.drawable.base_ic_arrow_up
            else com.talbera.bizlibrary.R.drawable.base_ic_arrow_down
        )
    }

    private class ChildViewHolder(binding: DeviceItemSelectGroupSubBinding) {
        /**
         * Both positions start at -1 and are overwritten on every bindChildView call.
         */
        var groupPosition: Int = -1
        var childPosition: Int = -1
        val nameView: TextView = binding.instanceName
        val authStateIcon: AppCompatImageView = binding.ivAuthState
    }

    private class GroupViewHolder(binding: DeviceItemSelectGroupParentBinding) {
        val groupLayout: RelativeLayout = binding.rlGroup
        val groupNameView: TextView = binding.groupName
        val arrowView: ImageView = binding.groupArrow
    }
}

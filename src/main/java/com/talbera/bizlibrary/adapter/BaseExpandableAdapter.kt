/*
 * Adapter for ExpandableListView that keeps groups in a list and children in a map keyed by group
 * id rather than position. Subclasses supply the id for each position, the bindings and view
 * holders typed as Any. getGroupView and getChildView inflate a binding only when no recycled view
 * is passed in, store its holder in the view's tag, and read that tag back on later calls.
 * updateData swaps in new collections and calls notifyDataSetChanged.
 */
package com.talbera.bizlibrary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.talbera.libutil.commonutil.Clog

/**
 * 基于 ViewBinding 的可展开/ 折叠列表基础适配器，
 * 为 ExpandableListView 提供通用实现。
 */
abstract class BaseExpandableAdapter<G, C>(
    protected val context: Context,
    @JvmField protected var groupList: MutableList<G>,
    @JvmField protected var childMap: MutableMap<Long, MutableList<C>>
) : BaseExpandableListAdapter() {

    protected fun getGroupList(): MutableList<G> = groupList

    protected fun getChildMap(): MutableMap<Long, MutableList<C>> = childMap

    override fun hasStableIds(): Boolean = true

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Child ids are built from positions through getCombinedChildId, while group ids come from
        // the subclass's getGroupId.
        return getCombinedChildId(groupPosition.toLong(), childPosition.toLong())
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // Children are looked up by group id: if getGroupId(0) returns 42, the first group's
        // children are childMap[42]. A missing key or a null element ends in
        // IndexOutOfBoundsException, as does a child position past the end of the list.
        return childMap.get(getGroupId(groupPosition))
            ?.get(childPosition)
            ?: throw IndexOutOfBoundsException()
    }

    override fun getGroupCount(): Int = groupList.size

    override fun getChildrenCount(groupPosition: Int): Int {
        // A group with no entry in childMap reports zero children instead of failing.
        return childMap.get(getGroupId(groupPosition))?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): G = groupList[groupPosition]

    abstract override fun getGroupId(groupPosition: Int): Long

    abstract fun getGroupLayoutRes(): Int

    abstract fun getChildLayoutRes(): Int

    /**
     * 创建 Group ViewBinding
     */
    protected abstract fun createGroupBinding(inflater: LayoutInflater, parent: ViewGroup): Any

    /**
     * 创建 Child ViewBinding
     */
    protected abstract fun createChildBinding(inflater: LayoutInflater, parent: ViewGroup): Any

    /**
     * 从 Binding 获取根 View
     */
    protected abstract fun getRootViewFromBinding(binding: Any): View

    /**
     * 创建 Group ViewHolder
     */
    abstract fun createGroupViewHolder(binding: Any): Any

    /**
     * 创建 Child ViewHolder
     */
    abstract fun createChildViewHolder(binding: Any): Any

    /**
     * 绑定 Group 数据
     */
    abstract fun bindGroupView(holder: Any, group: G, isExpanded: Boolean)

    /**
     * 绑定 Child 数据
     */
    abstract fun bindChildView(
        holder: Any,
        groupPosition: Int,
        childPosition: Int,
        child: C,
        isLastChild: Boolean
    )

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convert = convertView
        val holder: Any

        if (convert == null) {
            val inflater = LayoutInflater.from(context)
            val binding = createGroupBinding(inflater, parent)
            holder = createGroupViewHolder(binding)
            convert = getRootViewFromBinding(binding)
            convert.tag = holder
        } else {
            // A recycled view must carry the holder that was set when it was inflated here; a view
            // without a tag throws on the non-null assertion.
            holder = convert.tag!!
        }

        bindGroupView(holder, getGroup(groupPosition), isExpanded)
        return convert
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convert = convertView
        val holder: Any

        if (convert == null) {
            val inflater = LayoutInflater.from(context)
            val binding = createChildBinding(inflater, parent)
            holder = createChildViewHolder(binding)
            convert = getRootViewFromBinding(binding)
            convert.tag = holder
        } else {
            holder = convert.tag!!
        }

        // The cast to C is unchecked because getChild returns Any, so an element of the wrong type
        // shows up only where the subclass uses it.
        @Suppress("UNCHECKED_CAST")
        bindChildView(
            holder,
            groupPosition,
            childPosition,
            getChild(groupPosition, childPosition) as C,
            isLastChild
        )
        return convert
    }

    /**
     * 替换数据并刷新列表
     */
    fun updateData(newGroupList: MutableList<G>, newChildMap: MutableMap<Long, MutableList<C>>) {
        // The given collections are stored by reference, not copied, so later changes the caller
        // makes to them also reach the adapter.
        groupList = newGroupList
        childMap = newChildMap
        Clog.d("ExpandableAdapter", "updateData childMap:" + childMap.size)
        notifyDataSetChanged()
    }
}

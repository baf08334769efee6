/*
 * Lists groups as single-choice filter chips that collapse to nine rows when there are more than
 * nine groups. checkedGroupId is the only selection state: each FiltrateGroupItem reads it through
 * its callback when styling itself, and a tap toggles it and redraws the whole list. One row is
 * turned into an unfold or pack-up control depending on expanded, with its name and arrow
 * overwritten after the base bind.
 */
package com.talbera.device.adapter

import android.view.View
import com.talbera.basic.bean.GroupBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R

class FiltrateGroupAdapter(
    data: MutableList<GroupBean>,
    checkGroupId: Long
) : BaseRvAdapter2<GroupBean>(data) {
    private var itemClickListener: ItemClickListener? = null

    /**
     * 0 means no group is selected; toggleGroup writes 0 when the selected group is tapped again.
     */
    private var checkedGroupId: Long = checkGroupId

    /**
     * Only has an effect when mData holds more than nine groups.
     */
    private var expanded = false

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateItem(viewType: Int): AdapterItem2<GroupBean> {
        return FiltrateGroupItem(object : FiltrateGroupItem.ItemCallback {
            override fun getCheckedGroupId(): Long {
                return this@FiltrateGroupAdapter.getCheckedGroupId()
            }
        })
    }

    /**
     * With more than nine groups, the collapsed list has 9 rows, the last being the unfold
     * control, so groups 0 to 7 show; expanded adds one row after the groups for pack up. For
     * example, 12 groups give 9 rows collapsed and 13 expanded.
     */
    override fun getItemCount(): Int {
        return if (expanded || mData.size <= 9) {
            if (expanded) mData.size + 1 else mData.size
        } else 9
    }

    override fun onBindViewHolder(holder: BindingViewHolder<GroupBean>, position: Int) {
        super.onBindViewHolder(holder, position)
        // The cast holds because onCreateItem only ever creates FiltrateGroupItem.
        val binding = (holder.adapterItem as FiltrateGroupItem).binding
        if (!expanded && mData.size > 9 && position == 8) {
            binding.tvName.text = binding.tvName.context.resources.getString(R.string.device_unfold)
            binding.ivArrow.visibility = View.VISIBLE
            binding.ivArrow.rotation = 180f
        } else if (expanded && mData.size > 9 && position == mData.size) {
            binding.tvName.text =
                binding.tvName.context.resources.getString(com.talbera.basic.R.string.basic_pack_up)
            binding.ivArrow.visibility = View.VISIBLE
            binding.ivArrow.rotation = 0f
        } else {
            // Guards mData[position] when the position is not a real group.
            if (position < mData.size) {
                val bean = mData[position]
                binding.tvName.text = bean.groupName
                binding.ivArrow.visibility = View.GONE
            }
        }
        // The tap repeats the bind's row test using expanded at tap time; every change to expanded
        // calls notifyDataSetChanged, so rows are rebound and the captured position stays in step.
        binding.root.setOnFilterFastClickListener {
            if (!expanded && mData.size > 9 && position == 8) {
                expanded = true
                notifyDataSetChanged()
            } else if (expanded && mData.size > 9 && position == mData.size) {
                expanded = false
                notifyDataSetChanged()
            } else {
                if (position < mData.size) {
                    val bean = mData[position]
                    toggleGroup(bean.groupId)
                    if (itemClickListener != null) {
                        // After toggleGroup, checkedGroupId is 0 only if this group was just
                        // deselected, so the listener gets null for a deselect and the bean for a
                        // select.
                        itemClickListener!!.onGroupClick(if (checkedGroupId == 0L) null else bean)
                    }
                }
            }
        }
    }

    /**
     * Tapping the selected group clears it and tapping another replaces it, keeping at most one
     * selection; the full refresh restyles both the old and the new chip.
     */
    private fun toggleGroup(groupId: Long) {
        checkedGroupId = if (checkedGroupId == groupId) {
            0
        } else {
            groupId
        }
        notifyDataSetChanged()
    }

    fun getCheckedGroupId(): Long {
        return checkedGroupId
    }

    interface ItemClickListener {
        fun onGroupClick(groupBean: GroupBean?)
    }

    /**
     * Does not call notifyDataSetChanged, so visible chips keep their old styling until they are
     * next rebound.
     */
    fun setCheckedGroupId(groupId: Long) {
        checkedGroupId = groupId
    }
}

/*
 * Renders one group row in a move-to-group list. onUpdateViews shows the group name and a device
 * count from a GroupBean, highlights the row whose groupId equals the host's selected id, and
 * sends taps back through ItemCallback. createBinding stores the binding that getRootView and
 * onUpdateViews read, so it must run before either of them.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.GroupBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.device.databinding.DeviceItemGroupMoveBinding
import com.talbera.libutil.commonutil.ClickUtil

/**
 * 移动到分组适配 item
 */
class GroupMoveItem(private val itemCallback: ItemCallback) :
    AdapterItem2<GroupBean> {

    /**
     * The host implements this. getSelectedGroupId is read on every update, so the highlight
     * follows whatever id the host returns at bind time.
     */
    interface ItemCallback {
        fun onGroupClick(bean: GroupBean)

        fun getSelectedGroupId(): Long
    }

    private lateinit var binding: DeviceItemGroupMoveBinding

    private fun onItemClick(item: GroupMoveItem, bean: GroupBean, view: View) {
        // Taps that ClickUtil.isFastDoubleClick() flags are dropped before they reach
        // onGroupClick.
        if (ClickUtil.isFastDoubleClick()) return
        item.itemCallback.onGroupClick(bean)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = DeviceItemGroupMoveBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun initItemViews(root: View) {}
    override fun onSetViews() {}

    override fun getRootView(): View {
        return binding.root
    }

    override fun onUpdateViews(bean: GroupBean?, position: Int) {
        if (bean == null) return

        binding.tvGroupName.text = bean.groupName
        binding.tvCount.text = String.format(binding.root.context.getString(R.string.basic_total_device), bean.instanceCount)
        // The selected state is cleared before the comparison, so a binding that last showed the
        // selected group loses the highlight when it is given another group.
        binding.llGroup.isSelected = false
        if (itemCallback.getSelectedGroupId() == bean.groupId) {
            binding.llGroup.isSelected = true
        }

        val item = this
        binding.llGroup.setOnClickListener {
            onItemClick(item, bean, it)
        }
    }
}

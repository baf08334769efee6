/*
 * Shows groups of instances in an expandable list and reports the user's picks back to the caller.
 * Expanding a group passes its groupId to selectGroupCallBack. refreshData loads a group's
 * instances into the adapter and redraws the list. Picking an instance forwards it, together with
 * its list, to selectInstanceCallBack, while the adapter's close callback and taps on parentLayout
 * dismiss the dialog.
 */
package com.talbera.device.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.bizlibrary.dialog.BaseDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.adapter.ControlInstanceListAdapter
import com.talbera.device.databinding.DeviceControlInstanceListDialogBinding

/**
 * 控制界面实例列表弹窗
 */
class ControlInstanceListDialog(
    private val groupList: List<GroupBean>,
    private val currentInstanceBean: InstanceBean,
    private val selectGroupCallBack: (Long) -> Unit,
    private val selectInstanceCallBack: (InstanceBean, List<InstanceBean>) -> Unit
) : BaseDialog2<DeviceControlInstanceListDialogBinding>() {

    // 实例列表适配器
    private lateinit var controlInstanceListAdapter: ControlInstanceListAdapter

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            // The dialog is 90% of the screen width, its height wraps the content, and touches
            // outside it do not cancel it.
            window?.setLayout((resources.displayMetrics.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * 刷新数据
     */
    fun refreshData(padBeans: List<InstanceBean>, groupId: Long) {
        // Works only after onViewCreated has set the lateinit adapter; calling it earlier throws
        // UninitializedPropertyAccessException.
        controlInstanceListAdapter.setGroupInstances(padBeans, groupId)
        controlInstanceListAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created only when the fragment has a context.
        context?.let {
            controlInstanceListAdapter = ControlInstanceListAdapter(
                it,
                groupList,
                currentInstanceBean,
                { instance, instances ->
                    onInstanceSelected(instance, instances)
                },
                {
                    onCloseClick()
                }
            )
        }
        binding.expandableListView.setAdapter(controlInstanceListAdapter)
        // 防止出现默认的箭头指示器
        binding.expandableListView.setGroupIndicator(null)
        // 设置展开回调
        binding.expandableListView.setOnGroupExpandListener {
            onGroupExpanded(it)
        }
        // 关闭
        binding.parentLayout.setOnFilterFastClickListener {
            onParentClick(it)
        }
    }

    //选择实例回调
    private fun onInstanceSelected(instance: InstanceBean, instances: List<InstanceBean>) {
        selectInstanceCallBack.invoke(instance, instances)
    }

    //点击关闭
    private fun onCloseClick() {
        dismiss()
    }

    //展开分组回调
    private fun onGroupExpanded(groupPosition: Int) {
        // The group is read from the adapter by its position and cast to GroupBean to get its id.
        val groupItem = controlInstanceListAdapter.getGroup(groupPosition) as GroupBean
        selectGroupCallBack.invoke(groupItem.groupId)
    }

    //点击空白处关闭
    private fun onParentClick(view: View) {
        // Because outside-touch cancel is off, this listener is what closes the dialog when
        // parentLayout is tapped.
        dismiss()
    }
}

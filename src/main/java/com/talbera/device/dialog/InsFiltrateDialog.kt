/*
 * Shows a bottom-sheet filter for instances that combines one status choice with one group choice
 * and hands the result back through callbacks. The status views are registered with a
 * FilterOptionManager under numeric codes, and each tap stores the manager's returned value in
 * selectedStatus. The group list lives in FiltrateGroupAdapter, and its checked id is read only
 * when the user confirms. Confirm and Reset both write GlobalData.filtrateState, call onConfirm
 * and close the dialog. Reset therefore applies the default filter at once instead of only
 * clearing the screen, and setStatusNum can refresh the counts while the dialog is shown.
 */
package com.talbera.device.dialog

import android.os.Bundle
import android.view.View
import com.talbera.basic.bean.FilterParams
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InsCountBean
import com.talbera.basic.bean.groupId
import com.talbera.basic.bean.insStatus
import com.talbera.basic.dialog.FilterOptionManager
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.dialog.BaseBottomDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.adapter.FiltrateGroupAdapter
import com.talbera.device.databinding.DeviceDialogFiltrateInsBinding
import com.talbera.picturelib.utils.DensityUtil

class InsFiltrateDialog(
    private val groupList: List<GroupBean>,
    private val insCountBean: InsCountBean?,
    private val initialParams: FilterParams = FilterParams.default(),
    private val onClickGroup: (GroupBean?) -> Unit,
    private val onConfirm: (FilterParams) -> Unit
) : BaseBottomDialog2<DeviceDialogFiltrateInsBinding>() {

    /**
     * Owns the status views registered in registerOptions and tracks which one is highlighted;
     * selectedStatus mirrors its last select result.
     */
    private val optionManager = FilterOptionManager()
    private var groupAdapter: FiltrateGroupAdapter? = null
    /**
     * Starts from the passed-in filter, so when nothing is tapped Confirm sends the initial status
     * back unchanged.
     */
    private var selectedStatus: Int = initialParams.insStatus

    /**
     * Options must be registered before initData calls initSelection and before any click listener
     * can call select, because both refer to codes by number.
     */
    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        registerOptions()
        initListeners()
        initData()
    }

    private fun registerOptions() {
        // Status codes: online 1, expiring 3, maintenance -2, disabled -4, offline -1
        optionManager.register(1, binding.tvOnline)
        optionManager.register(3, binding.tvExpire)
        optionManager.register(-2, binding.tvMaintenance)
        optionManager.register(-4, binding.tvDisable)
        optionManager.register(-1, binding.tvOffline)
        // The group title shows the group count, for example 4 groups gives the format argument 4.
        binding.tvTitleGroup.text = String.format(requireActivity().resources.getString(com.talbera.device.R.string.device_all_groups), groupList.size)
    }

    private fun initListeners() {
        binding.tvOnline.setOnFilterFastClickListener { selectedStatus = optionManager.select(1) }
        binding.tvExpire.setOnFilterFastClickListener { selectedStatus = optionManager.select(3) }
        binding.tvMaintenance.setOnFilterFastClickListener { selectedStatus = optionManager.select(-2) }
        binding.tvDisable.setOnFilterFastClickListener { selectedStatus = optionManager.select(-4) }
        binding.tvOffline.setOnFilterFastClickListener { selectedStatus = optionManager.select(-1) }

        binding.ivClose.setOnFilterFastClickListener { dismiss() }
        binding.tvReset.setOnFilterFastClickListener { resetFilters() }
        binding.tvConfirm.setOnFilterFastClickListener {
            // If the adapter was never created, the group id falls back to 0L, the same id that
            // resetFilters uses to clear the group.
            val params = FilterParams.forIns(selectedStatus, groupAdapter?.getCheckedGroupId() ?: 0L)
            // The global flag is 1 only when the built params report an active filter, so
            // confirming with nothing chosen clears it just as Reset does.
            GlobalData.filtrateState = if (params.hasFilter()) 1 else 0
            onConfirm.invoke(params)
            dismiss()
        }
    }

    private fun initData() {
        optionManager.initSelection(selectedStatus)
        bindInitialCounts()
        setupGroupAdapter()
    }

    private fun setupGroupAdapter() {
        // The adapter gets its own mutable copy of the list and starts with the group from the
        // initial params checked.
        groupAdapter = FiltrateGroupAdapter(groupList.toMutableList(), initialParams.groupId)
        groupAdapter?.setItemClickListener(object : FiltrateGroupAdapter.ItemClickListener {
            override fun onGroupClick(bean: GroupBean?) {
                // Group taps are forwarded right away to the caller, while the checked id is read
                // separately at Confirm.
                onClickGroup(bean)
            }
        })
        // Caps the list at 57% of the screen height, for example 1140 px on a 2000 px screen, so a
        // long group list scrolls inside the sheet.
        binding.rvGroup.setMaxHeight((DensityUtil.getScreenHeight(activity) * 0.57).toInt())
        binding.rvGroup.adapter = groupAdapter
    }

    private fun bindInitialCounts() {
        // Without counts the labels keep their layout text, and the isAdded check keeps resources
        // from being read when the dialog is detached.
        if (insCountBean == null || !isAdded) {
            return
        }
        binding.tvOnline.text = String.format(resources.getString(com.talbera.device.R.string.device_online), insCountBean?.onlineCount)
        binding.tvExpire.text = String.format(resources.getString(com.talbera.device.R.string.device_expire), insCountBean?.expiringCount)
        binding.tvMaintenance.text = String.format(resources.getString(com.talbera.device.R.string.device_maintenance), insCountBean?.maintainCount)
        binding.tvDisable.text = String.format(resources.getString(com.talbera.device.R.string.device_banned), insCountBean?.disableCount)
        binding.tvOffline.text = String.format(resources.getString(com.talbera.device.R.string.device_offline), insCountBean?.offlineCount)
    }

    private fun resetFilters() {
        selectedStatus = 0
        optionManager.reset()
        // The group row is redrawn only when a group was actually checked, which avoids a full
        // rebind when it is already at 0L.
        groupAdapter?.let {
            if (it.getCheckedGroupId() != 0L) {
                it.setCheckedGroupId(0L)
                it.notifyDataSetChanged()
            }
        }
        GlobalData.filtrateState = 0
        // Reset sends FilterParams.default() instead of the params built from the cleared fields,
        // then closes the dialog.
        onConfirm.invoke(FilterParams.default())
        dismiss()
    }

    /**
     * Lets the caller push new counts after the dialog is shown; calls made while it is not added
     * are dropped.
     */
    fun setStatusNum(numBean: InsCountBean?) {
        updateCounts(numBean)
    }

    private fun updateCounts(bean: InsCountBean?) {
        if (bean == null || !isAdded) {
            return
        }
        binding.tvOnline.text = String.format(resources.getString(com.talbera.device.R.string.device_online), bean.onlineCount)
        binding.tvExpire.text = String.format(resources.getString(com.talbera.device.R.string.device_expire), bean.expiringCount)
        binding.tvMaintenance.text = String.format(resources.getString(com.talbera.device.R.string.device_maintenance), bean.maintainCount)
        binding.tvDisable.text = String.format(resources.getString(com.talbera.device.R.string.device_banned), bean.disableCount)
        binding.tvOffline.text = String.format(resources.getString(com.talbera.device.R.string.device_offline), bean.offlineCount)
    }

    companion object {
        /**
         * Packs the checked status and group id into FilterParams.forIns, the same builder that
         * Confirm uses, so reopening restores the last choice.
         */
        fun newInstance(
            groups: List<GroupBean>,
            insCountBean: InsCountBean?,
            checkedStatus: Int,
            checkedGroupId: Long,
            onClickGroup: (GroupBean?) -> Unit,
            onConfirm: (FilterParams) -> Unit
        ): InsFiltrateDialog {
            return InsFiltrateDialog(
                groups,
                insCountBean,
                FilterParams.forIns(checkedStatus, checkedGroupId),
                onClickGroup,
                onConfirm
            )
        }
    }
}

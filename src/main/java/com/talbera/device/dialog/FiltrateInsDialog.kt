/*
 * Bottom sheet dialog for choosing an instance status filter and a group, reporting the choice
 * through onConfirm. statusSel holds the chosen status code, where 0 means no status filter; the
 * five status tabs toggle it and are recoloured to show it. Counts from insCount fill the tab
 * labels, and setInsCount can supply new counts later. The group list is handled by
 * FiltrateGroupAdapter, which holds the group selection that Confirm reads. onViewCreated wires
 * the click listeners, then applies the initial tab highlight, the counts and the group list.
 */
package com.talbera.device.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InsCountBean
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.dialog.BaseBottomDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.adapter.FiltrateGroupAdapter
import com.talbera.device.databinding.DeviceDialogFiltrateInsBinding
import com.talbera.picturelib.utils.ScreenUtils

//底部筛选弹框
class FiltrateInsDialog(private var groupList: List<GroupBean>,
                        private var insCount: InsCountBean?, private var statusSel: Int, private var groupSel: Long,
                        private val onClickGroup: (GroupBean) -> Unit,
                        private val onConfirm: (status: Int, groupSel: Long) -> Unit) : BaseBottomDialog2<DeviceDialogFiltrateInsBinding>() {


    /**
     * Created in initGroup; Confirm reads the chosen group id from it and falls back to 0 while it
     * is null.
     */
    private var groupAdapter: FiltrateGroupAdapter? = null

    /**
     * Puts all five status tabs back into the grey unselected look, so that only the tab
     * highlighted afterwards appears selected.
     */
    private fun initBlackUi() {
        binding.tvOnline.setTextColor(resources.getColor(R.color.base_gray))
        binding.tvOnline.setBackgroundResource(R.drawable.basic_bg_f6f6f6_6)
        binding.tvExpire.setTextColor(resources.getColor(R.color.base_gray))
        binding.tvExpire.setBackgroundResource(R.drawable.basic_bg_f6f6f6_6)
        binding.tvMaintenance.setTextColor(resources.getColor(R.color.base_gray))
        binding.tvMaintenance.setBackgroundResource(R.drawable.basic_bg_f6f6f6_6)
        binding.tvDisable.setTextColor(resources.getColor(R.color.base_gray))
        binding.tvDisable.setBackgroundResource(R.drawable.basic_bg_f6f6f6_6)
        binding.tvOffline.setTextColor(resources.getColor(R.color.base_gray))
        binding.tvOffline.setBackgroundResource(R.drawable.basic_bg_f6f6f6_6)
    }

    /**
     * Toggles status s. For example, with statusSel 1, tapping offline (-1) greys every tab,
     * highlights offline and sets statusSel to -1. Tapping offline again greys only that tab and
     * resets statusSel to 0, meaning no status filter.
     */
    private fun onTabClick(s: Int, view: TextView) {
        if (statusSel != s) {
            initBlackUi()
            view.setTextColor(resources.getColor(R.color.var_color_theme))
            view.setBackgroundResource(R.drawable.basic_bg_theme_light_6)
            statusSel = s
        } else {
            view.setTextColor(resources.getColor(R.color.base_gray))
            view.setBackgroundResource(R.drawable.basic_bg_f6f6f6_6)
            statusSel = 0
        }
    }

    /**
     * Highlights the tab for the initial status code without changing statusSel. With 0, or with
     * any code other than 1, 3, -1, -2 and -4, view stays null and nothing is highlighted.
     */
    private fun initTabClick(state: Int) {
        if (state == 0) return
        var view: TextView? = null
        when (state) {
            //1在线
            1 -> {
                view = binding.tvOnline
            }

            //3过期
            3 -> {
                view = binding.tvExpire
            }

            //-1离线
            -1 -> {
                view = binding.tvOffline
            }

            //-2维护
            -2 -> {
                view = binding.tvMaintenance
            }

            //-4封禁
            -4 -> {
                view = binding.tvDisable
            }
        }
        if (view != null) {
            view.setTextColor(resources.getColor(R.color.var_color_theme))
            view.setBackgroundResource(R.drawable.basic_bg_theme_light_6)
        }
    }

    /**
     * The adapter receives groupSel so the preselected group is shown. Each group click is passed
     * straight to onClickGroup, but the final group is only read when Confirm is tapped.
     */
    private fun initGroup() {
        groupAdapter = FiltrateGroupAdapter(groupList, groupSel)
        groupAdapter?.setOnGroupClickListener(object : FiltrateGroupAdapter.OnGroupClickListener {
            override fun onGroupClick(bean: GroupBean) {
                onClickGroup(bean)
            }
        })
        // Caps the list height at 57% of the screen height, so a 2000 px screen gives 1140 px.
        binding.rvGroup.setMaxHeight((ScreenUtils.getScreenHeight(activity) * 0.57).toInt())
        binding.rvGroup.adapter = groupAdapter
    }

    /**
     * Returns early when the dialog is not added, because the resources and views are then
     * unusable. The stored counts are applied later, when onViewCreated calls this method.
     */
    private fun initCount() {
        if (insCount == null || !isAdded) return
        binding.tvOnline.text = String.format(resources.getString(R.string.device_online), insCount?.onlineCount)
        binding.tvExpire.text = String.format(resources.getString(R.string.device_expire), insCount?.expiringCount)
        binding.tvMaintenance.text =
                String.format(resources.getString(R.string.device_maintenance), insCount?.maintainCount)
        binding.tvDisable.text = String.format(resources.getString(R.string.device_banned), insCount?.disableCount)
        binding.tvOffline.text = String.format(
                resources.getString(R.string.device_offline), insCount?.offlineCount
        )
    }

    fun setInsCount(ins: InsCountBean?) {
        // Stored before refreshing so that the counts survive when the dialog is not showing yet.
        insCount = ins
        initCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // The title shows the number of groups in groupList.
            tvTitleGroup.text = String.format(
                    requireActivity().resources.getString(R.string.device_all_groups), groupList.size
            )
            tvOnline.setOnFilterFastClickListener {
                onTabClick(1, tvOnline)
            }
            tvExpire.setOnFilterFastClickListener {
                onTabClick(3, tvExpire)
            }
            tvMaintenance.setOnFilterFastClickListener {
                onTabClick(-2, tvMaintenance)
            }
            tvDisable.setOnFilterFastClickListener {
                onTabClick(-4, tvDisable)
            }
            tvOffline.setOnFilterFastClickListener {
                onTabClick(-1, tvOffline)
            }
            ivClose.setOnFilterFastClickListener {
                dismiss()
            }
            tvReset.setOnFilterFastClickListener {
                // Reset clears the global filter state and reports status 0 and group 0, ignoring
                // the current selections.
                GlobalData.setFiltrateState(0)
                onConfirm(0, 0)
                dismiss()
            }
            tvConfirm.setOnFilterFastClickListener {
                val group = groupAdapter?.getSelectedGroupId() ?: 0L
                onConfirm(statusSel, group)
                dismiss()
            }
        }
        // Runs after the listeners are set and uses statusSel as passed in, so the dialog opens
        // showing the previous filter.
        initTabClick(statusSel)
        initCount()
        initGroup()
    }
}

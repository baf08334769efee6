/*
 * Shows a bottom sheet for picking a proxy source, a remaining-time bucket and regions, and passes
 * the result to onConfirm as FilterParams.ProxyParams. The dialog keeps source and leftTimeLt as
 * its own working state, seeded from initialParams. Two FilterOptionManager instances track which
 * option view is highlighted, and a FiltrateRegionAdapter holds the region choice. onViewCreated
 * registers the option views first and only then seeds their selection from the stored values.
 * Confirm and reset both write GlobalData.filtrateState, call onConfirm and dismiss.
 */
package com.talbera.device.dialog

import android.os.Bundle
import android.view.View
import com.talbera.basic.bean.FilterParams
import com.talbera.basic.bean.ProxyRegionInfoBean
import com.talbera.basic.dialog.FilterOptionManager
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.dialog.BaseBottomDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.adapter.FiltrateRegionAdapter
import com.talbera.device.databinding.DeviceDialogFiltrateProxyBinding
import com.talbera.picturelib.utils.DensityUtil
import java.util.concurrent.TimeUnit

/**
 * 代理筛选 Dialog
 *
 * 筛选以下项：
 * 1. 代理来源（我的/订阅）
 * 2. 剩余时长（1天内/3天内/7天内）
 * 3. 地域
 */
class ProxyFiltrateDialog(
    private val regionList: List<ProxyRegionInfoBean>,
    private val initialParams: FilterParams.ProxyParams = FilterParams.default(),
    private val onConfirm: (FilterParams.ProxyParams) -> Unit
) : BaseBottomDialog2<DeviceDialogFiltrateProxyBinding>() {

    companion object {
        /**
         * Builds the initial params from separate values through FilterParams.forProxy, so a
         * caller can pass back the last applied source, time in seconds and region string without
         * building a ProxyParams itself.
         */
        fun newInstance(
            regions: List<ProxyRegionInfoBean>,
            source: Int,
            leftTimeLt: Long,
            regionName: String,
            onConfirm: (FilterParams.ProxyParams) -> Unit
        ): ProxyFiltrateDialog {
            val params = FilterParams.forProxy(source, leftTimeLt, regionName)
            return ProxyFiltrateDialog(regions, params, onConfirm)
        }
    }

    /**
     * These are working copies that the option clicks change. leftTimeLt is in seconds and 0 means
     * no time limit; source 0 is the value resetFilter uses for no source.
     */
    private var source = initialParams.source
    private var leftTimeLt = initialParams.leftTimeLt

    private val sourceOptions = FilterOptionManager()
    private val timeOptions = FilterOptionManager()
    private var regionAdapter: FiltrateRegionAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindOptions()
        initListeners()
        initData()
    }

    private fun initData() {
        sourceOptions.initSelection(source)
        // Turns seconds back into the day key registered in bindOptions. For example, 259200 s
        // gives 3 and selects the three-day option, while 0 stays 0.
        timeOptions.initSelection(
            if (leftTimeLt == 0L) 0 else TimeUnit.SECONDS.toDays(leftTimeLt).toInt()
        )
        // The adapter gets a mutable copy, so the caller's list is not handed to it directly.
        regionAdapter = FiltrateRegionAdapter(regionList.toMutableList(), initialParams.regionName)
        binding.rvRegion.adapter = regionAdapter
    }

    private fun initListeners() {
        binding.tvMine.setOnFilterFastClickListener {
            source = sourceOptions.select(1)
        }
        binding.tvSubscription.setOnFilterFastClickListener {
            source = sourceOptions.select(2)
        }
        binding.tvOneDay.setOnFilterFastClickListener {
            // A 0 from select is taken as no time filter. Any other day key becomes seconds, so 1
            // gives 86400.
            val days = timeOptions.select(1).toLong()
            leftTimeLt = if (days == 0L) 0L else TimeUnit.DAYS.toSeconds(days)
        }
        binding.tvThreeDay.setOnFilterFastClickListener {
            val days = timeOptions.select(3).toLong()
            leftTimeLt = if (days == 0L) 0L else TimeUnit.DAYS.toSeconds(days)
        }
        binding.tvSevenDay.setOnFilterFastClickListener {
            val days = timeOptions.select(7).toLong()
            leftTimeLt = if (days == 0L) 0L else TimeUnit.DAYS.toSeconds(days)
        }
        binding.ivClose.setOnFilterFastClickListener { dismiss() }
        binding.tvReset.setOnFilterFastClickListener { resetFilter() }
        binding.tvConfirm.setOnFilterFastClickListener {
            val params = FilterParams.forProxy(
                source,
                leftTimeLt,
                regionAdapter?.joinSelectedRegions() ?: ""
            )
            // filtrateState becomes 1 when the built params report any filter, and 0 otherwise.
            GlobalData.filtrateState = if (params.hasFilter()) 1 else 0
            onConfirm(params)
            dismiss()
        }
    }

    private fun bindOptions() {
        sourceOptions.register(2, binding.tvSubscription)
        sourceOptions.register(1, binding.tvMine)
        timeOptions.register(1, binding.tvOneDay)
        timeOptions.register(3, binding.tvThreeDay)
        timeOptions.register(7, binding.tvSevenDay)
        // Caps the region list at 57% of the screen height. For example, a 2000 px screen gives
        // 1140 px.
        binding.rvRegion.setMaxHeight((DensityUtil.getScreenHeight(activity) * 0.57).toInt())
    }

    /**
     * Reset takes effect at once. It clears the working state and the views, sends the default
     * params from forProxy() to onConfirm and closes the dialog, with no separate confirm step.
     */
    private fun resetFilter() {
        source = 0
        leftTimeLt = 0
        sourceOptions.reset()
        timeOptions.reset()
        regionAdapter?.clearSelection()
        GlobalData.filtrateState = 0
        val params = FilterParams.forProxy()
        onConfirm(params)
        dismiss()
    }

}

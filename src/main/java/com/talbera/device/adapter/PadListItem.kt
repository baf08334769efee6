/*
 * Binds one InstanceBean into a row of the device list. createBinding inflates the row and stores
 * its binding, and onUpdateViews then fills it. onUpdateViews sets the name, icon, region, proxy
 * mark and manage button itself, then passes the renew button, remaining time, share badge and
 * status tip to four private helpers. The status tip reads the shared GlobalData.filtrateState
 * before the bean's own marks, and the manage button compares bean.expTime with
 * GlobalData.severTime. Taps on the row and the manage button go to the owner's ItemCallback, and
 * the renew tap opens a screen through GlobalJumpUtil.
 */
package com.talbera.device.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.InsDataHelper
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.databinding.DeviceItemPadListBinding
import com.talbera.device.helper.PlayerHelper
import com.talbera.libutil.commonutil.Clog

class PadListItem(private val callback: ItemCallback) : AdapterItem2<InstanceBean> {

    /**
     * Set only in createBinding; any read before that throws the Kotlin uninitialized lateinit
     * property error, so createBinding has to run before onUpdateViews or getRootView.
     */
    private lateinit var binding: DeviceItemPadListBinding

    /**
     * Hides the renew button when disableMark is 1 or insShareStatus is 2, which is the same
     * status that shows the basic_ic_sharing_be badge in updateAuthStatus; every other combination
     * shows it.
     */
    private fun updateRenewVisibility(bean: InstanceBean) {
        if (1 == bean.disableMark || 2 == bean.insShareStatus) {
            binding.ivRenew.visibility = View.GONE
        } else {
            binding.ivRenew.visibility = View.VISIBLE
        }
    }

    private fun updateLeftTime(bean: InstanceBean) {
        // The text comes entirely from InsDataHelper.getInstanceLeftTimeStr, which receives the
        // view's context, the basic_left string and the bean.
        binding.tvInstanceLeftTime.text = InsDataHelper.getInstanceLeftTimeStr(
            binding.tvInstanceLeftTime.context,
            binding.tvInstanceLeftTime.context.resources.getString(R.string.basic_left),
            bean
        )
    }

    private fun updateAuthStatus(bean: InstanceBean) {
        // Status 2 and status 1 each pick one of the two share badges; any other value, including
        // 0, hides the badge.
        when (bean.insShareStatus) {
            2 -> {
                binding.ivAuthStatus.setImageResource(R.mipmap.basic_ic_sharing_be)
                binding.ivAuthStatus.visibility = View.VISIBLE
            }
            1 -> {
                binding.ivAuthStatus.setImageResource(R.mipmap.basic_ic_sharing)
                binding.ivAuthStatus.visibility = View.VISIBLE
            }
            else -> {
                binding.ivAuthStatus.visibility = View.GONE
            }
        }
    }

    /**
     * Picks an icon, text, text color and background for the status tip. A filtrateState of -1, -2
     * or -4 forces the offline, maintenance or banned style on every row, whatever the bean says.
     * Otherwise the bean's marks decide in the order disabled, maintain, offline, so an instance
     * with both disableMark 1 and offlineMark 1 shows banned.
     */
    private fun updateStatusTip(bean: InstanceBean) {
        Clog.d("padType", "filtrateState:${GlobalData.filtrateState}")
        val icon: Int?
        val tip: Int?
        val textColor: Int?
        val bg: Int?
        if (GlobalData.filtrateState == -1) {
            icon = com.talbera.device.R.mipmap.device_ic_list_offline
            tip = R.string.basic_offline
            textColor = Color.parseColor("#CCCCCC")
            bg = com.talbera.device.R.drawable.device_bg_list_offline
        } else if (GlobalData.filtrateState == -2) {
            icon = com.talbera.device.R.mipmap.device_ic_list_maintain
            tip = R.string.basic_fix
            textColor = Color.parseColor("#3FC281")
            bg = com.talbera.device.R.drawable.device_bg_list_maintain
        } else if (GlobalData.filtrateState == -4) {
            icon = com.talbera.device.R.mipmap.device_ic_list_disabled
            tip = R.string.basic_banned
            textColor = Color.parseColor("#FF712A")
            bg = com.talbera.device.R.drawable.device_bg_list_disabled
        } else {
            // A mark counts only when it equals exactly 1; any other value is treated as unset.
            val disableMark = (1 == bean.disableMark)
            val maintainMark = (1 == bean.maintainMark)
            val offlineMark = (1 == bean.offlineMark)
            if (disableMark) {
                icon = com.talbera.device.R.mipmap.device_ic_list_disabled
                tip = R.string.basic_banned
                textColor = Color.parseColor("#FF712A")
                bg = com.talbera.device.R.drawable.device_bg_list_disabled
            } else if (maintainMark) {
                icon = com.talbera.device.R.mipmap.device_ic_list_maintain
                tip = R.string.basic_fix
                textColor = Color.parseColor("#3FC281")
                bg = com.talbera.device.R.drawable.device_bg_list_maintain
            } else if (offlineMark) {
                icon = com.talbera.device.R.mipmap.device_ic_list_offline
                tip = R.string.basic_offline
                textColor = Color.parseColor("#CCCCCC")
                bg = com.talbera.device.R.drawable.device_bg_list_offline
            } else {
                // No mark is set, so all four stay null and the steps below only hide the tip,
                // leaving its text, color and background as they were.
                icon = null
                tip = null
                textColor = null
                bg = null
            }
        }
        // The tip is shown only when a drawable is obtained, and that drawable is placed on the
        // start side of the text.
        val d = if (icon == null) {
            null
        } else {
            ResourcesCompat.getDrawable(binding.tvStatusTip.resources, icon, null)
        }
        if (d == null) {
            binding.tvStatusTip.visibility = View.GONE
        } else {
            binding.tvStatusTip.setCompoundDrawablesRelativeWithIntrinsicBounds(d, null, null, null)
            binding.tvStatusTip.visibility = View.VISIBLE
        }
        tip?.let {
            binding.tvStatusTip.setText(it)
        }
        textColor?.let {
            binding.tvStatusTip.setTextColor(it)
        }
        bg?.let {
            binding.tvStatusTip.setBackgroundResource(it)
        }
    }

    override fun onSetViews() {

    }

    override fun onUpdateViews(bean: InstanceBean?, index: Int) {
        // A null bean only logs its position and returns, so the row's views keep their current
        // content.
        if (bean == null) {
            Clog.d("BaseRvAdapter", "name: null  position:$index")
            return
        }
        Clog.d("BaseRvAdapter", "name:${bean.instanceName} position:$index")
        binding.tvInstanceName.text = InsDataHelper.getShortPadName(bean)
        // Rows flagged by PlayerHelper.isAbnormalInstance get the grey name color and all others
        // get the darker one. Both branches assign a color, so a color never carries over from an
        // earlier bind.
        if (PlayerHelper.isAbnormalInstance(bean)) {
            binding.tvInstanceName.setTextColor(
                ContextCompat.getColor(
                    binding.tvInstanceName.context,
                    com.talbera.bizlibrary.R.color.base_color_999999
                )
            )
        } else {
            binding.tvInstanceName.setTextColor(
                ContextCompat.getColor(
                    binding.tvInstanceName.context,
                    R.color.basic_color_333333
                )
            )
        }
        // Glide loads spuIcon into the icon view asynchronously, using the view's context.
        val iconRequest = Glide.with(binding.ivInstanceIcon.context)
            .load(bean.spuIcon)
        iconRequest.into(binding.ivInstanceIcon)

        val region = bean.region
        // TextUtils.isEmpty covers both null and empty, so the label is hidden in those cases and
        // for the value "CN"; any other region is shown as it is.
        if (TextUtils.isEmpty(region) || bean.region == "CN") {
            binding.tvRegion.visibility = View.GONE
        } else {
            binding.tvRegion.visibility = View.VISIBLE
            binding.tvRegion.text = bean.region
        }
        // The proxy icon shows for any nonzero proxyIpId.
        if (0L != bean.proxyIpId) {
            binding.ivProxy.visibility = View.VISIBLE
        } else {
            binding.ivProxy.visibility = View.GONE
        }

        updateRenewVisibility(bean)
        updateLeftTime(bean)
        updateAuthStatus(bean)
        updateStatusTip(bean)

        // For example, expTime 1000 and severTime 400 give 600, which is above zero, so the button
        // shows; equal values hide it. INVISIBLE keeps the button's space, so the row layout does
        // not shift.
        val showManageBtn = bean.expTime - GlobalData.severTime > 0
        if (showManageBtn) {
            binding.ivManage.visibility = View.VISIBLE
        } else {
            binding.ivManage.visibility = View.INVISIBLE
        }

        // Listeners are set again on every update, so each closure captures the bean of the
        // current bind.
        binding.ivManage.setOnFilterFastClickListener {
            callback.onManageClick(bean)
        }

        binding.ivRenew.setOnFilterFastClickListener {
            // The boolean resource var_switch_transaction chooses between the renew screen for
            // this single instance, tagged "dev_list", and the redeem code renewal screen.
            if (binding.ivRenew.context.resources.getBoolean(com.app.biz_variety.R.bool.var_switch_transaction)) {
                GlobalJumpUtil.launchRenew(binding.ivRenew.context, mutableListOf(bean), "dev_list")
            } else {
                GlobalJumpUtil.launchRedeemCodeRenewal(binding.ivRenew.context)
            }
        }

        binding.llPadItem.setOnFilterFastClickListener {
            Clog.d("item_click", "click:${bean.instanceName}")
            callback.onItemClick(bean)
        }
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {

    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        // Inflates without attaching to the parent and keeps the binding for every later call.
        binding = DeviceItemPadListBinding.inflate(inflater, parent, false)
        return binding
    }

    /**
     * Implemented by the list owner; each method receives the bean that was bound when the tap
     * happened.
     */
    interface ItemCallback {
        fun onItemClick(instanceBean: InstanceBean)
        fun onManageClick(instanceBean: InstanceBean)
    }
}

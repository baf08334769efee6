/*
 * Shows one cloud-phone instance as a card inside a PadLargeFragment2 parent. The card has a
 * status bar, an info bar with renew and manage buttons, an expiry notice, and a preview area that
 * shows either a screenshot or an abnormal-state bar. The instance bean comes from the arguments
 * or from newInstance. initView runs every setup step from that bean, so refreshFragment only
 * swaps the bean and calls initView again. The screenshot callbacks change only the preview area.
 * A click copies the parent's instance list into GlobalData and opens the play screen with the
 * screenshot url kept in ivPreview's tag.
 */
package com.talbera.device.fragment

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.talbera.basic.R
import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ScreenshotBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.databinding.DeviceFragmentPadSingle2Binding
import com.talbera.device.helper.PlayerHelper
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.LifeCycleChecker

class PadSingleFragment2 : BaseViewBindingFragment<DeviceFragmentPadSingle2Binding>() {
    /**
     * Starts as an empty bean. newInstance sets it directly and onCreate replaces it from the
     * arguments.
     */
    var currentInsBean: InstanceBean = InstanceBean.crateEmptyBean()

    // 获取父级 PadLargeFragment2 的引用
    private val parentLargeFragment: PadLargeFragment2 by lazy {
        findParentLargeFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 通过 arguments 获取 InstanceBean
        currentInsBean = arguments?.getSerializable(ARG_INSTANCE_BEAN) as? InstanceBean ?: currentInsBean
    }

    override fun initView() {
        val binding = mBinding
        // The guards run in order: control check, abnormal instance, then the parent's device
        // fragment. Any failing guard returns without opening the play screen.
        binding.clickView.setOnFilterFastClickListener {
            if (PlayerHelper.checkEnterControl()) {
                LogWrite.i("player", "error! check control fail")
                Clog.d("player", "checkEnterControl")
                return@setOnFilterFastClickListener
            }
            if (PlayerHelper.isAbnormalInstance(currentInsBean)) {
                LogWrite.i("player", "error! instance is abnormal")
                return@setOnFilterFastClickListener
            }
            if (parentLargeFragment.getDeviceFragment() == null) {
                LogWrite.i("player", "error! deviceFragment is null")
                return@setOnFilterFastClickListener
            }
            // The tag holds the url stored by setScreenshotImage. It is null before any screenshot
            // arrives and after refreshFragment switches to another instance.
            val imageUrl = binding.ivPreview.tag?.toString()
            LogWrite.i("player", "jump play activity")
            Clog.d("player", "PadSingleFragment click url:$imageUrl")
            val connectTimeBean = ConnectTimeBean()
            connectTimeBean.instanceId = currentInsBean.instanceId
            connectTimeBean.instanceName = currentInsBean.instanceName
            connectTimeBean.startClickTime = System.currentTimeMillis()
            // Stores the list returned by DeepCopyUtils.deepCopyList instead of the parent's live
            // list.
            GlobalData.selectInstanceList =
                DeepCopyUtils.deepCopyList(parentLargeFragment.getDeviceFragment()!!.getInstanceList())
            GlobalJumpUtil.launchDevicePlayActivity(
                requireActivity(),
                currentInsBean,
                connectTimeBean,
                imageUrl,
                parentLargeFragment.getDeviceFragment()?.getPlayerSwitchContext(),
            )
        }

        // These steps only read currentInsBean and GlobalData, so running initView again after
        // refreshFragment redraws the whole card.
        setupStatusBar()

        setupInfoBar()

        setupNoticeExpire()

        updateStateView()
    }

    override fun getViewBinding(): DeviceFragmentPadSingle2Binding {
        return DeviceFragmentPadSingle2Binding.inflate(layoutInflater)
    }

    override fun initObserver() {

    }

    /**
     * A global filter state overrides the card's own flags: -1 shows offline, -2 maintenance and
     * -4 disabled for every card. For any other value the instance flags decide.
     */
    private fun updateStateView() {
        // 根据字段进行 UI 更新
        Clog.d("padType", "filtrateState:${GlobalData.filtrateState}")
        when {
            GlobalData.filtrateState == -1 -> {
                showOfflineState()
            }

            GlobalData.filtrateState == -2 -> {
                showMaintenanceState()
            }

            GlobalData.filtrateState == -4 -> {
                showDisabledState()
            }

            else -> {
                // A flag counts only when it equals exactly 1. Disabled wins over maintenance,
                // which wins over offline, so disableMark=1 with offlineMark=1 shows the disabled
                // bar.
                val isDisabled = 1 == currentInsBean.disableMark
                val isMaintenance = 1 == currentInsBean.maintainMark
                val isOffline = 1 == currentInsBean.offlineMark
                when {
                    isDisabled -> {
                        showDisabledState() // 禁用优先级最高
                    }

                    isMaintenance -> {
                        showMaintenanceState() //维护优先级第二
                    }

                    isOffline -> {
                        showOfflineState()    // 离线优先级最低
                    }

                    else -> {
                        showNormalState()
                    }
                }
            }
        }
    }

    private fun showNormalState() {
        Clog.d("padType", "正常状态")
        mBinding.apply {
            ivPreview.visibility = View.VISIBLE
            Clog.d("padType", "changePadStateView")
            Clog.d("screenshot_logic", "initNormalPad")
            // The abnormal bar is hidden here, so an existing screenshot keeps showing.
            if (ivPreview.drawable is BitmapDrawable) {//已有截图时保留预览图
                //否则显示默认提示
                layoutAbnormalBar.root.visibility = View.GONE
                return
            }
            // Reached when ivPreview holds no bitmap, for example after refreshFragment cleared it
            // for a new instance id. The loading bar is shown until setScreenshotImage delivers an
            // image.
            showAbnormalBar(
                R.mipmap.basic_ic_status_loading,
                resources.getString(com.talbera.device.R.string.device_preview_coming),
                null
            )
        }
    }

    private fun showOfflineState() {
        Clog.d("padType", "本台云手机离线")
        // Each abnormal state hides the preview image. Only the disabled state passes a reason to
        // the bar.
        mBinding.ivPreview.visibility = View.GONE
        showAbnormalBar(
            com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal,
            resources.getString(R.string.basic_offline),
            null
        )
    }

    private fun showDisabledState() {
        Clog.d("padType", "云手机已被禁用")
        mBinding.ivPreview.visibility = View.GONE
        showAbnormalBar(
            com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal,
            resources.getString(R.string.basic_banned),
            currentInsBean.disableReason
        )
    }

    private fun showMaintenanceState() {
        Clog.d("padType", "本台云手机正在维护中")
        mBinding.ivPreview.visibility = View.GONE
        showAbnormalBar(
            com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal,
            resources.getString(R.string.basic_fix),
            null
        )
    }

    /**
     * The cast throws if the parent is not a PadLargeFragment2. The lazy property caches the
     * result after the first click or manage tap.
     */
    private fun findParentLargeFragment(): PadLargeFragment2 {
        return parentFragment as PadLargeFragment2
    }

    fun refreshFragment(instanceBean: InstanceBean) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) return
        // The preview and url are cleared only when the instance id changes. The same instance
        // keeps its last screenshot, which showNormalState then keeps on screen.
        if (currentInsBean.instanceId != instanceBean.instanceId) {
            mBinding.ivPreview.setImageDrawable(null)
            mBinding.ivPreview.tag = null
        }
        currentInsBean = instanceBean
        initView()
    }

    fun setNotScreenshot() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) return
        // Only instances with no disable, maintenance or offline mark get the no-preview bar. The
        // check reads the bean's flags, not GlobalData.filtrateState.
        if (1 != currentInsBean.disableMark && 1 != currentInsBean.maintainMark && 1 != currentInsBean.offlineMark) {
            mBinding.ivPreview.setImageDrawable(null)
            mBinding.ivPreview.visibility = View.GONE
            showAbnormalBar(
                R.mipmap.basic_ic_status_no_preview,
                resources.getString(com.talbera.device.R.string.device_preview_not_displayed),
                null
            )
        }
    }

    fun setScreenshotImage(screenshotBean: ScreenshotBean, bitmap: Bitmap) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) return
        // Drops screenshots for any other instance id, such as a late result that arrives after
        // refreshFragment switched the bean.
        if (currentInsBean.instanceId != screenshotBean.instanceId) return
        mBinding.apply {
            ivPreview.visibility = View.VISIBLE
            ivPreview.setImageBitmap(bitmap)
            // The url is kept in the tag so the click handler can pass it to the play screen.
            ivPreview.tag = screenshotBean.url
            layoutAbnormalBar.root.visibility = View.GONE
        }
    }

    fun logIvPreviewSizeAfterLayout(listIndex: Int) {
        if (!isAdded || view == null) return
        // The read is posted so it runs after layout and sees real sizes. logPreviewSize checks
        // survival again because the fragment can be gone by the time the runnable runs.
        mBinding.ivPreview.post {
            logPreviewSize(listIndex)
        }
    }

    fun setStartScreenShot() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) return
        if (1 != currentInsBean.disableMark && 1 != currentInsBean.maintainMark && 1 != currentInsBean.offlineMark) {
            // Keeps an existing bitmap or shows the loading bar, following the rule in
            // showNormalState.
            showNormalState()
        }
    }

    private fun setupInfoBar() {
        // 根据字段进行 UI 更新
        val infoBinding = mBinding.layoutInfoBar
        // Glide is bound to the host activity, not to this fragment.
        Glide
            .with(requireActivity())
            .load(currentInsBean.spuIcon)
            .into(infoBinding.ivInstanceIcon)
        infoBinding.tvInstanceName.text = InsDataHelper.getShortPadName(currentInsBean)
        //禁用或者给别人分享、不显示续费
        if (1 == currentInsBean.disableMark ||
            2 == currentInsBean.insShareStatus
        ) {
            infoBinding.ivPadRenew.visibility = View.GONE
        } else {
            infoBinding.ivPadRenew.visibility = View.VISIBLE
        }
        //续费
        infoBinding.ivPadRenew.setOnFilterFastClickListener {
            // This boolean resource chooses between the renew flow for this one instance and the
            // redeem-code renewal screen.
            if (resources.getBoolean(com.app.biz_variety.R.bool.var_switch_transaction)) {
                GlobalJumpUtil.launchRenew(
                    requireActivity(),
                    mutableListOf(currentInsBean),
                    "dev_manage"
                )
            } else {
                GlobalJumpUtil.launchRedeemCodeRenewal(requireActivity())
            }
        }
        infoBinding.ivPadManage.setOnFilterFastClickListener {
            // Settings are handled by the parent, which receives the current bean.
            parentLargeFragment.notifyInstanceChanged(currentInsBean)
            EventTrackingHelper.reportInfo("padpage_settingbtn_click", null)
        }
    }

    private fun setupStatusBar() {
        // 根据字段进行 UI 更新
        val statusBinding = mBinding.layoutStatusBar
        // The region label appears only for a non-empty region other than "CN".
        if (currentInsBean.region.isNullOrEmpty() || "CN" == currentInsBean.region) {
            statusBinding.tvRegion.visibility = View.GONE
        } else {
            statusBinding.tvRegion.visibility = View.VISIBLE
            statusBinding.tvRegion.text = currentInsBean.region
        }
        // A proxyIpId of 0 means no proxy icon is shown.
        if (0L != currentInsBean.proxyIpId) {
            statusBinding.ivProxy.visibility = View.VISIBLE
        } else {
            statusBinding.ivProxy.visibility = View.GONE
        }

        statusBinding.tvLeftTime.text = InsDataHelper.getInstanceLeftTimeStr(
            statusBinding.tvLeftTime.context,
            statusBinding.tvLeftTime.context.resources.getString(R.string.basic_left),
            currentInsBean
        )
        // Status 1 and status 2 each get their own icon. Any other value hides the icon.
        when (currentInsBean.insShareStatus) {
            1 -> {
                statusBinding.ivSharingStatus.visibility = View.VISIBLE
                statusBinding.ivSharingStatus.setImageResource(R.mipmap.basic_ic_sharing)
            }

            2 -> {
                statusBinding.ivSharingStatus.visibility = View.VISIBLE
                statusBinding.ivSharingStatus.setImageResource(R.mipmap.basic_ic_sharing_be)
            }

            else -> statusBinding.ivSharingStatus.visibility = View.GONE
        }
    }

    private fun setupNoticeExpire() {
        // 根据字段进行 UI 更新
        val noticeBinding = mBinding.layoutNoticeExpire

        // The notice shows only when share status is not 2, expReminderMark is non-zero and the id
        // is not in the global closed list.
        if (currentInsBean.insShareStatus == 2) {
            noticeBinding.root.visibility = View.GONE
            return
        }

        if (currentInsBean.expReminderMark == 0) {
            noticeBinding.root.visibility = View.GONE
            return
        }
        if (GlobalData.noticeExpireCloseList.contains(currentInsBean.instanceId)) {
            noticeBinding.root.visibility = View.GONE
            return
        }
        noticeBinding.root.visibility = View.VISIBLE
        noticeBinding.tvNoticeMsg.text = currentInsBean.expReminder
        noticeBinding.ivNoticeExpireClose.setOnFilterFastClickListener {
            noticeBinding.root.visibility = View.GONE
            // The id stays in the global list, so later initView calls, and any card for the same
            // instance, keep the notice hidden.
            GlobalData.noticeExpireCloseList.add(currentInsBean.instanceId)
        }
    }

    private fun showAbnormalBar(resId: Int, message: String, reason: String?) {
        val layoutAbnormal = mBinding.layoutAbnormalBar
        layoutAbnormal.root.visibility = View.VISIBLE
        layoutAbnormal.ivTips.setImageResource(resId)
        Clog.d("padShow", "tvTipStr:$message")
        Clog.d("padShow", "tvRemind:$reason")
        val hasReason = !TextUtils.isEmpty(reason)
        layoutAbnormal.tvTips.text = message
        // The reason is assigned even when it is null. The cause line is visible only for
        // non-empty text, because TextUtils.isEmpty treats null as empty.
        layoutAbnormal.tvAbnormalCause.text = reason
        layoutAbnormal.tvAbnormalCause.visibility = if (hasReason) View.VISIBLE else View.GONE
        // The function line is always hidden by this helper.
        layoutAbnormal.tvAbnormalFunction.visibility = View.GONE
    }

    private fun logPreviewSize(listIndex: Int) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) return
        val width = mBinding.ivPreview.width
        val height = mBinding.ivPreview.height
        Clog.d(
            "iv_preview_size",
            "PadSingleFragment2 listIndex=$listIndex instanceId=${currentInsBean.instanceId} " +
                "iv_preview width=${width}px height=${height}px"
        )
    }

    companion object {
        private const val ARG_INSTANCE_BEAN = "instance_bean"

        /**
         * The bean goes into the arguments so onCreate can restore it after recreation. It is also
         * set on the field right away.
         */
        fun newInstance(instanceBean: InstanceBean): PadSingleFragment2 {
            val fragment = PadSingleFragment2()
            val args = Bundle().apply {
                putSerializable(ARG_INSTANCE_BEAN, instanceBean)
            }
            fragment.arguments = args
            fragment.currentInsBean = instanceBean
            return fragment
        }
    }
}

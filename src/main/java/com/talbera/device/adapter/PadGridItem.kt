/*
 * Renders one instance card in a device grid of 2, 3 or 4 columns and keeps it in step with that
 * instance's status, badges and screenshot. createBinding inflates one of three generated layouts
 * by viewType and wraps it in a PadBinding, so every other method reaches the views through the
 * same accessors whatever layout was chosen. onSetViews sizes the cell from the screen width, and
 * onUpdateViews binds an InstanceBean: it resets the preview area, sets the badges and click
 * handlers, then picks a status panel through updatePadStatus. setScreenshot and
 * updatePreviewState later replace that panel with a bitmap or a no-preview message. Apart from
 * getRootView, which throws, every method does nothing until createBinding has stored the binding.
 */
package com.talbera.device.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ScreenshotBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.helper.LogWrite
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.databinding.DeviceItemPadGrid2Binding
import com.talbera.device.databinding.DeviceItemPadGrid3Binding
import com.talbera.device.databinding.DeviceItemPadGrid4Binding
import com.talbera.device.listener.ItemPadCallback
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.DpToPxUtil
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.sys.DisplayUtil
import com.talbera.libutil.uiutil.widget.RoundImageView

/**
 * description：常规列表显示规则
 */
class PadGridItem(private val viewType: Int, private val itemCallback: ItemPadCallback) :
    AdapterItem2<InstanceBean> {
    private val TAG = "PadGridItem"
    /**
     * Last model bound by onUpdateViews; setScreenshot compares against it so a bitmap for another
     * instance is dropped once this recycled item shows something else.
     */
    internal var instanceBean: InstanceBean? = null
    private var position: Int = 0
    /**
     * Null until createBinding runs; all later access goes through safe calls, so updates made
     * before inflation are silently ignored.
     */
    private var binding: PadBinding? = null

    /**
     * viewType is also the column count used by onSetViews, e.g. 3 inflates the three-column
     * layout wrapped in Grid3Binding; any value other than 2, 3 or 4 throws.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return when (viewType) {
            2 -> {
                val viewBinding = DeviceItemPadGrid2Binding.inflate(inflater, parent, false)
                Grid2Binding(viewBinding)
            }
            3 -> {
                val viewBinding = DeviceItemPadGrid3Binding.inflate(inflater, parent, false)
                Grid3Binding(viewBinding)
            }
            4 -> {
                val viewBinding = DeviceItemPadGrid4Binding.inflate(inflater, parent, false)
                Grid4Binding(viewBinding) //在 create 时已明确绑定
            }
            else -> {
                throw IllegalArgumentException("Unsupported grid type: $viewType")
            }
        }.also {
            // Stored before the raw ViewBinding is returned, so getRootView and the update methods
            // can find the wrapper afterwards.
            binding = it
        }.getBinding()
    }

    /**
     * Throws if called before createBinding, since there is no view to return yet.
     */
    override fun getRootView(): View {
        return binding?.getRootLayout() ?: throw IllegalStateException("Binding not initialized")
    }

    override fun initItemViews(root: View) {
        // Lets code that holds only the row view get back to this item, for example to push a
        // screenshot into it.
        root.tag = this
    }

    override fun onUpdateViews(model: InstanceBean?, position: Int) {
        // A null model leaves the previous content on screen unchanged.
        model ?: return
        Clog.d(TAG, "onUpdateViews：${model.instanceName}")
        this.position = position
        this.instanceBean = model
        binding?.apply {
            // Views are recycled, so the old screenshot and its URL tag are cleared first;
            // otherwise the previous instance's image could show, and showLoadingPreview would see
            // a leftover BitmapDrawable and skip the loading panel.
            getScreenshotView().setImageDrawable(null)
            getScreenshotView().tag = null
            getScreenshotView().visibility = View.GONE//截图区域
            getAbnormalLayout().visibility = View.GONE//异常区域
            //检查region是否为空，如果region为空或者region是CN则不显示
            val isRegionEmpty = model.region.isNullOrEmpty() || model.region == "CN"
            if (isRegionEmpty) {
                getRegionText().visibility = View.GONE
            } else {
                getRegionText().visibility = View.VISIBLE
                getRegionText().text = model.region
            }
            // A proxyIpId of 0L hides the proxy icon; any other id shows it.
            if (model.proxyIpId != 0L) {
                getProxyIcon().visibility = View.VISIBLE
            } else {
                getProxyIcon().visibility = View.GONE
            }

            // Status 1 and status 2 each get their own sharing icon; any other value hides it.
            when (model.insShareStatus) {
                1 -> {
                    getSharingStatusIcon().setImageResource(R.mipmap.basic_ic_sharing)
                    getSharingStatusIcon().visibility = View.VISIBLE
                }
                2 -> {
                    getSharingStatusIcon().setImageResource(R.mipmap.basic_ic_sharing_be)
                    getSharingStatusIcon().visibility = View.VISIBLE
                }
                else -> {
                    getSharingStatusIcon().visibility = View.GONE
                }
            }
            // Runs after the reset above so the chosen status panel is the only one visible.
            updatePadStatus(model)

            getInstanceNameText().text = InsDataHelper.getShortPadName(model)
            Glide.with(getInstanceIcon().context).load(model.spuIcon).into(getInstanceIcon())

            getLeftTimeText().text =
                InsDataHelper.getInstanceLeftTimeStr(getLeftTimeText().context, "", model)

            //停用无 续费图标
            if (1 == model.disableMark || 2 == model.insShareStatus) {
                getRenewIcon().visibility = View.GONE
            } else {
                getRenewIcon().visibility = View.VISIBLE
            }

            getRenewIcon().setOnFilterFastClickListener {
                // A boolean resource chooses the flow: when true, the regular renewal screen gets
                // this one instance with the "dev_manage" source; when false, the redeem-code
                // renewal screen opens.
                if (getRenewIcon().context.resources.getBoolean(com.app.biz_variety.R.bool.var_switch_transaction)) {
                    GlobalJumpUtil.launchRenew(
                        getRenewIcon().context, mutableListOf(model), "dev_manage"
                    )
                } else {
                    GlobalJumpUtil.launchRedeemCodeRenewal(getRenewIcon().context)
                }
            }

            getClickView().setOnFilterFastClickListener {
                Clog.d("click_pad", "onClick_" + model.instanceId)
                LogWrite.i("player", "----------------Grid click to player------------------")
                // When the callback refuses selection the click is only logged and nothing is
                // forwarded.
                if (!itemCallback.canSelect()) {
                    LogWrite.i("player", "error! item callback isSurvival")
                    return@setOnFilterFastClickListener
                }
                Clog.d("click_pad", "onPadClick_" + model.instanceCode)
                // The screenshot tag holds the URL set by setScreenshot; with no screenshot the
                // tag is null and Kotlin's toString on null passes the text "null".
                itemCallback.onItemAction(binding?.getScreenshotView()?.tag.toString(), model)
            }
            getManageIcon().setOnFilterFastClickListener {
                // Hands over the item itself, so the callback can read getInstanceBean and call
                // back into it.
                itemCallback.onItemClick(this@PadGridItem)
            }
            //通知过期
            if (model.insShareStatus == 2) {//被共享者不展示
                getNoticeExpireLayout().visibility = View.GONE
                return
            } else if (model.expReminderMark == 0) {//0不提示
                getNoticeExpireLayout().visibility = View.GONE
                return
            } else {
                //本地已经关闭则不再显示
                if (GlobalData.noticeExpireCloseList.contains(model.instanceId)) {
                    getNoticeExpireLayout().visibility = View.GONE
                    return
                } else {
                    getNoticeExpireLayout().visibility = View.VISIBLE
                }
            }
            getNoticeMsgText().text = model.expReminder
            getNoticeCloseIcon().setOnClickListener(object : OnNotDoubleClickListener() {
                override fun onNotDoubleClick(view: View) {
                    getNoticeExpireLayout().visibility = View.GONE
                    // Recorded at close time so the contains check above keeps the notice hidden
                    // the next time this instance is bound.
                    GlobalData.noticeExpireCloseList.add(model.instanceId)
                }
            })
        }
    }

    /**
     * A filter state of -1, -2 or -4 forces the matching panel regardless of the instance's own
     * marks. Otherwise the priority is disabled, then maintenance, then offline, then loading;
     * e.g. disableMark 1 with offlineMark 1 shows the disabled panel.
     */
    private fun updatePadStatus(info: InstanceBean) {
        Clog.d(TAG, "initPadStatus:${info.instanceName}")
        Clog.d(TAG, "filtrateState:$ GlobalData.filtrateState")
        if (GlobalData.filtrateState == -1) {//筛选离线显示离线状态
            showOfflineStatus()
        } else if (GlobalData.filtrateState == -2) {//筛选维修状态显示维修状态
            showFixStatus()
        } else if (GlobalData.filtrateState == -4) {//筛选停用状态显示停用状态
            showBannedStatus(info.disableReason)
        } else {
            val isBanned = 1 == info.disableMark
            val isFix = 1 == info.maintainMark
            val isOffline = 1 == info.offlineMark
            if (isBanned) {
                showBannedStatus(info.disableReason)
            } else if (isFix) {
                showFixStatus()
            } else if (isOffline) {
                showOfflineStatus()
            } else {
                showLoadingPreview()
            }
        }
    }


    /**
     * 停用
     */
    private fun showBannedStatus(reason: String?) {
        binding?.apply {
            getScreenshotView().visibility = View.GONE
            showStatus(
                com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal,
                getTipsIcon().context.getString(com.talbera.basic.R.string.basic_banned),
                reason,
            )
        }
    }

    /**
     * Hides the screenshot and shows the abnormal icon with the maintenance tip only.
     */
    private fun showFixStatus() {
        binding?.apply {
            getScreenshotView().visibility = View.GONE
            showStatus(
                com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal,
                getTipsIcon().context.getString(com.talbera.basic.R.string.basic_fix),
            )
        }
    }


    /**
     * 离线
     */
    private fun showOfflineStatus() {
        binding?.apply {
            val string = getTipsIcon().context.getString(com.talbera.basic.R.string.basic_offline)
            getScreenshotView().visibility = View.GONE
            showStatus(
                com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal,
                string,
            )
        }
    }


    /**
     * Shows the abnormal panel and its icon every time; each text line is shown only when its text
     * is non-empty, so a null or "" argument hides that line instead of leaving an empty gap.
     */
    private fun showStatus(
        @DrawableRes iconRedId: Int,
        tipsText: String? = null,
        remindText: String? = null,
        functionText: String? = null
    ) {
        binding?.apply {
            getAbnormalLayout().visibility = View.VISIBLE
            getTipsIcon().visibility = View.VISIBLE
            getTipsIcon().setImageResource(iconRedId)
            val tipsIsEmpty = TextUtils.isEmpty(tipsText)
            val remindIsEmpty = TextUtils.isEmpty(remindText)
            val functionIsEmpty = TextUtils.isEmpty(functionText)

            getTipsText().visibility = if (tipsIsEmpty) View.GONE else View.VISIBLE
            getTipsText().text = tipsText
            getRemindText().visibility = if (remindIsEmpty) View.GONE else View.VISIBLE
            getRemindText().text = remindText
            getFunctionText().visibility = if (functionIsEmpty) View.GONE else View.VISIBLE
            getFunctionText().text = functionText
        }
    }

    /**
     * Public, so it can also be called outside onUpdateViews; a BitmapDrawable in the screenshot
     * view means setScreenshot already supplied an image, so the loading panel is not drawn over
     * it.
     */
    fun showLoadingPreview() {
        Clog.d(TAG, "setLoadScreenshot")
        binding?.apply {
            val drawable = getScreenshotView().drawable
            if (drawable is BitmapDrawable) {
                return
            }
            showStatus(
                com.talbera.basic.R.mipmap.basic_ic_status_loading,
                getScreenshotView().context.resources.getString(com.talbera.device.R.string.device_preview_coming)
            )
        }
    }

    /**
     * Outline shadow colours exist only from API 28, hence the version check.
     */
    override fun onSetViews() {
        binding?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                getPadLayout().outlineAmbientShadowColor = -9866631
                getPadLayout().outlineSpotShadowColor = -9866631
            }
            // 14dp of horizontal margin is removed before the width is split across viewType
            // columns. Example: 1080px wide, density 3 gives a 42px margin; with 3 columns
            // (1080-42)/3 = 346 by integer division, and the height is 346*1.97 = 681.62,
            // truncated to 681.
            val width = DisplayUtil.getScreenWidth(SingletonHolder.APPLICATION)
            val marginWidth = DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 14F)
            val cellWidth = (width - marginWidth) / viewType
            val cellHeight = (cellWidth * 1.97).toInt()
            var layoutParams = getRootLayout().layoutParams
            layoutParams.height = cellHeight
            getRootLayout().layoutParams = layoutParams

            layoutParams = getPadLayout().layoutParams
            layoutParams.height = cellHeight
            getPadLayout().layoutParams = layoutParams

            layoutParams = getTipsIcon().layoutParams
            // The cast assumes the tips icon sits in a RelativeLayout, as the abnormal layout
            // accessor declares; for a 681px cell the top margin becomes 170.
            val aLayoutParams = layoutParams as RelativeLayout.LayoutParams
            // The params are reassigned only on change, since setting layoutParams requests a new
            // layout pass on every bind.
            if (aLayoutParams.topMargin != (cellHeight * 0.25).toInt()) {
                aLayoutParams.topMargin = (cellHeight * 0.25).toInt()
                getTipsIcon().layoutParams = aLayoutParams
            }
        }
    }


    fun getInstanceBean(): InstanceBean? {
        return instanceBean
    }

    /**
     * Screenshots arrive separately from binding; a result whose instanceId differs from the
     * currently bound instance is ignored. Otherwise the bitmap replaces the status panel, and its
     * URL is kept in the tag for the click handler.
     */
    fun setScreenshot(screenshotBean: ScreenshotBean, bitmap: Bitmap) {
        if (instanceBean?.instanceId != screenshotBean.instanceId) {
            return
        }
        binding?.apply {
            getScreenshotView().visibility = View.VISIBLE
            getScreenshotView().setImageBitmap(bitmap)
            getScreenshotView().tag = screenshotBean.url
            getAbnormalLayout().visibility = View.GONE
        }
    }

    /**
     * With no bound instance the screenshot is just hidden. Disabled, maintenance and offline
     * instances keep the status panel chosen by updatePadStatus. Any other instance gets the
     * no-preview panel, and its drawable is cleared so a later showLoadingPreview no longer sees a
     * bitmap and skips.
     */
    fun updatePreviewState() {
        binding?.apply {
            instanceBean ?: run {
                getScreenshotView().visibility = View.GONE
                return
            }
            if (1 == instanceBean!!.maintainMark || 1 == instanceBean!!.offlineMark || 1 == instanceBean!!.disableMark) {
                getScreenshotView().visibility = View.GONE
            } else {
                showStatus(
                    R.mipmap.basic_ic_status_no_preview,
                    getScreenshotView().context.resources
                        .getString(com.talbera.device.R.string.device_preview_not_displayed),
                )
                Clog.d("ScreenshotThread", "${instanceBean!!.instanceName}已设置不显示预览图")
                getScreenshotView().setImageDrawable(null)
            }
        }
    }

    /**
     * One accessor per view the item touches, so the binding and update code is written once for
     * all three generated layouts.
     */
    private abstract class PadBinding {
        abstract fun getBinding(): ViewBinding
        abstract fun getRootLayout(): View
        abstract fun getInstanceIcon(): AppCompatImageView
        abstract fun getInstanceNameText(): AppCompatTextView
        abstract fun getRenewIcon(): AppCompatImageView
        abstract fun getLeftTimeText(): AppCompatTextView
        abstract fun getProxyIcon(): AppCompatImageView
        abstract fun getSharingStatusIcon(): AppCompatImageView
        abstract fun getManageIcon(): AppCompatImageView
        abstract fun getRegionText(): AppCompatTextView
        abstract fun getNoticeExpireLayout(): LinearLayout
        abstract fun getNoticeMsgText(): AppCompatTextView
        abstract fun getNoticeCloseIcon(): AppCompatImageView
        abstract fun getScreenshotView(): RoundImageView
        abstract fun getAbnormalLayout(): RelativeLayout
        abstract fun getTipsIcon(): AppCompatImageView
        abstract fun getTipsText(): AppCompatTextView
        abstract fun getRemindText(): AppCompatTextView
        abstract fun getFunctionText(): AppCompatTextView
        abstract fun getClickView(): View
        abstract fun getPadLayout(): RelativeLayout
    }

    /**
     * Maps each accessor onto the two-column layout; the included bars use the same ids as the
     * other two layouts.
     */
    private class Grid2Binding(private val binding: DeviceItemPadGrid2Binding) : PadBinding() {
        override fun getBinding(): DeviceItemPadGrid2Binding = binding
        override fun getRootLayout(): View = binding.root
        override fun getInstanceIcon(): AppCompatImageView = binding.iInfoBar.ivInstanceIcon
        override fun getInstanceNameText(): AppCompatTextView = binding.iInfoBar.tvInstanceName
        override fun getRenewIcon(): AppCompatImageView = binding.iInfoBar.ivRenew
        override fun getLeftTimeText(): AppCompatTextView = binding.iStatusBar.tvLeftTime
        override fun getProxyIcon(): AppCompatImageView = binding.iStatusBar.ivProxy
        override fun getSharingStatusIcon(): AppCompatImageView =
            binding.iStatusBar.ivSharingStatus

        override fun getManageIcon(): AppCompatImageView = binding.iInfoBar.ivManage
        override fun getRegionText(): AppCompatTextView = binding.iStatusBar.tvRegion
        override fun getNoticeExpireLayout(): LinearLayout = binding.iNoticeExpireBar.llNoticeExpire
        override fun getNoticeMsgText(): AppCompatTextView = binding.iNoticeExpireBar.tvNoticeMsg
        override fun getNoticeCloseIcon(): AppCompatImageView =
            binding.iNoticeExpireBar.ivNoticeClose

        override fun getScreenshotView(): RoundImageView = binding.rivScreenshot
        override fun getAbnormalLayout(): RelativeLayout = binding.iAbnormal.rlAbnormal
        override fun getTipsIcon(): AppCompatImageView = binding.iAbnormal.ivTips
        override fun getTipsText(): AppCompatTextView = binding.iAbnormal.tvTips
        override fun getRemindText(): AppCompatTextView = binding.iAbnormal.tvRemind
        override fun getFunctionText(): AppCompatTextView = binding.iAbnormal.tvFunction
        override fun getClickView(): View = binding.vClickView
        override fun getPadLayout(): RelativeLayout = binding.rltPad
    }

    /**
     * Same mapping as Grid2Binding, for the three-column layout.
     */
    private class Grid3Binding(private val binding: DeviceItemPadGrid3Binding) : PadBinding() {
        override fun getBinding(): DeviceItemPadGrid3Binding = binding
        override fun getRootLayout(): View = binding.root
        override fun getInstanceIcon(): AppCompatImageView = binding.iInfoBar.ivInstanceIcon
        override fun getInstanceNameText(): AppCompatTextView = binding.iInfoBar.tvInstanceName
        override fun getRenewIcon(): AppCompatImageView = binding.iInfoBar.ivRenew
        override fun getLeftTimeText(): AppCompatTextView = binding.iStatusBar.tvLeftTime
        override fun getProxyIcon(): AppCompatImageView = binding.iStatusBar.ivProxy
        override fun getSharingStatusIcon(): AppCompatImageView =
            binding.iStatusBar.ivSharingStatus

        override fun getManageIcon(): AppCompatImageView = binding.iInfoBar.ivManage
        override fun getRegionText(): AppCompatTextView = binding.iStatusBar.tvRegion
        override fun getNoticeExpireLayout(): LinearLayout = binding.iNoticeExpireBar.llNoticeExpire
        override fun getNoticeMsgText(): AppCompatTextView = binding.iNoticeExpireBar.tvNoticeMsg
        override fun getNoticeCloseIcon(): AppCompatImageView =
            binding.iNoticeExpireBar.ivNoticeClose

        override fun getScreenshotView(): RoundImageView = binding.rivScreenshot
        override fun getAbnormalLayout(): RelativeLayout = binding.iAbnormal.rlAbnormal
        override fun getTipsIcon(): AppCompatImageView = binding.iAbnormal.ivTips
        override fun getTipsText(): AppCompatTextView = binding.iAbnormal.tvTips
        override fun getRemindText(): AppCompatTextView = binding.iAbnormal.tvRemind
        override fun getFunctionText(): AppCompatTextView = binding.iAbnormal.tvFunction
        override fun getClickView(): View = binding.vClickView
        override fun getPadLayout(): RelativeLayout = binding.rltPad
    }

    /**
     * Same mapping again, for the four-column layout.
     */
    private class Grid4Binding(private val binding: DeviceItemPadGrid4Binding) : PadBinding() {
        override fun getBinding(): DeviceItemPadGrid4Binding = binding
        override fun getRootLayout(): View = binding.root
        override fun getInstanceIcon(): AppCompatImageView = binding.iInfoBar.ivInstanceIcon
        override fun getInstanceNameText(): AppCompatTextView = binding.iInfoBar.tvInstanceName
        override fun getRenewIcon(): AppCompatImageView = binding.iInfoBar.ivRenew
        override fun getLeftTimeText(): AppCompatTextView = binding.iStatusBar.tvLeftTime
        override fun getProxyIcon(): AppCompatImageView = binding.iStatusBar.ivProxy
        override fun getSharingStatusIcon(): AppCompatImageView =
            binding.iStatusBar.ivSharingStatus

        override fun getManageIcon(): AppCompatImageView = binding.iInfoBar.ivManage
        override fun getRegionText(): AppCompatTextView = binding.iStatusBar.tvRegion
        override fun getNoticeExpireLayout(): LinearLayout = binding.iNoticeExpireBar.llNoticeExpire
        override fun getNoticeMsgText(): AppCompatTextView = binding.iNoticeExpireBar.tvNoticeMsg
        override fun getNoticeCloseIcon(): AppCompatImageView =
            binding.iNoticeExpireBar.ivNoticeClose

        override fun getScreenshotView(): RoundImageView = binding.rivScreenshot
        override fun getAbnormalLayout(): RelativeLayout = binding.iAbnormal.rlAbnormal
        override fun getTipsIcon(): AppCompatImageView = binding.iAbnormal.ivTips
        override fun getTipsText(): AppCompatTextView = binding.iAbnormal.tvTips
        override fun getRemindText(): AppCompatTextView = binding.iAbnormal.tvRemind
        override fun getFunctionText(): AppCompatTextView = binding.iAbnormal.tvFunction
        override fun getClickView(): View = binding.vClickView
        override fun getPadLayout(): RelativeLayout = binding.rltPad
    }
}

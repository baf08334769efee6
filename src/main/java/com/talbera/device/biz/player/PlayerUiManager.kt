/*
 * Binds the player SDK's frame-rate and delay LiveData to the host's view binding, and sizes the
 * play view and its container to the screen. Observers are registered against the lifecycle owner,
 * so updates stop with it. All shared state lives on playerHost: its width and height are read as
 * the source aspect ratio and then overwritten with computed pixel sizes. updateUiShowModel first
 * calls fitPlayViewToScreen, then adjusts for the show-model bars, and finally calls
 * resizePlayView to copy the final size onto the play view.
 */
package com.talbera.device.biz.player

import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.talbera.basic.utils.ScreenUtils
import com.talbera.device.R
import com.talbera.device.listener.PlayerPlayActivityHost
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.basic.R as BasicR

/**
 * Keeps no state of its own; every read and write goes through playerHost or sdkManager.
 */
class PlayerUiManager(
    private val lifecycleOwner: LifecycleOwner,
    private val sdkManager: PlayerSdkManager,
    private val playerHost: PlayerPlayActivityHost
) {

    /**
     * Visibility comes from the saved "key_player_fps" flag, which defaults to false. Each
     * emission updates both the label and the menu dialog, if that dialog exists.
     */
    fun observeFpsData() = with(playerHost.viewBinding) {
        val resource = root.resources
        playerHost.isShowFps = MMKVUtil.decodeBoolean("key_player_fps", false)
        this.llFps.visibility = if (playerHost.isShowFps) View.VISIBLE else View.GONE
        // The label shows 50 until the observer below receives a value.
        this.tvFps.text = String.format(resource.getString(R.string.device_fps), "50")
        sdkManager.getFpsLiveData().observe(lifecycleOwner) {
            this.tvFps.text = String.format(resource.getString(R.string.device_fps), it)
            playerHost.playerMenuDialog?.setFps(it)
        }
    }

    fun observeNetworkData() = with(playerHost.viewBinding) {
        val resource = root.resources
        // On each delay emission, the float view is updated and, when stats are enabled, auto
        // resolution is adjusted. Then one colour band styles every signal view.
        sdkManager.getRttLiveData().observe(lifecycleOwner) { delay ->
            playerHost.playerFloatView?.setNetworkSpeed(delay)
            if (sdkManager.isStatsEnabled) {
                sdkManager.adjustAutoResolution(delay)
            }
            val currentThemeColor: Int
            val currentSignalBg: Int
            // Bands: 0..59 uses the 3FC281 colour/theme drawable pair, and 60..149 uses the FFBF3A
            // pair. For example, a delay of 120 picks FFBF3A. A delay of 150 or more, and any
            // negative delay, falls to the FF7E75 pair.
            when (delay) {
                in 0..59 -> {
                    currentThemeColor = BasicR.color.basic_color_3FC281
                    currentSignalBg = BasicR.drawable.basic_side_theme_translucent_16
                }

                in 60..149 -> {
                    currentThemeColor = BasicR.color.basic_color_FFBF3A
                    currentSignalBg = BasicR.drawable.basic_side_ffbf3a_translucent_16
                }

                else -> {
                    currentThemeColor = BasicR.color.basic_color_FF7E75
                    currentSignalBg = BasicR.drawable.basic_side_ff7e75_translucent_16
                }
            }
            // Prefers the current line's title and falls back to the session hint. The same title
            // goes to the menu dialog and to tvSignal.
            val title = playerHost.currentLineSwitchBean?.title
                ?: playerHost.sessionUi.hint
            playerHost.playerMenuDialog?.setNetworkInfo(currentThemeColor, delay, title)
            this.tvSignalRight.let {
                it.setTextColor(ContextCompat.getColor(root.context, currentThemeColor))
                it.text = "${delay}ms"
                // The icon depends on whether the host reports Wi-Fi. It is tinted to the band
                // colour and placed above the text.
                val drawable =
                    resource.getDrawable(
                        if (playerHost.isWifiNetwork()) R.drawable.device_icon_wf_signal_11 else R.drawable.device_icon_phone_signal_11
                    )
                drawable.setTint(ContextCompat.getColor(root.context, currentThemeColor))
                it.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            }
            this.ivSignal.let {
                it.setImageResource(
                    if (playerHost.isWifiNetwork()) R.drawable.device_icon_wf_signal else R.drawable.device_icon_phone_signal
                )
                it.setColorFilter(ContextCompat.getColor(root.context, currentThemeColor))
            }
            this.tvSignal.let {
                it.setTextColor(ContextCompat.getColor(root.context, currentThemeColor))
                it.text = "$title ${delay}ms"
            }
            this.ivSignalArrow.setColorFilter(ContextCompat.getColor(root.context, currentThemeColor))
            this.llNetwork.setBackgroundResource(currentSignalBg)
        }

        // Each map entry's key is turned into a localized line title. That title selects which
        // entries in checkLineUrlList receive the delay.
        sdkManager.getLineRttLiveData().observe(lifecycleOwner) { data ->
            Clog.d("LineNetwork", "data:$data")
            // Any unrecognized key maps to the same default title as "DEFAULT". Its value
            // therefore overwrites the default entry's delay too.
            data.forEach { (key, value) ->
                val title = when (key) {
                    "CMCC" -> resource.getString(R.string.device_line_cm)
                    "CUCC" -> resource.getString(R.string.device_line_cu)
                    "CTCC" -> resource.getString(R.string.device_line_ct)
                    "DEFAULT" -> resource.getString(BasicR.string.basic_default)
                    else -> resource.getString(BasicR.string.basic_default)
                }
                playerHost.checkLineUrlList.forEach {
                    if (it.title == title) {
                        // The value must be a Number, or the cast throws. It goes through Long
                        // before Int, so a value beyond the Int range wraps.
                        it.delay = (value as Number).toLong().toInt()
                    }
                }
                // The adapter is refreshed once per map entry, not once per map.
                playerHost.lineSwitchAdapter?.setData(playerHost.checkLineUrlList)
            }
        }
    }

    /**
     * The play view stays INVISIBLE while sizes are computed, so it is never drawn at an
     * intermediate size.
     */
    fun updateUiShowModel() {
        Clog.d("playerInitView", "changUIShowModel")
        playerHost.viewBinding.playView.visibility = View.INVISIBLE
        Clog.d("player", "计算宽高前先隐藏")
        // An open session float window always hides the float view. Otherwise the float view shows
        // only outside show model.
        if (playerHost.sessionUi.floatWindowOpen) {
            Clog.d("hoverBtn", (playerHost.currentInsBean?.instanceId ?: 0L).toString() + "togglePlayerFloatViewVisible(false)----------------------------")
            playerHost.togglePlayerFloatViewVisible(false)
        } else {
            Clog.d("hoverBtn", (playerHost.currentInsBean?.instanceId ?: 0L).toString() + "togglePlayerFloatViewVisible():" + !playerHost.isShowModel + "------------------------")
            playerHost.togglePlayerFloatViewVisible(!playerHost.isShowModel)
        }
        val (screenWidth, screenHeight) = ScreenUtils.getScreenSize(playerHost.asFragmentActivity().application)
        var layoutWidth = 0
        var layoutHeight = 0
        var containerWidth = 0
        var containerHeight = 0
        // Passed to applyPlayViewLayout as navigationEnabled. It decides whether vertical
        // centering is added.
        var showNavigationBar = true
        //首先得到的得到最终拉伸的尺寸
        fitPlayViewToScreen(screenWidth, screenHeight)
        //在此基础上再做是否显示顶部和底部的调整
        if (playerHost.isShowModel) {
            // The available height leaves room for two 44dp bars, and the available width leaves
            // room for one 44dp column.
            val height = screenHeight - ScreenUtils.dp2px(playerHost.asFragmentActivity().application, 44 * 2)
            val width = screenWidth - ScreenUtils.dp2px(playerHost.asFragmentActivity().application, 44)
            // After fitPlayViewToScreen, one dimension usually equals the screen. Example: on a
            // 1080x2400 screen at density 3, height = 2400 - 264 = 2136. A fitted 1080x1920 view
            // is kept as is, because 1920 < 2136, and its container becomes 1080x2184.
            if (playerHost.width == screenWidth) {  //如果宽度占满屏幕
                if (playerHost.height == screenHeight || playerHost.height >= height) {
                    layoutHeight = height
                    // Scales the width by the same ratio as the height, preserving the aspect
                    // ratio.
                    layoutWidth = (height * 1.0f / playerHost.height * playerHost.width).toInt()
                } else if (playerHost.height < height) {
                    layoutWidth = playerHost.width
                    layoutHeight = playerHost.height
                }
                containerWidth = layoutWidth
                containerHeight = layoutHeight + ScreenUtils.dp2px(playerHost.asFragmentActivity().application, 44 * 2)
                applyTopLayoutVisibility(true)
                applyBottomBarVisibility(true)
                applyRightLayoutVisibility(false)
            } else if (playerHost.height == screenHeight) { //如果高度占满
                if (playerHost.width > width) {
                    layoutHeight = height
                    layoutWidth = (height * 1.0f / playerHost.height * playerHost.width).toInt()
                    containerWidth = layoutWidth
                    containerHeight = layoutHeight + ScreenUtils.dp2px(playerHost.asFragmentActivity().application, 44 * 2)
                    applyTopLayoutVisibility(true)
                    applyBottomBarVisibility(true)
                    applyRightLayoutVisibility(false)
                } else {
                    layoutWidth = playerHost.width
                    layoutHeight = playerHost.height
                    containerWidth = layoutWidth + ScreenUtils.dp2px(playerHost.asFragmentActivity().application, 44)
                    containerHeight = layoutHeight
                    showNavigationBar = false
                    applyTopLayoutVisibility(false)
                    applyBottomBarVisibility(false)
                    applyRightLayoutVisibility(true)
                }
            } else {
                // When neither dimension fills the screen, the layout sizes stay 0. playerHost's
                // width and height and the container are then set to 0 below.
                showNavigationBar = false
            }
            // These values are what resizePlayView later applies to the play view.
            playerHost.width = layoutWidth
            playerHost.height = layoutHeight
            applyPlayViewLayout(containerWidth, containerHeight, showNavigationBar)
        } else {
            // Outside show model, the top and right layouts are hidden. The bottom bar follows
            // isShowNavigationToolbar, which updateDeviceInfo refreshes just before it is read.
            applyTopLayoutVisibility(false)
            Clog.d("playerInitView", "changUIShowModel2")
            //判断一下isShowNavigationToolbar
            playerHost.updateDeviceInfo("navigationToolbar")
            applyBottomBarVisibility(playerHost.isShowNavigationToolbar)
            applyRightLayoutVisibility(false)
            // The container height gains 44dp only when the toolbar is shown, to hold it below the
            // video.
            layoutHeight = if (playerHost.isShowNavigationToolbar) playerHost.height + ScreenUtils.dp2px(
                playerHost.asFragmentActivity().application,
                44
            ) else {
                playerHost.height
            }
            applyPlayViewLayout(playerHost.width, layoutHeight, false)
        }

        // Must run after the branches above, since they may have changed playerHost's width and
        // height.
        resizePlayView()
        Clog.d("player", "计算后的宽高，再显示")
        playerHost.viewBinding.playView.visibility = View.VISIBLE
    }

    /**
     * Public entry point for other callers to toggle the bottom bar without recomputing the
     * layout.
     */
    fun setBottomBarVisible(visible: Boolean) {
        applyBottomBarVisibility(visible)
    }

    private fun applyBottomBarVisibility(visible: Boolean) {
        Clog.d("playerInitView", "showBottomBar")
        playerHost.viewBinding.bottomLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun applyRightLayoutVisibility(visible: Boolean) {
        playerHost.viewBinding.rightLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun applyTopLayoutVisibility(visible: Boolean) {
        playerHost.viewBinding.topLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Reassigning layoutParams, rather than only mutating them, makes the view request a new
     * layout.
     */
    private fun resizePlayView() {
        val params = playerHost.viewBinding.playView.layoutParams
        params.width = playerHost.width
        params.height = playerHost.height
        playerHost.viewBinding.playView.layoutParams = params
    }

    /**
     * Sets the container size. Horizontal centering is always added, and vertical centering is
     * added only when navigationEnabled is false.
     */
    private fun applyPlayViewLayout(width: Int, height: Int, navigationEnabled: Boolean) {
        val layoutParams = playerHost.viewBinding.playViewLayout.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        // addRule only adds rules. A CENTER_VERTICAL rule set earlier, for example by
        // fitPlayViewToScreen, stays in place in both branches.
        if (navigationEnabled) {
            (layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        } else {
            (layoutParams as? RelativeLayout.LayoutParams)?.let {
                it.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                it.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            }
        }
        playerHost.viewBinding.playViewLayout.layoutParams = layoutParams
    }

    // 按屏幕宽度等比缩放，超出屏幕高度时改按屏幕高度等比缩放
    fun fitPlayViewToScreen(screenWidth: Int, screenHeight: Int) {
        // Example: on a 2400x1080 screen with a 1280x720 source, the height is 2400/1280*720 =
        // 1350. That exceeds 1080, so the width becomes 1080/720*1280 = 1920 and the height
        // becomes 1080. A width of 0 makes the float division infinite, and toInt then gives
        // Int.MAX_VALUE.
        var layoutHeight = (screenWidth * 1.0f / playerHost.width * playerHost.height).toInt()
        val layoutWidth: Int
        if (layoutHeight > screenHeight) {
            layoutWidth = (screenHeight * 1.0f / playerHost.height * playerHost.width).toInt()
            layoutHeight = screenHeight
        } else {
            layoutWidth = screenWidth
        }
        // Overwrites the source dimensions. Callers that read playerHost's width and height
        // afterwards get the fitted size, not the source size.
        playerHost.width = layoutWidth
        playerHost.height = layoutHeight
        val params = playerHost.viewBinding.playView.layoutParams
        params.width = playerHost.width
        params.height = playerHost.height
        playerHost.viewBinding.playView.layoutParams = params
        // A view narrower than the screen is centered horizontally. Otherwise, a view shorter than
        // the screen is centered vertically.
        if (playerHost.width < screenWidth) {
            (playerHost.viewBinding.playViewLayout.layoutParams as? RelativeLayout.LayoutParams)
                ?.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        } else if (playerHost.height < screenHeight) {
            (playerHost.viewBinding.playViewLayout.layoutParams as? RelativeLayout.LayoutParams)
                ?.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        }
    }
}

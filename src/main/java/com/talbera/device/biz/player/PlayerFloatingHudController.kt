/*
 * Places and drives the draggable hover button that sits over the play view.
 * initializeAfterLayoutReady posts its setup to the decor view so playViewLayout has a real width
 * and height when onLayoutReady runs. onLayoutReady creates the PlayerFloatView only once, wires
 * its callbacks, picks its icon by network type and restores its saved margins. The position is
 * stored in MMKV under a key built from the user id and current instance id; onAligned writes it
 * and getHoverBtnInfo reads it back. A single 10-second timer, restarted on every state change and
 * after each setup, calls incrementCounter on each one-second tick until stopIdleTimer cancels it.
 */
package com.talbera.device.biz.player

import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.talbera.device.R
import com.talbera.device.bean.HoverBtnInfo
import com.talbera.device.bean.toJson
import com.talbera.device.listener.PlayerPlayActivityHost
import com.talbera.device.widget.PlayerFloatView
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.google.gson.Gson

/**
 * Hover button lifecycle, idle-timer orchestration, and layout-ready initialization.
 */
internal class PlayerFloatingHudController(
    private val host: PlayerPlayActivityHost,
) {

    /** Initialises the hover button after the play view has been laid out. */
    fun initializeAfterLayoutReady(initSuccesses: () -> Unit) {
        val activity = host.asFragmentActivity()
        activity.window.decorView.post {
            onLayoutReady(activity, this, initSuccesses)
        }
    }

    fun stopIdleTimer() {
        floatIdleTimer.cancel()
    }

    /**
     * One timer instance is reused; cancelling before start makes each restart a fresh 10 s run
     * with ticks about once a second.
     */
    private val floatIdleTimer: CountDownTimer =
        object : CountDownTimer(10000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                host.playerFloatView?.incrementCounter()
            }

            override fun onFinish() = Unit
        }

    private fun getHoverBtnInfo(): HoverBtnInfo? {
        val userId = MMKVUtil.decodeLong("userId", 0L)
        // Missing ids fall back to 0 and are joined with no separator, so user 42 with instance 7
        // reads key_instance_hover_location427.
        val key = "key_instance_hover_location$userId${host.currentInsBean?.instanceId ?: 0L}"
        val data = MMKVUtil.decodeString(key, null)
        Clog.d("hoverBtn", "getHoverBtnInfo:$data")
        if (null == data) {
            return null
        }
        // Parses the JSON that onAligned stored; malformed JSON makes Gson throw from here.
        return Gson().fromJson(data, HoverBtnInfo::class.java)
    }

    fun getHoverInfo(): HoverBtnInfo? = getHoverBtnInfo()

    private companion object {
        fun onLayoutReady(activity: FragmentActivity, controller: PlayerFloatingHudController, function: () -> Unit) {
            // The posted block may run after the activity has gone, so both checks return before
            // any view is touched.
            if (activity.isFinishing) {
                return
            }
            if (activity.isDestroyed) {
                return
            }
            val viewBinding = controller.host.viewBinding
            val viewHeight = viewBinding.playViewLayout.height
            val viewWidth = viewBinding.playViewLayout.width
            Clog.d("hoverBtn", "screenWidth=$viewWidth screenHeight=$viewHeight")
            // Created only on the first call; later calls keep the existing view and only refresh
            // its icon, position and timer.
            if (controller.host.playerFloatView == null) {
                controller.host.playerFloatView = PlayerFloatView(
                    activity.application,
                    viewWidth,
                    viewHeight,
                )
                controller.host.playerFloatView?.setTimerCallBack(object : PlayerFloatView.TimeCallBack {
                    override fun onCloseClicked() {
                    }

                    override fun onAligned() {
                        // Margins are read only from RelativeLayout params; with any other params
                        // type, 0,0 is stored.
                        val lp = controller.host.playerFloatView?.layoutParams
                        var offsetX = 0
                        var offsetY = 0
                        if (lp is RelativeLayout.LayoutParams) {
                            offsetX = lp.leftMargin
                            offsetY = lp.topMargin
                        }
                        val hoverBtnInfo = HoverBtnInfo(offsetX, offsetY)
                        val userId =
                            MMKVUtil.decodeLong("userId", 0L)
                        MMKVUtil.encode(
                            "key_instance_hover_location$userId${controller.host.currentInsBean?.instanceId ?: 0L}",
                            hoverBtnInfo.toJson(),
                        )
                        Clog.d("hoverBtn", "moveComplete:${hoverBtnInfo.toJson()}")
                    }

                    override fun onStateChanged() {
                        controller.floatIdleTimer.cancel()
                        controller.floatIdleTimer.start()
                    }

                    override fun onExpand(isExpanded: Boolean) {
                        if (isExpanded) {
                            controller.host.showControlDialog(controller.host.sessionUi.scale)
                        }
                    }
                })
                // Adds the view only when it has no parent, because Android throws if a view that
                // already has a parent is added again.
                if (controller.host.playerFloatView?.parent == null) {
                    viewBinding.playViewLayout.addView(controller.host.playerFloatView)
                }
            }
            if (controller.host.isWifiNetwork()) {
                controller.host.playerFloatView?.setViewImage(R.mipmap.device_hover_wf_better)
            } else {
                controller.host.playerFloatView?.setViewImage(R.mipmap.device_hover_signal_better)
            }
            val layoutParams =
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            val hoverBtnInfo = controller.getHoverBtnInfo()
            run {
                // With no saved position, the button is pinned to the top-left by layout rules
                // together with setAlignWindow(3).
                if (hoverBtnInfo == null) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    controller.host.playerFloatView?.setAlignWindow(3)
                    controller.host.playerFloatView?.layoutParams = layoutParams
                    return@run
                }
                // A saved margin larger than the current view, such as top 1800 in a view 1080
                // high, is reset to 0,0 so the button stays inside.
                if (hoverBtnInfo.marginTop > viewHeight || hoverBtnInfo.marginLeft > viewWidth) {
                    layoutParams.leftMargin = 0
                    layoutParams.topMargin = 0
                } else {
                    layoutParams.leftMargin = hoverBtnInfo.marginLeft
                    layoutParams.topMargin = hoverBtnInfo.marginTop
                }
                controller.host.playerFloatView?.layoutParams = layoutParams
            }
            controller.host.playerFloatView?.visibility = View.VISIBLE
            // The idle timer restarts and the caller's callback runs last, after the button is
            // placed and visible.
            controller.floatIdleTimer.cancel()
            controller.floatIdleTimer.start()
            function()
        }
    }
}

/*
 * Moves a cloud-device play session between the full-screen player and an app-wide floating window
 * built with EasyFloat. playFloatWindow shows a notice dialog whose confirm button calls
 * requestFloatPermission. That either shows the window at once or asks for overlay permission and
 * lets FloatPermissionResult show it on grant. Showing the window inflates the custom layout,
 * stops full-screen play through the host and restarts the stream into the layout's play view,
 * while floatShowing and a self-reposting KeepRunnable mark the floating state. FloatWindowLayout
 * then calls back here for orientation, sound, reconnect, close and back; close and back both save
 * the window's screen position to MMKV for later reuse.
 */
package com.talbera.device.biz.player

import android.os.Handler
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.widget.UIUtils
import com.talbera.device.listener.PlayerSessionHost
import com.talbera.device.widget.FloatWindowLayout
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.anim.AppFloatDefaultAnimator
import com.lzf.easyfloat.anim.DefaultAnimator
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnFloatCallbacks
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.sdk.cphone.view.SdkView
import java.lang.ref.WeakReference

/**
 * Floating-window lifecycle, keep-alive timer, permission result, and float-layout callbacks.
 */
internal class PlayerFloatWindowManager(
    private val host: PlayerSessionHost,
) : FloatWindowLayout.OnFloatWinListener {

    /**
     * True from the start of showFloatWindow until floatBackToPlay or onFloatWinClose clears it;
     * it gates onPlayerConnected and makes a repeated floatBackToPlay return at once.
     */
    private var floatShowing: Boolean = false
    private var keepRunnable: Runnable? = null
    /**
     * A new Handler is made on every show, bound to the Looper of the thread that calls
     * showFloatWindow.
     */
    private var handler: Handler? = null
    /**
     * Created lazily and reused for later permission requests; other code can read or replace it
     * through getFloatPermissionResult and setFloatPermissionResult.
     */
    private var floatPermissionResult: FloatPermissionResult? = null
    private var floatWindowLayout: FloatWindowLayout? = null

    private val currentActivity: FragmentActivity
        get() = host.asFragmentActivity()

    /** Shows the floating overlay. Calls [EasyFloat][com.lzf.easyfloat.EasyFloat] to build the floating window. */
    private fun showFloatWindow() {
        try {
            // Removes any window already using FLOAT_TAG before building a new one; a failure here
            // is logged and ignored so the show still goes ahead.
            EasyFloat.dismissAppFloat(FLOAT_TAG)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        floatShowing = true
        handler = Handler()
        keepRunnable = KeepRunnable(handler!!)
        // Every 60 s KeepRunnable reposts itself until floatBackToPlay or onFloatWinClose removes
        // it from this handler.
        handler?.postDelayed(keepRunnable as KeepRunnable, FLOAT_KEEP_ALIVE_INTERVAL)
        // When float_win_set is false the window opens centred; otherwise it opens at the x/y that
        // onFloatWinClose or floatBackToPlay last saved.
        val setted = MMKVUtil.decodeBoolean("float_win_set", false)
        val localeX = MMKVUtil.decodeInt("float_win_local_x", 0)
        val localeY = MMKVUtil.decodeInt("float_win_local_Y", 0)
        if (setted) {
            showFloatAt(false, localeX!!, localeY!!)
        } else {
            showFloatAt(true, 0, 0)
        }
    }

    /** Builds and shows the floating window with the given center-or-fixed-position setting. */
    private fun showFloatAt(center: Boolean, x: Int, y: Int) {
        host.changePlayState(0)
        val commonDialog = EasyFloat.with(currentActivity)
            .setTag(FLOAT_TAG)
            .setShowPattern(ShowPattern.ALL_TIME)
            .setSidePattern(SidePattern.DEFAULT)
            .setAnimator(DefaultAnimator())
            .setAppFloatAnimator(AppFloatDefaultAnimator())
            .setLayout(com.talbera.device.R.layout.device_dialog_float_custom) { view ->
                floatWindowLayout = view.findViewById(com.talbera.device.R.id.rlContent)
                // Runs inside the layout callback, so the stream is moved only once the inflated
                // view exists; a missing rlContent view dismisses the window instead.
                connectFloat()
            }.registerCallbacks(object : OnFloatCallbacks {
                override fun createdResult(isCreated: Boolean, msg: String?, view: View?) {
                }

                override fun show(view: View) {
                }

                override fun hide(view: View) {

                }

                override fun dismiss() {
                }

                // Every touch event on the window restarts the layout's countdown.
                override fun touchEvent(view: View, event: MotionEvent) {
                    if (floatWindowLayout != null) {
                        floatWindowLayout?.restartCountdown()
                    }
                }

                override fun drag(view: View, event: MotionEvent) {
                }

                override fun dragEnd(view: View) {
                }
            })
        // Centre mode uses gravity and ignores x and y; otherwise setLocation places the window at
        // the saved screen coordinates.
        if (center) {
            commonDialog.setGravity(Gravity.CENTER)
        } else {
            commonDialog.setLocation(x, y)
        }
        commonDialog.show()
    }

    /** Binds the play surface view into the float layout and kicks off streaming. */
    private fun connectFloat() {
        if (floatWindowLayout == null) {
            dismissFloat()
            return
        }
        LogWrite.i("player", "float window connectFloat stop play")
        // The full-screen stream is stopped first so reConnectFloat can start a new one into the
        // float's play view; setting the listener routes FloatWindowLayout events to this class.
        host.stopPlay(false)
        floatWindowLayout?.setListener(this)
        reConnectFloat()
    }

    /** Dismisses the floating window if visible. Safe to call when not showing. */
    private fun dismissFloat() {
        try {
            EasyFloat.dismissAppFloat(FLOAT_TAG)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Requests overlay (SYSTEM_ALERT_WINDOW) permission, showing the float window on grant. */
    private fun requestFloatPermission() {
        // With permission already granted, the player task moves to the background and the window
        // shows straight away; otherwise the answer arrives later in
        // FloatPermissionResult.permissionResult.
        if (PermissionUtils.checkPermission(currentActivity)) {
            currentActivity.moveTaskToBack(true)
            showFloatWindow()
        } else {
            if (null == floatPermissionResult) {
                floatPermissionResult = FloatPermissionResult(this, host)
            }
            floatPermissionResult?.let {
                PermissionUtils.requestPermission(
                    currentActivity,
                    it
                )
            }
        }
    }

    /** Stops the stream and closes the player Activity. */
    private fun exitPlayer() {
        LogWrite.i("player", "float window onExit stop play")
        // Uses stopPlay(true), while the switches into and out of floating mode use
        // stopPlay(false).
        host.stopPlay(true)
        try {
            host.finishPlayer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Permission result callback for the float-window permission request. */
    internal class FloatPermissionResult(
        presenter: PlayerFloatWindowManager,
        private val host: PlayerSessionHost,
    ) : OnPermissionResult {
        /**
         * Weak references let the permission callback outlive this manager and the host without
         * keeping them alive; if either has been collected, its part of the grant handling is
         * skipped.
         */
        private val presenterRef = WeakReference(presenter)
        private val fragmentActivityRef = WeakReference(host)

        fun clearRefs() {
            presenterRef.clear()
            fragmentActivityRef.clear()
        }

        override fun permissionResult(isOpen: Boolean) {
            // A denial does nothing, so the user stays in the full-screen player.
            if (isOpen) {
                val host = fragmentActivityRef.get()
                host?.asFragmentActivity()?.moveTaskToBack(true)
                presenterRef.get()?.showFloatWindow()
            }
        }
    }

    class KeepRunnable(handler: Handler) : Runnable {
        /**
         * The Handler is held weakly, so once it is collected run stops reposting and the loop
         * ends.
         */
        private val handlerRef: WeakReference<Handler> = WeakReference(handler)

        override fun run() {
            val handler = handlerRef.get()
            if (null != handler) {
                handler.postDelayed(this, FLOAT_KEEP_ALIVE_INTERVAL)
            }
        }
    }

    fun onPlayerConnected() {
        // Sound state is refreshed only while the float is showing and its layout exists.
        if (floatShowing && floatWindowLayout != null) {
            floatWindowLayout?.updateSoundState()
        }
    }

    fun playFloatWindow() {
        if (!currentActivity.isFinishing) {
            val dialog = CommonDialog.create {
                title = currentActivity.resources.getString(R.string.base_note)
                // Falls back to an empty description when the string cannot be read.
                description = currentActivity.resources?.getString(com.talbera.device.R.string.device_pip_show_tip) ?: ""
                confirmText = currentActivity.resources.getString(com.talbera.basic.R.string.basic_i_known)
                styleModel = DialogButtonModel.SINGLE_BUTTON
                onConfirm = {
                    requestFloatPermission()
                }
            }
            dialog.show(currentActivity.supportFragmentManager)
        }
    }

    fun getFloatPermissionResult(): FloatPermissionResult? = floatPermissionResult

    fun setFloatPermissionResult(floatPermissionResult: FloatPermissionResult?) {
        this.floatPermissionResult = floatPermissionResult
    }

    fun reConnectFloat() {
        var playView: FrameLayout? = null
        // With no layout, startPlayInit receives null; an exception from either start call
        // dismisses the window.
        if (floatWindowLayout != null) {
            playView = floatWindowLayout?.findViewById(com.talbera.device.R.id.playview)
        }
        try {
            host.startPlayInit(playView)
            host.startPlay2FloatWindow()
        } catch (e: Exception) {
            dismissFloat()
            e.printStackTrace()
        }
    }

    fun isShowFloatWindow(): Boolean = floatShowing

    fun showFloatTip(errorCode: Int, status: Int, message: String) {
        if (floatWindowLayout == null) {
            return
        }
        floatWindowLayout?.showPlayFailTip(errorCode, status, message)
    }

    // Float-window callbacks from FloatWindowLayout delegated through the presenter.

    /** Switches the float play view between vertical and horizontal orientation. */
    override fun onDirect(isVer: Boolean) {
        // Looks up play_view, a different id from the playview used by reConnectFloat, and applies
        // the same orientation value to that SdkView and to the host's player view.
        val sdkView = floatWindowLayout?.findViewById<SdkView>(com.talbera.device.R.id.play_view)
        if (isVer) { // vertical screen
            sdkView?.setOrientation(2)
            host.setPlayerViewOrientation(2)
        } else { // horizontal screen
            sdkView?.setOrientation(1)
            host.setPlayerViewOrientation(1)
        }
    }

    override fun onFloatSound(isSilent: Boolean) {
        if (isSilent) {
            host.audioQuiet(false)
        } else {
            host.audioQuiet(true)
        }
    }

    override fun onFloatWinBack() {
        floatBackToPlay()
    }

    override fun onFloatWinClose() {
        // The position has to be read before the dismiss below. y is stored relative to the bottom
        // of the status bar: screen y 300 with a 75 px status bar saves 225.
        val appFloatView = EasyFloat.getAppFloatView(FLOAT_TAG)
        if (null != appFloatView) {
            val location = IntArray(2)
            appFloatView.getLocationOnScreen(location)
            val x = location[0]
            val y =
                location[1] - UIUtils.getStatusBarHeight(currentActivity)
            MMKVUtil.encode("float_win_local_x", x)
            MMKVUtil.encode("float_win_local_Y", y)
            Clog.d(
                TAG,
                "悬浮窗位置2：$x    $y"
            )
        }

        try {
            EasyFloat.dismissAppFloat(FLOAT_TAG)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        floatShowing = false
        // Unlike floatBackToPlay, close ends the whole session through exitPlayer instead of
        // reopening the player.
        keepRunnable?.let { handler?.removeCallbacks(it) }
        exitPlayer()
    }

    override fun onRestartConnect() {
        LogWrite.i("player", "float window on Restart to reconnect Device")
        // Reconnects with the host's current instance and instance list, since this class keeps no
        // copy of its own.
        host.executeConnect(host.currentInsBean, host.instanceBeanList)
    }

    /** Returns from floating mode to the full-screen play Activity with clean state. */
    fun floatBackToPlay() {
        if (!floatShowing) {
            return
        }
        floatShowing = false
        if (null != keepRunnable && null != handler) {
            handler?.removeCallbacks(keepRunnable!!)
        }
        // Saves the position the same way as onFloatWinClose, so the next show reopens the window
        // where it was left.
        val appFloatView = EasyFloat.getAppFloatView(FLOAT_TAG)
        if (null != appFloatView) {
            val location = IntArray(2)
            appFloatView.getLocationOnScreen(location)
            val x = location[0]
            val y =
                location[1] - UIUtils.getStatusBarHeight(currentActivity)
            MMKVUtil.encode("float_win_local_x", x)
            MMKVUtil.encode("float_win_local_Y", y)
            Clog.d(
                TAG,
                "悬浮窗位置2：$x    $y"
            )
        }
        dismissFloat()
        LogWrite.i("player", "float window floatBackToPlay stop play")
        host.stopPlay(false)
        // The relaunch needs a Context from the float view, so when that view is gone the float is
        // still dismissed and play stopped, but no activity starts.
        appFloatView?.context?.run {
            try {
                // startClickTime records when the switch back began; the instance list goes into
                // GlobalData through deepCopyList before launch.
                val timeBean = ConnectTimeBean()
                timeBean.instanceId = host.currentInsBean?.instanceId
                timeBean.instanceName = host.currentInsBean?.instanceName
                timeBean.startClickTime = System.currentTimeMillis()
                GlobalData.selectInstanceList = (DeepCopyUtils.deepCopyList(host.instanceBeanList))
                // The new player activity starts before this one finishes; a null currentInsBean
                // throws at the !!, the catch only logs it, and the old player stays open.
                GlobalJumpUtil.launchDevicePlayActivity(
                    this,
                    host.currentInsBean!!,
                    timeBean,
                    "",
                    host.playerSwitchContextSnapshot,
                )
                host.finishPlayer()
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            }
        }
    }

    companion object {
        private const val TAG = "FloatWindowPresenter"
        private const val FLOAT_TAG = "play_float_tag"
        private const val FLOAT_KEEP_ALIVE_INTERVAL = 60000L
    }
}

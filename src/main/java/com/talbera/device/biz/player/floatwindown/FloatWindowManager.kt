/*
 * Moves a running player into an app-wide EasyFloat window and back again. enterFloatWindow checks
 * the overlay permission, or requests it through PermissionResultCallback. Once allowed, the task
 * is sent to the back and startFloatWindow shows the window at a saved or centered position, while
 * a KeepRunnable calls the activity every 60 seconds. When the layout is inflated, connectFloat
 * makes this manager the layout's listener and hands its play container to the activity. The
 * layout's callbacks then restore full-screen play, close the player, or change orientation, sound
 * and connection. Both exit paths clear floatWindowShowing, stop the keep-alive task and save the
 * window position to MMKV.
 */
package com.talbera.device.biz.player.floatwindown

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.widget.UIUtils
import com.talbera.device.R
import com.talbera.device.activity.PlayerActivity
import com.talbera.device.widget.FloatWindowLayout
import com.talbera.device.widget.FloatWindowLayout.OnFloatWinListener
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
 * Keeps a strong reference to the host activity for its whole life; only the nested callback
 * classes hold weak references.
 */
class FloatWindowManager(private val activity: PlayerActivity) : OnFloatWinListener{

    /**
     * FLOAT_TAG is the key for every EasyFloat show, lookup and dismiss call here, so all of them
     * must use the same tag.
     */
    companion object {
        // Tag
        private val FLOAT_TAG: String = "play_float_tag"
    }

    private var layout: FloatWindowLayout? = null
    /**
     * Set true in startFloatWindow and false on both exit paths. It gates onPlayerConnected and
     * floatBackToPlay, so a repeated back request does nothing.
     */
    private var floatWindowShowing = false
    private var handler: Handler? = null
    /**
     * Kept so both exit paths can remove the pending keep-alive post from handler.
     */
    private var keepAliveRunnable: Runnable? = null
    /**
     * Created lazily in enterFloatWindow and then reused, unless it is replaced through
     * setFloatPermissionResult.
     */
    private var permissionCallback: PermissionResultCallback? = null


    /**
     * Forwards to the layout only while the float window is showing; otherwise the call is
     * ignored.
     */
    fun onPlayerConnected() {
        if (floatWindowShowing) {
            layout?.q()
        }
    }

    private fun connectFloat(){
        // If no FloatWindowLayout was found in the inflated view, the empty window is dismissed
        // instead of being connected.
        if (layout == null) {
            dismissFloatWindow()
            return
        }
        LogWrite.i("player", "float window connectFloat stop play")
        // Called with false before reconnecting, as the log line states; exitPlayer passes true
        // instead.
        activity.e1(false)
        // The listener must be set before reconnecting so that back, close, orientation, sound and
        // restart events reach this manager.
        layout?.setListener(this)

        reConnectFloat()
    }

    /**
     * Passes the layout's playview container to the activity and then calls Z0. The container is
     * null when layout is null. Any exception dismisses the window instead of propagating.
     */
    fun reConnectFloat() {
        //重新链接悬浮窗口
        val flOxp: FrameLayout? = layout?.findViewById<FrameLayout>(R.id.playview)
        try {
            activity.a1(flOxp)
            activity.Z0()
        } catch (e: java.lang.Exception) {
            dismissFloatWindow()
            e.printStackTrace()
        }
    }

    /**
     * Shows a single-button notice first; only its confirm button enters the float window. Nothing
     * is shown while the activity is finishing.
     */
    fun playFloatWindow() {
            if (activity.isFinishing) {
                return
            }
            CommonDialog.create {
                this.title = activity.resources.getString(R.string.base_note)
                this.description = (activity.resources.getString(R.string.device_pip_show_tip) ?: "")
                this.confirmText = activity.resources.getString(R.string.basic_i_known)
                this.styleModel = DialogButtonModel.SINGLE_BUTTON
                this.onConfirm = {
                    enterFloatWindow()
                }
            }.show(activity.supportFragmentManager)
    }


    /**
     * Expects the overlay permission to be granted already. It is reached from enterFloatWindow or
     * from PermissionResultCallback after a grant.
     */
    private fun startFloatWindow() {
        try {
            // Removes any window left under the same tag before a new one is shown.
            EasyFloat.dismissAppFloat(FLOAT_TAG)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        floatWindowShowing = true
        // 启动保活任务
        handler = Handler()
        keepAliveRunnable = KeepRunnable(handler!!, activity)
        handler?.postDelayed(keepAliveRunnable!!, 60000)

        val floatWinSet = MMKVUtil.decodeBoolean("float_win_set", false)
        val localX = MMKVUtil.decodeInt("float_win_local_x", 0)
        val localY = MMKVUtil.decodeInt("float_win_local_Y", 0)
        // The saved x/y is used only when float_win_set is true; otherwise the window is centered
        // and the 0,0 arguments are ignored.
        if (floatWinSet) {
            showFloatWindow(false, localX, localY)
        } else {
            showFloatWindow(true, 0, 0)
        }
    }

    internal fun enterFloatWindow() {
        if (PermissionUtils.checkPermission(activity)) {
            activity.moveTaskToBack(true)
            startFloatWindow()
        } else {
            // Reuses an existing callback. On a grant, that callback performs the same
            // moveTaskToBack and startFloatWindow steps as the branch above.
            if (permissionCallback == null) {
                permissionCallback = PermissionResultCallback(this, activity)
            }
            permissionCallback?.let { PermissionUtils.requestPermission(activity, it) }
        }
    }

    fun floatBackToPlay() {
        if (!floatWindowShowing) {
            return
        }
        floatWindowShowing = false

        if (keepAliveRunnable != null) {
            handler?.removeCallbacks(keepAliveRunnable!!)
        }

        // The view is looked up before dismissFloatWindow, because its position and context are
        // still needed afterwards.
        val floatView = EasyFloat.getAppFloatView(FLOAT_TAG)
        if (floatView != null) {
            val location = IntArray(2)
            floatView.getLocationOnScreen(location)
            val localX = location[0]
            // The stored y is the screen y minus the status bar height, for example 300 - 72 =
            // 228. That stored value is what setLocation receives on the next start.
            val localY = location[1] - UIUtils.getStatusBarHeight(activity)
            MMKVUtil.encode("float_win_local_x", localX)
            MMKVUtil.encode("float_win_local_Y", localY)
            Clog.d("FloatWindowPresenter", "悬浮窗位置2：" + localX + "    " + localY)
        }

        dismissFloatWindow()

        LogWrite.i("player", "float window floatBackToPlay stop play")
        activity.e1(false)

        // A relaunch happens only if the float view was found. If it was not, the window is
        // dismissed and e1(false) is called, but the activity stays open.
        if (floatView != null) {
            try {
                val context: Context? = floatView.context
                if (context != null) {
                    val mConnectActivityBean = ConnectTimeBean()
                    mConnectActivityBean.instanceId = activity.Z()?.instanceId
                    mConnectActivityBean.instanceName = activity.Z()?.instanceName
                    mConnectActivityBean.startClickTime = System.currentTimeMillis()
                    // The activity's list goes through DeepCopyUtils.deepCopyList before it is
                    // stored in GlobalData for the screen being launched.
                    GlobalData.setSelectInstanceList(DeepCopyUtils.deepCopyList(activity.X()))
                    // If Z() returns null, this throws; the catch prints the message and the
                    // activity is not finished.
                    val bean = activity.Z()!!
                    GlobalJumpUtil.launchDevicePlayActivity(context, bean, mConnectActivityBean, "")
                    activity.finish()
                }
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            }
        }
    }
    /**
     * Calls K(0) before building the window. The position comes from defaultLocal: centered
     * gravity when true, the given x/y otherwise.
     */
    private fun showFloatWindow(defaultLocal: Boolean, x: Int, y: Int) {
        activity.K(0)
        EasyFloat.with(activity)
            .setTag(FLOAT_TAG)
            .setShowPattern(ShowPattern.ALL_TIME)
            .setSidePattern(SidePattern.DEFAULT)
            .setAnimator(DefaultAnimator())
            .setAppFloatAnimator(AppFloatDefaultAnimator()).apply { if (defaultLocal) { setGravity(Gravity.CENTER) }else {
                setLocation(x, y)
            } }
            .setLayout(R.layout.device_dialog_float_custom) { view ->
                layout = view.findViewById<FloatWindowLayout>(R.id.rlContent)
                connectFloat()
            }
            .registerCallbacks(object : OnFloatCallbacks {
                override fun createdResult(isCreated: Boolean, msg: String?, view: View?) {
                }

                override fun show(view: View) {}

                override fun hide(view: View) {}

                override fun dismiss() {
                }

                // Every touch on the window is forwarded to the layout's n().
                override fun touchEvent(view: View, e: MotionEvent) {
                    layout?.n()
                }

                override fun drag(view: View, event: MotionEvent) {}

                override fun dragEnd(view: View) {
                }
            }).show()
    }

    /**
     * Dismissal errors are printed and swallowed, so callers carry on even if no window exists.
     */
    private fun dismissFloatWindow() {
        try {
            EasyFloat.dismissAppFloat(FLOAT_TAG)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds weak references so a pending permission request does not keep the manager or the
     * activity alive.
     */
    class PermissionResultCallback(presenter: FloatWindowManager, mHostActivity: PlayerActivity) :
        OnPermissionResult {
        private val presenterRef: WeakReference<FloatWindowManager?> = WeakReference<FloatWindowManager?>(presenter)
        private val activityRef: WeakReference<PlayerActivity> = WeakReference<PlayerActivity>(mHostActivity)

        /**
         * After this call, permissionResult finds both references empty and does nothing.
         */
        fun clearReferences() {
            presenterRef.clear()
            activityRef.clear()
        }

        override fun permissionResult(isOpen: Boolean) {
            // A denied permission leaves the player where it is.
            if (!isOpen) return
            val activity: PlayerActivity? = activityRef.get()
            activity?.moveTaskToBack(true)
            val presenter: FloatWindowManager? = presenterRef.get()
            presenter?.startFloatWindow()
        }
    }

    /**
     * Each run calls r0 on the activity if it is still reachable, then reposts itself 60000 ms
     * later while the handler is reachable, even if the activity is gone.
     */
    class KeepRunnable(mHandler: Handler, mHostActivity: PlayerActivity) : Runnable {
        private val handlerRef: WeakReference<Handler?> = WeakReference<Handler?>(mHandler)
        private val activityRef: WeakReference<PlayerActivity?> = WeakReference<PlayerActivity?>(mHostActivity)

        override fun run() {
            val activity = activityRef.get()
            activity?.r0()
            val handler = handlerRef.get()
            handler?.postDelayed(this, 60000)
        }
    }

    /**
     * Saves the position the same way floatBackToPlay does, but ends the player instead of
     * returning to full-screen play.
     */
    override fun onFloatWinClose() {
        val floatView = EasyFloat.getAppFloatView(FLOAT_TAG)
        if (floatView != null) {
            val location = IntArray(2)
            floatView.getLocationOnScreen(location)
            val localX = location[0]
            val localY = location[1] - UIUtils.getStatusBarHeight(activity)
            MMKVUtil.encode("float_win_local_x", localX)
            MMKVUtil.encode("float_win_local_Y", localY)
            Clog.d("FloatWindowPresenter", "悬浮窗位置2：$localX    $localY")
        }
        floatWindowShowing = false
        if (keepAliveRunnable != null) {
            handler?.removeCallbacks(keepAliveRunnable!!)
        }

        try {
            EasyFloat.dismissAppFloat(FLOAT_TAG)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        exitPlayer()
    }

    override fun onFloatWinBack() {
        floatBackToPlay()
    }

    override fun onRestartConnect() {
        LogWrite.i("player", "float window on Restart to reconnect Device")
        activity.S(activity.Z())
    }

    /**
     * Rotates the SdkView found under R.id.play_view and passes the matching Configuration
     * orientation constant to the activity.
     */
    override fun onDirect(isLandscape: Boolean) {
        // 横竖屏切换
        val sdkView: SdkView? = layout?.findViewById<SdkView>(R.id.play_view)
        if (isLandscape) {
            sdkView?.setOrientation(Configuration.ORIENTATION_LANDSCAPE)
            activity.K0(Configuration.ORIENTATION_LANDSCAPE)
        } else {
            sdkView?.setOrientation(Configuration.ORIENTATION_PORTRAIT)
            activity.K0(Configuration.ORIENTATION_PORTRAIT)
        }
    }

    /**
     * The argument to G is the inverse of isClose: closing the sound passes false.
     */
    override fun onFloatSound(isClose: Boolean) {
       if (isClose){
           activity.G(false)
       }else{
           activity.G(true)
       }
    }

    private fun exitPlayer() {
        LogWrite.i("player", "float window onExit stop play")
        activity.e1(true)
        try {
            activity.finish()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun isShowFloatWindow(): Boolean = floatWindowShowing

    /**
     * A callback set here is the one enterFloatWindow reuses on its next permission request.
     */
    fun setFloatPermissionResult(permissionResult: PermissionResultCallback?) {
        permissionCallback = permissionResult
    }

    fun getFloatPermissionResult(): PermissionResultCallback? = permissionCallback

    /**
     * Forwards to the layout's i(); nothing happens when no layout has been inflated.
     */
    fun showFloatTip(icon: Int, msg: Int, message: String) {
        layout?.i(icon, msg, message)
    }

}

/*
 * Lets the login screen switch which backend host the app uses. A click on the toolbar title opens
 * a popup of five options, each bound to a listener that calls updateHostEnvironment with a fixed
 * mode from 0 to 4. That call relabels the title, saves the mode in MMKV and hands the mode and
 * any custom host to AppHostUtil. initialize must run before anything else, because it sets the
 * lateinit fields that these steps read.
 */
package com.talbera.user.biz.login2

import android.view.ViewGroup
import android.widget.PopupWindow
import com.talbera.basic.AppHostUtil
import com.talbera.basic.R
import com.talbera.bizlibrary.databinding.BaseActivityNewLayoutBinding
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.user.activity.LoginActivity
import com.talbera.user.databinding.UserActivityLoginBinding
import com.talbera.user.databinding.UserLayoutHostPopupWindowBinding

class SwitchHostEnvironmentManager {

    /**
     * Internal so DiyHostClickListener can reach the fragment manager to show its dialog.
     */
    internal lateinit var activity: LoginActivity

    private lateinit var baseViewBinding: BaseActivityNewLayoutBinding

    private lateinit var viewBinding: UserActivityLoginBinding

    private fun setupTitleClick() {
        // A title click opens the environment popup under the title
        baseViewBinding.layoutToolbar.tvTitle.setOnFilterFastClickListener {
            // A new popup and a new set of listeners are built on every title click, and each
            // listener holds this window so it can dismiss it.
            val popup = UserLayoutHostPopupWindowBinding.inflate(activity.layoutInflater)
            val window = PopupWindow(popup.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popup.tvDebugMode.setOnClickListener(TestHostClickListener(this, window))
            popup.tvDevelopMode.setOnClickListener(DevHostClickListener(this, window))
            popup.tvStandardMode.setOnClickListener(GrayHostClickListener(this, window))
            popup.tvReleaseMode.setOnClickListener(ProdHostClickListener(this, window))
            popup.tvDiyMode.setOnClickListener(DiyHostClickListener(this, window))
            window.showAsDropDown(it)
        }
    }

    internal fun updateHostEnvironment(debugHostUrlMode: Int, debugHostUrl: String) {
        // Any unknown mode gets the same label as mode 1, but the raw value is still saved and
        // passed to AppHostUtil unchanged.
        val environmentName: String = when (debugHostUrlMode) {
            0 -> "测试环境"
            1 -> "开发环境"
            2 -> "灰度环境"
            3 -> "生产环境"
            4 -> "DIY环境"
            else-> "开发环境"
        }
        val tvTitle = baseViewBinding.layoutToolbar.tvTitle
        tvTitle.text = "${activity.resources.getString(R.string.basic_login)}($environmentName)"
        // Only the mode is saved here; the DIY host text is saved separately by its own listener
        // before this call.
        MMKVUtil.encode("debugHostUrlMode", debugHostUrlMode)
        AppHostUtil.setManualHost(debugHostUrlMode, debugHostUrl)
    }

    fun initialize(activity: LoginActivity, titleViewBinding: BaseActivityNewLayoutBinding, viewBinding: UserActivityLoginBinding) {
        this.activity = activity
        this.baseViewBinding = titleViewBinding
        this.viewBinding = viewBinding
        // Runs last, because wiring the title click reads baseViewBinding, which is assigned just
        // above.
        this.setupTitleClick()
    }
}

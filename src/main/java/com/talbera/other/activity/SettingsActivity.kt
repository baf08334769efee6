/*
 * Settings screen that shows the stored preview and playback choices and opens a shared picker
 * screen for each one with the same request code. When the picker returns, its "from" and "index"
 * extras choose which label to update. Three switches flip booleans stored in MMKV, report an
 * event and redraw their icon. The logout bar appears only for a logged-in user; confirming logout
 * returns RESULT_OK, closes this screen and opens login.
 */
package com.talbera.other.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.talbera.basic.R
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.SettingUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.other.databinding.OtherActivitySettingsBinding
import com.google.gson.JsonObject

/**
 * 设置页
 */
class SettingsActivity : BaseTitleActivity() {
    companion object {
        /**
         * Every picker launch uses this one code; onActivityResult never checks requestCode and
         * tells results apart by the "from" extra.
         */
        const val REQUEST_CODE = 6688
    }


    private lateinit var binding: OtherActivitySettingsBinding
    /**
     * Positions are used directly as indices, both from SettingUtil.getPreviewQualityGrade and
     * from the picker result; for example, index 2 shows basic_hd.
     */
    private val definitionOptions = listOf(
        R.string.basic_default,
        R.string.basic_normal,
        R.string.basic_hd
    )
    /**
     * Index 1 is other_blank; initView tests for it as the number 1 and onActivityResult tests for
     * it by resource id, and both grey out the definition title.
     */
    private val previewShowOptions = listOf(
        com.talbera.other.R.string.other_display,
        com.talbera.other.R.string.other_blank,
        com.talbera.other.R.string.other_wifi_display
    )

    /**
     * Five entries, so valid indices from SettingUtil.getPlayerImageQuality or the picker run from
     * 0 to 4.
     */
    private val imageQualityOptions = listOf(
        R.string.basic_auto,
        R.string.basic_hd,
        R.string.basic_sd,
        R.string.basic_smooth,
        R.string.basic_extreme
    )


    /**
     * binding is lateinit, so reading it here before onCreate assigns it throws.
     */
    override fun getContentLayout(): View {
        return binding.root
    }

    /**
     * Results without RESULT_OK or without data are dropped; a missing "index" extra reads as 0,
     * so the first option is shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Clog.d("SettingsActivity", "requestCode:${requestCode}")
        Clog.d("SettingsActivity", "resultCode:${resultCode}")
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (data == null) {
            return
        }
        val from = data.getStringExtra("from")
        val index = data.getIntExtra("index", 0)
        Clog.d("SettingsActivity", "from:${from}")
        Clog.d("SettingsActivity", "index:${index}")
        // Other "from" values, such as "language" or "no_action_disconnect_control", match no
        // branch and change no label.
        when (from) {
            "preview_definition" -> {
                Clog.d("SettingsActivity", "Constants.SCREENSHOT_DEFINITION.length:${definitionOptions.size}")
                // Only the upper bound is checked; an index equal to or above the list size leaves
                // the label as it was.
                if (index < definitionOptions.size) {
                    binding.tvPreviewDefinition.text = resources.getString(definitionOptions[index])
                    Clog.d("SettingsActivity", " tvDevScreenshotDefinition.setText")
                }
            }

            "preview_show" -> {
                if (index < previewShowOptions.size) {
                    binding.tvPreviewShowType.text = resources.getString(previewShowOptions[index])
                    // Choosing the blank display greys the definition title to 999999; any other
                    // choice restores 333333, as initView does on entry.
                    if (previewShowOptions[index] == com.talbera.other.R.string.other_blank) {
                        binding.tvPreviewDefinitionTitle.setTextColor(ContextCompat.getColor(this, com.talbera.bizlibrary.R.color.base_color_999999))
                    } else {
                        binding.tvPreviewDefinitionTitle.setTextColor(ContextCompat.getColor(this, R.color.basic_color_333333))
                    }
                }
            }

            "player_image_quality" -> {
                if (index < imageQualityOptions.size) {
                    binding.tvPlayerImageQuality.text = resources.getString(imageQualityOptions[index])
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so that getContentLayout already has a binding to return.
        binding = OtherActivitySettingsBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.basic_settings)
        initView()
    }

    /**
     * Reads each stored selection and paints its label and switch icon, then wires the click
     * handlers; every handler reads the stored values again when tapped, not these locals.
     */
    private fun initView() {
        // 预览显示方式
        val previewShowType = SettingUtil.getPreviewShowType()
        binding.tvPreviewShowType.text = resources.getString(previewShowOptions[previewShowType])
        // Value 1 is the blank display type; the grey title matches the definition click handler,
        // which ignores taps in this state.
        if (previewShowType == 1) {
            binding.tvPreviewDefinitionTitle.setTextColor(ContextCompat.getColor(this, com.talbera.bizlibrary.R.color.base_color_999999))
        } else {
            binding.tvPreviewDefinitionTitle.setTextColor(ContextCompat.getColor(this, R.color.basic_color_333333))
        }
        // 预览分辨率
        val showQuality = SettingUtil.getPreviewQualityGrade()
        binding.tvPreviewDefinition.text = resources.getString(definitionOptions[showQuality])

        // 播放画质
        val playerImageQuality = SettingUtil.getPlayerImageQuality()
        binding.tvPlayerImageQuality.text = resources.getString(imageQualityOptions[playerImageQuality])

        // 是否登录,登录展示退出账号，未登录隐藏
        if (UserInfoOperationUtil.isUserNotLogin()) {
            // The logout button sits in this bar, so a logged-out user sees no logout.
            binding.rlBottomBar.visibility = View.GONE
        } else {
            binding.rlBottomBar.visibility = View.VISIBLE
        }
        // 检测开关
        val isPlayerNetworkTip = MMKVUtil.decodeBoolean("key_player_network_tip", true)
        setSwitchImage(binding.ivSwitchPlayerNoWifi, isPlayerNetworkTip)

        val isPlayAudio = MMKVUtil.decodeBoolean("key_player_voice", true)
        setSwitchImage(binding.ivSwitchPlayAudio, isPlayAudio)
        val isPlayFps = MMKVUtil.decodeBoolean("key_player_fps", false)
        setSwitchImage(binding.ivSwitchPlayFps, isPlayFps)
        binding.llLanguage.setOnFilterFastClickListener {
            // No "from" branch in onActivityResult handles the language result, so this screen
            // shows no language label change.
            GlobalJumpUtil.launchSettingsSwitchForResult(this, "language", REQUEST_CODE)
        }
        binding.llManagePermission.setOnFilterFastClickListener {
            EventTrackingHelper.reportInfo("rfsettingpage_permiss_click", null)
            // The click event is reported before the login check, so logged-out taps are counted
            // too; those users go to login instead.
            if (UserInfoOperationUtil.isUserNotLogin()) {
                GlobalJumpUtil.launchLogin2(this, "settingpage")
            } else {
                GlobalJumpUtil.launchInsPermissionManage(this)
            }
        }
        binding.llManageControlTime.setOnFilterFastClickListener {
            GlobalJumpUtil.launchSettingsSwitchForResult(this, "no_action_disconnect_control", REQUEST_CODE)
        }
        binding.llPreviewShow.setOnFilterFastClickListener {
            GlobalJumpUtil.launchSettingsSwitchForResult(this, "preview_show", REQUEST_CODE)
        }

        binding.llPreviewDefinition.setOnFilterFastClickListener {
            // Checked again on each tap, so a display type changed through the picker takes effect
            // without reopening the screen.
            if (SettingUtil.getPreviewShowType() == 1) {
                return@setOnFilterFastClickListener
            }
            GlobalJumpUtil.launchSettingsSwitchForResult(this, "preview_definition", REQUEST_CODE)
        }

        binding.llPlayerImageQuality.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                GlobalJumpUtil.launchSettingsSwitchForResult(this@SettingsActivity, "player_image_quality", REQUEST_CODE)
            }
        })

        binding.ivSwitchPlayerNoWifi.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                // Reads the current value with the same default, stores its negation, reports,
                // then draws the icon from the new value.
                val playFps = MMKVUtil.decodeBoolean("key_player_network_tip", true)
                MMKVUtil.encode("key_player_network_tip", !playFps)
                // The label comes from the value read before the flip: true gives "on".
                reportSwitchEvent("player_network_tip", if (playFps) "on" else "off")
                setSwitchImage(binding.ivSwitchPlayerNoWifi, !playFps)
            }
        })

        binding.ivSwitchPlayAudio.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                val playAudio = MMKVUtil.decodeBoolean("key_player_voice", true)
                MMKVUtil.encode("key_player_voice", !playAudio)
                reportSwitchEvent("player_voice", if (playAudio) "on" else "off")
                setSwitchImage(binding.ivSwitchPlayAudio, !playAudio)
            }
        })

        binding.ivSwitchPlayFps.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                val playFps = MMKVUtil.decodeBoolean("key_player_fps", false)
                MMKVUtil.encode("key_player_fps", !playFps)
                reportSwitchEvent("player_fps", if (playFps) "on" else "off")
                setSwitchImage(binding.ivSwitchPlayFps, !playFps)
            }
        })

        binding.tvLogout.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                // 退出要埋点
                EventTrackingHelper.reportInfo("usrsidebar_logout_click", null)
                // The dialog has no title. Only confirm acts: it sets RESULT_OK for the caller,
                // finishes this screen and then launches login.
                CommonDialog.create {
                    showTitle = false
                    description = resources.getString(com.talbera.other.R.string.other_log_out_tip)
                    onConfirm = {
                        setResult(Activity.RESULT_OK)
                        finish()
                        GlobalJumpUtil.launchLogin2(this@SettingsActivity, "setting_loginout_click")
                    }
                }.show(supportFragmentManager)
            }
        })
    }

    /**
     * 设置开关图标
     */
    private fun setSwitchImage(ivSwitch: ImageView?, isOpen: Boolean) {
        // A null view returns early and nothing is redrawn.
        ivSwitch ?: return
        if (isOpen) {
            // The on icon comes from drawable resources and the off icon from mipmap resources.
            ivSwitch.setImageDrawable(resources.getDrawable(R.drawable.basic_ic_switch_on))
        } else {
            ivSwitch.setImageDrawable(resources.getDrawable(R.mipmap.basic_ic_switch_off))
        }
    }

    private fun reportSwitchEvent(type: String, switch: String) {
        // For example, tapping the fps switch while it is stored as false sends type "player_fps"
        // and switch "off" under the event "setting_switch_function".
        val params = JsonObject().apply {
            addProperty("type", type)
            addProperty("switch", switch)
        }
        EventTrackingHelper.reportInfo("setting_switch_function", params)
    }

}

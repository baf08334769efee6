/*
 * Shows one choose-one list for whichever setting the caller names in the "from" intent extra,
 * then saves the tapped choice and reports it back to the caller. initView reads that name once,
 * shows three to five rows with their labels, and ticks the row that matches the stored value.
 * Each row's click handler passes its zero-based position to saveSelection, which writes to MMKV
 * in a way that differs per setting, re-ticks the rows and sets an OK result. The language choice
 * also restarts the app through applyLanguage.
 */
package com.talbera.other.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.talbera.basic.data.network.AcceptLanguageResolver
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.SettingUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.LanguageUtil
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.ActivityStackMgr
import com.talbera.other.R
import com.talbera.other.databinding.OtherActivitySettingsSwitchBinding

class SettingsSwitchActivity : BaseTitleActivity() {

    private lateinit var viewBinding: OtherActivitySettingsSwitchBinding
    /**
     * Chosen in onCreate and read by both initView and saveSelection; the same string picks the
     * branch in each, so they must stay in step.
     */
    private var settingType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate because getContentLayout reads this
        // lateinit field, and reading it before assignment would throw.
        viewBinding = OtherActivitySettingsSwitchBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // If the extra is missing, toString gives the text "null", which matches no branch, so no
        // title, labels or tick are set, and taps only set a result.
        settingType = intent.getStringExtra("from").toString()
        initView()
    }

    override fun getContentLayout(): View {
        return viewBinding.getRoot()
    }

    private fun initView() {
        // Each branch shows as many rows as the setting has choices: five for image quality, four
        // for disconnect time and three for the others; unused rows are GONE so they cannot be
        // tapped.
        when (settingType) {
            "player_image_quality" -> {
                setTitleBar(R.string.other_player_image_quality)
                viewBinding.llSwitch1.visibility = View.VISIBLE
                viewBinding.llSwitch2.visibility = View.VISIBLE
                viewBinding.llSwitch3.visibility = View.VISIBLE
                viewBinding.llSwitch4.visibility = View.VISIBLE
                viewBinding.llSwitch5.visibility = View.VISIBLE
                viewBinding.tvItem1.setText(com.talbera.basic.R.string.basic_auto)
                viewBinding.tvItem2.setText(com.talbera.basic.R.string.basic_hd)
                viewBinding.tvItem3.setText(com.talbera.basic.R.string.basic_sd)
                viewBinding.tvItem4.setText(com.talbera.basic.R.string.basic_smooth)
                viewBinding.tvItem5.setText(com.talbera.basic.R.string.basic_extreme)
                // The stored value is used directly as a row position, so stored 0 ticks row 1
                // (auto) and 4 ticks row 5.
                updateCheckState(SettingUtil.getPlayerImageQuality())
            }

            "no_action_disconnect_control" -> {
                setTitleBar(R.string.other_no_action_disconnect_control)
                viewBinding.llSwitch1.visibility = View.VISIBLE
                viewBinding.llSwitch2.visibility = View.VISIBLE
                viewBinding.llSwitch3.visibility = View.VISIBLE
                viewBinding.llSwitch4.visibility = View.VISIBLE
                viewBinding.llSwitch5.visibility = View.GONE
                // The minute counts shown here must match the seconds written in saveSelection:
                // row 1 shows 10 minutes and stores 600.
                viewBinding.tvItem1.text = "10" + resources.getString(com.talbera.basic.R.string.basic_minute)
                viewBinding.tvItem2.text = "20" + resources.getString(com.talbera.basic.R.string.basic_minute)
                viewBinding.tvItem3.text = "30" + resources.getString(com.talbera.basic.R.string.basic_minute)
                viewBinding.tvItem4.setText(R.string.other_never)
                updateCheckState(SettingUtil.getDisconnectControlTime())
            }

            "language" -> {
                setTitleBar(R.string.other_language)
                viewBinding.llSwitch1.visibility = View.VISIBLE
                viewBinding.llSwitch2.visibility = View.VISIBLE
                viewBinding.llSwitch3.visibility = View.VISIBLE
                viewBinding.llSwitch4.visibility = View.GONE
                viewBinding.llSwitch5.visibility = View.GONE
                viewBinding.tvItem1.text = resources.getString(R.string.other_follow_system)
                // These two labels are plain strings, not resources, so they read the same in
                // every app language.
                viewBinding.tvItem2.text = "中文（简体）"
                viewBinding.tvItem3.text = "English"
                updateCheckState(SettingUtil.getLanguageIndex())
            }

            "preview_show" -> {
                setTitleBar(R.string.other_preview_show)
                viewBinding.llSwitch1.visibility = View.VISIBLE
                viewBinding.llSwitch2.visibility = View.VISIBLE
                viewBinding.llSwitch3.visibility = View.VISIBLE
                viewBinding.llSwitch4.visibility = View.GONE
                viewBinding.llSwitch5.visibility = View.GONE
                viewBinding.tvItem1.setText(R.string.other_display)
                viewBinding.tvItem2.setText(R.string.other_blank)
                viewBinding.tvItem3.setText(R.string.other_wifi_display)
                updateCheckState(SettingUtil.getPreviewShowType())
            }

            "preview_definition" -> {
                setTitleBar(R.string.other_preview_clarity)
                viewBinding.llSwitch1.visibility = View.VISIBLE
                viewBinding.llSwitch2.visibility = View.VISIBLE
                viewBinding.llSwitch3.visibility = View.VISIBLE
                viewBinding.llSwitch4.visibility = View.GONE
                viewBinding.llSwitch5.visibility = View.GONE
                viewBinding.tvItem1.setText(com.talbera.basic.R.string.basic_default)
                viewBinding.tvItem2.setText(com.talbera.basic.R.string.basic_normal)
                viewBinding.tvItem3.setText(com.talbera.basic.R.string.basic_hd)
                updateCheckState(SettingUtil.getPreviewQualityGrade())
            }

            else -> {}
        }
        // Row N passes N−1, the same zero-based position that updateCheckState and the stored
        // values use.
        viewBinding.llSwitch1.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                saveSelection(0)
            }
        })
        viewBinding.llSwitch2.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                saveSelection(1)
            }
        })
        viewBinding.llSwitch3.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                saveSelection(2)
            }
        })
        viewBinding.llSwitch4.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                saveSelection(3)
            }
        })
        viewBinding.llSwitch5.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                saveSelection(4)
            }
        })
    }

    /**
     * Persists the choice for the current settingType, updates the ticks and sets an OK result.
     * Paths that return early skip both the tick update and the result.
     */
    fun saveSelection(selectedIndex: Int) {
        when (settingType) {
            "player_image_quality" -> {
                MMKVUtil.encode(
                    "player_image_quality_config",
                    selectedIndex
                )
                // When MMKV gives no key list, the method returns here after the global value is
                // already saved, so the ticks and the result stay as they were.
                val allKeys = MMKVUtil.getAllKeys() ?: return
                // Every stored key whose name contains this text is deleted, whatever its prefix
                // or suffix, so no per-instance quality entries remain after a global choice.
                for (key in allKeys) {
                    if (key.contains("player_image_quality_instance_config")) {
                        MMKVUtil.removeKey(key)
                    }
                }
                updateCheckState(selectedIndex)
            }

            "no_action_disconnect_control" -> {
                // The timeout is stored per user. A missing user id falls back to 0, so with user
                // 42 the key is key_cphone_no_ops_time42, and with none it is
                // key_cphone_no_ops_time0.
                val userId = MMKVUtil.decodeLong("userId", 0L)
                MMKVUtil.encode(
                    "key_cphone_no_ops_time" + userId, when (selectedIndex) {
                        0 -> {
                            10 * 60
                        }

                        1 -> {
                            20 * 60
                        }

                        2 -> {
                            30 * 60
                        }

                        else -> {
                            -1
                        }
                    }
                )
                updateCheckState(selectedIndex)
            }

            "language" -> {
                // Tapping the current language returns before applyLanguage, so the app does not
                // restart and no result is set.
                if (SettingUtil.getLanguageIndex() == selectedIndex) return
                applyLanguage(selectedIndex)
                updateCheckState(selectedIndex)
            }

            "preview_definition" -> {
                // The row index is stored unchanged, so this key's value is also the row position
                // that initView ticks next time.
                MMKVUtil.encode("screenshot_definition_config", selectedIndex)
                updateCheckState(selectedIndex)
            }

            "preview_show" -> {
                MMKVUtil.encode("screenshot_show_type_config", selectedIndex)
                updateCheckState(selectedIndex)
            }

            else -> {}
        }
        // The caller gets both the setting name and the chosen position, so one result handler can
        // serve every setting this screen edits.
        val data = Intent()
        data.putExtra("from", settingType)
        data.putExtra("index", selectedIndex)
        setResult(RESULT_OK, data)
    }

    /**
     * Ticks exactly one of the five checkboxes, like a radio group. An index outside 0 to 4, such
     * as a stored value the screen does not know, leaves every checkbox as it was.
     */
    private fun updateCheckState(selectedIndex: Int) {
        when (selectedIndex) {
            0 -> {
                viewBinding.cbSwitch1.isChecked = true
                viewBinding.cbSwitch2.isChecked = false
                viewBinding.cbSwitch3.isChecked = false
                viewBinding.cbSwitch4.isChecked = false
                viewBinding.cbSwitch5.isChecked = false
            }

            1 -> {
                viewBinding.cbSwitch1.isChecked = false
                viewBinding.cbSwitch2.isChecked = true
                viewBinding.cbSwitch3.isChecked = false
                viewBinding.cbSwitch4.isChecked = false
                viewBinding.cbSwitch5.isChecked = false
            }

            2 -> {
                viewBinding.cbSwitch1.isChecked = false
                viewBinding.cbSwitch2.isChecked = false
                viewBinding.cbSwitch3.isChecked = true
                viewBinding.cbSwitch4.isChecked = false
                viewBinding.cbSwitch5.isChecked = false
            }

            3 -> {
                viewBinding.cbSwitch1.isChecked = false
                viewBinding.cbSwitch2.isChecked = false
                viewBinding.cbSwitch3.isChecked = false
                viewBinding.cbSwitch4.isChecked = true
                viewBinding.cbSwitch5.isChecked = false
            }

            4 -> {
                viewBinding.cbSwitch1.isChecked = false
                viewBinding.cbSwitch2.isChecked = false
                viewBinding.cbSwitch3.isChecked = false
                viewBinding.cbSwitch4.isChecked = false
                viewBinding.cbSwitch5.isChecked = true
            }

            else -> {}
        }
    }

    /**
     * 应用多语言
     */
    private fun applyLanguage(index: Int) {
        // Index 1 maps to zh-CN and 2 to en-US; 0 and any other value map to "system", which
        // matches the "follow system" row.
        val mLanguage: String = when (index) {
            1 -> {
                "zh-CN"
            }

            2 -> {
                "en-US"
            }

            else -> {
                "system"
            }
        }
        // The order matters here: the choice is saved first, then the locale is changed, then the
        // language sync runs, and only after that are the screens rebuilt, so the relaunched app
        // reads the new value.
        MMKVUtil.encode("client_language", mLanguage)
        val languageCode = LanguageUtil.getLanguageCode(mLanguage)
        LanguageUtil.changeLanguage(this, languageCode)
        AcceptLanguageResolver.syncAppLanguageCode()
        // Every open activity, this one included, is finished and the main screen is started
        // again. The remaining screens are then created fresh in the new language.
        ActivityStackMgr.getInstance().finishAllActivities()
        GlobalJumpUtil.launchMain(this)
    }
}

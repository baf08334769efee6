/*
 * Binds one side-menu entry of the control screen: a name and icon for every entry, plus an
 * enabled or greyed state and a click handler for four of the types. When the menu is
 * controllable, the VOICES entry takes its mute icon from stored preferences and the other three
 * are tinted white. A click reports the type to ItemCallback, then either flips the VOICES icon in
 * place or dismisses the menu. createBinding must be called first, because every other member
 * reads the lateinit binding.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBinding
import com.talbera.basic.bean.InstanceBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.bean.ControlMenuFunctionBean
import com.talbera.device.bean.SideMenuType
import com.talbera.device.databinding.DeviceItemCphoneControlMenuBinding
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil

class ControlMenuFunctionItem(
    private val controllable: Boolean,
    private val currentInstance: InstanceBean?,
    private val itemCallback: ItemCallback,
) : AdapterItem2<ControlMenuFunctionBean> {
    private lateinit var binding: DeviceItemCphoneControlMenuBinding

    /**
     * Both states tint white and differ only in icon and circle background; the Boolean tag
     * records the state so handleClick can flip it without reading preferences again.
     */
    private fun updateVoiceIcon(isQuietly: Boolean) {
        val iconImg = binding.iconImg
        if (isQuietly) {
            iconImg.setImageDrawable(iconImg.context.getDrawable(R.drawable.device_icon_quietly))
            iconImg.setBackgroundDrawable(iconImg.context.getDrawable(R.drawable.device_bg_circle_4dbb50))
            iconImg.setColorFilter(iconImg.context.resources.getColor(com.talbera.bizlibrary.R.color.base_white))
            iconImg.tag = true
        } else {
            iconImg.setImageDrawable(iconImg.context.getDrawable(R.drawable.device_icon_voices))
            iconImg.setBackgroundDrawable(iconImg.context.getDrawable(R.drawable.device_bg_circle_f1f2f6))
            iconImg.setColorFilter(iconImg.context.resources.getColor(com.talbera.bizlibrary.R.color.base_white))
            iconImg.tag = false
        }
    }

    /**
     * onMenuClick runs before the local icon flip. The flip casts the icon tag to Boolean, so it
     * depends on updateVoiceIcon having run during binding. VOICES keeps the menu open, and every
     * other type closes it after reporting.
     */
    private fun handleClick(bean: ControlMenuFunctionBean, itemBinding: DeviceItemCphoneControlMenuBinding) {
        itemCallback.onMenuClick(bean.type)
        if (bean.type == SideMenuType.VOICES) {
            // The icon's tag holds the current mute state; a click toggles it
            val isQuietly = !(itemBinding.iconImg.tag as Boolean)
            Clog.d("ControlMenuFunctionItem", "click VOICES isQuietly:" + itemBinding.iconImg.tag)
            Clog.d("ControlMenuFunctionItem", "click VOICES isQuietly:$isQuietly")
            updateVoiceIcon(isQuietly)
        } else {
            itemCallback.dismiss()
        }
    }

    override fun onUpdateViews(bean: ControlMenuFunctionBean?, position: Int) {
        if (bean == null) {
            return
        }
        val itemBinding = binding
        itemBinding.name.text = bean.name
        itemBinding.iconImg.setImageDrawable(AppCompatResources.getDrawable(itemBinding.root.context, bean.iconRes))
        val types = listOf(
            SideMenuType.HOVER_WINDOW,
            SideMenuType.SHEARING,
            SideMenuType.SHAKE,
            SideMenuType.VOICES,
        )
        // Entries outside these four keep only their name and icon, and returning here also means
        // this call attaches no click listener to them.
        if (!types.contains(bean.type)) {
            return
        }
        if (controllable) {
            if (bean.type == SideMenuType.VOICES) {
                // The per-instance key is the prefix followed by userId and instanceId, e.g.
                // userId 7 and instanceId 12 give switch_instance_sound_key712; with no current
                // instance the template inserts null.
                val userId = MMKVUtil.decodeLong("userId", 0L)
                val instanceId = currentInstance?.instanceId
                val soundSwitch = MMKVUtil.decodeInt("switch_instance_sound_key$userId$instanceId", -1)
                // Per-instance setting wins; otherwise fall back to the global player voice setting
                val voiceOn: Boolean = when (soundSwitch) {
                    1 -> true
                    0 -> false
                    else -> MMKVUtil.decodeBoolean("key_player_voice", true)
                }
                // The icon shows the muted state, so the flag is inverted, e.g. soundSwitch 0
                // gives voiceOn false, the quiet icon and tag true.
                updateVoiceIcon(!voiceOn)
            } else {
                itemBinding.iconImg.setColorFilter(
                    itemBinding.root.context.resources.getColor(com.talbera.bizlibrary.R.color.base_white)
                )
                itemBinding.name.setTextColor(
                    itemBinding.root.context.resources.getColor(com.talbera.bizlibrary.R.color.base_white)
                )
            }
            itemBinding.root.isEnabled = true
        } else {
            // When the menu is not controllable, the entry is tinted grey and its row disabled.
            itemBinding.iconImg.setColorFilter(
                itemBinding.root.context.resources.getColor(com.talbera.basic.R.color.basic_color_999999)
            )
            itemBinding.name.setTextColor(
                itemBinding.root.context.resources.getColor(com.talbera.basic.R.color.basic_color_999999)
            )
            itemBinding.root.isEnabled = false
        }
        // Attached in both the controllable and the greyed branch; the handler uses the bean and
        // binding captured at this bind.
        itemBinding.root.setOnFilterFastClickListener {
            handleClick(bean, itemBinding)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = DeviceItemCphoneControlMenuBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {}

    override fun onSetViews() {}

    interface ItemCallback {
        fun onMenuClick(type: SideMenuType)

        fun dismiss()
    }
}

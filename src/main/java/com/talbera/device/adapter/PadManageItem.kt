/*
 * Draws one cell of an instance's management grid. Each cell is an InsFunctionBean, and every cell
 * shares the InstanceBean given to the constructor. isFunctionEnabled decides from that instance's
 * share status, marks and remaining lease whether a function code is allowed. onUpdateViews uses
 * that answer to pick the icon and text color, and the click listener checks again before
 * reporting the code to ItemCallback. createBinding must run first, because the binding is
 * lateinit.
 */
package com.talbera.device.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.bean.InstanceBean
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.bean.InsFunctionBean
import com.talbera.device.databinding.DeviceItemManageGridBinding

class PadManageItem(
    private val instanceBean: InstanceBean,
    private val callback: ItemCallback
) : AdapterItem2<InsFunctionBean> {

    private lateinit var binding: DeviceItemManageGridBinding

    /**
     * Works as a list of denials, and any code not denied is allowed. Share status 2 blocks
     * rename, reset and replace. Any maintain, offline or disable mark blocks reset, clear,
     * upload, reboot and newPhone, and disable also blocks replace and proxy IP. For example, a
     * disabled instance with 7200 seconds left still allows type_sharing but not type_proxy_ip.
     */
    private fun isFunctionEnabled(type: String): Boolean {
        if (2 == instanceBean.insShareStatus) {
            if (TextUtils.equals(type, "type_rename")) {
                return false
            } else if (TextUtils.equals(type, "type_reset")) {
                return false
            } else if (TextUtils.equals(type, "type_replace")) {
                return false
            }
        }
        if (1 == instanceBean.maintainMark ||
            1 == instanceBean.offlineMark ||
            1 == instanceBean.disableMark
        ) {
            if (TextUtils.equals(type, "type_reset") ||
                TextUtils.equals(type, "type_clear") ||
                TextUtils.equals(type, "type_upload") ||
                TextUtils.equals(type, "type_reboot") ||
                TextUtils.equals(type, "type_newPhone")
            ) {
                return false
            }
        }
        if (1 == instanceBean.disableMark) {
            if (TextUtils.equals(type, "type_replace")) {
                return false
            } else if (TextUtils.equals(type, "type_proxy_ip")) {
                return false
            }
        }
        //租期小于1小时禁用分享按钮
        if (instanceBean.leftTimeSeconds < 3600L) {
            if (TextUtils.equals(type, "type_sharing")) {
                return false
            }
        }
        return true
    }

    override fun onSetViews() {
    }

    override fun onUpdateViews(bean: InsFunctionBean?, position: Int) {
        if (bean == null) {
            return
        }
        // Both branches yield the same functionName; only the icon and the text color differ.
        val resource = if (isFunctionEnabled(bean.functionCode)) {
            binding.ivFunctionIcon.setImageResource(bean.iconValid)
            binding.tvFunctionName.setTextColor(
                binding.tvFunctionName.context.resources.getColor(
                    R.color.base_color_666666
                )
            )
            bean.functionName
        } else {
            binding.ivFunctionIcon.setImageResource(bean.iconForbidden)
            binding.tvFunctionName.setTextColor(
                binding.tvFunctionName.context.resources.getColor(
                    R.color.base_color_999999
                )
            )
            bean.functionName
        }
        binding.tvFunctionName.text = resource

        // Checks again at tap time against the constructor's instance, so a greyed cell takes the
        // tap without calling back.
        binding.root.setOnFilterFastClickListener {
            if (isFunctionEnabled(bean.functionCode)) {
                callback.onFunctionClick(bean.functionCode)
            }
        }
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {

    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        // Inflates without attaching to the parent and keeps the binding for getRootView and
        // onUpdateViews.
        binding = DeviceItemManageGridBinding.inflate(inflater, parent, false)
        return binding
    }

    interface ItemCallback {
        fun onFunctionClick(functionType: String)
    }
}

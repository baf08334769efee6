/*
 * Shows one proxy task in a list: its creation time, status, bind or unbind type, a result line of
 * counts, and a details link. onUpdateViews fills the lateinit binding that createBinding made, so
 * createBinding must come first. The details link is visible only when the fail count parses to a
 * number above zero. Tapping it passes proxyTaskId to the ItemCallback.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.talbera.basic.DateUtil
import com.talbera.basic.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.bean.ProxyTaskBean
import com.talbera.device.databinding.DeviceItemProxyTaskBinding

class ProxyTaskItem(private val callback: ItemCallback) : AdapterItem2<ProxyTaskBean> {

    private lateinit var binding: DeviceItemProxyTaskBinding

    override fun onSetViews() {
    }

    override fun onUpdateViews(bean: ProxyTaskBean?, i: Int) {
        if (bean == null) {
            return
        }
        val context = binding.root.context
        // createTime is formatted through DateUtil.timeToFormat with a pattern that runs from year
        // down to seconds.
        binding.tvTime.text = DateUtil.timeToFormat(bean.createTime, "yyyy-MM-dd HH:mm:ss")
        binding.tvTaskStatus.text = bean.taskStatusDesc
        // Status 0 shows the progress bar with grey text, 1 shows grey text without the bar, 2
        // shows dark text and 3 shows the warning color. Any other value changes neither the bar
        // nor the color, so both keep the state from the last bind.
        when (bean.taskStatus) {
            0 -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.tvTaskStatus.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        com.talbera.bizlibrary.R.color.base_color_999999
                    )
                )
            }
            1 -> {
                binding.progressBar.visibility = View.GONE
                binding.tvTaskStatus.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        com.talbera.bizlibrary.R.color.base_color_999999
                    )
                )
            }
            2 -> {
                binding.progressBar.visibility = View.GONE
                binding.tvTaskStatus.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.basic_color_333333
                    )
                )
            }
            3 -> {
                binding.progressBar.visibility = View.GONE
                binding.tvTaskStatus.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.basic_warn_color
                    )
                )
            }
        }

        // Only "unbind" and "bind" set the label; any other type leaves the text and background
        // unchanged.
        if (bean.taskType == "unbind") {
            binding.tvTaskType.text = context.getString(R.string.basic_unbind)
            binding.tvTaskType.setBackgroundResource(R.drawable.basic_bg_fc9b48_2)
        } else if (bean.taskType == "bind") {
            binding.tvTaskType.text = context.getString(R.string.basic_bind)
            binding.tvTaskType.setBackgroundResource(R.drawable.basic_bg_3fc281_2)
        }

        // A null or non-numeric fail value, such as "abc", counts as 0 and keeps the details link
        // hidden.
        val failCount = bean.taskResult.fail?.toIntOrNull() ?: 0

        // Shows the raw values, so fail appears as received even when it did not parse, or 0
        // when it is missing. For
        // example, total 5, success 3 and fail "2" give the three labels followed by 5, 3 and 2,
        // separated by commas.
        binding.tvTaskResult.text = context.getString(R.string.basic_total) + bean.taskResult.total +
            ", " + context.getString(R.string.basic_success) + bean.taskResult.success +
            ", " +
            context.getString(R.string.basic_fail) + (bean.taskResult.fail ?: 0)

        if (failCount > 0) {
            binding.tvTaskDetails.visibility = View.VISIBLE
        } else {
            binding.tvTaskDetails.visibility = View.GONE
        }

        // The listener is set even when the link is hidden, but a GONE view receives no taps.
        binding.tvTaskDetails.setOnFilterFastClickListener {
            callback.onDetailsClick(bean.proxyTaskId)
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
        binding = DeviceItemProxyTaskBinding.inflate(inflater, parent, false)
        return binding
    }

    /**
     * Receives the id of the task whose details link was tapped.
     */
    interface ItemCallback {
        fun onDetailsClick(proxyTaskId: Long)
    }
}

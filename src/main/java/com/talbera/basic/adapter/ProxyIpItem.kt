/*
 * Renders one proxy entry as a list row; a host-supplied ItemCallback decides which controls show,
 * how taps behave and which check status appears. The list framework calls createBinding first,
 * which keeps the inflated binding, then getRootView and onUpdateViews whenever a proxy is bound.
 * onUpdateViews fills the labels from the ProxyIpBean and passes the callback's check status to
 * updateCheckStatus, which swaps icon, text and colour. One rotation animator is shared by both
 * update methods and cancelled at the start of each, so a reused row does not keep spinning.
 */
package com.talbera.basic.adapter

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.talbera.basic.DateUtil
import com.talbera.basic.R
import com.talbera.basic.bean.ProxyCheckStatus
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.databinding.BasicItemProxyIpBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener

class ProxyIpItem(private val itemCallback: ItemCallback) : AdapterItem2<ProxyIpBean> {

    private lateinit var binding: BasicItemProxyIpBinding
    /**
     * Holds the spinner animation started for the CHECKING state; it stays null until a check is
     * first shown and is cancelled, not cleared, on every later update.
     */
    private var rotateAnimator: ObjectAnimator? = null

    /**
     * Inflates without attaching to the parent and stores the binding, so this must run before
     * getRootView or onUpdateViews touch the lateinit field.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return BasicItemProxyIpBinding.inflate(inflater, parent, false).apply {
            this@ProxyIpItem.binding = this
        }
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {
    }

    override fun onUpdateViews(model: ProxyIpBean?, position: Int) {
        // Runs before the null check, so even a row bound to a null model stops the spinner left
        // from its previous proxy.
        rotateAnimator?.cancel()
        if (model == null) {
            return
        }
        binding.apply {
            ivMore.visibility = if (itemCallback.hideMoreButton()) View.GONE else View.VISIBLE
            ivMore.setOnFilterFastClickListener {
                itemCallback.clickDetails(model, it)
            }
            // The checkbox shows when the host always wants it or in either selection mode;
            // single-select mode gets its own selector drawable, separate from the multi-select
            // box.
            cbSelect.visibility = if (itemCallback.alwaysShowCheckbox() || itemCallback.isSingleSelectMode() || itemCallback.isManageMode()) View.VISIBLE else View.GONE
            if (itemCallback.isSingleSelectMode()) {
                cbSelect.setBackgroundResource(R.drawable.basic_selector_check_box)
            } else {
                cbSelect.setBackgroundResource(com.talbera.bizlibrary.R.drawable.base_selector_check_box)
            }
            cbSelect.isChecked = itemCallback.isSelected(model)
            // Single-select is tested first, so it wins if the host also reports manage mode; a
            // tap there always reports true and never a deselect.
            if (itemCallback.isSingleSelectMode()) {
                root.setOnFilterFastClickListener {
                    itemCallback.onItemSelected(model, true)
                }
            } else if (itemCallback.isManageMode()) {
                // In manage mode the tap flips the checkbox at once and then reports the new
                // state, so tapping a checked row sends false.
                root.setOnFilterFastClickListener {
                    val select = !binding.cbSelect.isChecked
                    binding.cbSelect.isChecked = select
                    itemCallback.onItemSelected(model, select)
                }
            } else {
                // The row view is reused, so without this it would keep a click handler from an
                // earlier mode or model.
                root.setOnClickListener(null)
            }
            // Source 0 gets the subscribe badge with region and remaining time; any other value
            // gets the own-proxy badge and hides those two fields.
            if (model.source == 0) {
                tvSource.setBackgroundResource(R.drawable.basic_bg_48a5fc_2)
                tvSource.text = root.resources.getString(R.string.basic_subscribe)
                tvRegion.visibility = View.VISIBLE
                tvValidTime.visibility = View.VISIBLE
            } else {
                tvSource.setBackgroundResource(R.drawable.basic_bg_999999_2)
                tvSource.text = root.resources.getString(R.string.basic_type_mine)
                tvRegion.visibility = View.GONE
                tvValidTime.visibility = View.GONE
            }
            tvProxyName.text =
                if (model.proxyName.isNullOrEmpty()) root.resources.getString(R.string.basic_proxy_unnamed) else model.proxyName
            tvProxyAddress.text =
                if (model.port.isNullOrEmpty()) "${model.protocol}://${model.host}" else "${model.protocol}://${model.host}:${model.port}"
            tvRegion.text = binding.root.resources.getString(R.string.basic_region_prefix) + model.country
            tvBoundCount.text =
                String.format(root.resources.getString(R.string.basic_bind_device_count), model.bindInstanceCount)
            tvValidTime.text =
                root.resources.getString(R.string.basic_left) + DateUtil.getProbablyDate(
                    binding.root.context,
                    model.leftTime
                )
            // getCheckStatus defaults to NONE, so hosts that never check proxies get all status
            // views hidden.
            updateCheckStatus(itemCallback.getCheckStatus(model))
        }
    }

    private fun updateCheckStatus(status: ProxyCheckStatus) {
        rotateAnimator?.cancel()
        when (status) {
            ProxyCheckStatus.NONE -> {
                binding.ivCheckStatus.visibility = View.GONE
                binding.ivChecking.visibility = View.GONE
                binding.tvCheckStatus.visibility = View.GONE
            }

            ProxyCheckStatus.CHECKING -> {
                binding.ivChecking.visibility = View.VISIBLE
                binding.ivCheckStatus.visibility = View.GONE
                binding.tvCheckStatus.visibility = View.VISIBLE
                binding.tvCheckStatus.text = binding.root.context.getString(R.string.basic_checking)
                binding.tvCheckStatus.setTextColor(ContextCompat.getColor(binding.root.context, com.talbera.bizlibrary.R.color.base_color_999999))
                // A linear 0 to 360 degree turn every 800 ms, repeated forever; it is stored in
                // rotateAnimator because only a later cancel stops it.
                rotateAnimator = ObjectAnimator.ofFloat(binding.ivChecking, "rotation", 0f, 360f).apply {
                    duration = 800
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    start()
                }
            }

            ProxyCheckStatus.NORMAL -> {
                binding.ivChecking.visibility = View.GONE
                binding.ivCheckStatus.visibility = View.VISIBLE
                binding.tvCheckStatus.visibility = View.VISIBLE
                binding.ivCheckStatus.setImageResource(R.drawable.basic_bg_3fc281_2)
                binding.tvCheckStatus.text = binding.root.context.getString(R.string.basic_check_normal)
                binding.tvCheckStatus.setTextColor(ContextCompat.getColor(binding.root.context, R.color.basic_color_3FC281))
            }

            ProxyCheckStatus.ABNORMAL -> {
                binding.ivChecking.visibility = View.GONE
                binding.ivCheckStatus.visibility = View.VISIBLE
                binding.tvCheckStatus.visibility = View.VISIBLE
                binding.ivCheckStatus.setImageResource(R.drawable.basic_bg_ff7269_20)
                binding.tvCheckStatus.text = binding.root.context.getString(R.string.basic_check_fail)
                binding.tvCheckStatus.setTextColor(ContextCompat.getColor(binding.root.context, R.color.basic_warn_color))
            }

            ProxyCheckStatus.TIMEOUT -> {
                binding.ivChecking.visibility = View.GONE
                binding.ivCheckStatus.visibility = View.VISIBLE
                binding.tvCheckStatus.visibility = View.VISIBLE
                binding.ivCheckStatus.setImageResource(R.drawable.basic_bg_ee910c_20)
                binding.tvCheckStatus.text = binding.root.context.getString(R.string.basic_check_timeout)
                binding.tvCheckStatus.setTextColor(ContextCompat.getColor(binding.root.context, R.color.basic_color_ee910c))
            }
        }
    }

    override fun onSetViews() {
    }

    /**
     * The host implements this to drive each row; only clickDetails, isManageMode, onItemSelected
     * and isSelected must be overridden, while the rest default to a plain row with the more
     * button shown and no check status.
     */
    interface ItemCallback {
        fun clickDetails(bean: ProxyIpBean, view: View)
        fun isSingleSelectMode(): Boolean {
            return false
        }

        fun isManageMode(): Boolean
        fun alwaysShowCheckbox(): Boolean = false

        fun onItemSelected(bean: ProxyIpBean, selected: Boolean)

        fun isSelected(bean: ProxyIpBean): Boolean

        fun hideMoreButton(): Boolean = false

        fun getCheckStatus(bean: ProxyIpBean): ProxyCheckStatus = ProxyCheckStatus.NONE
    }
}

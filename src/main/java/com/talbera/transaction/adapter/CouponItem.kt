/*
 * Renders one CouponBean as a list row and reports taps to the owner through ItemCallback.
 * createBinding stores the binding that onUpdateViews and getRootView read, so it must run before
 * either. onUpdateViews fills text from couponType, then picks visibility, colours and click
 * handlers from couponStatus. Rows are rebound with new beans, so each status branch resets the
 * shared views and clears the bar's listener before any branch sets it again.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.DateUtil
import com.talbera.basic.bean.CouponBean
import com.talbera.basic.helper.report.AmountUtils
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.transaction.R
import com.talbera.transaction.databinding.TransactionItemCouponBinding
import com.talbera.basic.R as BasicR

/**
 * Row taps reach the owner of the list through this callback.
 */
class CouponItem(private val callback: ItemCallback) : AdapterItem2<CouponBean> {

    /**
     * Implemented by the owner of the list: getSelectedCouponId is read while binding, and the
     * other two methods are called from click handlers.
     */
    interface ItemCallback {

        /**
         * Compared with each bean's couponId; a row's checkbox starts checked only when the two
         * are equal.
         */
        fun getSelectedCouponId(): Long

        /**
         * Called with null when a checked selectable row is tapped, and with the bean when an
         * unchecked one is tapped.
         */
        fun onCouponSelected(coupon: CouponBean?)

        /**
         * Called from the use button, which is shown only for avl coupons.
         */
        fun onCouponUse(coupon: CouponBean)
    }

    /**
     * Assigned in createBinding; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: TransactionItemCouponBinding

    override fun onUpdateViews(bean: CouponBean?, position: Int) {
        // A null bean leaves the reused row showing its previous content.
        bean ?: return


        Clog.d("CouponManageActivity", "onUpdateViews  :${bean.couponId}")
        // Set before the status branch, so the checkbox follows the owner's selection even in
        // states where it is then hidden.
        binding.cbSelect.isChecked = callback.getSelectedCouponId() == bean.couponId

        // 根据优惠券类型显示优惠信息
        if (bean.couponType == "cash") {
            // 现金券：显示金额
            val showAmount =
                if (bean.discount > 999) {
                    // Values above 999 go through fen2yuanWhole and the rest through fen2yuan, so
                    // a discount of 1000 takes this path and 999 the next.
                    AmountUtils.fen2yuanWhole(bean.discount)
                } else {
                    AmountUtils.fen2yuan(bean.discount)
                }
            binding.tvType.text =
                binding.tvType.context.resources.getString(R.string.transaction_coupon_cash)
            binding.tvDiscount.text = showAmount
            binding.tvUnit.text = binding.tvUnit.context.resources.getString(R.string.transaction_unit_cny)
            binding.rlCouponBar.setBackgroundResource(BasicR.drawable.basic_bg_fff5f6_10)
        } else if (bean.couponType == "disc") {
            // 打折券：显示折扣率（除以10显示）
            binding.tvType.text =
                binding.tvType.context.resources.getString(R.string.transaction_coupon_discount)
            // Float division keeps one decimal: a discount of 85 shows 8.5, and 80 shows 8.0.
            val showDiscount = "${bean.discount / 10f}"
            binding.tvDiscount.text = showDiscount
            binding.tvUnit.text = binding.tvUnit.context.resources.getString(R.string.transaction_discount)
            binding.rlCouponBar.setBackgroundResource(BasicR.drawable.basic_bg_fef2f1_10)
        }
        binding.tvCouponName.text = bean.couponName
        // Start and expiry times use the same pattern and are joined by a hyphen with no spaces.
        binding.tvIndate.text = DateUtil.timeToFormat(
            bean.startTime,
            "yyyy.MM.dd HH:mm"
        ) + "-" + DateUtil.timeToFormat(bean.expTime, "yyyy.MM.dd HH:mm")
        binding.tvActuatingRange.text = bean.usageDesc

        // avl 可直接使用，exp 已过期，unavl 不可用，其余状态可勾选
        Clog.d("CouponManageActivity", "couponStatus  :${bean.couponStatus}")
        // Views are reused across beans, so the previous bean's bar listener is removed here; only
        // the else branch installs a new one, which leaves the bar inert for avl, exp and unavl.
        binding.rlCouponBar.setOnClickListener(null)
        when (bean.couponStatus) {
            "avl" -> {
                // Usable coupons show the use line and button and hide both the status text and
                // the checkbox.
                binding.vUseLine.visibility = View.VISIBLE
                binding.tvToUse.visibility = View.VISIBLE
                binding.tvStatus.visibility = View.GONE
                binding.cbSelect.visibility = View.GONE

                binding.tvToUse.setOnClickListener(object : OnNotDoubleClickListener() {
                    override fun onNotDoubleClick(v: View) {
                        // The checkbox is GONE in this state, so checking it only changes its
                        // stored state before onCouponUse receives the bean.
                        binding.cbSelect.isChecked = true
                        callback.onCouponUse(bean)
                    }
                })

                binding.tvCouponName.setTextColor(
                    binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_333333)
                )
                // Cash and disc coupons get separate lozenge backgrounds and text colours; any
                // other couponType keeps the colours from the row's previous bind.
                if (bean.couponType == "cash") {
                    binding.tvType.setBackgroundResource(BasicR.drawable.basic_bg_lozenge_ff7269_10)
                    binding.tvDiscount.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_ff7269)
                    )
                    binding.tvUnit.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_ff7269)
                    )
                    binding.tvToUse.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_ff7269)
                    )
                } else if (bean.couponType == "disc") {
                    binding.tvType.setBackgroundResource(BasicR.drawable.basic_bg_lozenge_ee910c_10)
                    binding.tvDiscount.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_ee910c)
                    )
                    binding.tvUnit.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_ee910c)
                    )
                    binding.tvToUse.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_ee910c)
                    )
                }
            }

            "exp" -> {
                // Expired and unavailable coupons share one setup: hidden use controls, visible
                // status text, no checkbox and the muted name colour; only the status string
                // differs.
                binding.vUseLine.visibility = View.INVISIBLE
                binding.tvToUse.visibility = View.INVISIBLE
                binding.tvStatus.visibility = View.VISIBLE
                binding.tvStatus.text =
                    binding.tvStatus.context.resources.getString(R.string.transaction_expired)
                binding.cbSelect.visibility = View.GONE

                binding.tvCouponName.setTextColor(
                    binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_999999)
                )
                if (bean.couponType == "cash") {
                    // Each type switches to its own muted lozenge and colour resources, which the
                    // unavl branch reuses.
                    binding.tvType.setBackgroundResource(BasicR.drawable.basic_bg_lozenge_fa9891_10)
                    binding.tvDiscount.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_fa9891)
                    )
                    binding.tvUnit.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_fa9891)
                    )
                } else if (bean.couponType == "disc") {
                    binding.tvType.setBackgroundResource(BasicR.drawable.basic_bg_lozenge_e5c18f_10)
                    binding.tvDiscount.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_e5c18f)
                    )
                    binding.tvUnit.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_e5c18f)
                    )
                }
            }

            "unavl" -> {
                // Same view setup as exp, but with the unusable string.
                binding.vUseLine.visibility = View.INVISIBLE
                binding.tvToUse.visibility = View.INVISIBLE
                binding.tvStatus.visibility = View.VISIBLE
                binding.tvStatus.text =
                    binding.tvStatus.context.resources.getString(R.string.transaction_unusable)
                binding.cbSelect.visibility = View.GONE

                binding.tvCouponName.setTextColor(
                    binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_999999)
                )
                if (bean.couponType == "cash") {
                    binding.tvType.setBackgroundResource(BasicR.drawable.basic_bg_lozenge_fa9891_10)
                    binding.tvDiscount.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_fa9891)
                    )
                    binding.tvUnit.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_fa9891)
                    )
                } else if (bean.couponType == "disc") {
                    binding.tvType.setBackgroundResource(BasicR.drawable.basic_bg_lozenge_e5c18f_10)
                    binding.tvDiscount.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_e5c18f)
                    )
                    binding.tvUnit.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_e5c18f)
                    )
                }
            }

            else -> {
                // Every other status, including an unknown one, is treated as selectable: the
                // checkbox is shown and the bar becomes tappable.
                binding.vUseLine.visibility = View.INVISIBLE
                binding.tvToUse.visibility = View.INVISIBLE
                binding.tvStatus.visibility = View.GONE
                binding.cbSelect.visibility = View.VISIBLE

                binding.tvCouponName.setTextColor(
                    binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_333333)
                )
                if (bean.couponType == "cash") {
                    // Uses the same resources as the avl branch, so selectable and usable coupons
                    // look alike apart from the checkbox and the use button.
                    binding.tvType.setBackgroundResource(BasicR.drawable.basic_bg_lozenge_ff7269_10)
                    binding.tvDiscount.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_ff7269)
                    )
                    binding.tvUnit.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_ff7269)
                    )
                } else if (bean.couponType == "disc") {
                    binding.tvType.setBackgroundResource(BasicR.drawable.basic_bg_lozenge_ee910c_10)
                    binding.tvDiscount.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_ee910c)
                    )
                    binding.tvUnit.setTextColor(
                        binding.tvDiscount.context.resources.getColor(BasicR.color.basic_color_ee910c)
                    )
                }
                // Set after the bar's listener was cleared above, so only selectable rows respond
                // to bar taps.
                binding.rlCouponBar.setOnClickListener(object : OnNotDoubleClickListener() {
                    override fun onNotDoubleClick(v: View) {
                        // The checkbox state before the tap decides the event: checked sends null
                        // to deselect, unchecked sends this bean.
                        if (binding.cbSelect.isChecked) {
                            callback.onCouponSelected(null)
                        } else {
                            callback.onCouponSelected(bean)
                        }
                        // The checkbox flips locally after the callback; other rows change only
                        // when the owner rebinds them with a new selected id.
                        binding.cbSelect.isChecked = !binding.cbSelect.isChecked
                    }
                })
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        // Inflated without attaching to the parent, so the list can add the row itself; the
        // binding is kept for later binds.
        binding = TransactionItemCouponBinding.inflate(inflater, parent, false)
        return binding
    }

    /**
     * Returns the root of the stored binding, so createBinding must have run first.
     */
    override fun getRootView(): View {
        return binding.root
    }

    /**
     * Both hooks are empty; all view work happens in createBinding and onUpdateViews.
     */
    override fun initItemViews(root: View) {}

    override fun onSetViews() {}

}

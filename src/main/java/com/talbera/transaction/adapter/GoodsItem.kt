/*
 * Binds one purchasable goods entry into a list row, picking one of two layouts from the dealType
 * given at construction. The private GoodsBinding interface lets onUpdateViews and
 * updateSelectionStyle reach matching views in either layout. Views that only one layout has
 * (original price, time remaining) are reached through a type check or cast. createBinding must
 * run first, because it stores the wrapper that every other method reads. Selection is settled
 * through ItemCallback: the host supplies the checked goods id, and this item reports the default
 * pick and taps back to it.
 */
package com.talbera.transaction.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.talbera.basic.DateUtil
import com.talbera.basic.helper.report.AmountUtils
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.transaction.bean.GoodsBean
import com.talbera.transaction.databinding.TransactionItemGoodsBinding
import com.talbera.transaction.databinding.TransactionItemGoodsUpgradeBinding
import com.facebook.drawee.view.SimpleDraweeView

class GoodsItem(private val dealType: String, private val itemCallback: ItemCallback) :
    AdapterItem2<GoodsBean> {

    /**
     * Accessors for the views both layouts share, so the binding code need not know which layout
     * was inflated; getBinding hands the raw ViewBinding back to the adapter framework.
     */
    private interface GoodsBinding {
        fun getItemBackground(): AppCompatImageView
        fun getRecommendTag(): SimpleDraweeView
        fun getGoodsItemLayout(): RelativeLayout
        fun getPriceSellingLayout(): RelativeLayout
        fun getRoot2(): View
        fun getCoinSymbolView(): AppCompatTextView
        fun getGoodsNameView(): AppCompatTextView
        fun getIntroductionView(): AppCompatTextView
        fun getPriceSellingView(): AppCompatTextView
        fun getBinding(): ViewBinding
    }

    /**
     * Wraps the common layout and adds getPriceOriginalView, which only this layout has and which
     * is used only after an is-check.
     */
    private class CommonBinding(private val binding: TransactionItemGoodsBinding) :
        GoodsBinding {
        override fun getItemBackground(): AppCompatImageView = binding.ivItemBackground
        override fun getRecommendTag(): SimpleDraweeView = binding.ivRecommendTag
        override fun getGoodsItemLayout(): RelativeLayout = binding.rlGoodsItem
        override fun getPriceSellingLayout(): RelativeLayout = binding.rlPriceSelling
        override fun getRoot2(): View = binding.root
        override fun getCoinSymbolView(): AppCompatTextView = binding.tvCoinSymbol
        override fun getGoodsNameView(): AppCompatTextView = binding.tvGoodsName
        override fun getIntroductionView(): AppCompatTextView = binding.tvIntroduction
        override fun getPriceSellingView(): AppCompatTextView = binding.tvPriceSelling
        fun getPriceOriginalView(): AppCompatTextView = binding.tvPriceOriginal
        override fun getBinding(): ViewBinding = binding
    }

    /**
     * Wraps the upgrade layout and adds getTimeExpendView, which the U01 and U02 branches reach by
     * casting.
     */
    private class UpgradeBinding(private val binding: TransactionItemGoodsUpgradeBinding) :
        GoodsBinding {
        override fun getItemBackground(): AppCompatImageView = binding.ivItemBackground
        override fun getRecommendTag(): SimpleDraweeView = binding.ivRecommendTag
        override fun getGoodsItemLayout(): RelativeLayout = binding.rlGoodsItem
        override fun getPriceSellingLayout(): RelativeLayout = binding.rlPriceSelling
        override fun getRoot2(): View = binding.root
        override fun getCoinSymbolView(): AppCompatTextView = binding.tvCoinSymbol
        override fun getGoodsNameView(): AppCompatTextView = binding.tvGoodsName
        override fun getIntroductionView(): AppCompatTextView = binding.tvIntroduction
        override fun getPriceSellingView(): AppCompatTextView = binding.tvPriceSelling
        fun getTimeExpendView(): AppCompatTextView = binding.tvTimeExpend
        override fun getBinding(): ViewBinding = binding
    }

    /**
     * Set by createBinding and null until then; while null, onUpdateViews and updateSelectionStyle
     * do nothing and getRootView throws.
     */
    private var binding: GoodsBinding? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        // Only the exact string "upgrade" selects the upgrade layout, and every other dealType
        // gets the common one; views are inflated with attachToRoot false, so the parent is used
        // for layout params only.
        val result = if (dealType == "upgrade") {
            UpgradeBinding(TransactionItemGoodsUpgradeBinding.inflate(inflater, parent, false))
        } else {
            CommonBinding(TransactionItemGoodsBinding.inflate(inflater, parent, false))
        }
        binding = result
        return result.getBinding()
    }

    override fun onUpdateViews(bean: GoodsBean?, position: Int) {
        // A null bean leaves whatever the row last showed untouched.
        if (bean == null) {
            return
        }
        binding?.apply {
            // 商品角标
            if (!bean.cornerIconUrl.isNullOrEmpty()) {
                // Glide loads the corner icon using the tag view's own context; when the URL is
                // null or empty, the else branch hides the tag instead.
                Glide.with(getRecommendTag().context).load(bean.cornerIconUrl).into(getRecommendTag())
                getRecommendTag().visibility = View.VISIBLE
            } else {
                getRecommendTag().visibility = View.GONE
            }

            // 商品名称
            getGoodsNameView().text = bean.skuName

            // Only "CNY" maps to ¥; any other currency, null included, shows US$.
            val currencySymbol = if (bean.currency == "CNY") "¥" else "US$"
            // 货币符号
            getCoinSymbolView().text = currencySymbol
            // purchaseType decides the price area: U02 hides the price and shows time remaining,
            // U01 shows upgradePrice, and any other value shows salePrice with an optional
            // original price.
            when (bean.purchaseType) {
                "U02" -> {
                    // 升级提示
                    getPriceSellingLayout().visibility = View.GONE
                    (this as UpgradeBinding).getTimeExpendView().visibility = View.VISIBLE
                    // The interval text comes from DateUtil for afterUpgradeExpTime; an empty
                    // result is shown as "0" followed by the localized seconds unit.
                    val times =
                        DateUtil.getIntervalTimes(getTimeExpendView().context, bean.afterUpgradeExpTime)
                    getTimeExpendView().text = if (times.isEmpty()) {
                        "0" + getRoot2().resources.getString(com.talbera.basic.R.string.basic_second)
                    } else {
                        times
                    }
                }
                "U01" -> {
                    // 显示升级价格
                    getPriceSellingLayout().visibility = View.VISIBLE
                    (this as UpgradeBinding).getTimeExpendView().visibility = View.GONE
                    // The upgrade price goes into the same text view that otherwise holds the sale
                    // price.
                    getPriceSellingView().text = AmountUtils.fen2yuanWhole(bean.upgradePrice)
                }
                else -> {
                    getPriceSellingLayout().visibility = View.VISIBLE
                    // 价格信息
                    getPriceSellingView().text = AmountUtils.fen2yuanWhole(bean.salePrice)
                    // 原价
                    if (this is CommonBinding) {
                        // Only the common layout has an original-price view, so on the upgrade
                        // layout this part is skipped.
                        val orgPrice = this
                        // The original price shows only when the sale price is strictly lower;
                        // with salePrice 1990 and orgPrice 2990 it shows the symbol plus the
                        // formatted 2990, while equal prices hide it.
                        if (bean.salePrice < bean.orgPrice) {
                            orgPrice.getPriceOriginalView().visibility = View.VISIBLE
                            orgPrice.getPriceOriginalView().text =
                                currencySymbol + AmountUtils.fen2yuanWhole(bean.orgPrice)
                            // The strike-through flag is OR-ed into the view's current paint
                            // flags, so its other flags stay set.
                            orgPrice.getPriceOriginalView().paintFlags = orgPrice.getPriceOriginalView().paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        } else {
                            orgPrice.getPriceOriginalView().visibility = View.GONE
                        }
                    }
                }
            }
            getIntroductionView().text = bean.skuSlogan
            // 选中状态
            Clog.d(
                "goods_default",
                bean.skuName + " itemCallback.getCheckGoodsId():"
                    + itemCallback.getCheckedGoodsId()
            )
            // A checked id of 0L means nothing is chosen yet, so the row at position 0 becomes the
            // default, reports itself through onDefaultGoodsSelected and is drawn selected; this
            // repeats on each bind of position 0 while the id stays 0L.
            if (itemCallback.getCheckedGoodsId() == 0L) {
                Clog.d("goods_default", bean.skuName + " isDefault:" + position)
                if (position == 0) {
                    itemCallback.onDefaultGoodsSelected(bean)
                    updateSelectionStyle(true)
                } else {
                    updateSelectionStyle(false)
                }
            } else {
                // Otherwise a row is selected only when its skuId equals the checked id; a checked
                // id of 42 selects just the bean whose skuId is 42.
                if (itemCallback.getCheckedGoodsId() == bean.skuId) {
                    updateSelectionStyle(true)
                } else {
                    updateSelectionStyle(false)
                }
            }
            // 点击事件
            getGoodsItemLayout().setOnFilterFastClickListener { itemCallback.onItemClicked(bean) }
        }
    }

    /**
     * Throws if called before createBinding, since no root view has been inflated yet.
     */
    override fun getRootView(): View = binding?.getRoot2() ?: throw IllegalStateException("Binding not initialized")

    /**
     * Left empty because all view setup happens in createBinding and onUpdateViews.
     */
    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }

    /**
     * Both branches set the same five properties (name colour, item background, side background,
     * introduction background and colour), so switching states never leaves a mix of the two
     * styles.
     */
    private fun updateSelectionStyle(isSelected: Boolean) {
        binding?.apply {
            if (isSelected) {
                // 选中状态
                getGoodsNameView().setTextColor(
                    ContextCompat.getColor(
                        getRoot2().context, R.color.base_color_333333
                    )
                )
                getGoodsItemLayout().setBackgroundResource(com.talbera.basic.R.drawable.basic_bg_theme_light_10)
                getItemBackground().setBackgroundResource(com.talbera.transaction.R.drawable.transaction_bg_goods_side_checked)
                getIntroductionView().setBackgroundResource(com.talbera.transaction.R.drawable.transaction_bg_goods_bottom_checked)
                getIntroductionView().setTextColor(getRoot2().context.resources.getColor(R.color.base_white))
            } else {
                // 未选中状态
                getGoodsNameView().setTextColor(
                    ContextCompat.getColor(
                        getRoot2().context, R.color.base_color_666666
                    )
                )
                getGoodsItemLayout().setBackgroundResource(com.talbera.basic.R.drawable.basic_bg_white_10)
                // In the unselected state, a translucent colour resource replaces the checked
                // drawables behind the side image and the introduction.
                getItemBackground().setBackgroundResource(com.talbera.basic.R.color.basic_translucent)
                getIntroductionView().setBackgroundResource(com.talbera.basic.R.color.basic_translucent)
                getIntroductionView().setTextColor(getRoot2().context.resources.getColor(R.color.base_color_999999))
            }
        }
    }

    /**
     * Implemented by the host list, which owns the checked id: getCheckedGoodsId is read on every
     * bind, and onItemClicked lets the host change the selection.
     */
    interface ItemCallback {
        fun onDefaultGoodsSelected(bean: GoodsBean)
        fun onItemClicked(bean: GoodsBean)
        fun getCheckedGoodsId(): Long
    }

}

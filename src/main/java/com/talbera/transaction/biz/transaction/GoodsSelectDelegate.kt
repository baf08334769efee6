/*
 * Lists recommended goods in rvGoodsRecommend and stores the picked GoodsBean in
 * pageContext.goodsMap under the current product's spuId. A pick then updates the SKU description
 * text and the price UI, with the path chosen by host.activity's biz type. For "subscribe" the
 * count row is toggled before the coordinator recalculates the price, for "renewal" the price is
 * only recalculated, and any other type takes the purchase path. init must run before
 * setRecommendGoods, because setRecommendGoods does nothing while the adapter is null, which is
 * also the state after release.
 */
package com.talbera.transaction.biz.transaction

import android.view.View
import androidx.core.content.ContextCompat
import com.talbera.basic.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.widget.LinearItemDecoration
import com.talbera.transaction.adapter.GoodsItem
import com.talbera.transaction.bean.GoodsBean
import com.talbera.transaction.listener.PageModuleDelegate
import com.talbera.transaction.listener.ProductCoordinator

internal class GoodsSelectDelegate(
    private val host: ProductHost,
    private val coordinator: ProductCoordinator,
    private val paymentBarDelegate: PaymentBarDelegate,
    private val goodsCountDelegate: GoodsCountDelegate
) : PageModuleDelegate {

    /**
     * Null before init and after release, and every use is null-safe.
     */
    private var adapter: BaseRvAdapter2<GoodsBean>? = null

    override fun init() {
        val context = host.pageContext
        //商品推荐列表样式
        host.binding.rvGoodsRecommend.addItemDecoration(
            LinearItemDecoration(
                0,
                host.fragment.requireActivity()
                    .resources
                    .getDimensionPixelSize(R.dimen.basic_item_spacing),
                ContextCompat.getColor(
                    host.fragment.requireActivity(),
                    com.talbera.bizlibrary.R.color.base_translucent
                )
            )
        )
        adapter = object : BaseRvAdapter2<GoodsBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<GoodsBean> {
                // Falls back to "subscribe" when host.activity is null, while selectGoods falls
                // back to "" for the same case.
                val bizType = host.activity?.getBizType() ?: "subscribe"
                val callback = object : GoodsItem.ItemCallback {
                    // Stores the default pick and applies it without resetting the count field or
                    // redrawing the list, unlike a click.
                    override fun onDefaultGoodsSelected(model: GoodsBean) {
                        context.goodsMap[context.product.spuId] = model
                        selectGoods(model)
                    }

                    override fun getCheckedGoodsId(): Long {
                        // Returns 0L when nothing is stored yet for the current spuId.
                        return context.goodsMap[context.product.spuId]?.skuId ?: 0L
                    }

                    override fun onItemClicked(model: GoodsBean) {
                        // Clicking the SKU that is already stored returns at once, so the count
                        // and the price stay as they are.
                        if (context.goodsMap[context.product.spuId]?.skuId == model.skuId) {
                            return
                        }
                        // A new SKU restarts the count at 1 and shows it in etGoodsCount before
                        // the pick is stored and applied.
                        context.pageNumber = 1
                        host.binding.etGoodsCount.setText(context.pageNumber.toString())
                        context.goodsMap[context.product.spuId] = model
                        selectGoods(model)
                        // Redraws the rows so that getCheckedGoodsId reports the new skuId to each
                        // row.
                        notifyDataSetChanged()
                    }
                }
                return GoodsItem(bizType, callback)
            }
        }
        host.binding.rvGoodsRecommend.adapter = adapter
    }

    override fun release() {
        adapter = null
    }


    /**
     * 选中商品后的处理
     * @param bean 商品对象
     */
    private fun selectGoods(bean: GoodsBean) {
        val binding = host.binding
        // A null or empty description hides the text view instead of showing blank text.
        if (bean.skuDescription.isNullOrEmpty()) {
            binding.tvSkuIntroduction.visibility = View.GONE
        } else {
            binding.tvSkuIntroduction.visibility = View.VISIBLE
            binding.tvSkuIntroduction.text = bean.skuDescription
        }
        //根据业务类型，计算价格
        when (host.activity?.getBizType() ?: "") {
            "subscribe" -> {
                //租赁选中云商品
                applySubscribeGoods(bean)
            }
            "renewal" -> {
                // Renewal only recalculates the price and leaves the count row and pay mode row
                // untouched.
                coordinator.calculatePrice()
            }
            else -> {
                // Also reached when host.activity is null, because the biz type then becomes "".
                applyPurchaseGoods(bean)
            }
        }
    }

    private fun applySubscribeGoods(bean: GoodsBean) {
        // Both branches end with calculatePrice. Only a non-G09 item shows the count row and calls
        // attachIfSubscribe first.
        if (bean.goodsType == "G09") {
            //G09 类型的租赁商品隐藏数量编辑框
            host.binding.rlGoodsCount.visibility = View.GONE
            coordinator.calculatePrice()
        } else {
            host.binding.rlGoodsCount.visibility = View.VISIBLE
            goodsCountDelegate.attachIfSubscribe()
            coordinator.calculatePrice()
        }
    }

    private fun applyPurchaseGoods(bean: GoodsBean) {
        //商品类型 U02 买断：隐藏支付方式，清空选中价格并刷新支付栏
        if (bean.purchaseType == "U02") {
            // INVISIBLE keeps the row's layout space, unlike GONE. selectedPrice is cleared before
            // updatePaymentBar runs, and no price calculation happens on this path.
            host.binding.rlPayMode.visibility = View.INVISIBLE
            host.pageContext.selectedPrice = null
            paymentBarDelegate.updatePaymentBar()
        } else {
            //非买断   ---》   计算价格
            coordinator.calculatePrice()
        }
    }

    fun setRecommendGoods(list: List<GoodsBean>?) {
        // A null list becomes an empty list and clears the rows. The call is ignored while the
        // adapter is null.
        adapter?.setData(list?.toMutableList() ?: ArrayList())
    }
}

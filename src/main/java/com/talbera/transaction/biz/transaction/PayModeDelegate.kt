/*
 * Binds PayModeBean rows to rvPayMode and keeps the selected pay mode code in pageContext.keyword.
 * setPayModeData first stores the list and the hide flag in pageContext, and only then calls
 * applyPayModeData if the fragment's view is bound. applyPayModeData chooses the keyword, shows or
 * hides rlPayMode, and hands the stored list to the adapter. Because the data is saved before the
 * bound check, a later applyPayModeData call can still apply it once the view exists.
 */
package com.talbera.transaction.biz.transaction

import androidx.core.view.isVisible
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.libutil.commonutil.Clog
import com.talbera.transaction.adapter.PayModeItem
import com.talbera.transaction.bean.PayModeBean
import com.talbera.transaction.listener.PageModuleDelegate

internal class PayModeDelegate(
    private val host: ProductHost
) : PageModuleDelegate {

    private var adapter: BaseRvAdapter2<PayModeBean>? = null

    override fun init() {
        val context = host.pageContext
        // Read only for the log line. The adapter below reads host.activity?.payModes again, which
        // is null when there is no activity.
        val payModeList = host.activity?.payModes
        Clog.d("TransactionActivity", "initPayModeAdapter payModeList size:${payModeList?.size}")
        adapter = object : BaseRvAdapter2<PayModeBean>(host.activity?.payModes) {
            override fun onCreateItem(viewType: Int): AdapterItem2<PayModeBean> {
                val callback = object : PayModeItem.ItemCallback {
                    override fun onPayModeClick(payModeCode: String) {
                        context.keyword = payModeCode
                        notifyDataSetChanged()
                    }

                    override fun getCheckPayModeCode(): String {
                        return context.keyword
                    }

                    override fun setSelectedPayModeCode(payModeCode: String) {
                        // Fills the keyword only when it is empty, so it never overwrites a click
                        // or the code chosen in applyPayModeData.
                        if (context.keyword.isEmpty()) {
                            context.keyword = payModeCode
                        }
                    }
                }
                return PayModeItem(callback)
            }
        }
        host.binding.rvPayMode.adapter = adapter
    }

    override fun release() {
        adapter = null
    }

    fun applyPayModeData() {
        // Returns before touching the binding when the view is not bound.
        if (!host.fragment.isViewBound()) {
            return
        }
        val context = host.pageContext
        val binding = host.binding
        Clog.d(
            "payModeCode",
            context.product.spuName + " applyPayModeData hidePayMode：" + context.isDetailLoaded
        )
        // When the flag is set, the keyword is taken from the first entry whatever its default
        // flag is, and the row is hidden. An empty list leaves the keyword unchanged on both
        // branches.
        if (context.isDetailLoaded) {
            if (context.selectedGoods.isNotEmpty()) {
                context.keyword = context.selectedGoods.first().payModeCode
            }
            binding.rlPayMode.isVisible = false
        } else {
            binding.rlPayMode.isVisible = true
            if (context.selectedGoods.isNotEmpty()) {
                // 优先使用默认支付方式，否则取第一个
                context.keyword = context.selectedGoods.firstOrNull { it.default }?.payModeCode
                    ?: context.selectedGoods.first().payModeCode
            }
        }
        // The adapter receives the same list instance held in pageContext, even while the row is
        // hidden.
        adapter?.setData(context.selectedGoods)
    }

    fun setPayModeData(dataList: List<PayModeBean>, hidePayMode: Boolean) {
        val context = host.pageContext
        // Stores a copy, so later changes to dataList do not affect the selection.
        context.selectedGoods = dataList.toMutableList()
        context.isDetailLoaded = hidePayMode
        Clog.d("payModeCode", "setPayModeData hidePayMode：$hidePayMode")
        if (!host.fragment.isViewBound()) {
            return
        }
        applyPayModeData()
    }
}

/*
 * Bottom-sheet dialog that lets the user filter orders by goods type and order type, then hands a
 * FilterParams.OrderParams to onConfirm. Each pair of option views is registered with its own
 * FilterOptionManager, and each click stores that manager's select result in spuType or orderType.
 * Confirm and reset both write GlobalData.filtrateState, call onConfirm and dismiss, so a choice
 * takes effect only through one of those two buttons.
 */
package com.talbera.transaction.dialog

import android.os.Bundle
import android.view.View
import com.app.biz_variety.R
import com.talbera.basic.bean.FilterParams
import com.talbera.basic.dialog.FilterOptionManager
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.dialog.BaseBottomDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.transaction.databinding.TransactionDialogFiltrateOrderBinding

class OrderFiltrateDialog(
    private val initialParams: FilterParams.OrderParams = FilterParams.forOrder(),
    private val onConfirm: (FilterParams.OrderParams) -> Unit
) : BaseBottomDialog2<TransactionDialogFiltrateOrderBinding>() {

    companion object {
        /**
         * Seeds the dialog with FilterParams.forOrder(spuType, subscribeStatus) in place of the
         * default forOrder().
         */
        fun newInstance(
            spuType: Int,
            subscribeStatus: Int,
            onConfirm: (FilterParams.OrderParams) -> Unit
        ): OrderFiltrateDialog {
            return OrderFiltrateDialog(
                initialParams = FilterParams.forOrder(spuType, subscribeStatus),
                onConfirm = onConfirm
            )
        }
    }

    /**
     * These working selections start from initialParams and change on each option click; reset
     * sets them back to 0.
     */
    private var spuType = initialParams.spuType
    private var orderType = initialParams.orderType
    private val spuOptionManager = FilterOptionManager()
    private val orderOptionManager = FilterOptionManager()

    /**
     * setupFilterOptions must run before initData, because it registers the views with the
     * managers and may zero spuType before initSelection reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFilterOptions()
        initListeners()
        initData()
    }

    private fun initListeners() {
        with(binding) {
            // Each option stores whatever select returns for its key, rather than the key itself.
            tvInstance.setOnFilterFastClickListener { 
                spuType = spuOptionManager.select(1) 
            }
            tvIp.setOnFilterFastClickListener { 
                spuType = spuOptionManager.select(2)
            }
            tvSubscription.setOnFilterFastClickListener { 
                orderType = orderOptionManager.select(1)
            }
            tvRenew.setOnFilterFastClickListener { 
                orderType = orderOptionManager.select(2)
            }
            ivClose.setOnFilterFastClickListener { dismiss() }
            tvReset.setOnFilterFastClickListener { resetFilters() }
            tvConfirm.setOnFilterFastClickListener {
                // Built from the current working values, so a dialog the user has not touched
                // confirms its starting selection.
                val params = FilterParams.forOrder(spuType, orderType)
                // 根据筛选条件更新筛选状态
                GlobalData.filtrateState = if (params.hasFilter()) 1 else 0
                onConfirm(params)
                dismiss()
            }
        }
    }

    private fun setupFilterOptions() {
        val isSupportIp = resources.getBoolean(R.bool.var_proxy_ip_checkstand_switch)
        with(binding) {
            if (!isSupportIp) {
                tvTitleGoodsType.visibility = View.GONE
                glGoodsType.visibility = View.GONE
                // With IP support off, the goods-type section is hidden and spuType is forced to
                // 0, so both initData and Confirm use 0 for it.
                spuType = 0
            }
            spuOptionManager.register(1, tvInstance)
            spuOptionManager.register(2, tvIp)
            orderOptionManager.register(1, tvSubscription)
            orderOptionManager.register(2, tvRenew)
        }
    }

    private fun initData() {
        // 使用FilterOptionManager初始化选择状态
        spuOptionManager.initSelection(spuType)
        orderOptionManager.initSelection(orderType)
    }

    private fun resetFilters() {
        spuType = 0
        orderType = 0
        // 重置所有选择
        spuOptionManager.reset()
        orderOptionManager.reset()
        
        GlobalData.filtrateState = 0
        // Reset takes effect at once with default params and closes the dialog, without waiting
        // for Confirm.
        onConfirm(FilterParams.forOrder())
        dismiss()
    }
}

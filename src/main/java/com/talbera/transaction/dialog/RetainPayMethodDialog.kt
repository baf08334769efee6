/*
 * Shows a bottom sheet with a price and a list of pay modes, and reports the chosen pay mode's
 * code when the pay button is tapped. The dialog and each PayModeItem share one piece of state,
 * selectedPayModeCode: the item callbacks read it to draw the checked row and write it when a row
 * is tapped. The pay button passes the current code to payCallback but leaves the dialog open;
 * only the close button dismisses it here.
 */
package com.talbera.transaction.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talbera.basic.helper.report.AmountUtils
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.BaseBottomDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.transaction.adapter.PayModeItem
import com.talbera.transaction.bean.PayModeBean
import com.talbera.transaction.databinding.TransactionDialogRetainPayMethodBinding

class RetainPayMethodDialog(
    payPrice: Long,
    payModeList: MutableList<PayModeBean>,
    payCallback: (payModeCode: String) -> Unit,
) : BaseBottomDialog2<TransactionDialogRetainPayMethodBinding>() {
    private val price = payPrice

    private val payModes = payModeList

    /**
     * Holds the code of the checked row; it is empty only when no pay mode supplies a code.
     */
    private var selectedPayModeCode = ""

    private val payCallback = payCallback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Preselect the default pay mode, falling back to the first one
        val defPayMode = payModes.firstOrNull { it.default }
        // If no mode is flagged default, the first mode is used; if the list is empty, this stays
        // empty.
        selectedPayModeCode = defPayMode?.payModeCode ?: payModes.firstOrNull()?.payModeCode ?: ""

        // Turning off vertical scrolling means the list never scrolls by itself, so every row has
        // to fit in the space the layout gives it.
        binding.dialogRvPayMode.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }.apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.dialogRvPayMode.adapter =
            object : BaseRvAdapter2<PayModeBean>(payModes) {
                override fun onCreateItem(viewType: Int): AdapterItem2<PayModeBean> {
                    val adapter = this
                    return PayModeItem(object : PayModeItem.ItemCallback {
                        override fun setSelectedPayModeCode(payModeCode: String) {
                            // An item can only fill in a code while none is selected, so it can
                            // never replace the preselected or tapped choice.
                            if (selectedPayModeCode.isEmpty()) {
                                selectedPayModeCode = payModeCode
                            }
                        }

                        override fun getCheckPayModeCode() = selectedPayModeCode

                        override fun onPayModeClick(payModeCode: String) {
                            selectedPayModeCode = payModeCode
                            // Every row is rebound so the row that was checked before redraws as
                            // unchecked.
                            adapter.notifyDataSetChanged()
                        }

                    })
                }

            }
        binding.tvPay.setOnFilterFastClickListener { onPayClick(it) }
        binding.close.setOnFilterFastClickListener { onCloseClick(it) }
        // The price is formatted with AmountUtils.fen2yuan before it is shown.
        binding.tvPrice.text = AmountUtils.fen2yuan(price)
    }

    private fun onPayClick(view: View) {
        // If the pay mode list was empty, the callback receives an empty string.
        payCallback(selectedPayModeCode)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

}

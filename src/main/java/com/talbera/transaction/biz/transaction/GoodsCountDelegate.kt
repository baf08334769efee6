/*
 * Drives the purchase-quantity editor: a text field plus subtract and add buttons that keep the
 * page context's pageNumber between 1 and maxQuantity. maxQuantity is the goods entry's maxLimit
 * for the current spu, or 500 when that entry is missing. Every accepted change asks the
 * coordinator to recalculate the price. A global layout listener detects the soft keyboard from
 * the visible window frame. When the keyboard hides, it clears focus and restores an empty field
 * to 1. attach wires everything once; release removes the layout listener and allows attach to run
 * again.
 */
package com.talbera.transaction.biz.transaction

import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.transaction.R
import com.talbera.transaction.bean.GoodsBean
import com.talbera.transaction.listener.PageModuleDelegate
import com.talbera.transaction.listener.ProductCoordinator

class GoodsCountDelegate(
    private val host: ProductHost,
    private val coordinator: ProductCoordinator
) : PageModuleDelegate {

    /**
     * The listener instance is kept so release can remove exactly the one that was registered.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Makes attach idempotent, so repeated calls do not stack listeners until release resets this
     * flag.
     */
    private var attached = false

    override fun init() = Unit

    fun attach() {
        if (attached) return
        attached = true
        bindQuantityEditor()
        registerKeyboardListener()
    }

    fun attachIfSubscribe() {
        // Only the "subscribe" business type gets the editor; a null activity also skips it.
        if (host.activity?.getBizType() != "subscribe") return
        attach()
    }

    override fun release() {
        layoutListener?.let { host.fragment.activity?.window?.decorView?.rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        attached = false
    }

    private fun bindQuantityEditor() {
        val context = host.pageContext
        val binding = host.binding
        // The field is seeded from the shared pageNumber, with the cursor placed at the end.
        binding.etGoodsCount.setText(context.pageNumber.toString())
        binding.etGoodsCount.setSelection(binding.etGoodsCount.text.toString().length)
        binding.etGoodsCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(editable: Editable?) {
                // An empty field counts as quantity 1 but stays visually empty until the keyboard
                // hides and resetEmptyQuantity writes "1".
                if (editable.toString().isEmpty()) {
                    context.pageNumber = 1
                } else {
                    val quantity = editable.toString().toInt()
                    val goodsBean = context.goodsMap[context.product.spuId]
                    // The limit is refreshed on every edit, because goods data for the spu may
                    // arrive after the page opens.
                    context.maxQuantity = goodsBean?.maxLimit ?: 500
                    when {
                        quantity < 1 -> {
                            // setText runs this watcher again with "1", which then lands in the
                            // else branch; typing 0 therefore ends with the field showing 1 and
                            // pageNumber 1.
                            binding.etGoodsCount.setText("1")
                            context.pageNumber = 1
                        }

                        // Example: with maxLimit 20, typing 35 rewrites the field to "20", sets
                        // pageNumber to 20 and shows the limit toast; the nested watcher call then
                        // accepts 20.
                        quantity > context.maxQuantity -> {
                            binding.etGoodsCount.setText(context.maxQuantity.toString())
                            context.pageNumber = context.maxQuantity
                            ToastHelper.show(limitMessage(goodsBean, context.maxQuantity))
                        }

                        else -> context.pageNumber = quantity
                    }
                }
                // After a nested setText, the old editable may not match the field's current text,
                // so the cursor is only moved when that length still fits inside the current text.
                if (editable != null && editable.length <= binding.etGoodsCount.text!!.length) {
                    binding.etGoodsCount.setSelection(editable.length)
                }
                // Price is recalculated only once goods data for the current spu exists.
                if (context.goodsMap[context.product.spuId] == null) {
                    return
                }
                coordinator.calculatePrice()
            }
        })
        binding.ivGoodsSubtract.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                // The quantity never drops below 1.
                if (context.pageNumber == 1) return
                context.pageNumber--
                binding.etGoodsCount.setText(context.pageNumber.toString())
                binding.etGoodsCount.setSelection(binding.etGoodsCount.text.toString().length)
                coordinator.calculatePrice()
            }
        })
        binding.ivGoodsAdd.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                val goodsBean = context.goodsMap[context.product.spuId]
                context.maxQuantity = goodsBean?.maxLimit ?: 500
                // At the limit, the add button only explains the limit and changes nothing.
                if (context.pageNumber == context.maxQuantity) {
                    ToastHelper.show(limitMessage(goodsBean, context.maxQuantity))
                    return
                }
                context.pageNumber++
                binding.etGoodsCount.setText(context.pageNumber.toString())
                binding.etGoodsCount.setSelection(binding.etGoodsCount.text.toString().length)
                coordinator.calculatePrice()
            }
        })
    }

    private fun limitMessage(goodsBean: GoodsBean?, maxQuantity: Int): String {
        val fragment = host.fragment
        val resources = fragment.resources
        // Goods of type "G08" get a limit message; it includes the subscribe label only when
        // purchaseQuantity is non-zero. Every other case gets the maximum-quantity text with the
        // number appended after the formatted string.
        return if (goodsBean != null && goodsBean.goodsType == "G08") {
            if (goodsBean.purchaseQuantity == 0) {
                String.format(resources.getString(R.string.transaction_limit_quantity), maxQuantity)
            } else {
                String.format(
                    resources.getString(R.string.transaction_limit_quantity_purchase),
                    resources.getString(com.talbera.basic.R.string.basic_subscribe),
                    maxQuantity
                )
            }
        } else {
            String.format(
                resources.getString(R.string.transaction_maximum_quantity),
                resources.getString(com.talbera.basic.R.string.basic_subscribe)
            ) + maxQuantity
        }
    }

    private fun registerKeyboardListener() {
        val activity = host.fragment.activity ?: return
        val rootView = activity.window?.decorView?.rootView ?: return
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            // Example: with a root height of 2000 px and a visible frame bottom of 1400, the
            // covered 600 px exceeds 300, so the keyboard counts as shown.
            val screenHeight = rootView.rootView.height
            // The soft keyboard counts as shown when it covers more than 15% of the root view.
            val keyboardShown = (screenHeight - rect.bottom) > screenHeight * 0.15
            val context = host.pageContext
            // isSkuSelected holds the last keyboard state, and the code only acts when that state
            // changes, not on every layout pass.
            if (context.isSkuSelected != keyboardShown) {
                context.isSkuSelected = keyboardShown
                if (!context.isSkuSelected) {
                    // Hiding the keyboard is when an empty or half-edited quantity is finalised.
                    resetEmptyQuantity()
                }
            }
        }
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun resetEmptyQuantity() {
        val binding = host.binding
        val context = host.pageContext
        // Clearing focus ends editing, so the field no longer holds the cursor after the keyboard
        // closes.
        if (binding.etGoodsCount.hasFocus()) {
            binding.etGoodsCount.clearFocus()
        }
        val text = binding.etGoodsCount.text
        // setText("1") also runs the text watcher, which accepts 1 and may trigger a price
        // recalculation.
        if (text.isNullOrEmpty()) {
            binding.etGoodsCount.setText("1")
            context.pageNumber = 1
        }
    }
}

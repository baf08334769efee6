/*
 * Renders one ProductBean as a selectable product tile showing spuName and spuIcon, with a
 * lost-image drawable when the icon fails to load. Selection lives with the owner behind
 * ItemCallback: a tile is highlighted when its spuId equals getSelectedSpuId. When that id is 0,
 * the tile at position 0 selects itself by calling onProductSelected. Taps report only the bound
 * position through onItemClicked. initItemViews sizes each tile, making it square when
 * fixedItemSize is given.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.talbera.basic.bean.ProductBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.transaction.R
import com.talbera.transaction.databinding.TransactionItemProductSelectBinding

/**
 * When fixedItemSize is not null it becomes both width and height of the tile's RecyclerView
 * layout params, in pixels; null means wrap content.
 */
class ProductSelectItem(private val itemCallback: ItemCallback, private val fixedItemSize: Int?) :
    AdapterItem2<ProductBean> {

    private lateinit var binding: TransactionItemProductSelectBinding

    override fun onUpdateViews(bean: ProductBean?, position: Int) {
        if (bean == null) {
            return
        }

        binding.tvProductName.text = bean.spuName
        Glide.with(binding.ivProductIcon.context).load(bean.spuIcon)
            .error(com.talbera.basic.R.mipmap.basic_ic_image_lose).into(binding.ivProductIcon)

        val selectedSpuId = itemCallback.getSelectedSpuId()

        // A selected id of 0 is treated as no selection. For example, a first bind with id 0 makes
        // position 0 notify the owner and highlight itself, while the other positions compare
        // their spuId against the id the owner then reports.
        if (selectedSpuId == 0L && position==0) {
            itemCallback.onProductSelected(bean)
            updateSelectedState(true)
        } else {
            updateSelectedState(selectedSpuId == bean.spuId)
        }
        // The position is captured at bind time, so the owner receives the index as of the last
        // bind.
        binding.rlProductSelect.setOnFilterFastClickListener { v ->
            itemCallback.onItemClicked(position)
        }
    }

    private fun updateSelectedState(isSelected: Boolean) {
        // A resource id of 0 clears the side background when the tile is not selected.
        binding.ivItemBackground.setBackgroundResource(if (isSelected) R.drawable.transaction_bg_goods_side_checked else 0)
        binding.rlProductSelect.setBackgroundResource(if (isSelected) com.talbera.basic.R.drawable.basic_bg_theme_light_10 else com.talbera.basic.R.drawable.basic_bg_white_10)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = TransactionItemProductSelectBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun onSetViews() {
    }

    interface ItemCallback {
        fun getSelectedSpuId(): Long
        fun onProductSelected(product: ProductBean)
        fun onItemClicked(position: Int)
    }

    /**
     * This runs on the root view, so the size applies to the whole tile.
     */
    override fun initItemViews(root: View) {
        val layoutParams = if (fixedItemSize != null) {
            RecyclerView.LayoutParams(fixedItemSize, fixedItemSize)
        } else {
            RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
        root.layoutParams = layoutParams
    }

}

/*
 * Renders one string row of a single-choice list, styling it by comparing its position with the
 * selection the callback reports, and passing taps back through that callback. createBinding must
 * run before any other method because binding is lateinit; onUpdateViews then restyles the row on
 * each bind.
 */
package com.talbera.basic.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.databinding.BasicItemSingleSelectBinding
import com.talbera.bizlibrary.adapter.AdapterItem2

class SingleSelectItem(private val callback: ItemCallback) : AdapterItem2<String> {

    /**
     * The owner holds the selected index; this item only reads it during a bind, so a new
     * selection shows only after rows are bound again.
     */
    interface ItemCallback {
        fun getSelectedPosition(): Int
        fun onItemSelected(position: Int)
    }

    private lateinit var binding: BasicItemSingleSelectBinding
    /**
     * Refreshed on every bind, and the click lambda reads this field when tapped, so the position
     * sent is the one from the latest bind.
     */
    private var currentPosition = 0

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = BasicItemSingleSelectBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View = binding.root

    override fun initItemViews(root: View) {

    }

    override fun onSetViews() {

    }

    override fun onUpdateViews(model: String?, position: Int) {
        currentPosition = position
        // A null or empty model gives a blank, grey, 14sp row and sets no click listener here, so
        // one from an earlier bind stays attached.
        if (model.isNullOrEmpty()) {
            binding.tvName.text = ""
            binding.tvName.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.basic_color_cccccc
                )
            )
            binding.tvName.setTypeface(null, Typeface.NORMAL)
            binding.tvName.textSize = 14F
        } else {
            binding.tvName.text = model
            // If the callback returns 2, only the row bound at position 2 gets bold, 16sp, dark
            // text; every other row is grey, normal and 14sp.
            if (callback.getSelectedPosition() == position) {
                binding.tvName.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        com.talbera.bizlibrary.R.color.base_color_333333
                    )
                )
                binding.tvName.setTypeface(null, Typeface.BOLD)
                binding.tvName.textSize = 16F
            } else {
                binding.tvName.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.basic_color_cccccc
                    )
                )
                binding.tvName.setTypeface(null, Typeface.NORMAL)
                binding.tvName.textSize = 14F
            }
            binding.root.setOnClickListener {
                callback.onItemSelected(currentPosition)
            }
        }
    }
}

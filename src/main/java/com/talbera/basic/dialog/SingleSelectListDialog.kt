/*
 * Bottom dialog showing a wheel of strings from which one is picked and confirmed. The adapter
 * list pads items with two empty strings on each side, so a wheel position is always the item
 * index plus 2. currentSelectedPosition holds the item index and is updated both by tapping a row
 * and by scrolling the wheel. Confirm passes the index and string to onConfirm and closes; Cancel
 * only closes.
 */
package com.talbera.basic.dialog

import android.os.Bundle
import android.view.View
import com.talbera.basic.adapter.SingleSelectItem
import com.talbera.basic.databinding.BasicDialogSingleSelectListBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.BaseBottomDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener

class SingleSelectListDialog(
    private val items: List<String>,
    private val selectedItem: String? = null,
    private val onConfirm: (position: Int, item: String) -> Unit
) : BaseBottomDialog2<BasicDialogSingleSelectListBinding>() {

    private var rvAdapter: BaseRvAdapter2<String>? = null
    /**
     * Index into items, not into the padded adapter list.
     */
    private var currentSelectedPosition = 0

    init {
        // indexOf gives -1 for a null or missing selectedItem, which falls back to 0, and with
        // duplicates the first match wins. Example: items [A, B, C] with "B" give 1, shown at
        // wheel position 3.
        currentSelectedPosition = items.indexOf(selectedItem).takeIf { it >= 0 } ?: 0
    }

    private fun initAdapter() {
        val list = mutableListOf<String>()
        list.add("")
        list.add("")
        list.addAll(items)
        list.add("")
        list.add("")
        rvAdapter = object : BaseRvAdapter2<String>(list) {
            override fun onCreateItem(viewType: Int): AdapterItem2<String> =
                SingleSelectItem(object : SingleSelectItem.ItemCallback {
                    override fun onItemSelected(position: Int) {
                        // Taps on padding rows map outside 0 until items.size and are ignored, as
                        // are taps on the row already selected.
                        val tempPosition = position - 2
                        if (tempPosition >= 0 && tempPosition < items.size && tempPosition != currentSelectedPosition) {
                            currentSelectedPosition = tempPosition
                            binding.wheelView.scrollToPositionCenter(position, true)
                            // The refresh that redraws the selection runs 250 ms after the
                            // centring scroll is started.
                            binding.wheelView.postDelayed({
                                rvAdapter?.notifyDataSetChanged()
                            }, 250)
                        }
                    }

                    override fun getSelectedPosition(): Int {
                        return currentSelectedPosition + 2
                    }
                })
        }
        binding.wheelView.setAdapter(rvAdapter)
        // Posted, so the initial selection is applied only after the view work already queued
        // ahead of it.
        binding.wheelView.post {
            binding.wheelView.setSelectedPosition(currentSelectedPosition + 2)
        }
    }

    private fun initListeners() {
        binding.tvCancel.setOnFilterFastClickListener {
            dismiss()
        }
        binding.tvConfirm.setOnFilterFastClickListener {
            // With an empty items list, index 0 fails this check, so nothing is reported and the
            // dialog just closes.
            if (currentSelectedPosition in 0 until items.size) {
                onConfirm(currentSelectedPosition, items[currentSelectedPosition])
            }
            dismiss()
        }
        binding.wheelView.setOnItemSelectedListener { position, _ ->
            val tempPosition = position - 2
            val currentSize = items.size
            if (tempPosition >= 0 && tempPosition < currentSize && tempPosition != currentSelectedPosition) {
                currentSelectedPosition = tempPosition
                // Unlike a tap, a wheel selection does not scroll and refreshes at once.
                rvAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are set before the adapter exists, and their rvAdapter?. calls do nothing
        // until initAdapter assigns it.
        initListeners()
        initAdapter()
    }

    companion object {
        fun newInstance(
            items: List<String>,
            selectedItem: String? = null,
            onConfirm: (position: Int, item: String) -> Unit
        ): SingleSelectListDialog = SingleSelectListDialog(items, selectedItem, onConfirm)
    }
}

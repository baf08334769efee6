/*
 * Binds one video clarity option to a menu row: shows its display name, reports taps through
 * ItemCallback and highlights the row whose value equals getSelectedClarity. createBinding must
 * run before onUpdateViews or getRootView, since both read the lateinit binding.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.device.databinding.DeviceItemCphoneControlSideMenuClarityBinding
import com.talbera.device.global.PlayerVideoQualityOptions

class ControlMenuClarityItem(
    private val itemCallback: ItemCallback,
) : AdapterItem2<Int> {
    private lateinit var binding: DeviceItemCphoneControlSideMenuClarityBinding

    override fun onUpdateViews(clarity: Int?, position: Int) {
        // A null value leaves the row exactly as it was last bound.
        if (clarity == null) {
            return
        }
        val name = binding.name
        name.text = PlayerVideoQualityOptions.getClarityName(name.context, clarity)
        binding.root.setOnClickListener {
            itemCallback.onClarityClick(clarity)
        }
        // The highlight is decided only at bind time, so the owner must rebind the rows after the
        // selection changes for it to move.
        if (itemCallback.getSelectedClarity() == clarity) {
            binding.itemLayout.setBackgroundResource(R.drawable.base_bg_fillet_gradual_4dbb50)
        } else {
            binding.itemLayout.setBackgroundDrawable(null)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = DeviceItemCphoneControlSideMenuClarityBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {}

    override fun onSetViews() {}

    interface ItemCallback {
        fun onClarityClick(clarity: Int)

        fun getSelectedClarity(): Int
    }
}

/*
 * Binds one brand row that shows its brandsName and a selection mark. The mark is visible only
 * when the callback's selected brand has the same name. Clicks within ClickUtil's fast
 * double-click window are ignored; any other click passes the brand and its position to
 * onBrandClick.
 */
package com.talbera.device.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.device.bean.BrandBean
import com.talbera.device.databinding.DeviceItemBrandModelBinding
import com.talbera.libutil.commonutil.ClickUtil
import com.talbera.libutil.commonutil.Clog

class BrandItem(private val itemCallback: ItemCallback) : AdapterItem2<BrandBean> {
    private lateinit var binding: DeviceItemBrandModelBinding

    interface ItemCallback {
        fun getSelectedBrand(): BrandBean
        fun onBrandClick(brand: BrandBean, position: Int)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = DeviceItemBrandModelBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {

    }

    override fun onSetViews() {


    }

    override fun onUpdateViews(data: BrandBean?, position: Int) {
        if (data == null) {
            return
        }
        binding.tvBrandModelName.text = data.brandsName
        // Reset on every bind so a recycled view from a selected row does not keep its mark.
        // INVISIBLE keeps the mark's layout space.
        binding.ivBrandModelSelect.visibility = View.INVISIBLE
        // Brands are matched by name only. Two brands sharing a brandsName would both show the
        // mark, and TextUtils.equals also treats two null names as equal.
        if (TextUtils.equals(itemCallback.getSelectedBrand().brandsName, data.brandsName)) {
            binding.ivBrandModelSelect.visibility = View.VISIBLE
        }

        binding.root.setOnClickListener {
            if (ClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            Clog.d("newInfo", "itemClick name:" + data.brandsName + " id:" + data.brandId)
            itemCallback.onBrandClick(data, position)
        }
    }


}

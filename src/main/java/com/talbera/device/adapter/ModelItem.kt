/*
 * Binds one model-name row. The row shows a check icon when its modelName equals the host's
 * selected model, and it reports taps with the row position through ItemCallback.
 */
package com.talbera.device.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.device.bean.ModelBean
import com.talbera.device.databinding.DeviceItemBrandModelBinding
import com.talbera.libutil.commonutil.ClickUtil

class ModelItem(private val itemCallback: ItemCallback) :
    AdapterItem2<ModelBean> {

    interface ItemCallback {
        /**
         * This must return a non-null value, because onUpdateViews reads its modelName on every
         * bind.
         */
        fun getSelectedModel(): ModelBean
        fun onModelClick(bean: ModelBean, position: Int)
    }

    private lateinit var binding: DeviceItemBrandModelBinding

    private fun onItemClick(item: ModelItem, bean: ModelBean,position: Int, view: View) {
        // Taps flagged by ClickUtil.isFastDoubleClick() return before onModelClick is called.
        if (ClickUtil.isFastDoubleClick()) return
        item.itemCallback.onModelClick(bean, position)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = DeviceItemBrandModelBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun initItemViews(root: View) {}
    override fun onSetViews() {}

    override fun getRootView(): View {
        return binding.root
    }

    override fun onUpdateViews(bean: ModelBean?, position: Int) {
        if (bean == null) return
        binding.tvBrandModelName.text = bean.modelName
        // The icon is reset first, so a reused binding loses an old check. INVISIBLE keeps the
        // icon's layout space in both states.
        binding.ivBrandModelSelect.visibility = View.INVISIBLE
        // TextUtils.equals treats two null names as equal, so a bean with a null name matches a
        // selection with a null name.
        if (TextUtils.equals(itemCallback.getSelectedModel().modelName, bean.modelName)){
            binding.ivBrandModelSelect.visibility = View.VISIBLE
        }
        val item = this
        binding.root.setOnClickListener {
            onItemClick(item, bean, position,it)
        }
    }
}

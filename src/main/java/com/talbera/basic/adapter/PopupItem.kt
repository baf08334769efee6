/*
 * Binds one text entry of a popup list and styles it from state held by ItemCallback. The callback
 * supplies the selected id, the list size and whether the text is centered. It also receives
 * clicks, along with the bound PopupItemBean.
 */
package com.talbera.basic.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.app.biz_variety.R
import com.talbera.basic.bean.PopupItemBean
import com.talbera.basic.databinding.BasicItemPopupBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener

class PopupItem(private val itemCallback: ItemCallback) : AdapterItem2<PopupItemBean> {

    private lateinit var binding: BasicItemPopupBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = BasicItemPopupBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View = binding.root

    override fun initItemViews(root: View) = Unit

    override fun onSetViews() = Unit

    override fun onUpdateViews(model: PopupItemBean?, position: Int) {
        if (model == null) return
        binding.tvText.text = model.itemName
        // Gravity is only ever set to CENTER here; when isTextCenter is false, the existing
        // gravity is left as it is.
        if (itemCallback.isTextCenter())
            binding.tvText.gravity = Gravity.CENTER
        // The entry whose itemId equals selectItemId gets the theme color from com.app.biz_variety
        // resources; every other entry uses basic_color_333333.
        if (model.itemId == itemCallback.selectItemId())
            binding.tvText.setTextColor(binding.root.resources.getColor(R.color.var_color_theme))
        else
            binding.tvText.setTextColor(binding.root.context.resources.getColor(com.talbera.basic.R.color.basic_color_333333))
        binding.root.setOnFilterFastClickListener {
            itemCallback.clickItem(model)
        }
        // The divider is hidden only on the last entry, e.g. on the row at position 4 when
        // itemCount is 5.
        binding.vLine.visibility =
            if (position == itemCallback.itemCount() - 1) View.GONE else View.VISIBLE
    }


    interface ItemCallback {
        fun itemCount(): Int
        fun isTextCenter(): Boolean
        fun clickItem(bean: PopupItemBean)
        fun selectItemId(): String
    }
}

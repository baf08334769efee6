/*
 * Binds one SpecBean into a list row: createBinding inflates TransactionItemAttributeBinding and
 * keeps it, then onUpdateViews fills the name and loads the picture, so createBinding must run
 * first.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.talbera.basic.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.transaction.bean.SpecBean
import com.talbera.transaction.databinding.TransactionItemAttributeBinding

class AttributeItem : AdapterItem2<SpecBean> {

    private lateinit var binding: TransactionItemAttributeBinding

    override fun onUpdateViews(bean: SpecBean?, position: Int) {
        // A null bean leaves the row showing whatever it last held.
        bean ?: return

        binding.tvAttributeName.text = bean.specName

        // Glide loads specPicUrl into the icon and shows basic_ic_image_lose if loading fails.
        Glide.with(binding.root.context)
            .load(bean.specPicUrl)
            .error(R.mipmap.basic_ic_image_lose)
            .into(binding.ivAttributeIcon)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = TransactionItemAttributeBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {}

    override fun onSetViews() {}

}

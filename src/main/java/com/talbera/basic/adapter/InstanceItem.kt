/*
 * Binds one InstanceBean row: the name, an icon loaded with Glide, a sharing-status badge, the
 * remaining time through InsDataHelper and an optional selection checkbox. createBinding must run
 * before getRootView or onUpdateViews, since both read the lateinit binding. Selection state is
 * not stored here. ItemCallback answers whether an instance id is checked and receives each
 * toggle, so a reused view shows the right state because it is read again on every bind.
 */
package com.talbera.basic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.BasicItemInstanceBinding
import com.talbera.basic.helper.InsDataHelper
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener

class InstanceItem(private val itemCallback: ItemCallback?) : AdapterItem2<InstanceBean> {


    private lateinit var binding: BasicItemInstanceBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = BasicItemInstanceBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View = binding.root

    override fun initItemViews(root: View) = Unit

    override fun onSetViews() = Unit

    override fun onUpdateViews(model: InstanceBean?, position: Int) {

        if (model == null) return
        binding.tvInstanceName.text = model.instanceName
        Glide.with(binding.ivInstanceIcon.context)
            .load(model.spuIcon)
            .into(binding.ivInstanceIcon)
        // Status 1 and status 2 show different badge images. Any other status hides the badge, so
        // a reused view does not keep an old icon.
        when (model.insShareStatus) {
            1 -> {
                binding.ivSharingStatus.visibility = View.VISIBLE
                binding.ivSharingStatus.setImageResource(R.mipmap.basic_ic_sharing)
            }

            2 -> {
                binding.ivSharingStatus.visibility = View.VISIBLE
                binding.ivSharingStatus.setImageResource(R.mipmap.basic_ic_sharing_be)
            }

            else -> {
                binding.ivSharingStatus.visibility = View.GONE
            }
        }

        InsDataHelper.setLeftTime(binding.tvInstanceLeftTime, model)

        // With no callback the row is display-only: the checkbox is hidden and no click listener
        // is attached here.
        if (itemCallback != null) {
            binding.cbSelect.visibility = View.VISIBLE
            binding.cbSelect.isChecked = itemCallback.isCheckItem(model.instanceId)
            binding.llItem.setOnFilterFastClickListener {
                // The checkbox is flipped first and its new state is what the callback receives,
                // e.g. tapping an unchecked row reports true.
                binding.cbSelect.isChecked = !binding.cbSelect.isChecked
                itemCallback.selectInstanceId(model, binding.cbSelect.isChecked)
            }
        } else
            binding.cbSelect.visibility = View.GONE
    }

    /**
     * Owns the selection set; isCheckItem is asked on every bind, keyed by instanceId.
     */
    interface ItemCallback {
        fun selectInstanceId(instanceBean: InstanceBean, isChecked: Boolean)
        fun isCheckItem(instanceId: Long): Boolean
    }
}

/*
 * Binds one SharingInfoBean to a sharing-list row. It inflates the view binding and fills in the
 * icon, names, codes, accounts and time texts. It then hides rows according to the viewType given
 * at construction. Each remaining time is the bean's end time minus GlobalData.severTime,
 * formatted by DateUtil. The ItemCallback drives selection and clicks: in selection mode a
 * checkbox appears and a row tap toggles it and reports the change, otherwise the tap forwards the
 * bean to onItemClick. createBinding must run before getRootView or onUpdateViews, because binding
 * is lateinit and throws if it is read unset.
 */
package com.talbera.device.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.talbera.basic.DateUtil
import com.talbera.basic.R
import com.talbera.basic.bean.SharingInfoBean
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.device.databinding.DeviceItemSharingBinding
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper

class SharingItem(
    private val viewType: Int,
    private val itemCallback: ItemCallback
) : AdapterItem2<SharingInfoBean> {

    private lateinit var binding: DeviceItemSharingBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = DeviceItemSharingBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun initItemViews(root: View) {}

    private fun copySharingCode(binding: DeviceItemSharingBinding, v: View) {
        // Copies the text currently shown in tvSharingCode rather than reading the model, so it
        // copies whatever the last bind wrote there; the toast appears after the clip is set.
        val clip = ClipData.newPlainText("text", binding.tvSharingCode.text.toString())
        val cmb = binding.root.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(clip)
        ToastHelper.show(binding.root.context.getString(R.string.basic_copy_success))
    }

    override fun getRootView(): View = binding.root

    override fun onSetViews() {}

    override fun onUpdateViews(model: SharingInfoBean?, pos: Int) {
        // A null model returns early, so the views keep whatever the previous bind wrote.
        model ?: return
        val binding = binding
        Glide.with(binding.ivInstanceIcon.context).load(model.spuIcon).into(binding.ivInstanceIcon)
        binding.tvInstanceName.text = model.instanceName
        binding.tvInstanceCode.text = model.instanceCode
        binding.tvSharingCode.text = model.shareCode
        // The difference is passed straight to DateUtil; for example, expTime 1_000_000 with
        // severTime 400_000 formats an interval of 600_000.
        binding.tvInstanceLeftTime.text = DateUtil.getIntervalTimes(
            binding.root.context,
            model.expTime - GlobalData.severTime
        )
        binding.tvToAccount.text = model.shareToAcc
        binding.tvFromAccount.text = model.shareFromAcc
        binding.tvSharingEndTime.text = DateUtil.timeToFormat(model.shareEndTime, "yyyy.MM.dd HH:mm")
        binding.tvSharingLeftTime.text = DateUtil.getIntervalTimes(
            binding.root.context,
            model.shareEndTime - GlobalData.severTime
        )
        Clog.d("SharingItem", "model.shareEndTime:" + model.shareEndTime)
        // Type 1 hides the code, from-account and end-time rows, type 2 hides the code,
        // instance-time, to-account and end-time rows, and type 3 hides the to-account,
        // instance-time, from-account and sharing-time rows; any other value hides nothing. Rows
        // are only ever set to GONE here, never back to VISIBLE.
        if (viewType == 1) {
            binding.rlSharingCode.visibility = View.GONE
            binding.rlFromAccount.visibility = View.GONE
            binding.rlSharingEndTime.visibility = View.GONE
        } else if (viewType == 2) {
            binding.rlSharingCode.visibility = View.GONE
            binding.rlInstanceLeftTime.visibility = View.GONE
            binding.rlToAccount.visibility = View.GONE
            binding.rlSharingEndTime.visibility = View.GONE
        } else if (viewType == 3) {
            binding.rlToAccount.visibility = View.GONE
            binding.rlInstanceLeftTime.visibility = View.GONE
            binding.rlFromAccount.visibility = View.GONE
            binding.rlFromAccount.visibility = View.GONE
            binding.rlSharingLeftTime.visibility = View.GONE
        }

        // 批量模式处理
        if (itemCallback.isSelectionMode()) {
            // The checked state is recomputed on each bind by matching instanceId against the
            // callback's selected list, so a recycled view does not keep an old tick, and any
            // selected bean with the same instanceId checks this row.
            binding.cbSelect.visibility = View.VISIBLE
            // 检查当前项是否被选中
            binding.cbSelect.isChecked = itemCallback.getSelectedItems().any { it.instanceId == model.instanceId }
        } else {
            binding.cbSelect.visibility = View.GONE
        }

        // Both listeners are reassigned on every bind, so they capture the model currently shown
        // rather than one from an earlier bind of this view.
        binding.rlSharingCode.setOnClickListener {
            copySharingCode(binding, it)
        }

        // 点击条目处理
        binding.llItem.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                if (itemCallback.isSelectionMode()) {
                    // 批量模式下选中/取消选中
                    binding.cbSelect.isChecked = !binding.cbSelect.isChecked
                    // The checkbox is flipped first, so the callback receives the new state; the
                    // callback owns the selected list that the next bind reads back.
                    itemCallback.onSelectionChanged(model, binding.cbSelect.isChecked)
                } else {
                    // 普通模式下执行点击逻辑
                    itemCallback.onItemClick(model)
                }
            }
        })
    }

    fun getItemCallback(): ItemCallback = itemCallback

    /**
     * isSelectionMode and getSelectedItems are queried on every bind and every click, so the
     * implementer's current state decides the checkbox visibility and the click behaviour.
     */
    interface ItemCallback {
        fun onItemClick(sharingInfo: SharingInfoBean)
        fun onSelectionChanged(sharingInfo: SharingInfoBean, isSelected: Boolean)
        fun isSelectionMode(): Boolean
        fun getSelectedItems(): List<SharingInfoBean>
    }
}

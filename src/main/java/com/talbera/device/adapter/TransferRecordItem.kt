/*
 * Binds one TransferHistoryBean to a transfer-history row. createBinding inflates and stores the
 * binding, and onUpdateViews writes the receiving account, nickname, instance code, product name,
 * remaining control time, formatted transfer time and a success or failure label.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.DateUtil
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.device.R
import com.talbera.device.bean.TransferHistoryBean
import com.talbera.device.databinding.DeviceItemTransferHistoryBinding

class TransferRecordItem() : AdapterItem2<TransferHistoryBean> {

    private lateinit var binding: DeviceItemTransferHistoryBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = DeviceItemTransferHistoryBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun initItemViews(root: View) {}

    override fun getRootView(): View = binding.root

    override fun onSetViews() {}

    override fun onUpdateViews(model: TransferHistoryBean?, pos: Int) {
        // A null model returns early, leaving the texts from the previous bind on a recycled view.
        model ?: return
        binding.tvReceivingAccount.text = model.receiveAccount
        binding.tvNickname.text = model.receiveNickName
        binding.tvInstanceCode.text = model.insCode
        binding.tvProductName.text = model.productName
        // leftControlTime is converted to Long before DateUtil turns it into a days, hours and
        // minutes text.
        binding.tvRemainTime.text = DateUtil.convertMillisToDaysHoursMinutes(
            binding.root.context,
            model.leftControlTime.toLong()
        )
        // transferTime is also widened to Long and shown in the year.month.day hour:minute
        // pattern.
        binding.tvTransferTime.text = DateUtil.timeToFormat(model.transferTime.toLong(), "yyyy.MM.dd HH:mm")
        // Only transferResult equal to 1 shows the success string; 0 or any other code shows the
        // failure string.
        binding.tvTransferStatus.text = if (model.transferResult == 1) binding.root.context.resources.getString(
            R.string.device_transfer_success
        ) else binding.root.context.resources.getString(
            R.string.device_transfer_failure
        )

    }
}

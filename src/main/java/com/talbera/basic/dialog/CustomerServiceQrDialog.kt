package com.talbera.basic.dialog

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.talbera.basic.databinding.BasicDialogCustomerServiceQrBinding
import com.talbera.bizlibrary.dialog.BaseDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener

/** Shows the customer-service QR code picture at [qrCodeUrl], for the user to scan; closed by its close icon. */
class CustomerServiceQrDialog(private val qrCodeUrl: String) :
    BaseDialog2<BasicDialogCustomerServiceQrBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(this).load(qrCodeUrl).into(binding.ivQrCode)
        binding.ivClose.setOnFilterFastClickListener { dismiss() }
    }
}

/*
 * A bottom dialog that builds a URL from a host field and an optional port field and passes it to
 * a caller-set listener. Close and confirm use filtered fast-click listeners, so rapid repeated
 * taps are filtered.
 */
package com.talbera.user.dialog

import android.os.Bundle
import android.view.View
import com.talbera.bizlibrary.dialog.BaseBottomDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.user.R
import com.talbera.user.databinding.UserDialogDiyHostBinding

open class DiyHostDialog : BaseBottomDialog2<UserDialogDiyHostBinding>() {

    /**
     * By default confirming only dismisses; a listener given to setConfirmListener replaces this
     * and must dismiss the dialog itself if that is wanted.
     */
    private var confirmListener: (String) -> Unit = {
        dismiss()
    }

    fun setConfirmListener(clickListener: (String) -> Unit) {
        confirmListener = clickListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnFilterFastClickListener {
            dismiss()
        }
        binding.tvConfirm.setOnFilterFastClickListener {
            // An empty host shows a prompt and stops before the listener runs; whitespace-only
            // text passes this check.
            if (binding.etHost.text.toString().isEmpty()) {
                ToastHelper.show(resources.getString(R.string.user_enter_domain_name))
                return@setOnFilterFastClickListener
            }
            var host = binding.etHost.text.toString()
            if (!(host.startsWith("http://") || host.startsWith("https://"))) {
                host = "http://${binding.etHost.text}"
            }
            if (binding.etPort.text.toString().isNotEmpty()) {
                host = "$host:${binding.etPort.text}"
            }
            confirmListener.invoke(host)
        }
    }
}

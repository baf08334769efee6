/*
 * Shows a proxy-expiry reminder with a title, scrollable content and three fast-click-filtered
 * actions: close, copy and renew. Close and renew dismiss the dialog and then run their callbacks.
 * Copy only runs its callback and leaves the dialog open. Each callback is a no-op until its
 * setter is called.
 */
package com.talbera.app.dialog

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.talbera.app.databinding.AppDialogProxyExpiredReminderBinding
import com.talbera.bizlibrary.dialog.BaseDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener

/**
 *   desc   : 代理过期提醒弹窗
 */
class ProxyExpiredReminderDialog(private val title:String,private val content:String):
    BaseDialog2<AppDialogProxyExpiredReminderBinding>(){

    private var closeCallback: () -> Unit = this::ignoreClose
    private var copyCallback: () -> Unit = this::ignoreCopy
    private var renewCallback: () -> Unit = this::ignoreRenew

    private fun ignoreClose(){}
    private fun ignoreCopy(){}

    private fun ignoreRenew(){}

    /**
     * 设置关闭回调
     */
    fun setCloseCallback(closeCallback: () -> Unit){
        this.closeCallback = closeCallback
    }

    /**
     * 设置复制回调
     */
    fun setCopyCallback(copyCallback: () -> Unit){
        this.copyCallback = copyCallback
    }

    /**
     * 设置续费回调
     */
    fun setRenewCallback(renewCallback: () -> Unit){
        this.renewCallback = renewCallback
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart so back presses and taps outside cannot dismiss the dialog, which leaves
        // the close and renew buttons as its own ways to close.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding){
            tvTitle.text = title
            tvContent.text = content
            binding.tvContent.movementMethod = ScrollingMovementMethod()
            binding.tvContent.isVerticalScrollBarEnabled = true
            binding.ivClose.setOnFilterFastClickListener { onCloseClicked(it) }
            binding.btnCopy.setOnFilterFastClickListener { onCopyClicked(it) }
            binding.btnRenew.setOnFilterFastClickListener { onRenewClicked(it) }
        }
    }

    private fun onCloseClicked(view: View){
        dismiss()
        closeCallback.invoke()
    }

    private fun onCopyClicked(view: View){
        // There is no dismiss here, so the user can copy and still choose to renew.
        copyCallback.invoke()
    }

    private fun onRenewClicked(view: View){
        dismiss()
        renewCallback.invoke()
    }

}

/*
 * Shows a modal message with a title and a scrollable body, and one commit button that closes it.
 * Closing dismisses the dialog and then runs a callback the caller may set beforehand, which does
 * nothing by default.
 */
package com.talbera.app.dialog

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.talbera.app.databinding.AppDialogForceMessageBinding
import com.talbera.bizlibrary.dialog.BaseDialog2

/**
 *   desc   : 强制弹窗
 */
class ForcePopMessageDialog(messageTitle: String,upgradeContent: String): BaseDialog2<AppDialogForceMessageBinding>() {
    private var title = messageTitle
    private val content = upgradeContent

    /**
     * Defaults to a no-op so closeDialog can invoke it without a null check when no callback was
     * set.
     */
    private var closeCallback: () -> Unit = this::doNothing
    private fun doNothing() {}

    /**
     * 设置关闭回调
     */
    fun setCloseCallback(closeDialogCallback: () -> Unit) {
        closeCallback = closeDialogCallback
    }

    /**
     * 关闭弹窗
     */
    private fun closeDialog() {
        // Dismisses first and then invokes the callback, so the callback runs while the dialog is
        // already closing.
        dismiss()
        closeCallback.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            tvContent.text = content
            binding.tvContent.movementMethod = ScrollingMovementMethod()
            binding.tvContent.isVerticalScrollBarEnabled = true
            binding.title.text = this@ForcePopMessageDialog.title
            btnCommit.setOnClickListener { onCommitClicked(it) }
        }
    }

    private fun onCommitClicked(view: View) { closeDialog()}

}

/*
 * Full-screen, non-cancelable upgrade prompt whose text and actions come from the caller. After
 * the upgrade button fires onUpgradeClick, the caller drives the download view with showDownInfo,
 * setProgress and showDownloadFail. isDownLoadState reports whether showDownInfo has run. When
 * mandatory, the quit button is relabelled as exit and routes to onForceExitClick instead of
 * closing. onDismissed runs on every dismissal, including closes through closeDialog.
 */
package com.talbera.basic.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.talbera.basic.R
import com.talbera.basic.databinding.BasicDialogUpgradeBinding
import com.talbera.bizlibrary.dialog.BaseDialog2
import com.talbera.bizlibrary.utils.NetworkUtil
import com.talbera.libutil.uiutil.widget.ToastHelper

class AppUpgradeDialog(
    private val upgradeContent: String,
    private val versionNameStr: String,
    private val isMandatory: Boolean,
    private val onUpgradeClick: () -> Unit,
    private val onCloseClick: () -> Unit,
    private val onForceExitClick: () -> Unit,
    private val onDismissed: () -> Unit
) : BaseDialog2<BasicDialogUpgradeBinding>() {

    /**
     * Only showDownInfo sets this to true, and nothing resets it.
     */
    private var isDownLoad = false

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Back and outside taps cannot dismiss the dialog, so only its own buttons can close
            // it.
            setCanceledOnTouchOutside(false)
            setCancelable(false)

            window?.apply {
                // The window fills the screen and centres the content.
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setGravity(Gravity.CENTER)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            tvContent.text = upgradeContent
            versionName.text = versionNameStr
            // Only the label changes here; the exit behaviour is chosen in the quit listener
            // below.
            if (isMandatory) {
                tvQuitUpgrade.text = this@AppUpgradeDialog.resources.getString(R.string.basic_exit_app)
            }
            tvUpgrade.setOnClickListener { onUpgradeClick() }
            // The permission prompt reuses the upgrade callback, so retrying after a permission
            // denial follows the same path.
            tvPermission.setOnClickListener { onUpgradeClick() }
            tvQuitUpgrade.setOnClickListener {
                if (!isMandatory) {
                    closeDialog()
                } else {
                    onForceExitClick()
                }
            }
            upClose.setOnClickListener { closeDialog() }
        }
    }

    fun isDownLoadState() = isDownLoad

    /**
     * Unlike the visibility setters, this has no isAdded check, so callers must invoke it only
     * while the view exists.
     */
    fun setProgress(progress: Int) {
        binding.progressBar.progress = progress
    }

    fun setPermissionDeniedVisible(visible: Boolean) {
        // Returns early when the fragment is not attached.
        if (!this.isAdded) {
            return
        }
        binding.tvPermission.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setPermissionBannerVisible(visible: Boolean) {
        if (!this.isAdded) {
            return
        }
        binding.llPermission.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Swaps the upgrade button for the progress views and clears any earlier error tip.
     */
    fun showDownInfo() {
        binding.apply {
            tvUpgrade.visibility = View.GONE
            tvQuitUpgrade.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
            progressText.visibility = View.VISIBLE
            errorTip.visibility = View.GONE
        }
        isDownLoad = true
    }

    /**
     * Each call replaces the error tip's listener. The retry runs only while a network is
     * connected, and then the close button is hidden; otherwise a toast is shown.
     */
    fun showDownloadFail(retry: () -> Unit) {
        binding.apply {
            errorTip.visibility = View.VISIBLE
            progressText.visibility = View.GONE
            errorTip.setOnClickListener {
                if (NetworkUtil.isConnected(context)) {
                    retry()
                    binding.upClose.visibility = View.GONE
                } else {
                    ToastHelper.show(context?.getString(R.string.basic_network_unavailable))
                }
            }
        }
    }

    /**
     * Dismisses first, so onDismissed fires as well as onCloseClick.
     */
    private fun closeDialog() {
        dismiss()
        onCloseClick()
    }
}

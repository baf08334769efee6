/*
 * Shows an ad image loaded by URL, with a "don't show today" checkbox, a close icon and a tappable
 * picture. Taps on the close icon and on the picture pass the checkbox state to callbacks the
 * caller sets. A separate listener fires on every dismissal, including the one the close icon
 * triggers. All three callbacks default to no-ops.
 */
package com.talbera.app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.talbera.app.databinding.AppDialogAdImageBinding
import com.talbera.bizlibrary.dialog.BaseDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener

/**
 *   desc   : 广告图弹窗
 */
class PicAdDialog(picUrl: String): BaseDialog2<AppDialogAdImageBinding>() {
    private val picUrl = picUrl
    private var closeCallback: (Boolean) -> Unit = this::ignoreCloseResult
    private var clickPicCallback: (Boolean) -> Unit = this::ignoreClickPicResult
    private var dismissListener: () -> Unit = this::ignoreDismiss


    private fun ignoreCloseResult(isToday:Boolean) {}
    private fun ignoreClickPicResult(isToday:Boolean) {}
    private fun ignoreDismiss() {}

    /**
     * 设置图片点击回调
     */
    fun setClickPicCallback(clickPicCallback: (Boolean) -> Unit) {
        this.clickPicCallback = clickPicCallback
    }

    /**
     * 设置关闭回调
     */
    fun setCloseCallback(closeDialogCallback: (Boolean) -> Unit) {
        closeCallback = closeDialogCallback
    }

    /**
     * 设置弹窗消失回调
     */
    fun setDismissListener(dismissListener: () -> Unit) {
        this.dismissListener = dismissListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When loading fails, Glide shows the lost-image placeholder instead of the ad.
        val options = RequestOptions()
            .error(com.talbera.basic.R.mipmap.basic_ic_image_lose)
        with(binding){
            // Requests the source width and a height equal to the screen height in pixels.
            Glide.with(this@PicAdDialog).load(picUrl).apply(options).override(Target.SIZE_ORIGINAL, resources.displayMetrics.heightPixels).into(ivAdPic)
            // Tapping anywhere in the row toggles the checkbox, not just the box itself.
            binding.rlCbToday.setOnClickListener {
                cbToday.isChecked = !cbToday.isChecked
            }
            ivClose.setOnClickListener {
                dismiss()
                closeCallback.invoke(cbToday.isChecked)
            }
            // Picture taps pass through a fast-click filter and do not dismiss the dialog, so the
            // callback decides what happens next.
            ivAdPic.setOnFilterFastClickListener {
                clickPicCallback.invoke(cbToday.isChecked)
            }
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener.invoke()
    }
}

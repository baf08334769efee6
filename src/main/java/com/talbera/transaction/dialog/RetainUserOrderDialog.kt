/*
 * Shows a dialog with a picture and an agreement checkbox, and starts an order when the dialog
 * body is tapped, but only once the box is checked. The line of agreement text is built in two
 * steps: the agreement title is made from the app name, then placed inside a "read before"
 * sentence. The part of that sentence that matches the title becomes a link to the member
 * agreement web page. The close button calls closeCallback and the order path calls orderCallback;
 * both then dismiss the dialog.
 */
package com.talbera.transaction.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.bizlibrary.dialog.BaseDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.ClickUtil
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.transaction.R
import com.talbera.transaction.databinding.TransactionDialogRetainUserOrderBinding

class RetainUserOrderDialog(
    picUrl: String,
    orderCallback: () -> Unit,
    closeCallback: () -> Unit
) : BaseDialog2<TransactionDialogRetainUserOrderBinding>() {

    private val picUrl = picUrl

    private val orderCallback = orderCallback

    private val closeCallback = closeCallback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping anywhere on the agreement row flips the checkbox, not only the box itself.
        binding.protocolAgreeLayout.setOnClickListener(::toggleProtocolAgree)
        // Clickable spans only react to taps when the TextView uses LinkMovementMethod; the
        // transparent highlight stops the link from flashing a colored background when pressed.
        binding.tvProtocolText.movementMethod = LinkMovementMethod.getInstance()
        binding.tvProtocolText.highlightColor = Color.TRANSPARENT
        val agreement = resources.getString(R.string.transaction_member_service_agreement)
        val re = String.format(
            agreement,
            resources.getString(com.app.biz_variety.R.string.var_app_name)
        )
        val preStr = resources.getString(com.talbera.basic.R.string.basic_read_before)
        var splStr = String.format(preStr, re)
        val sp = SpannableStringBuilder(splStr)
        // Makes the agreement name clickable and opens the agreement page
        val agreementSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Quick repeated taps are ignored, so the web page does not open twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return
                }
                GlobalJumpUtil.launchWeb(
                    requireActivity(),
                    re,
                    WebURL.WEB_MEMBER_AGREEMENT,
                    "TransactionActivity"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                if (context != null) {
                    // The link is drawn white, with no underline and no shadow, so it does not use
                    // the theme's default link style.
                    ds.color = Color.WHITE
                    ds.isUnderlineText = false
                    ds.clearShadowLayer()
                }
            }
        }
        // The span covers the first place the agreement title appears in the sentence.
        sp.setSpan(
            agreementSpan,
            sp.indexOf(re),
            sp.indexOf(re) + re.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.tvProtocolText.text = sp
        binding.btClose.setOnFilterFastClickListener { onCloseClick(it) }
        // A tap anywhere on the dialog's root view counts as placing the order; the close button
        // has its own listener.
        binding.root.setOnFilterFastClickListener { onOrderClick(it) }

        // If the fragment is no longer attached, onViewCreated returns here and the picture is not
        // loaded; a failed load shows the basic_ic_image_lose image.
        Glide.with(context ?: return)
            .load(picUrl)
            .apply(RequestOptions().error(com.talbera.basic.R.mipmap.basic_ic_image_lose))
            .into(binding.imgPic)
    }

    private fun toggleProtocolAgree(view: View) {
        binding.cbProtocolAgree.isChecked = !binding.cbProtocolAgree.isChecked
    }

    private fun onCloseClick(view: View) {
        closeCallback()
        dismiss()
    }

    private fun onOrderClick(view: View) {
        // Without the checkbox ticked, the user only sees a toast, and the dialog stays open with
        // no callback.
        if (!binding.cbProtocolAgree.isChecked) {
            ToastHelper.show(resources.getString(R.string.transaction_read_check_before_payment))
            return
        }
        orderCallback()
        dismiss()
    }
}

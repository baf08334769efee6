/*
 * Bottom-sheet dialog that shows the privacy agreement text with tappable privacy-policy and
 * user-agreement links, plus confirm and cancel buttons. Each button runs its constructor callback
 * and then dismisses the dialog. setupLinkSpans finds each link name inside the agreement string
 * and wraps it in a clickable span that opens the matching web page.
 */
package com.talbera.app.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.talbera.app.databinding.AppDialogPrivateAgreementBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.bizlibrary.dialog.BaseBottomDialog2
import com.talbera.libutil.commonutil.ClickUtil
import com.talbera.libutil.commonutil.Clog

/**
 *   desc   : 隐私协议弹窗
 */
class PrivateAgreementDialog(private val titleStr: String,private val confirmTextStr: String,private val cancelTextStr: String,
    private val clickConfirm: () -> Unit,private val clickCancel:() -> Unit) :
    BaseBottomDialog2<AppDialogPrivateAgreementBinding>() {

    /**
     * Runs the callback before dismissing, which is the reverse of the order the other dialogs
     * use.
     */
    private fun onConfirmClicked(view: View) {
        clickConfirm.invoke()
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        clickCancel.invoke()
        dismiss()
    }

    private fun setupLinkSpans(){
        // LinkMovementMethod is what lets taps on a ClickableSpan reach onClick, and the
        // transparent highlight hides the press background.
        binding.tvDescribe.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDescribe.highlightColor = Color.TRANSPARENT

        // Falls back to an empty string when the fragment has no activity.
        val textPolicy = activity?.resources?.getString(com.talbera.app.R.string.app_private_agreement)?:""
        // Start offset of the first occurrence of the policy name inside the agreement text. The
        // span later runs from here for the length of that name.
        val i = textPolicy.indexOf(resources.getString(com.talbera.app.R.string.app_private_policy).toString())
        Clog.d("private_policy","i1:${i}")
        Clog.d("private_policy","resources.getString(R.string.app_private_policy):${resources.getString(com.talbera.app.R.string.app_private_policy)}")
        val i1 = textPolicy.indexOf(resources.getString(com.talbera.app.R.string.app_user_agreement))
        val sp = SpannableStringBuilder(textPolicy)
        val privatePolicy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Drops a quick repeated tap, as judged by ClickUtil, so the web page is not
                // launched again.
                if (ClickUtil.isFastDoubleClick()) {
                    return
                }
                GlobalJumpUtil.launchWeb(requireActivity(),resources.getString(com.talbera.app.R.string.app_private_policy),WebURL.WEB_PRIVATE_POLICY,"PrivateAgreementDialog")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Colours the link with the theme colour and removes the underline and shadow;
                // without an activity, the colour falls back to 0.
                ds.color = activity?.resources?.getColor(com.app.biz_variety.R.color.var_color_theme)?:0
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }
        val userAgreement = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (ClickUtil.isFastDoubleClick()) {
                    return
                }
                GlobalJumpUtil.launchWeb(requireActivity(),resources.getString(com.talbera.app.R.string.app_user_agreement),WebURL.WEB_USER_AGREEMENT,"PrivateAgreementDialog")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = activity?.resources?.getColor(com.app.biz_variety.R.color.var_color_theme)?:0
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }

        Clog.d("private_policy","app_private_policy length:${resources.getString(com.talbera.app.R.string.app_private_policy).length}")

        // For example, if the policy name starts at offset 12 and is 6 characters long, the span
        // covers offsets 12 to 18. EXCLUSIVE_INCLUSIVE lets text inserted at the end take on the
        // span.
        sp.setSpan(
            privatePolicy,
            i,
            i+resources.getString(com.talbera.app.R.string.app_private_policy).length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        sp.setSpan(userAgreement,i1,i1+resources.getString(com.talbera.app.R.string.app_user_agreement).length,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.tvDescribe.text = sp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            confirmBtn.setOnClickListener { onConfirmClicked(it) }
            cancelBtn.setOnClickListener { onCancelClicked(it) }
            // Fills the app name into the welcome format string.
            tvWelcome.text = String.format(resources.getString(com.talbera.app.R.string.app_thank_you_using),resources.getString(com.app.biz_variety.R.string.var_app_name))
            tvTitle.text = titleStr
            setupLinkSpans()
            cancelBtn.text = cancelTextStr
            confirmBtn.text = confirmTextStr
        }
    }
}

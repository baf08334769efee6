/*
 * Shows or hides the member-agreement checkbox and text according to a boolean resource, then
 * turns the agreement name inside the text into a tappable link. init runs both steps once, the
 * visibility step first. The link opens the agreement web page and is drawn in a flat grey with no
 * underline. release has nothing to undo, because all state lives in the views.
 */
package com.talbera.transaction.biz.transaction

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.app.biz_variety.R
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.libutil.commonutil.ClickUtil
import com.talbera.transaction.listener.PageModuleDelegate

class AgreementDelegate(
    private val host: ProductHost
) : PageModuleDelegate {

    override fun init() {
        bindAgreementCheckbox()
        bindAgreementText()
    }

    override fun release() = Unit

    private fun bindAgreementCheckbox() {
        val binding = host.binding
        val fragment = host.fragment
        // The same resource flag controls both views, so the checkbox and its text are always
        // shown or hidden together.
        if (fragment.resources.getBoolean(R.bool.var_switch_agreement)) {
            binding.cbAgreement.visibility = View.VISIBLE
            binding.tvAgreement.visibility = View.VISIBLE
        } else {
            binding.cbAgreement.visibility = View.GONE
            binding.tvAgreement.visibility = View.GONE
        }
    }

    private fun bindAgreementText() {
        val binding = host.binding
        val fragment = host.fragment
        val agreement = fragment.getString(com.talbera.transaction.R.string.transaction_member_service_agreement)
        // A ClickableSpan only gets taps when the TextView uses LinkMovementMethod; without this
        // line the link would not respond.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops the TextView from painting a coloured block behind the
        // link while it is pressed.
        binding.tvAgreement.highlightColor = Color.TRANSPARENT
        val template = fragment.getString(com.talbera.basic.R.string.basic_read_before)
        // The template's format placeholder is filled with the agreement name, so the name appears
        // verbatim in content and can be found again below.
        val content = String.format(template, agreement)
        val text = SpannableStringBuilder(content)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Rapid repeated taps are dropped so the web page does not open twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return
                }
                val activity = fragment.requireActivity()
                GlobalJumpUtil.launchWeb(activity, agreement, WebURL.WEB_MEMBER_AGREEMENT, "ProductFragment")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Without an activity, the span keeps the default link colour and underline that
                // super already applied, instead of resolving a colour from a missing activity.
                if (host.activity == null) {
                    return
                }
                ds.color = ContextCompat.getColor(
                    fragment.requireActivity(),
                    com.talbera.bizlibrary.R.color.base_color_666666
                )
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }
        // indexOf locates the first occurrence of the agreement name in the formatted text, and
        // only that range becomes clickable.
        val startIndex = text.indexOf(agreement)
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start of the range join the span, but not
        // text inserted at its end.
        text.setSpan(clickableSpan, startIndex, startIndex + agreement.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvAgreement.text = text
    }
}

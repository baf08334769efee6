/*
 * Binds devices from a sharing code. The user types a code and must tick the agreement box, and
 * confirming passes the code to SharingModel.fetchSharingFromCode. Results and messages come back
 * on two separate LiveData streams, and each one is shown as a toast. The view model is created
 * lazily on its first access, which is in observeViewModel during onCreate.
 */
package com.talbera.device.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.app.biz_variety.R as BizR
import com.talbera.basic.R as BasicR
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.bean.SharingResultBean
import com.talbera.device.databinding.DeviceActivitySharingCodeBinding
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.SharingModel
import com.talbera.libutil.commonutil.ClickUtil
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper

/**
 * 共享码绑定
 */
class SharingCodeActivity : BaseTitleActivity() {
    private lateinit var binding: DeviceActivitySharingCodeBinding
    /**
     * Scoped to this activity through DeviceViewModelFactory, so ViewModelProvider returns the
     * same SharingModel for this activity on every access.
     */
    private val viewModelLazy = lazy { createViewModel(this) }

    override fun getContentLayout(): View = binding.root

    private fun initView() {
        binding.llAgreement.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                // Tapping anywhere on the agreement row flips the checkbox, so the label area is
                // also a toggle target.
                binding.cbAgreement.isChecked = !binding.cbAgreement.isChecked
            }
        })
        binding.tvConfirm.setOnFilterFastClickListener {
            onConfirmClick(binding, this, it)
        }
    }

    private val viewModel: SharingModel by viewModelLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so the lateinit binding is already set if the base class
        // asks getContentLayout for the view during its own creation.
        binding = DeviceActivitySharingCodeBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        setTitleBar(R.string.device_sharing_code_bind)

        setupAgreementText()

        initView()
        observeViewModel()
    }

    /**
     * 设置协议文本
     */
    private fun setupAgreementText() {
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // removes the pressed tint.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreement.highlightColor = Color.TRANSPARENT
        val agreementNoticeStr = resources.getString(R.string.device_sharing_agreement)
        val sharingNoticeStr = resources.getString(BizR.string.var_app_name)
        // The app name fills the agreement title, and that title then fills the "read before"
        // sentence, so the title appears as a substring of the final text.
        val agreementStr = java.lang.String.format(agreementNoticeStr, sharingNoticeStr)
        val readbeforesharing: String = resources.getString(BasicR.string.basic_read_before)
        val str = java.lang.String.format(readbeforesharing, agreementStr)
        val span = SpannableStringBuilder(str)
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Repeated quick taps are dropped so the agreement page does not open twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return
                }
                GlobalJumpUtil.launchWeb(this@SharingCodeActivity, agreementStr, WebURL.WEB_SHARING_AGREEMENT, "InsSharingActivity")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@SharingCodeActivity, BizR.color.var_color_theme)
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }
        // Only the title is clickable. For example, if the title starts at index 10 and is 8
        // characters long, characters 10 to 17 get the span.
        val start = span.indexOf(agreementStr)
        span.setSpan(clickSpan, start, start + agreementStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvAgreement.text = span
    }

    private fun onConfirmClick(binding: DeviceActivitySharingCodeBinding, it: SharingCodeActivity, view: View) {
        val sharingCode = binding.etSharingCode.text.toString()
        // The checks run in order: an empty code first, then the agreement. Either failure shows a
        // toast and returns without sending a request.
        if (sharingCode.isEmpty()) {
            ToastHelper.show(it.resources.getString(R.string.device_enter_sharing_code))
            return
        }
        if (!binding.cbAgreement.isChecked) {
            ToastHelper.show(java.lang.String.format(it.resources.getString(R.string.device_agree_agreements_before_sharing), it.resources.getString(BizR.string.var_app_name)))
            return
        }
        viewModel.fetchSharingFromCode(sharingCode)
    }

    private fun observeViewModel() {
        viewModel.sharingFromCodeResults.observe(this, EventObserver {
            handleBindResult(this, it)
        })
        viewModel.sharingFromCodeMessages.observe(this, EventObserver {
            showMessage(it)
        })
    }

    private fun handleBindResult(
        it: SharingCodeActivity,
        bean: SharingResultBean?
    ) {
        // A null bean or a null or empty failList counts as success. Only the first failure's
        // reason is shown, even when several entries fail.
        val failList = bean?.failList
        if (!failList.isNullOrEmpty()) {
            ToastHelper.show(failList.first().reason)
        } else {
            ToastHelper.show(it.resources.getString(R.string.device_bind_success))
            // Success sets the shared needRefreshDevice flag and clears the input so that a new
            // code can be entered.
            GlobalData.needRefreshDevice = true
            binding.etSharingCode.setText("")
        }
    }

    private fun showMessage(it: String) {
        ToastHelper.show(it)
    }

    private fun createViewModel(
        it: SharingCodeActivity
    ) = ViewModelProvider(it, DeviceViewModelFactory(it)).get(SharingModel::class.java)
}

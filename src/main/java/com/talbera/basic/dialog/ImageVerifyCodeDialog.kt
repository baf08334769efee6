/*
 * Shows an image captcha in a dialog, lets the user type the code, then passes the typed text to
 * okCallback and closes. onViewCreated turns the caller's type into a request type and a button
 * label, loads the first image, sets up the click handlers, clears the input and schedules the
 * keyboard. loadImage fetches and decodes the image on an IO coroutine, then switches to the main
 * thread to show either the bitmap or a retry label. The timer field is shared: showSoftInput sets
 * it, and onDestroyView cancels it.
 */
package com.talbera.basic.dialog

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.talbera.basic.R
import com.talbera.basic.databinding.BasicDialogValidCodeBinding
import com.talbera.basic.datasource.CaptchaDataSource
import com.talbera.bizlibrary.dialog.BaseDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.bitmaputil.CompressBitmapUtil
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper
import java.io.InputStream
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * type is overwritten in onViewCreated, so every loadImage call sends the mapped value rather than
 * the caller's original string.
 */
class ImageVerifyCodeDialog(
    private var type: String,
    private val okCallback: (String) -> Unit,
) :
    BaseDialog2<BasicDialogValidCodeBinding>() {
    override fun onStart() {
        super.onStart()
        initDialogStyle()
    }

    /**
     * Holds the pending keyboard task so a later showSoftInput or onDestroyView can cancel it.
     */
    private var timer: Timer? = null
    /**
     * Each call returns a new IO scope, so every loadImage request runs in a scope of its own.
     */
    private fun createCoroutineScope() = CoroutineScope(Dispatchers.IO)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvDialogTitle.paint.apply {
            isFakeBoldText = true
        }
        // For example, "SMS_CODE" becomes "SMS" with the get-captcha label, and any value other
        // than the two listed becomes "MAIL".
        when (type) {
            "ACCOUNT_PASSWORD" -> {
                type = "SIGN_IN"
                binding.tvSend.setText(R.string.basic_login)
            }
            "SMS_CODE" -> {
                type = "SMS"
                binding.tvSend.setText(R.string.basic_get_captcha)
            }
            else -> {
                type = "MAIL"
                binding.tvSend.setText(R.string.basic_get_captcha)
            }
        }
        // Must run after the mapping above so that the first request uses the mapped type.
        loadImage()
        binding.ivVerifyCode.setOnFilterFastClickListener {
            loadImage()
        }
        binding.tvObtainAgain.setOnFilterFastClickListener {
            loadImage()
        }
        binding.tvObtainAgainTips.setOnFilterFastClickListener {
            loadImage()
        }
        binding.ivClose.setOnFilterFastClickListener {
            dismiss()
        }
        binding.tvSend.setOnFilterFastClickListener {
            val inputCode = binding.etImageCode.text.toString()
            // An empty entry only shows a toast and keeps the dialog open; otherwise the raw text
            // goes to the callback before the dialog closes.
            if (TextUtils.isEmpty(inputCode)) {
                ToastHelper.show(requireActivity().getString(R.string.basic_enter_graphic_captcha))
            } else {
                okCallback.invoke(inputCode)
                dismiss()
            }

        }
        emptyImageCode()
        showSoftInput()
    }

    /**
     * 清空图形验证码
     */
    fun emptyImageCode() {
        binding.etImageCode.setText("")
    }

    /**
     * 加载图片验证码
     */
    fun loadImage() {
        // The spinner stays up, and the image and retry label stay hidden, until the request
        // finishes.
        binding.progress.visibility = View.VISIBLE
        binding.ivVerifyCode.visibility = View.GONE
        binding.tvObtainAgain.visibility = View.GONE
        createCoroutineScope().launch {
            // A null body skips decoding and goes to the elvis branch, which shows the retry
            // label.
            CaptchaDataSource().loadImage(type).also {
                Clog.d("LoadCaptchaImageUtil", "body")
            }?.let { body ->
                try {
                    Clog.d("LoadCaptchaImageUtil", "bodybody != null")
                    val inputStream: InputStream = body.byteStream()
                    val bitmap = CompressBitmapUtil.compressBitmap(
                        inputStream,
                        0,
                        Bitmap.Config.RGB_565
                    )
                    if (bitmap != null) {
                        Clog.d("LoadCaptchaImageUtil", "bitmap != null")
                        // Views are changed only on the main thread, so the coroutine switches
                        // from IO here.
                        withContext(Dispatchers.Main) {
                            binding.ivVerifyCode.visibility = View.VISIBLE
                            binding.ivVerifyCode.setImageBitmap(bitmap)
                            binding.tvObtainAgain.visibility = View.GONE
                            Clog.d("LoadCaptchaImageUtil", "imageView:${binding.ivVerifyCode.visibility}")
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            Clog.d("LoadCaptchaImageUtil", "bitmap == null")
                            binding.tvObtainAgain.visibility = View.VISIBLE
                        }
                    }
                    // The stream is closed before the body it was taken from.
                    inputStream.close()
                    body.close()
                } catch (e: Exception) {
                    body.close()
                    withContext(Dispatchers.Main) {
                        binding.tvObtainAgain.visibility = View.VISIBLE
                    }
                }
            } ?: withContext(Dispatchers.Main) {
                binding.tvObtainAgain.visibility = View.VISIBLE
            }
            // Runs after the success, null-body and caught-failure paths, so the spinner is hidden
            // in each of them.
            withContext(Dispatchers.Main) {
                binding.progress.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a scheduled keyboard task from running after the view is destroyed.
        timer?.cancel()
        timer = null
    }

    private fun initDialogStyle() {
        dialog?.let {
            it.setCanceledOnTouchOutside(false)
            // Width is 80% of the screen, truncated: on a 1080 px wide screen this is 864 px.
            it.window?.setLayout((resources.displayMetrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun showSoftInput() {
        binding.etImageCode.isFocusable = true
        binding.etImageCode.isFocusableInTouchMode = true
        binding.etImageCode.requestFocus()
        // Cancels any earlier task, so only one keyboard request is pending at a time.
        timer?.cancel()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    if (binding.etImageCode == null) {
                        return
                    }
                    val inputManager: InputMethodManager =
                        binding.etImageCode.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Runs on the Timer's own thread about 500 ms after scheduling, once the field
                    // has requested focus.
                    inputManager.showSoftInput(binding.etImageCode, 0)
                }
            }, 500)
        }
    }

}

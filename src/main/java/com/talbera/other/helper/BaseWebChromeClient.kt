/*
 * Connects page file-chooser requests to the system image picker. onShowFileChooser stores the
 * page's callback and asks PermissionMgr for read/write permission. Once permission is granted, it
 * launches an image chooser under request code 10000. The hosting activity must pass its
 * onActivityResult here, which hands the picked Uri(s) to whichever callback is pending and clears
 * it, or answers null to both on cancel. It also copies received page titles into a WebActivity's
 * title bar when changeTitle is set.
 */
package com.talbera.other.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.utils.permission.PermissionMgr
import com.talbera.other.activity.WebActivity

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

/**
 * startImageChooser dereferences activity with !!, so it must be non-null when a permission grant
 * arrives.
 */
class BaseWebChromeClient(
    private var activity: AppCompatActivity?,
    private val changeTitle: Boolean
) :
    WebChromeClient() {

    /**
     * Pending single-Uri callback; onActivityResult answers it with intent.data.
     */
    private var uploadCallback: ValueCallback<Uri?>? = null
    /**
     * Pending multi-Uri callback from onShowFileChooser; null means no page request is waiting.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Stores the pending callback, then requests the read/write permission and opens the image chooser once granted.
     *
     * @param uploadCallback         callback receiving a single Uri
     * @param fileChooserCallback    parameter for JsFileChooser
     * @param requestFileChooserFlag whether is JsFileChooser
     */
    private fun requestUploadPermission(
        uploadCallback: ValueCallback<Uri?>?, fileChooserCallback: ValueCallback<Array<Uri>>?,
        requestFileChooserFlag: Boolean
    ) {
        // Only one field is overwritten, so a callback already held in the other field stays
        // pending.
        if (requestFileChooserFlag) {
            this.fileChooserCallback = fileChooserCallback
        } else {
            this.uploadCallback = uploadCallback
        }
        try {
            // The callback is stored before the permission check so it is in place when the result
            // returns; on refusal nothing is answered and it waits for the next cancel.
            PermissionMgr.getInstance(object : PermissionMgr.PermissionCallback {
                override fun permissionGranted(permission: String) {
                    startImageChooser()
                }
                override fun permissionRefuse(permission: String) {}
            }).checkAndGetWRPermission(activity)
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        } catch (e: Error) {
            SystemPrintUtil.out(e.message)
        }
    }

    private fun handleFileChooserResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        var results: Array<Uri>? = null
        // Does nothing unless the request code matches and a multi-Uri callback is pending.
        if (requestCode == UPLOAD_CALLBACK_REQUEST_CODE && fileChooserCallback != null) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                // When both clipData and dataString are set, the later dataString check replaces
                // the clip array with a single Uri.
                if (clipData != null) {
                    results = Array(clipData.itemCount) { i -> clipData.getItemAt(i).uri }
                }
                if (dataString != null) results = arrayOf(Uri.parse(dataString))
            }
            try {
                // results stays null when the result is not RESULT_OK or the intent is null, and
                // the page then receives null.
                fileChooserCallback!!.onReceiveValue(results)
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            }
            // Cleared so a later result cannot answer the same callback twice.
            fileChooserCallback = null
        }
    }

    /**
     * Clear pending callbacks
     */
    private fun cancelPendingCallbacks() {
        // Answering null lets WebView end the pending request; each field is cleared so it is
        // answered only once.
        uploadCallback?.let {
            it.onReceiveValue(null)
            uploadCallback = null
        }
        fileChooserCallback?.let {
            it.onReceiveValue(null)
            fileChooserCallback = null
        }
    }

    // 打开系统图片选择器
    private fun startImageChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        activity!!.startActivityForResult(
            Intent.createChooser(intent, "Image Chooser"),
            UPLOAD_CALLBACK_REQUEST_CODE
        )
    }

    //Activity if call with startActivityForResult
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Cancel is checked before the request code, so a cancelled result for any request clears
        // both pending callbacks.
        if (resultCode == Activity.RESULT_CANCELED) {
            cancelPendingCallbacks()
            return
        }
        if (requestCode != UPLOAD_CALLBACK_REQUEST_CODE) return
        if (uploadCallback == null && fileChooserCallback == null) return
        // Both routes need intent.data to be non-null; a result that only fills clipData returns
        // here without answering.
        val result = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
        if (result == null) return
        // The multi-Uri callback takes priority when both are pending.
        if (fileChooserCallback != null) {
            handleFileChooserResult(requestCode, resultCode, intent)
        } else if (uploadCallback != null) {
            try {
                uploadCallback!!.onReceiveValue(result)
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            }
            uploadCallback = null
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String) {
        super.onReceivedTitle(view, title)
        if (TextUtils.isEmpty(title)) {
            return
        }
        // Titles apply only while the host is alive and is a WebActivity; other hosts are ignored.
        if (changeTitle && activity != null && !activity!!.isFinishing && !activity!!.isDestroyed) {
            val webActivity = activity
            if (webActivity is WebActivity) {
                try {
                    // The title is encoded to UTF-8 bytes and decoded with the same charset before
                    // it is shown.
                    webActivity.setTitleBar(
                        titleStr = String(
                            title.toByteArray(Charset.forName("UTF-8")),
                            Charset.forName("UTF-8")
                        )
                    )
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            } else {
                return
            }
        }
    }

    /**
     * Process JsFileChooser request
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Returning true tells WebView this client will answer filePathCallback later, through
        // onActivityResult or cancelPendingCallbacks.
        requestUploadPermission(null, filePathCallback, true)
        return true
    }

    companion object {
        /**
         * Used by startImageChooser and both result checks; the host must pass on results that
         * carry this code.
         */
        private const val UPLOAD_CALLBACK_REQUEST_CODE = 10000
    }
}

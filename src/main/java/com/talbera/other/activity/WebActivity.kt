/*
 * Shows a web page whose address comes from the launching intent, and acts as the WebHost that
 * page-side callbacks use to set the title, choose how Back behaves and hand links to other apps.
 * onCreate must inflate the binding, read the extras, create the navigation delegate and chrome
 * client, and attach the image saver before initView runs, because initView uses all of them. A
 * long press on an image offers to save it through ImageSaveHelper. Permission callbacks switch
 * the screen between the web container and a permission panel via setPermissionView.
 */
package com.talbera.other.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.talbera.basic.R
import com.talbera.basic.helper.ImageSaveHelper
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.widget.UIUtils
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.other.databinding.OtherActivityWebBinding
import com.talbera.other.helper.BaseWebChromeClient
import com.talbera.other.helper.OtherWebViewClient
import com.talbera.other.helper.WebConfigurator
import com.talbera.other.helper.WebHost
import com.talbera.other.helper.WebJsBridge
import com.talbera.other.helper.WebJsMethodManager
import com.talbera.other.helper.WebNavigationDelegate
import com.talbera.other.helper.WebUrlConsult

/**
 * @desc H5 webView
 */
class WebActivity : BaseTitleActivity(), WebHost {

    companion object

    private lateinit var viewBinding: OtherActivityWebBinding
    private lateinit var navigationDelegate: WebNavigationDelegate
    private lateinit var chromeClient: BaseWebChromeClient

    /**
     * Only the value 1 makes Back step through web history. Any other value, including the default
     * 0, lets Back close the activity. The value is written by setActivityBackKeyState.
     */
    private var backKeyState = 0
    /**
     * When true, initView loads the intent URL unchanged. When false, the URL is first rebuilt by
     * WebUrlConsult.build with the from value.
     */
    private var rawUrl: Boolean = false
    override var fallbackExternal: Boolean = false

    private val imageSaveHelper = ImageSaveHelper()

    /**
     * Reads the lateinit viewBinding, so it only works after onCreate has inflated the binding.
     */
    override fun getContentLayout(): View = viewBinding.root

    private val jsMethodManager = WebJsMethodManager()

    override var originalURL: String = ""

    /** The URL of the page the web view shows now; read it on the main thread. */
    val pageUrl: String? get() = viewBinding.wvPage.url
    override var from: String = ""
    private var webTitle = ""

    /**
     * Receives callbacks from ImageSaveHelper. A retry request shows both retry buttons, and a
     * grant result is passed on to setPermissionView.
     */
    private val permissionUi = object : ImageSaveHelper.PermissionUi {
        override fun onShowRetryPermissionButton() {
            viewBinding.tvPermission.visibility = View.VISIBLE
            viewBinding.tvNextPermission.visibility = View.VISIBLE
        }

        override fun onStoragePermissionGranted(granted: Boolean) {
            setPermissionView(granted)
        }
    }

    private fun initView() {
        with(viewBinding) {
            // Needs navigationDelegate and chromeClient to be assigned already, which is why
            // onCreate calls initView last.
            val client = OtherWebViewClient(this@WebActivity, navigationDelegate)
            WebConfigurator(wvPage).configure(this@WebActivity, client, chromeClient)
            // Makes WebJsBridge callable from page scripts under the name "Android".
            wvPage.addJavascriptInterface(WebJsBridge(this@WebActivity), "Android")
            jsMethodManager.init(wvPage)
            // Consumes the long press (returns true) for any image hit, even when its URL is blank
            // and no dialog opens. Other hit types return false so default handling continues.
            wvPage.setOnLongClickListener {
                val result = wvPage.hitTestResult
                var handle = false
                if (result.type == WebView.HitTestResult.IMAGE_TYPE) {
                    val url = result.extra
                    if (!url.isNullOrBlank()) {
                        showSaveImageDialog(url)
                    }
                    handle = true
                }
                handle
            }
            // After this runs, originalURL holds the rebuilt address, which is what gets loaded
            // and what WebHost exposes.
            if (!rawUrl) {
                originalURL = WebUrlConsult.build(originalURL, from, false)
            }
            Clog.d("webActivity_back", "initView url:$originalURL")
            wvPage.loadUrl(originalURL)
            tvPermission.setOnFilterFastClickListener {
                // 重新触发授权
                imageSaveHelper.retryPermissionRequest()
            }
            tvNextPermission.setOnFilterFastClickListener {
                // 点击试试
                setPermissionView(true)
            }
        }
    }

    /**
     * 读取页面入参
     */
    private fun readIntentExtras() {
        // Missing string extras become empty strings, and missing boolean extras become false.
        originalURL = intent.getStringExtra("web_url").orEmpty()
        from = intent.getStringExtra("from").orEmpty()
        webTitle = intent.getStringExtra("web_title").orEmpty()
        rawUrl = intent.getBooleanExtra("web_raw_url", false)
        fallbackExternal = intent.getBooleanExtra("web_fallback_external", false)
    }

    /**
     * 保存图片弹框
     */
    private fun showSaveImageDialog(url: String) {
        CommonDialog.create {
            showTitle = false
            description = getString(R.string.basic_save_image_to_local)
            // Saving starts only after the user confirms, and goes through the permission request
            // first.
            onConfirm = { imageSaveHelper.requestSaveWithPermission(url) }
        }.show(supportFragmentManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The chrome client sees every result. The image helper only receives request code 3.
        chromeClient.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3) {
            imageSaveHelper.onActivityResult(requestCode)
        }
    }

    override fun onBackPressed() {
        Clog.d("webActivity_back", "onBackPressed:$backKeyState")
        // An open soft keyboard is closed first, so that Back press never navigates or finishes
        // the activity.
        if (UIUtils.isSoftShowing(this)) {
            UIUtils.hideActivitySoftInput(this)
        } else if (backKeyState == 1) {
            if (!viewBinding.wvPage.canGoBack()) {
                super.onBackPressed()
            } else {
                viewBinding.wvPage.goBack()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate so viewBinding is already set when
        // anything reads getContentLayout.
        viewBinding = OtherActivityWebBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        readIntentExtras()
        this.navigationDelegate = WebNavigationDelegate(this)
        this.chromeClient = BaseWebChromeClient(this, true)
        imageSaveHelper.attach(this, permissionUi)

        // With an empty title extra the title bar is left as it is, until the page calls
        // setWebViewTitle.
        if (webTitle.isNotEmpty()) {
            setTitleBar(titleStr = webTitle)
        }
        initView()
    }

    /**
     * [com.talbera.other.activity.WebActivity]回调H5的onBackPress，用于控制返回键逻辑
     */
    override fun setActivityBackKeyState(state: Int) {
        this.backKeyState = state
    }

    /**
     * [com.talbera.other.activity.WebActivity]设置页面标题
     */
    override fun setWebViewTitle(title: String) {
        setTitleBar(titleStr = title)
    }

    /**
     * [com.talbera.other.activity.WebActivity]拉起QQ
     */
    override fun onOpenQQ(url: String?) {
        // A null url returns early without calling the delegate.
        navigationDelegate.openQqLink(url ?: return)
    }

    /**
     * [com.talbera.other.activity.WebActivity]设置权限不足提示
     */
    fun setPermissionView(isGranted: Boolean) {
        // Both branches hide the two retry buttons. Only a grant shows the web container, and a
        // denial shows the permission panel instead.
        if (isGranted) {
            viewBinding.webContainer.visibility=View.VISIBLE
            viewBinding.llPermission.visibility = View.GONE
            viewBinding.tvPermission.visibility = View.GONE
            viewBinding.tvNextPermission.visibility = View.GONE
        } else {
            viewBinding.webContainer.visibility=View.GONE
            viewBinding.llPermission.visibility = View.VISIBLE
            viewBinding.tvPermission.visibility = View.GONE
            viewBinding.tvNextPermission.visibility = View.GONE
        }
    }

    /**
     * 外部聊天应用拉起后结束当前 WebActivity
     */
    override fun finishAfterExternalChatAppLaunch() {
        navigationDelegate.finishFallback()
    }

    /**
     * 回退到外部浏览器打开原始链接
     */
    override fun tryFallbackExternalBrowser() {
        navigationDelegate.openOriginalUrlExternally()
    }
}

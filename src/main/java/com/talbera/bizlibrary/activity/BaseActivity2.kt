/*
 * Base activity that applies a stored language to the context, places each screen's view inside a
 * shared container layout, draws a transparent light status bar over the content, and registers
 * the activity with two activity stacks from onCreate until onDestroy. attachBaseContext runs
 * before onCreate, so the chosen locale is in force by the time onCreate inflates the base
 * binding, configures the status bar and then asks the subclass for its view through
 * initMainLayout. startLoad and endLoad share the isShowLoading flag and loadingDialog under the
 * activity's monitor, so repeated startLoad calls show only one dialog until endLoad resets both.
 */
package com.talbera.bizlibrary.activity

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.databinding.BaseActivityBinding
import com.talbera.bizlibrary.dialog.LoadingDialog
import com.talbera.bizlibrary.manager.ActivityBackStackManager
import com.talbera.bizlibrary.utils.BaseActivityReflectUtil
import com.talbera.bizlibrary.utils.LanguageUtil
import com.talbera.bizlibrary.widget.UIUtils
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.uiutil.ActivityStackMgr
import com.therouter.TheRouter

abstract class BaseActivity2 : AppCompatActivity() {
    /**
     * True from a successful startLoad until the next endLoad; read and written only inside
     * synchronized blocks on this activity.
     */
    @Volatile
    private var isShowLoading = false

    /**
     * Configuration captured at the end of onCreate.
     */
    private var oldConfig: Configuration? = null

    private lateinit var baseViewBinding: BaseActivityBinding

    protected var loadingDialog: LoadingDialog? = null

    open fun toTopStatus(topStatus: Boolean) {}

    private fun setupStatusBar() {
        val window = window
        //去除半透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar, so the
        // transparent bar colour set below shows the content behind it.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //设置状态栏颜色
        window.statusBarColor = resources.getColor(R.color.base_play_mask)
        // The transparent colour replaces the resource colour just set; the flags assigned next
        // replace the earlier ones and add LIGHT_STATUS_BAR so status icons draw dark.
        window.statusBarColor = Color.TRANSPARENT
        //  白底黑字
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TheRouter.inject(this)
        // The base binding becomes the content view before initMainLayout is called, so a
        // subclass's view is always nested in layoutContent rather than replacing the root.
        baseViewBinding = BaseActivityBinding.inflate(layoutInflater)
        setContentView(baseViewBinding.root)
        setupStatusBar()
        baseViewBinding.layoutContent.addView(initMainLayout())
        ActivityStackMgr.getInstance().addActivity(this)
        Clog.d("currentActivity", javaClass.simpleName + " is onCreate")
        ActivityBackStackManager.instance.register(this)
        oldConfig = resources.configuration
    }

    abstract fun initMainLayout(): View
    /**
     * Reads the "client_language" preference (default "system"), maps it to a language code and
     * wraps the context with it, so resources loaded later use that locale.
     */
    override fun attachBaseContext(newBase: Context?) {
        Clog.d("LanguageUtil", "attachBaseContext")
        // A null context is passed to super unchanged, without any language handling.
        if (newBase == null) {
            super.attachBaseContext(newBase)
            return
        }
        val languageIndex =
            MMKVUtil.decodeString("client_language", "system")!!
        val localeLanguage = LanguageUtil.getLanguageCode(languageIndex)
        Clog.d(
            "LanguageUtil",
            "attachBaseContext languageIndex: $languageIndex, languageCode: $localeLanguage"
        )
        super.attachBaseContext(LanguageUtil.changeLanguage(newBase, localeLanguage))
    }

    override fun onResume() {
        super.onResume()
        // Skips the reflection step if the activity was already destroyed.
        if (isDestroyed) {
            return
        }
        BaseActivityReflectUtil.reflectBuried(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStackMgr.getInstance().removeActivity(this)
        ActivityBackStackManager.instance.unRegister(this)
    }


    /**
     * Process back pressed.
     */
    override fun onBackPressed() {
        // With the soft keyboard open, back only hides it; a second press then finishes the
        // activity directly instead of going through super.
        if (UIUtils.isSoftShowing(this)) {
            UIUtils.hideActivitySoftInput(this)
        } else {
            finish()
        }
    }

    open fun startLoad() {
        Clog.d("select_all", "startLoad")
        // Synchronized with the other load methods; a call while a dialog is already shown does
        // nothing.
        synchronized(this@BaseActivity2) {
            if (!isShowLoading) {
                loadingDialog = LoadingDialog()
                loadingDialog!!.show(supportFragmentManager)
                isShowLoading = true
            }
        }
    }

    open fun startLoad(loadingStr: String?) {
        synchronized(this@BaseActivity2) {
            if (!isShowLoading) {
                loadingDialog = LoadingDialog()
                // A null hint leaves the dialog's default text in place.
                loadingStr?.let { loadingDialog!!.setLoadingHint(it) }
                if (loadingDialog != null) {
                    loadingDialog!!.show(supportFragmentManager)
                }
                isShowLoading = true
            }
        }
    }

    open fun endLoad() {
        Clog.d("select_all", "endLoad")
        // Resets the flag and reference even when no dialog exists, so endLoad can be called
        // without a preceding startLoad.
        synchronized(this@BaseActivity2) {
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }
            loadingDialog = null
            isShowLoading = false
        }
    }

    open fun hideKeyboard(editText: AppCompatEditText) {
        editText.clearFocus()
        val manager =
            editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}

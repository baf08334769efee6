/*
 * Hosts a subclass's content inside a shared layout that also holds a toolbar and a status view,
 * and manages one loading dialog for the page. onCreateView inflates the shared binding, adds the
 * view from initContentView to its content container, applies the overridable toolbar and status
 * hooks, then calls initView. Subclasses show or hide the status view through visibleStatus, and a
 * tap on its function button calls reRequestData. startLoad and endLoad pair up around the dialog,
 * and isShowLoading blocks a second show while one is up.
 */
package com.talbera.bizlibrary.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.talbera.bizlibrary.databinding.BaseFragmentLayoutBinding
import com.talbera.bizlibrary.dialog.LoadingDialog
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.therouter.TheRouter

abstract class BaseFragment2 : Fragment() {

    /**
     * True from a successful show until endLoad; read and written only inside synchronized(this).
     */
    private var isShowLoading = false

    private var rootViewBinding: BaseFragmentLayoutBinding? = null

    protected var rootView: View? = null

    /**
     * Replaced by a new instance after each dismiss, so every show after an endLoad uses a fresh
     * dialog.
     */
    var loadingDialog: LoadingDialog = LoadingDialog()

    private fun initPageViewConfig() {
        rootViewBinding?.layoutToolbar?.root?.visibility =
            if (visibleToolbar()) View.VISIBLE else View.GONE

        // Each hook that returns null leaves the status layout's own text, background or image
        // untouched.
        rootViewBinding?.layoutStatus?.apply {
            // Only non-null entries of the pair are applied: first as the button background
            // resource, second as its text.
            refreshBtnResource()?.apply {
                first?.apply {
                    tvStatusFunction.setBackgroundResource(first as Int)
                }
                second?.apply {
                    tvStatusFunction.text = second as String
                }
            }

            refreshTvResource()?.apply {
                tvStatusTips.text = this
            }
            emptyImgResource()?.apply {
                ivStatusIcon.setImageResource(this)
            }
            tvStatusFunction.setOnFilterFastClickListener {
                reRequestData()
            }
        }
    }

    open fun visibleToolbar(): Boolean = false

    open fun refreshTvResource(): String? {
        return null
    }

    open fun emptyImgResource(): Int? {
        return null
    }

    open fun refreshBtnResource(): Pair<Int?, String?>? {
        return null
    }

    open fun reRequestData() {
    }

    /**
     * The status view and its retry button are toggled separately; for example visibleStatus(true,
     * false) shows the status view without the button.
     */
    protected fun visibleStatus(visible: Boolean, isShowRetry: Boolean = true) {
        rootViewBinding?.layoutStatus?.apply {
            this.root.visibility = if (visible) View.VISIBLE else View.GONE
            tvStatusFunction.visibility = if (isShowRetry) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TheRouter.inject(this)
        Clog.d("currentFragment", this::class.java.simpleName + "： onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Clog.d("currentFragment", this::class.java.simpleName + "： onCreateView")
        rootViewBinding = BaseFragmentLayoutBinding.inflate(layoutInflater)
        // The content view is added and rootView is set before initPageViewConfig and initView
        // run, so both see the full view tree.
        rootViewBinding?.apply {
            contentContainer.addView(initContentView())
        }
        rootView = rootViewBinding?.root
        initPageViewConfig()
        initView()
        return rootView
    }

    abstract fun initContentView(): View
    abstract fun initView()

    fun startLoad() {
        synchronized(this) {
            if (!isShowLoading) {
                if (activity != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On API 26 and later, when the activity's state is saved the show is
                        // skipped and isShowLoading stays false, so a later call can try again.
                        if (requireActivity().fragmentManager.isStateSaved) {
                            return
                        }
                    }
                    // The dialog is shown on the activity's support fragment manager, not this
                    // fragment's child manager.
                    loadingDialog.show(requireActivity().supportFragmentManager)
                    isShowLoading = true
                }
            }
        }
    }

    fun startLoad(loadingStr: String) {
        synchronized(this) {
            if (!isShowLoading) {
                if (activity != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (requireActivity().fragmentManager.isStateSaved) {
                            return
                        }
                    }

                    loadingDialog.setLoadingHint(loadingStr)
                    loadingDialog.show(requireActivity().supportFragmentManager)
                    isShowLoading = true
                }
            }
        }
    }

    fun endLoad() {
        synchronized(this) {
            // Only a dialog that was shown is dismissed; one never shown has no fragment manager.
            if (isShowLoading) {
                loadingDialog.dismiss()
                loadingDialog = LoadingDialog()
            }
            isShowLoading = false
        }
    }

}

/*
 * Gives subclasses a view-binding fragment with a fixed setup order and a loading dialog.
 * onCreateView takes the binding from getViewBinding and returns its root; onViewCreated then
 * marks the view as set up and calls initView followed by initObserver. startLoad creates and
 * shows a new dialog only when none is flagged as showing, and endLoad dismisses it, drops the
 * reference and clears the flag, both under the fragment's monitor.
 */
package com.talbera.bizlibrary.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.talbera.bizlibrary.dialog.LoadingDialog
import com.talbera.libutil.commonutil.Clog

abstract class BaseViewBindingFragment<T : ViewBinding> : Fragment() {
    private var isViewInit = false
    open lateinit var mBinding: T
    private var loadingDialog: LoadingDialog? = null

    /**
     * Every check-and-set of this flag sits inside synchronized(this), so two startLoad calls
     * cannot both pass the check and show two dialogs.
     */
    @Volatile
    private var isShowLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Clog.d("AppLauncher", "onCreate：" + this.javaClass.simpleName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = getViewBinding()
        return mBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewInit(true)
        initView()
        initObserver()
    }

    protected fun isBindViewInit(): Boolean {
        // Lets callers test mBinding before onCreateView has assigned it, since reading an
        // uninitialized lateinit property throws.
        return this::mBinding.isInitialized
    }

    protected abstract fun getViewBinding(): T

    abstract fun initView()

    abstract fun initObserver()

    protected open fun setActivityResult(resultCode: Int) {
        setActivityResult(resultCode, null)
    }

    protected open fun setActivityResult(resultCode: Int, intent: Intent?) {
        val activity = activity
        // The result is set only while the activity is attached, not finishing and not destroyed;
        // otherwise the call does nothing.
        if (activity != null && !activity.isFinishing) {
            if (activity.isDestroyed) {
                return
            }
            activity.setResult(resultCode, intent)
        }
    }

    open fun setViewInit(viewInit: Boolean) {
        isViewInit = viewInit
    }

    open fun isViewInit(): Boolean {
        return isViewInit
    }


    open fun startLoad() {
        Clog.d("select_all", "startLoad")
        synchronized(this) {
            if (!isShowLoading) {
                loadingDialog = LoadingDialog()
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                loadingDialog?.show(requireActivity().supportFragmentManager)
                isShowLoading = true
            }
        }
    }

    open fun startLoad(loadingStr: String?) {
        synchronized(this) {
            if (!isShowLoading) {
                loadingDialog = LoadingDialog()
                // A null loadingStr keeps the dialog's default hint.
                loadingStr?.let { loadingDialog?.setLoadingHint(it) }
                loadingDialog?.show(requireActivity().supportFragmentManager)
                isShowLoading = true
            }
        }
    }

    open fun endLoad() {
        Clog.d("select_all", "endLoad")
        synchronized(this) {
            // Runs whether or not a dialog is flagged; with no dialog the ?. call skips dismiss
            // and the flag is still reset.
            loadingDialog?.dismiss()
            loadingDialog = null
            isShowLoading = false
        }
    }
}

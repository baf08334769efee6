/*
 * Base activity that wraps each screen's content in a shared layout with a toolbar and a status
 * overlay for empty and failure states. onCreate inflates the shared binding, saves the status
 * button's layout text, and then adds the subclass's view from getContentLayout into
 * layoutContent. loadEmpty, loadFail and loadSuccess show or hide that overlay, while setTitleBar
 * fills the toolbar and sends its clicks to the overridable clickFunction and clickFunctionTwo
 * hooks.
 */
package com.talbera.bizlibrary.activity

import android.os.Bundle
import android.view.View
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.databinding.BaseActivityNewLayoutBinding
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener

abstract class BaseTitleActivity : BaseActivity2() {
    /**
     * Set in onCreate; because it is lateinit, reading it earlier, including through
     * initMainLayout, throws.
     */
    lateinit var baseViewBinding: BaseActivityNewLayoutBinding
    /**
     * The status button's text from the layout, saved so loadFail can restore it after loadEmpty
     * has overwritten it.
     */
    private var statusFunctionDefaultText: CharSequence? = null

    abstract fun getContentLayout(): View

    override fun initMainLayout(): View {
        return baseViewBinding.root
    }

    open fun loadEmpty(
        statusImgId: Int? = R.mipmap.base_ic_status_empty,
        tipStr: String?,
        functionStr: String? = null,
        onRefreshClick: (() -> Unit)? = null
    ) {
        val binding = baseViewBinding
        binding.layoutStatus.root.visibility = View.VISIBLE
        // A null image id leaves whichever icon was shown last.
        statusImgId?.let { binding.layoutStatus.ivStatusIcon.setImageResource(it) }
        binding.layoutStatus.tvStatusTips.text = tipStr
        // A null or empty functionStr hides the button; with text but a null onRefreshClick, the
        // button is shown but its clicks do nothing.
        if (functionStr.isNullOrEmpty()) {
            binding.layoutStatus.tvStatusFunction.visibility = View.GONE
        } else {
            binding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
            binding.layoutStatus.tvStatusFunction.text = functionStr
            binding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
                onRefreshClick?.let { retry ->
                    retry()
                }
            }
        }
    }

    open fun loadFail(
        statusImgId: Int? = R.mipmap.base_ic_status_abnormal,
        tipStr: String
    ) {
        val binding = baseViewBinding
        binding.layoutStatus.root.visibility = View.VISIBLE
        statusImgId?.let { binding.layoutStatus.ivStatusIcon.setImageResource(it) }
        binding.layoutStatus.tvStatusTips.text = tipStr
        // The button text goes back to the layout's text, which an earlier loadEmpty call may have
        // replaced.
        binding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
        binding.layoutStatus.tvStatusFunction.text = statusFunctionDefaultText
        // Clicks go to clickRefresh, which does nothing unless a subclass overrides it.
        binding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener { clickRefresh() }
    }

    open fun loadSuccess() {
        val binding = baseViewBinding
        // Only the overlay is hidden; its icon, texts and button keep their values until the next
        // loadEmpty or loadFail.
        binding.layoutStatus.root.visibility = View.GONE
    }

    protected open fun clickRefresh() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is built before super.onCreate so initMainLayout can return its root if the
        // base class calls it there; the content view is added only afterwards.
        baseViewBinding = BaseActivityNewLayoutBinding.inflate(layoutInflater)
        statusFunctionDefaultText = baseViewBinding.layoutStatus.tvStatusFunction.text
        super.onCreate(savedInstanceState)
        baseViewBinding.layoutContent.addView(getContentLayout())
    }

    open fun setTitleBar(
        titleId: Int? = null,
        titleStr: String? = null,
        rightFunctionId: Int? = null,
        rightStrColorId: Int? = null,
        rightSrc: Int? = 0
    ) {
        val binding = baseViewBinding.layoutToolbar
        titleId?.let { binding.tvTitle.setText(titleId) }
        // When both titleId and titleStr are given, titleStr wins because it is applied last.
        titleStr?.let { binding.tvTitle.text = it }
        binding.ivBack.setOnFilterFastClickListener {
            if (!this.isFinishing) {
                onBackPressed()
            }
        }
        if (rightFunctionId != null) {
            binding.tvFunction.setText(rightFunctionId)
            binding.tvFunction.visibility = View.VISIBLE
            rightStrColorId?.let {
                binding.tvFunction.setTextColor(resources.getColor(it))
            }
            binding.tvFunction.setOnFilterFastClickListener {
                clickFunction()
            }
        }
        // rightSrc defaults to 0, not null, so unless null is passed this branch runs and
        // ivFunction is shown, with clicks routed to clickFunction, the same hook as tvFunction.
        if (rightSrc != null) {
            binding.ivFunction.setImageResource(rightSrc)
            binding.ivFunction.visibility = View.VISIBLE
            binding.ivFunction.setOnFilterFastClickListener {
                clickFunction()
            }
        }
    }

    open fun setTitleBar(
        titleId: Int? = null,
        title: String? = null,
        rightFunctionId: Int? = null,
        rightStrColorId: Int? = null,
        rightSrc: Int? = 0,
        rightSrcTwo: Int?
    ) {
        // rightSrcTwo has no default, so calls that leave it out resolve to the five-parameter
        // overload; this one reuses that overload's setup and then adds the second icon.
        setTitleBar(titleId, title, rightFunctionId, rightStrColorId, rightSrc)
        if (rightSrcTwo != null) {
            val binding2 = baseViewBinding.layoutToolbar
            binding2.ivFunctionTwo.setImageResource(rightSrcTwo)
            binding2.ivFunctionTwo.visibility = View.VISIBLE
            binding2.ivFunctionTwo.setOnFilterFastClickListener {
                clickFunctionTwo()
            }
        }
    }

    protected open fun clickFunction() {}

    protected open fun clickFunctionTwo() {}
}

/*
 * Search screen base that puts a search toolbar, a status overlay and the subclass's content into
 * BaseActivity2's container. setTitleBar wires the toolbar: the search icon swaps the title for an
 * input field, close restores the title and clears the text, and typed text is debounced 300 ms
 * before textChanged is called with the latest trimmed query. loadEmpty, loadFail and loadSuccess
 * show or hide the status panel and route its button to a supplied callback or to clickRefresh.
 * Subclasses supply getContentLayout and may override the empty hooks clickFunction, textChanged
 * and clickRefresh.
 */
package com.talbera.bizlibrary.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.databinding.BaseActivitySearchLayoutBinding
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener

abstract class BaseSearchActivity : BaseActivity2() {
    /**
     * Distinct from BaseActivity2's private binding; its root is what initMainLayout hands to the
     * base class.
     */
    lateinit var baseViewBinding: BaseActivitySearchLayoutBinding
    /**
     * Latest trimmed search text, read when the debounced callback fires.
     */
    var queryKey = ""

    /**
     * One entry is added per text change and one removed per elapsed 300 ms delay; only its size
     * matters for the debounce.
     */
    private val queryKeywordList: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be inflated before super.onCreate, which calls initMainLayout and reads this
        // binding's root; reversing the order would throw an uninitialized lateinit error.
        baseViewBinding = BaseActivitySearchLayoutBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        baseViewBinding.layoutContent.addView(getContentLayout())
    }

    abstract fun getContentLayout(): View

    /**
     * Needs the binding, so call it from onCreate or later, after super.onCreate has returned.
     */
    open fun setTitleBar(
        @StringRes titleId: Int,
        @StringRes hintId: Int,
        @StringRes clearId: Int,
        @DrawableRes functionImgId: Int? = null
    ) {
        val layoutToolbar = baseViewBinding.layoutToolbar
        layoutToolbar.tvTitle.setText(titleId)
        layoutToolbar.etSearchText.setHint(hintId)
        layoutToolbar.tvClear.setText(clearId)
        // The function icon is shown and clickable only when an image id is given.
        if (functionImgId != null) {
            layoutToolbar.ivFunction.visibility = View.VISIBLE
            layoutToolbar.ivFunction.setImageResource(functionImgId)
            layoutToolbar.ivFunction.setOnFilterFastClickListener {
                clickFunction()
            }
        }
        //点击返回
        layoutToolbar.ivBack.setOnFilterFastClickListener {
            // Ignores back clicks once the activity is already finishing.
            if (!isFinishing) {
                onBackPressed()
            }
        }
        layoutToolbar.ivSearch.setOnFilterFastClickListener {
            layoutToolbar.rlSearchLayout.visibility = View.VISIBLE
            layoutToolbar.ivClose.visibility = View.VISIBLE
            layoutToolbar.ivSearch.visibility = View.GONE
            layoutToolbar.tvTitle.visibility = View.GONE
            layoutToolbar.ivFunction.visibility = View.GONE
        }
        // Clearing the text here also triggers the watcher, so textChanged("") follows after the
        // delay.
        layoutToolbar.ivClose.setOnFilterFastClickListener {
            layoutToolbar.etSearchText.setText("")
            hideKeyboard(layoutToolbar.etSearchText)
            layoutToolbar.rlSearchLayout.visibility = View.GONE
            layoutToolbar.ivClose.visibility = View.GONE
            layoutToolbar.ivSearch.visibility = View.VISIBLE
            layoutToolbar.tvTitle.visibility = View.VISIBLE
            if (functionImgId != null) {
                layoutToolbar.ivFunction.visibility = View.VISIBLE
            }
        }
        layoutToolbar.etSearchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Example: "a" typed at 0 ms and "ab" at 100 ms make the list size 2; at 300 ms one
            // removal leaves 1 and nothing fires; at 400 ms the list empties and textChanged("ab")
            // runs.
            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    queryKey = toString().trim()
                    queryKeywordList.add(queryKey)
                    // 300ms 内没有新的输入时才回调
                    layoutToolbar.etSearchText.postDelayed({
                        if (queryKeywordList.size > 0) {
                            queryKeywordList.removeAt(0)
                            if (queryKeywordList.size == 0) {
                                textChanged(queryKey)
                            }
                        }
                    }, 300)
                }
            }
        })
        // Only empties the field; the watcher then reports an empty query after the debounce.
        layoutToolbar.tvClear.setOnClickListener {
            layoutToolbar.etSearchText.setText("")
        }
    }

    protected open fun clickFunction() {

    }

    protected open fun textChanged(text: String) {

    }

    /**
     * A null image id keeps the current icon; a null or empty functionStr hides the button,
     * otherwise it shows that text and invokes onRefreshClick when tapped.
     */
    open fun loadEmpty(
        statusImgId: Int? = R.mipmap.base_ic_status_empty,
        tipStr: String?,
        functionStr: String? = null,
        onRefreshClick: (()->Unit)? = null
    ) {
        baseViewBinding.layoutStatus.root.visibility = View.VISIBLE
        if (statusImgId != null) {
            baseViewBinding.layoutStatus.ivStatusIcon.setImageResource(statusImgId)
        }
        baseViewBinding.layoutStatus.tvStatusTips.setText(tipStr)
        if (functionStr.isNullOrEmpty()) {
            baseViewBinding.layoutStatus.tvStatusFunction.visibility = View.GONE
        } else {
            baseViewBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
            baseViewBinding.layoutStatus.tvStatusFunction.setText(functionStr)
            baseViewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
                onRefreshClick?.invoke()
            }
        }
    }

    /**
     * The button is always shown here, keeps whatever text it already has, and calls clickRefresh.
     */
    open fun loadFail(
        statusImgId: Int? = R.mipmap.base_ic_status_abnormal,
        tipStr: String
    ) {
        baseViewBinding.layoutStatus.root.visibility = View.VISIBLE
        if (statusImgId != null) {
            baseViewBinding.layoutStatus.ivStatusIcon.setImageResource(statusImgId)
        }
        baseViewBinding.layoutStatus.tvStatusTips.setText(tipStr)
        baseViewBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
        baseViewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
            clickRefresh()
        }
    }

    open fun loadSuccess() {
        baseViewBinding.layoutStatus.root.visibility = View.GONE
    }

    protected open fun clickRefresh() {

    }

    /**
     * The search layout root becomes the view BaseActivity2 adds to its own content container.
     */
    override fun initMainLayout(): View {
        return baseViewBinding.root
    }
}

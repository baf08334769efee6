/*
 * Lets the user enter redeem codes one per line, keeps their count and a comma-joined list, and
 * submits them with an optional OS version through a view model. The text watcher first rewrites
 * the editor so no line is longer than 16 characters, then parseCodes refreshes codeList,
 * codeCount and codeInput, which the confirm button reads. Confirming checks for empty input and a
 * limit of 200 codes before calling exchange. Results, errors and loading state come back from the
 * view model as one-shot events, which show a dialog, clear the input, or open the record screen
 * and close.
 */
package com.talbera.transaction.activity

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.LinearItemDecoration
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.transaction.adapter.OsVersionItem
import com.talbera.transaction.databinding.TransactionActivityRedeemCodeAddBinding
import com.talbera.transaction.dialog.RedeemResultDialog
import com.talbera.transaction.viewmodel.RedeemCodeUseModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

class RedeemCodeAddActivity : BaseTitleActivity() {

    private lateinit var binding: TransactionActivityRedeemCodeAddBinding
    /**
     * Created on first access, which happens in observeViewModel during onCreate.
     */
    private val viewModel: RedeemCodeUseModel by lazy { createViewModel() }
    /**
     * Trimmed non-blank lines joined by commas, so lines "AB12" and " CD34 " give "AB12,CD34";
     * this string is what confirm sends.
     */
    private var codeInput = ""
    /**
     * Rebuilt from scratch on every edit, so it never holds codes that were deleted; duplicate
     * lines are kept and counted.
     */
    private val codeList = mutableListOf<CharSequence>()
    /**
     * Set while afterTextChanged rewrites the Editable, so the nested callback fired by that
     * rewrite returns at once.
     */
    private var suppressWatcher = false
    private var codeCount = 0
    /**
     * An empty string means no version is chosen; it is passed unchanged to exchange.
     */
    private var selectedOsVersion = ""
    private var osVersionAdapter: BaseRvAdapter2<ConfigBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so the lateinit binding is set before getContentLayout
        // can read it; reading it earlier would throw.
        binding = TransactionActivityRedeemCodeAddBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(
            null,
            resources.getString(R.string.basic_subscribe_cloud_phone),
            null,
            null,
            R.drawable.basic_ic_reminder
        )
        initView()
        observeViewModel()
    }

    override fun getContentLayout(): View = binding.root

    /**
     * Shows a one-button rules dialog, filling the redeem function name and the app name into the
     * format placeholders of the title and description.
     */
    override fun clickFunction() {
        CommonDialog.create {
            title = String.format(
                    resources.getString(com.talbera.transaction.R.string.transaction_redeem_code_instructions_use),
                    resources.getString(R.string.basic_function_redeem)
                )
            description = String.format(
                    resources.getString(com.talbera.transaction.R.string.transaction_redeem_code_rule),
                    resources.getString(R.string.basic_function_redeem),
                    resources.getString(R.string.basic_function_redeem),
                    resources.getString(R.string.basic_function_redeem),
                    resources.getString(com.app.biz_variety.R.string.var_app_name),
                    resources.getString(R.string.basic_function_redeem)
                )
            styleModel = DialogButtonModel.SINGLE_BUTTON
            confirmText = resources.getString(R.string.basic_i_known)
        }.also {
            it.show(supportFragmentManager)
        }
    }

    private fun initView() {
        // The label starts at a count of 0; parseCodes writes the real count after each edit.
        binding.codeTag.text = String.format(
            resources.getString(com.talbera.transaction.R.string.transaction_code),
            resources.getString(R.string.basic_function_redeem)
        ) + "（0）"
        setupOsVersionList()
        // The hint from the layout serves as a format template that is filled with the redeem
        // function name.
        binding.editCode.hint = String.format(
            binding.editCode.hint.toString(),
            resources.getString(R.string.basic_function_redeem)
        )
        binding.editCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Guards against re-entry while the text is rewritten below
                if (suppressWatcher) return
                s ?: return
                suppressWatcher = true
                // Splitting comes before parsing so the count matches the rewritten lines; a
                // pasted 20-character line counts as two codes.
                splitOverlongLines(s)
                parseCodes(s.toString())
                suppressWatcher = false
            }
        })
        binding.confirmed.setOnFilterFastClickListener {
            if (binding.editCode.text.toString().isBlank()) {
                ToastHelper.show(
                    String.format(
                        resources.getString(com.talbera.transaction.R.string.transaction_code_cannot_empty),
                        resources.getString(R.string.basic_function_redeem)
                    )
                )
                return@setOnFilterFastClickListener
            }
            // The count comes from parseCodes, so 201 lines show the tip with "200" and nothing is
            // sent.
            if (codeCount > 200) {
                ToastHelper.show(
                    String.format(
                        resources.getString(com.talbera.transaction.R.string.transaction_code_code_exceed_num_tip),
                        "200"
                    )
                )
                return@setOnFilterFastClickListener
            }
            viewModel.exchange(
                codeInput.trim(),
                "0",
                "",
                selectedOsVersion
            )
        }
        // Lifts the bottom bar above the soft keyboard while it is shown
        binding.rlContent.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            binding.rlContent.getWindowVisibleDisplayFrame(rect)
            val screenHeight = resources.displayMetrics.heightPixels
            val bottomHeight = binding.llBottomBar.height
            // With a 2400 px screen and a visible frame ending at 1500, the keyboard is taken as
            // 900 px, which is above 360 px, so the margin becomes 900 plus half the bar height.
            val keyboardHeight = screenHeight - rect.bottom
            val param = binding.llBottomBar.layoutParams as LinearLayout.LayoutParams
            val margin = param.bottomMargin
            // Gaps of at most 15 percent of the screen are treated as no keyboard and reset the
            // margin to 0.
            if (keyboardHeight > screenHeight * 0.15) {
                param.setMargins(0, 0, 0, keyboardHeight + bottomHeight / 2)
            } else {
                param.setMargins(0, 0, 0, 0)
            }
            // Set again only when the margin changed: setting the params asks for a layout, which
            // calls this listener again.
            if (param.bottomMargin != margin) binding.llBottomBar.layoutParams = param
        }
    }

    private fun setupOsVersionList() {
        // With no configured versions the picker is hidden and selectedOsVersion stays empty.
        if (GlobalData.configOsList.isEmpty()) {
            binding.llOsVersion.visibility = View.GONE
            return
        }
        binding.llOsVersion.visibility = View.VISIBLE
        binding.rvOsVersion.addItemDecoration(
            LinearItemDecoration(
                0,
                resources.getDimensionPixelSize(R.dimen.basic_item_spacing),
                ContextCompat.getColor(this, com.talbera.bizlibrary.R.color.base_translucent)
            )
        )
        // Each item asks the callback for the current selection, so the selection lives only in
        // selectedOsVersion.
        osVersionAdapter = object : BaseRvAdapter2<ConfigBean>(GlobalData.configOsList) {
            override fun onCreateItem(viewType: Int): AdapterItem2<ConfigBean> {
                return OsVersionItem(object : OsVersionItem.ItemCallback {
                    override fun getCurrentOsVersionId(): String = selectedOsVersion

                    // Selecting the current version again clears the selection
                    override fun onOsVersionSelected(value: String) {
                        selectedOsVersion = if (selectedOsVersion == value) "" else value
                        // Rebinds every item, so the previously selected row also redraws as
                        // unselected.
                        notifyDataSetChanged()
                    }
                })
            }
        }
        binding.rvOsVersion.adapter = osVersionAdapter
    }

    // Breaks every line longer than 16 characters into 16-character lines
    private fun splitOverlongLines(editable: Editable) {
        val lines = editable.toString().split("\n").toMutableList()
        var modified = false
        var i = 0
        // An index loop is used because chunks are inserted in place; the inserted chunks are
        // visited next but are at most 16 long, so they are never split again.
        while (i < lines.size) {
            if (lines[i].length > 16) {
                val chunks = chunkCode(lines[i])
                lines.removeAt(i)
                lines.addAll(i, chunks)
                modified = true
            }
            i++
        }
        if (modified) {
            val newText = lines.joinToString("\n")
            // Replacing the whole text fires afterTextChanged again, and that call is ignored
            // through suppressWatcher.
            editable.replace(0, editable.length, newText)
        }
    }

    /**
     * Cuts the string into 16-character pieces with a shorter tail: 40 characters give 16, 16 and
     * 8, while exactly 32 give 16 and 16 with no empty tail.
     */
    private fun chunkCode(code: String): List<String> {
        val chunks = mutableListOf<String>()
        var remaining = code
        while (remaining.length > 16) {
            chunks.add(remaining.substring(0, 16))
            remaining = remaining.substring(16)
        }
        if (remaining.isNotEmpty()) {
            chunks.add(remaining)
        }
        return chunks
    }

    /**
     * Surrounding spaces and blank lines are dropped, so "  \nAB\n\n" yields one code; the label
     * shows the count in full-width parentheses.
     */
    private fun parseCodes(text: String) {
        codeList.clear()
        val lines = text.split("\n")
        lines.forEach {
            val line = it.trim()
            if (line.isNotEmpty()) {
                codeList.add(line)
            }
        }
        binding.codeTag.text = String.format(
            resources.getString(com.talbera.transaction.R.string.transaction_code),
            resources.getString(R.string.basic_function_redeem)
        ) + "（${codeList.size}）"

        codeCount = codeList.size
        codeInput = codeList.joinToString(",")
    }


    /**
     * The provider is scoped to this activity, and TransactionViewModelFactory receives the
     * activity to build the model.
     */
    private fun createViewModel(): RedeemCodeUseModel {
        return ViewModelProvider(this, TransactionViewModelFactory(this)).get(
            RedeemCodeUseModel::class.java
        )
    }

    private fun observeViewModel() {
        // With no successes, a result dialog opens whose callback clears the input. With successes
        // and no failures, a count toast is shown, the record screen opens with the successful
        // codes, and the activity closes. With mixed results, the dialog callback opens the record
        // screen and closes instead.
        viewModel.resultLiveData.observe(this, EventObserver {
            if (it.successList.isNullOrEmpty()) {
                RedeemResultDialog(it) {
                    // Clearing the text runs the watcher, which resets codeCount to 0 and
                    // codeInput to an empty string.
                    binding.editCode.setText("")
                }.also {
                    it.show(supportFragmentManager)
                }
            } else if (it.failList.isNullOrEmpty()) {
                ToastHelper.show(
                    String.format(
                        resources.getString(com.talbera.transaction.R.string.transaction_redeem_success_count),
                        it.successList.size
                    )
                )
                GlobalJumpUtil.launchRedeemCodeRecordActivity(this, it.successList.toMutableList())
                finish()
            } else {
                RedeemResultDialog(it) {
                    GlobalJumpUtil.launchRedeemCodeRecordActivity(this, it.successList.toMutableList())
                    finish()
                }.also {
                    it.show(supportFragmentManager)
                }
            }
        })
        // Error messages from the view model are shown as plain toasts.
        viewModel.errorLiveData.observe(this, EventObserver {
            ToastHelper.show(it)
        })
        // The loading event maps true to startLoad and false to endLoad.
        viewModel.loadingLiveData.observe(this, EventObserver {
            if (it) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }
}

/*
 * Lets the user redeem codes against a set of selected instances: the selection arrives through
 * GlobalData, and the codes are typed one per line. Each edit passes through a TextWatcher that
 * first cuts lines longer than 16 characters and then recounts the codes. The recount rebuilds the
 * shared codeText and codeCount fields that the confirm button reads. On confirm, the code list
 * and the instance ids are cut to the shorter of the two lengths and sent to
 * RedeemCodeUseModel.exchange. Its LiveData events then drive the toasts, the result dialogs, the
 * loading state and the jump to the record screen.
 */
package com.talbera.transaction.activity

import androidx.lifecycle.ViewModelProvider
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import com.talbera.basic.R
import com.talbera.basic.adapter.InstanceItem
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.transaction.databinding.TransactionActivityRedeemCodeRenewalBinding
import com.talbera.transaction.dialog.RedeemResultDialog
import com.talbera.transaction.viewmodel.RedeemCodeUseModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

/**
 * 兑换码使用（续期）
 */
class RedeemCodeRenewalActivity : BaseTitleActivity() {
    private lateinit var viewBinding: TransactionActivityRedeemCodeRenewalBinding

    /**
     * Private copy of the selection; the same list backs the selectList adapter, and its size caps
     * how many codes or instance ids are sent.
     */
    private var instanceList: MutableList<InstanceBean> = mutableListOf()

    /**
     * Trimmed, non-empty input lines joined with commas, rebuilt by updateCodes on every edit; the
     * confirm handler may shorten it in place.
     */
    private var codeText: String = ""

    private val codeList = mutableListOf<CharSequence>()

    /**
     * Always equals the number of codes in codeText as last computed by updateCodes, before any
     * shortening on confirm.
     */
    private var codeCount = 0

    /**
     * Lazy, so the view model is first created when observeViewModel calls getViewModel during
     * onCreate.
     */
    private val viewModelLazy by lazy {
        createViewModel(this)
    }

    /**
     * Set while afterTextChanged rewrites the Editable, because editable.replace in
     * splitLongCodeLines fires this watcher again.
     */
    private var isUpdating = false

    //选中的设备是否展开
    private var selectListExpanded = false

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so viewBinding is already set if getContentLayout is
        // called during the base onCreate; reading the lateinit field earlier would throw.
        viewBinding = TransactionActivityRedeemCodeRenewalBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(
            null,
            resources.getString(R.string.basic_renew_cloud_phone),
            null,
            null,
            R.drawable.basic_ic_reminder
        )
        // The selection is handed over through GlobalData only once: it is deep-copied here and
        // the shared list cleared at once, so a later screen starts empty. onDestroy puts it back
        // when this screen is recreated.
        instanceList.addAll(DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList))
        GlobalData.selectInstanceList.clear()
        // With no selection there is nothing to renew, so the screen closes before initView, and
        // no listeners or observers are attached.
        if (instanceList.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.basic_data_exception_cloud_phone))
            finish()
            return
        }
        Clog.d("InsSharingActivity", "onCreate mInstanceList：${instanceList.size}")
        initView()
        observeViewModel()
    }

    override fun onDestroy() {
        // A recreated screen reads the selection from GlobalData again, so it is put back.
        if (isChangingConfigurations) {
            GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(instanceList)
        }
        super.onDestroy()
    }

    private fun initView() {
        with(viewBinding) {
            // Starts at a count of 0; updateCodes rewrites the label in the same format with the
            // live count.
            codeTag.text =
                String.format(
                    resources.getString(com.talbera.transaction.R.string.transaction_code),
                    resources.getString(R.string.basic_function_redeem)
                ) + "（0）"
            // 兑换码
            editCode.hint = String.format(
                editCode.hint.toString(),
                resources.getString(R.string.basic_function_redeem)
            )
            editCode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    if (isUpdating) return // 避免循环调用

                    s?.let {
                        // Lines are split before counting, so a 20-character line becomes a
                        // 16-character and a 4-character line and counts as two codes.
                        isUpdating = true
                        splitLongCodeLines(it)
                        updateCodes(it.toString())
                        isUpdating = false
                    }

                }
            })

            //选中设备数 文案
            tvSelectTag.text =
                String.format(
                    resources.getString(R.string.basic_selected_device_count),
                    instanceList.size
                )

            if (selectListExpanded) {
                imgSelectTag.setImageResource(R.mipmap.basic_ic_unfold_down)
            } else {
                imgSelectTag.setImageResource(R.mipmap.basic_ic_unfold_up)
            }

            // The label and the arrow icon run the same toggle; both flip selectListExpanded and
            // show or hide the list and its divider together.
            tvSelectTag.setOnClickListener {
                selectListExpanded = !selectListExpanded
                if (selectListExpanded) {
                    imgSelectTag.setImageResource(R.mipmap.basic_ic_unfold_down)
                    selectList.visibility = View.VISIBLE
                    lineInstanceList.visibility = View.VISIBLE
                } else {
                    imgSelectTag.setImageResource(R.mipmap.basic_ic_unfold_up)
                    selectList.visibility = View.GONE
                    lineInstanceList.visibility = View.GONE
                }
            }


            imgSelectTag.setOnClickListener {
                selectListExpanded = !selectListExpanded
                if (selectListExpanded) {
                    imgSelectTag.setImageResource(R.mipmap.basic_ic_unfold_down)
                    selectList.visibility = View.VISIBLE
                    lineInstanceList.visibility = View.VISIBLE
                } else {
                    imgSelectTag.setImageResource(R.mipmap.basic_ic_unfold_up)
                    selectList.visibility = View.GONE
                    lineInstanceList.visibility = View.GONE
                }
            }
            confirmed.setOnFilterFastClickListener {
                // Input of whitespace or blank lines only gives codeCount 0, so it is rejected
                // here just like empty text.
                if (editCode.text.toString().isEmpty() || codeCount == 0) {
                    ToastHelper.show(
                        String.format(
                            resources.getString(com.talbera.transaction.R.string.transaction_code_cannot_empty),
                            resources.getString(R.string.basic_function_redeem)
                        )
                    )
                    return@setOnFilterFastClickListener
                }

                if (codeCount > 200) {
                    ToastHelper.show(
                        String.format(
                            resources.getString(com.talbera.transaction.R.string.transaction_code_code_exceed_num_tip),
                            "200"
                        )
                    )
                    return@setOnFilterFastClickListener
                }

                var paramInstanceIds = InsDataHelper.getInsIds(instanceList)

                // Codes and instances are paired by position: with 3 instances and 5 codes only
                // the first 3 codes are sent; with 5 instances and 2 codes only the first 2
                // instance ids are sent. With equal counts both go unchanged.
                if (codeCount > instanceList.size) {
                    //处理数量不对应 使用数量
                    codeText = codeText
                        .split(",")
                        .subList(0, instanceList.size)
                        .joinToString(",")
                } else if (codeCount < instanceList.size) {
                    paramInstanceIds =
                        InsDataHelper.getInsIds(instanceList.subList(0, codeCount))
                }

                // The result is not returned here; it arrives asynchronously through
                // resultLiveData, errorLiveData and loadingLiveData in observeViewModel.
                getViewModel().exchange(
                    codeText.trim(),
                    "1",
                    paramInstanceIds,
                    ""
                )
            }
            // Treats a hidden part of the screen taller than 15% of its height as the soft
            // keyboard. For example, with a 2000 px screen and rect.bottom at 1200, diff is 800,
            // which is more than 300, so a 100 px bar gets a bottom margin of 800 + 50 = 850.
            rlContent.viewTreeObserver.addOnGlobalLayoutListener {
                val rect = Rect()
                rlContent.getWindowVisibleDisplayFrame(rect)

                val screenHeight = resources.displayMetrics.heightPixels

                // 屏幕高度与可见区域高度的差异
                val diff = screenHeight - rect.bottom

                val height = llBottomBar.height
                // 距离底部bar 距离root布局底部距离height
                if (diff > screenHeight * 0.15) {
                    val params = llBottomBar.layoutParams as LinearLayout.LayoutParams
                    // Set again only when the margin changed: setting the params asks for a
                    // layout, which calls this listener again.
                    if (params.bottomMargin != diff + height / 2) {
                        params.setMargins(0, 0, 0, diff + height / 2)
                        llBottomBar.layoutParams = params
                    }
                } else {
                    val params = llBottomBar.layoutParams as LinearLayout.LayoutParams
                    if (params.bottomMargin != 0) {
                        params.setMargins(0, 0, 0, 0)
                        llBottomBar.layoutParams = params
                    }
                }
            }

            // The adapter holds instanceList itself, so it shows the same selection that the
            // confirm handler trims against.
            selectList.adapter = object : BaseRvAdapter2<InstanceBean>(instanceList) {
                override fun onCreateItem(viewType: Int): AdapterItem2<InstanceBean> {
                    return InstanceItem(null)
                }
            }
        }
    }

    /**
     * 拆分过长--换行
     */
    private fun splitLongCodeLines(editable: Editable) {
        // Rewrites the Editable only when at least one line exceeds 16 characters, which keeps the
        // cursor untouched on ordinary typing.
        val text = editable.toString()

        val lines = text.split("\n").toMutableList()

        var hasSplit = false // 标记是否有行被拆分

        // 倒序遍历，插入的新行不影响未处理行的下标
        for (i in lines.indices.reversed()) {
            // Each overlong line is replaced in place by its pieces, so the pieces keep the
            // position of the original line.
            if (lines[i].length > 16) {
                // 拆分大于16的行
                val newLines = splitByMaxLength(lines[i])

                // 替换当前行并添加新的分割行
                lines.removeAt(i)
                lines.addAll(i, newLines)

                hasSplit = true
            }
        }

        if (hasSplit) {
            // 更新EditText的文本内容
            val updatedText = lines.joinToString("\n")
            editable.replace(0, editable.length, updatedText)
        }
    }

    /**
     * 按最大长度拆分行
     */
    private fun splitByMaxLength(line: String): List<String> {
        // Cuts from the front in 16-character pieces: 40 characters give 16, 16 and 8, and 32
        // characters give 16 and 16 with no empty tail.
        val maxLength = 16
        val resultList = mutableListOf<String>()

        var remainingText = line

        while (remainingText.length > maxLength) {
            val part = remainingText.substring(0, maxLength)
            resultList.add(part)
            remainingText = remainingText.substring(maxLength)
        }

        if (remainingText.isNotEmpty()) {
            resultList.add(remainingText)
        }

        return resultList
    }

    /**
     * 兑换码 文案数量
     */
    private fun updateCodes(text: String) {
        // Recomputed from scratch on each edit, so removed lines drop out of the count at once.
        codeList.clear()

        //兑换码换行
        val lines = text.split("\n")
        for (line in lines) {
            // Whitespace around a code and blank lines are dropped: " A \n\nB" gives codeList [A,
            // B], codeText "A,B" and codeCount 2.
            val trimmedLine = line.trim()
            if (trimmedLine.isNotEmpty()) {
                codeList.add(trimmedLine)
            }
        }

        viewBinding.codeTag.text =
            String.format(
                resources.getString(com.talbera.transaction.R.string.transaction_code),
                resources.getString(R.string.basic_function_redeem)
            ) + "（${codeList.size}）"

        codeCount = codeList.size

        codeText = codeList.joinToString(separator = ",")
    }


    /**
     * 使用说明
     */
    override fun clickFunction() {
        // Opens a single-button dialog with the usage rules; the rule text is filled with the
        // redeem word and the app name.
        val dialog = CommonDialog.create {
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
            confirmText = resources.getString(R.string.basic_i_known)
            styleModel = DialogButtonModel.SINGLE_BUTTON
        }
        dialog.show(supportFragmentManager)
    }

    private fun observeViewModel() {
        // Three outcomes: if nothing succeeded, the dialog's callback clears the input for another
        // try; if nothing failed, a toast shows the success count and the record screen opens at
        // once; if both lists have entries, the record screen opens only after the dialog's
        // callback.
        getViewModel().resultLiveData.observe(this, EventObserver {
            if (it.successList.isNullOrEmpty()) {
                RedeemResultDialog(it) {
                    clearCodeInput()
                }.show(supportFragmentManager)
            } else if (it.failList.isNullOrEmpty()) {
                ToastHelper.show(
                    String.format(
                        resources.getString(com.talbera.transaction.R.string.transaction_redeem_success_count),
                        it.successList.size
                    )
                )
                // Only the successful entries are handed to the record screen, and this screen
                // finishes so that going back does not resubmit.
                GlobalJumpUtil.launchRedeemCodeRecordActivity(this, it.successList.toMutableList())
                finish()
            } else {
                RedeemResultDialog(it) {
                    GlobalJumpUtil.launchRedeemCodeRecordActivity(this, it.successList.toMutableList())
                    finish()
                }.show(supportFragmentManager)
            }
        })

        // Error messages are shown as they arrive; the input is kept, so the user can correct it
        // and confirm again.
        getViewModel().errorLiveData.observe(this, EventObserver {
            ToastHelper.show(it)
        })

        // Maps the loading flag onto the base activity's startLoad and endLoad.
        getViewModel().loadingLiveData.observe(this, EventObserver {
            if (it) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }

    private fun getViewModel(): RedeemCodeUseModel {
        return viewModelLazy
    }

    /**
     * Scoped to this activity through ViewModelProvider, so the same RedeemCodeUseModel instance
     * survives a configuration change.
     */
    private fun createViewModel(activity: RedeemCodeRenewalActivity): RedeemCodeUseModel {
        return ViewModelProvider(
            activity,
            TransactionViewModelFactory(activity)
        )[RedeemCodeUseModel::class.java]
    }

    /**
     * 清空输入框
     */
    private fun clearCodeInput() {
        // Setting empty text fires the TextWatcher, which resets codeCount to 0, codeText to empty
        // and the label count to 0.
        viewBinding.editCode.setText("")
    }
}

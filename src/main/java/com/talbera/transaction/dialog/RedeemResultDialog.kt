/*
 * Bottom-sheet dialog showing the result of a redeem-code exchange: success and failure counts, a
 * list of failure reasons, and the codes for the selected reason. Failures are grouped by reason
 * into RedeemFailBean items. currentFailReason tracks the selected group and is shared by the item
 * callback and the code label. Copy puts every group's full code list on the clipboard, while the
 * label shows at most ten codes.
 */
package com.talbera.transaction.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import com.talbera.basic.R
import com.talbera.basic.bean.ExchangeCPhoneResultBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.BaseBottomDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.transaction.adapter.RedeemFailItem
import com.talbera.transaction.bean.RedeemFailBean
import com.talbera.transaction.databinding.TransactionDialogRedeemResultBinding

/**
 * 兑换码兑换结果弹窗
 * 显示成功和失败的兑换详情
 */
class RedeemResultDialog(
    private val redeemResult: ExchangeCPhoneResultBean,
    private val dismissCallback: () -> Unit
) : BaseBottomDialog2<TransactionDialogRedeemResultBinding>() {

    /**
     * The selected failure reason; items read it through getFailType, and a click on an item
     * replaces it.
     */
    private var currentFailReason: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 数据转换
        val groupedData = redeemResult.failList.groupBy { it.failReason }
        val failDataList = groupedData.map { entry ->
            RedeemFailBean(
                failReason = entry.key,
                redeemCodeList = entry.value.map { it.redeemCode }
            )
        }
        // Expects at least one failure, since both index-0 lookups run without a check.
        currentFailReason = redeemResult.failList[0].failReason
        val redeemCodeStr = formatRedeemCodes(failDataList[0].redeemCodeList)

        with(binding) {
            // 初始化
            tvFinish.setOnFilterFastClickListener {
                dismiss()
                // The callback runs after dismiss, and only from the Finish button.
                dismissCallback()
            }
            tvCopy.setOnFilterFastClickListener {
                // 复制到剪贴板
                val clipboard =
                    context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                // The clipboard text has one untruncated line per reason, and the toast counts
                // individual failed codes, not groups.
                val clip = ClipData.newPlainText("label", formatFailDetails(failDataList))
                clipboard?.setPrimaryClip(clip)
                ToastHelper.show(
                    String.format(
                        context?.resources!!.getString(R.string.basic_copy_redeem_code_success),
                        redeemResult.failList.size,
                        context?.resources!!.getString(R.string.basic_function_redeem)
                    )
                )
            }
            tvSuccessCount.text = redeemResult.successList.size.toString()
            tvFailCount.text = redeemResult.failList.size.toString()
            tvRedeemCode.text = String.format(
                resources.getString(com.talbera.transaction.R.string.transaction_redeem_code_label),
                redeemCodeStr
            )
            // 兑换失败列表
            rvFailList.adapter = object : BaseRvAdapter2<RedeemFailBean>(failDataList) {
                override fun onCreateItem(viewType: Int): AdapterItem2<RedeemFailBean> {
                    return RedeemFailItem(object : RedeemFailItem.ItemCallback {
                        override fun getFailType(): String {
                            return currentFailReason
                        }

                        override fun onFailItemClick(data: RedeemFailBean) {
                            currentFailReason = data.failReason
                            val codesStr = formatRedeemCodes(data.redeemCodeList)
                            tvRedeemCode.text = String.format(
                                resources.getString(com.talbera.transaction.R.string.transaction_redeem_code_label),
                                codesStr
                            )
                            // A full refresh, so every item reads getFailType again and redraws
                            // against the new selection.
                            notifyDataSetChanged()
                        }
                    })
                }
            }
        }
    }

    /**
     * 格式化兑换码字符串
     */
    private fun formatRedeemCodes(redeemCodes: List<String>): String {
        // Shows at most ten codes: twelve codes give the first ten joined by commas plus a
        // trailing ellipsis, while ten or fewer are joined whole.
        return if (redeemCodes.size > 10) {
            "${redeemCodes.take(10).joinToString(", ")}..."
        } else {
            redeemCodes.joinToString(", ")
        }
    }

    /**
     * 格式化失败详情用于复制
     */
    private fun formatFailDetails(failList: List<RedeemFailBean>): String {
        // Two groups give two lines, such as A: c1, c3 and B: c2.
        return failList.joinToString("\n") { failure ->
            "${failure.failReason}: ${failure.redeemCodeList.joinToString(", ")}"
        }
    }
}

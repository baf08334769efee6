/*
 * Shows a bottom dialog for editing a name: it fills the title, hint and previous name, and OK
 * either shows an inline tip or passes the trimmed new name to okCallback and closes. A text
 * watcher keeps the input within maxLength weighted units. A character in the 0x20 to 0x7A code
 * range counts 1 unless StringHelper.punctuationFormat flags it, and any other character counts 2.
 * Dismissing the dialog also hides the soft keyboard.
 */
package com.talbera.basic.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.talbera.basic.R
import com.talbera.basic.databinding.BasicDialogModifyNameBinding
import com.talbera.bizlibrary.dialog.BaseBottomDialog2
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.StringHelper
import android.content.DialogInterface

class ModifyNameDialog(
    private val strTitle: String,
    private val strHint: String,
    private val strEmptyTip: String,
    private val strOldName: String?,
    private val maxLength: Int,
    private val okCallback: (name: String) -> Unit
) : BaseBottomDialog2<BasicDialogModifyNameBinding>() {

    /**
     * 隐藏键盘
     */
    private fun hideSoftInput() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing in the activity has focus, a new View is made only to supply a window token
        // for the hide request.
        imm.hideSoftInputFromWindow((activity?.currentFocus ?: View(activity)).windowToken, 0)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Any exception while hiding the keyboard is logged, so super.onDismiss still runs.
        try {
            hideSoftInput()
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = strTitle
        binding.etContent.hint = strHint
        strOldName?.let { binding.etContent.setText(strOldName) }
        binding.ivClear.setOnFilterFastClickListener {
            binding.etContent.setText(null)
        }
        binding.tvCancel.setOnFilterFastClickListener {
            dismiss()
        }
        binding.tvOk.setOnFilterFastClickListener {
            // Characters up to and including the space are stripped from both ends, but strOldName
            // is compared as given, untrimmed.
            val text = binding.etContent.text.toString().trim { it <= ' ' }
            if (!TextUtils.isEmpty(text)) {
                if (text == strOldName) {
                    binding.tvTips.text = requireActivity().resources.getString(R.string.basic_cannot_same_original_name)
                    binding.tvTips.visibility = View.VISIBLE
                } else {
                    okCallback(text)
                    dismiss()
                }
            } else {
                binding.tvTips.text = strEmptyTip
                binding.tvTips.visibility = View.VISIBLE
            }
        }
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only insertions hide the tip; a pure deletion has count 0 and leaves it showing.
                if (count > 0) {
                    binding.tvTips.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {
                val str = s.toString().trim { it <= ' ' }
                var count = 0
                for (index in str.indices) {
                    val char = str[index]
                    // Example with maxLength 3 and input "ab" followed by a character above 0x7A:
                    // if punctuationFormat is false for a and b, count goes 1, 2, 4, so the third
                    // character is cut off.
                    count += if (char.code >= 0x20 && char.code < 0x7B && !StringHelper.punctuationFormat(char.toString())) {
                        1
                    } else {
                        2
                    }
                    if (count > maxLength) {
                        // index points into the trimmed string, so the number of leading
                        // characters that trim removed is added back to cut s at the same
                        // character. The setText below fires this watcher again, and the shorter
                        // text then stays within the limit.
                        val lead = s.length - s.trimStart { it <= ' ' }.length
                        val newText = s.subSequence(0, lead + index).toString()
                        binding.etContent.setText(newText)
                        binding.etContent.setSelection(newText.length)
                        break
                    }
                }
            }
        })
    }
}

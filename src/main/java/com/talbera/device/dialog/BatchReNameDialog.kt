/*
 * Shows a batch-rename dialog with three inputs: a name limited by a weighted length, a serial
 * width of 1 to 4 digits, and an end serial padded with zeros to that width. Each input has a
 * TextWatcher that clamps or rewrites its own field. Because setText inside a watcher fires that
 * watcher again, most corrections settle on a second pass. A width change also rewrites the end
 * field, so it flows on into the end watcher, which recomputes endSerialText and the end plus and
 * minus buttons. Confirm hands the raw name, startSerialCount and endSerialText to okCallback and
 * dismisses.
 */
package com.talbera.device.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import com.talbera.basic.R
import com.talbera.bizlibrary.dialog.BaseDialog2
import com.talbera.device.databinding.DeviceDialogBatchRenameBinding
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.StringHelper

import kotlin.math.pow

/**
 * Receives the name text, the digit width and the zero-padded end serial when confirm is pressed.
 */
class BatchReNameDialog(private val okCallback: (name: String, serialCount: Int, endSerial: String) -> Unit) :
    BaseDialog2<DeviceDialogBatchRenameBinding>() {

    //序号位数
    private var startSerialCount = 3

    /**
     * End serial as the end watcher last stored it, normally padded to startSerialCount digits;
     * okCallback receives it, and the end plus and minus buttons step from it.
     */
    private var endSerialText = "001"

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts disabled because the initial end serial "001" equals 1, the value at which the
        // end watcher also turns minus off.
        binding.ivEndSerialSubtract.isEnabled = false
        binding.ivEndSerialSubtract.setImageResource(R.mipmap.basic_ic_subtract_disable)
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvOk.setOnClickListener {
            okCallback.invoke(
                binding.editContent.text.toString(),
                startSerialCount,
                endSerialText
            )
            dismiss()
        }
        binding.clearContent.setOnClickListener {
            binding.editContent.setText("")
        }
        binding.editContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Limits the name to a weight of 14, counted over the text with leading and trailing
            // characters at or below a space left out.
            override fun afterTextChanged(text: Editable?) {
                val inputStr = text.toString()

                var firstStartIndex = 0
                var firstEndIndex = inputStr.length - 1
                var isStart = false

                // Trims both ends in one pass: the start index advances past leading blanks, then
                // after the first non-blank each step checks from the end backwards and stops at
                // the first non-blank there; for all-blank text firstStartIndex reaches the
                // length, so the trimmed string is empty.
                for (index in 0..firstEndIndex) {
                    val c = if (!isStart) inputStr[index] else inputStr[firstEndIndex]
                    val isSpace = c <= ' '
                    if (!isStart) {
                        if (isSpace) {
                            firstStartIndex++
                        } else {
                            isStart = true
                        }
                    } else {
                        isStart = if (isSpace) {
                            firstEndIndex--
                            true
                        } else {
                            break
                        }
                    }
                }
                val newInputStr = inputStr.subSequence(firstStartIndex, firstEndIndex + 1)
                    .toString()
                var nameCount = 0
                for (i in 0 until newInputStr.length) {
                    val c = newInputStr[i]
                    // Characters from space to 'z' weigh 1 unless StringHelper.punctuationFormat
                    // returns true for them; every other character, such as a Chinese one, weighs
                    // 2.
                    nameCount += if (c in ' '..'z'
                        && !StringHelper.punctuationFormat(c.toString())
                    ) {
                        //  英文字符、数字、标点符号，{nameCount+1}
                        1
                    } else {
                        // 中文字符，{nameCount+2}
                        2
                    }
                    // Once the weight passes 14, the original text is cut just before the
                    // character that crossed the limit; eight Chinese characters weigh 16, so i is
                    // 7 and seven characters (weight 14) are kept, leading blanks included through
                    // firstStartIndex, and the setText reruns this watcher with text that now
                    // fits.
                    if (nameCount > 14) {
                        val text1 = text!!.subSequence(0, firstStartIndex + i).toString()
                        //这里的话，就达到最大长度限制了
                        binding.editContent.setText(text1)
                        binding.editContent.setSelection(text1.length)
                        break
                    }
                }
            }
        })

        // Set before the listener is attached, so the initial width does not run the watcher
        // below.
        binding.etStartSerialCount.setText("$startSerialCount")
        binding.etStartSerialCount.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Keeps the width between 1 and 4, updates the width buttons and pushes the change
            // through to the end field.
            override fun afterTextChanged(p0: Editable?) {
                if (null == p0) return
                if (p0.isEmpty()) {
                    setOkEnabled(false)
                    return
                }
                // Confirm is enabled only while both the width and end fields have text; the end
                // watcher makes the same check the other way round.
                if (!binding.etEndSerialCount.text.isNullOrEmpty()) {
                    setOkEnabled(true)
                }
                // 设置序号位数
                var count = 0
                // A parse failure leaves count at 0, which the clamp below turns into 1.
                try {
                    count = p0.toString().toInt()
                } catch (ignored: Exception) {
                }
                // Out-of-range values are written back into the field, which runs this watcher
                // again with the clamped value; the outer call then carries on with the clamped
                // startSerialCount.
                if (count < 1) {
                    startSerialCount = 1
                    binding.etStartSerialCount.setText("$startSerialCount")
                } else if (count > 4) {
                    startSerialCount = 4
                    binding.etStartSerialCount.setText("$startSerialCount")
                } else {
                    startSerialCount = count
                }

                // 处理最小1位 最大4位  比如count=4，表示最大四位数个10000-1=9999；count= 1 表示最大一位数，10-1=9
                when (startSerialCount) {
                    1 -> {
                        binding.ivStartSerialSubtract.isEnabled = false
                        binding.ivStartSerialAdd.isEnabled = true
                        binding.ivStartSerialSubtract.setImageResource(R.mipmap.basic_ic_subtract_disable)
                        binding.ivStartSerialAdd.setImageResource(R.mipmap.basic_ic_add)
                    }
                    4 -> {
                        binding.ivStartSerialSubtract.isEnabled = true
                        binding.ivStartSerialAdd.isEnabled = false
                        binding.ivStartSerialAdd.setImageResource(R.mipmap.basic_ic_add_disable)
                        binding.ivStartSerialSubtract.setImageResource(R.mipmap.basic_ic_subtract)
                    }
                    else -> {
                        binding.ivStartSerialSubtract.isEnabled = true
                        binding.ivStartSerialAdd.isEnabled = true
                        binding.ivStartSerialAdd.setImageResource(R.mipmap.basic_ic_add)
                        binding.ivStartSerialSubtract.setImageResource(R.mipmap.basic_ic_subtract)
                    }
                }

                // With width 2 the largest end serial is 10^2 - 1 = 99, so an end of 150 is
                // rewritten as 99; any exception, such as an empty end field failing toInt, is
                // swallowed and the end field is left as it is.
                try {
                    // 获取序号位数最大值
                    val maxSerialNumber = 10.0.pow(startSerialCount.toDouble()) - 1

                    // 获取截止序号
                    var endSerialNumber = binding.etEndSerialCount.text.toString()

                    // 截止序号是否大于最大值
                    if (endSerialNumber.toInt() > maxSerialNumber) {
                        binding.etEndSerialCount.setText(maxSerialNumber.toInt().toString())
                    } else {
                        // The zeros added here are dropped again by toInt, so the end field is
                        // rewritten with its plain number, "007" becoming "7"; that setText runs
                        // the end watcher, which pads it back to the new width.
                        var zeroCount = ""
                        // 根据开始序号设置即时文案
                        for (i in 0 until startSerialCount - count.toString().length) {
                            zeroCount += "0"
                        }
                        endSerialNumber = zeroCount + endSerialNumber
                        binding.etEndSerialCount.setText(endSerialNumber.toInt().toString())
                    }
                } catch (e: Exception) {
                }
            }
        })

        binding.etEndSerialCount.setText(endSerialText)
        binding.etEndSerialCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Normalises the end field to exactly startSerialCount digits, stores the result in
            // endSerialText and updates the end buttons.
            override fun afterTextChanged(p0: Editable?) {
                if (null == p0) return
                val text = p0.toString()
                if (text.isEmpty()) {
                    setOkEnabled(false)
                    return
                }
                if (!binding.etStartSerialCount.text.isNullOrEmpty()) {
                    setOkEnabled(true)
                }
                val addWords = text.length

                Clog.d("BatchReNameDialog", "序号位数：$startSerialCount")
                Clog.d("BatchReNameDialog", "当前文案长度：$addWords")
                // 获取序号位数最大值
                val maxSerialNumber = (10.0.pow(startSerialCount.toDouble()) - 1).toInt()
                // Values above 10^width - 1 are replaced by that maximum; with width 3, "1000"
                // becomes "999", and the watcher runs again on the new text.
                if (text.toInt() > maxSerialNumber) {//当输入值超过序号位数决定的最大值
                    endSerialText = maxSerialNumber.toString()
                    binding.etEndSerialCount.setText(endSerialText)
                    binding.etEndSerialCount.setSelection(binding.etEndSerialCount.text?.length ?: 0)
                } else {//否则根据截止序号、序号位数
                    // A value of 0 leaves endSerialText unchanged while the field keeps what was
                    // typed.
                    if (text.toInt() != 0) {
                        // With too many digits only the last startSerialCount characters are kept;
                        // with width 3, typing 2 after "001" gives "0012", which becomes "012".
                        if (addWords > startSerialCount) {
                            // 根据序号位数获取文本
                            var endSerialStr = text.substring(addWords - startSerialCount)
                            Clog.d("BatchReNameDialog", "删0：$endSerialStr")

                            // 设置全局变量
                            endSerialText = endSerialStr

                            Clog.d("BatchReNameDialog", "设置文案：$endSerialText")

                            // 设置文案
                            binding.etEndSerialCount.setText(endSerialText)
                            binding.etEndSerialCount.setSelection(binding.etEndSerialCount.text!!.length)
                        } else if (addWords < startSerialCount) {
                            // 序号设置 00
                            var zeroCount = ""
                            // 根据开始序号设置即时文案
                            for (i in 0 until startSerialCount - addWords) {
                                zeroCount += "0"
                            }
                            // 添加0
                            var endSerialStr = zeroCount + text
                            // With too few digits the text is padded on the left, "5" becoming
                            // "005" at width 3; setting it below reruns this watcher, which then
                            // takes the equal-length branch.
                            Clog.d("BatchReNameDialog", "加0：$endSerialStr")

                            // 设置全局变量
                            endSerialText = endSerialStr

                            // 设置文案
                            if (startSerialCount - addWords > 0) {
                                Clog.d("BatchReNameDialog", "设置文案：${endSerialText}")
                                binding.etEndSerialCount.setText(endSerialText)
                                binding.etEndSerialCount.setSelection(binding.etEndSerialCount.text?.length ?: 0)
                            }

                        } else {
                            // At exactly the width the text is kept as typed, which is where each
                            // rewrite above ends up.
                            endSerialText = text
                        }
                    }
                }

                // The end buttons follow the stored value: at 1 only plus works, at the maximum
                // only minus, otherwise both; if endSerialText does not parse, both are enabled.
                try {
                    val editEndSerialCount = endSerialText.toInt()
                    when (editEndSerialCount) {
                        1 -> {
                            binding.ivEndSerialAdd.isEnabled = true
                            binding.ivEndSerialSubtract.isEnabled = false
                            binding.ivEndSerialAdd.setImageResource(R.mipmap.basic_ic_add)
                            binding.ivEndSerialSubtract.setImageResource(R.mipmap.basic_ic_subtract_disable)
                        }
                        maxSerialNumber -> {
                            binding.ivEndSerialAdd.isEnabled = false
                            binding.ivEndSerialSubtract.isEnabled = true
                            binding.ivEndSerialAdd.setImageResource(R.mipmap.basic_ic_add_disable)
                            binding.ivEndSerialSubtract.setImageResource(R.mipmap.basic_ic_subtract)
                        }
                        else -> {
                            binding.ivEndSerialAdd.isEnabled = true
                            binding.ivEndSerialSubtract.isEnabled = true
                            binding.ivEndSerialAdd.setImageResource(R.mipmap.basic_ic_add)
                            binding.ivEndSerialSubtract.setImageResource(R.mipmap.basic_ic_subtract)
                        }
                    }
                } catch (e: Exception) {
                    binding.ivEndSerialAdd.isEnabled = true
                    binding.ivEndSerialSubtract.isEnabled = true
                    binding.ivEndSerialAdd.setImageResource(R.mipmap.basic_ic_add)
                    binding.ivEndSerialSubtract.setImageResource(R.mipmap.basic_ic_subtract)
                }
            }

        })

        // The width buttons change startSerialCount directly and then write it to the field; the
        // width watcher clamps it to 1..4 and greys out the button at either bound.
        binding.ivStartSerialSubtract.setOnClickListener {
            startSerialCount -= 1
            binding.etStartSerialCount.setText("${startSerialCount}")
        }
        binding.ivStartSerialAdd.setOnClickListener {
            startSerialCount += 1
            binding.etStartSerialCount.setText("${startSerialCount}")
        }
        // Steps down from the stored end serial and disables itself when the result is 1; the end
        // watcher then pads the field, so "004" minus one gives "3", shown as "003".
        binding.ivEndSerialSubtract.setOnClickListener {
            //当前截止序号
            val currentEnd = (endSerialText.toInt() - 1)
            if (currentEnd == 1) {
                binding.ivEndSerialSubtract.isEnabled = false
                binding.ivEndSerialSubtract.setImageResource(R.mipmap.basic_ic_subtract_disable)
            }
            endSerialText = currentEnd.toString()
            binding.etEndSerialCount.setText(endSerialText)
        }
        // Steps up; the end watcher caps the result at the width's maximum and disables plus
        // there.
        binding.ivEndSerialAdd.setOnClickListener {
            //当前截止序号
            val currentEnd = (endSerialText.toInt() + 1)
            endSerialText = currentEnd.toString()
            binding.etEndSerialCount.setText(endSerialText)
        }
    }

    /**
     * 更新确定按钮状态
     */
    private fun setOkEnabled(flag: Boolean) {
        // Switches enabled state and background together so the button's look matches whether
        // confirm can be pressed.
        if (flag) {
            binding.tvOk.isEnabled = true
            binding.tvOk.setBackgroundResource(R.drawable.basic_theme_bg_btn_enable)
        } else {
            binding.tvOk.isEnabled = false
            binding.tvOk.setBackgroundResource(R.drawable.basic_bg_f1f2f6_20)
        }
    }

    /**
     * Blocks dismissal by tapping outside and sizes the window to 80% of the screen width with
     * content height; on a 1080 px wide screen that is 864 px.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.setLayout(
                (resources.displayMetrics.widthPixels * .8).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}

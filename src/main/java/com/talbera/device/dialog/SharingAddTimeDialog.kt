/*
 * Lets the user choose how long to extend sharing for selectCount devices. The choice is either a
 * custom number of days or hours, capped by maxAddTime, or the remaining-time mode. maxAddTime is
 * in milliseconds and is turned into day and hour caps; the text watcher and the day and hour rows
 * clamp typed values to the cap for the checked unit. timeMode switches between "CUSTOM" and
 * "REMAINING" through the two option rows. Confirm validates input only in CUSTOM mode and then
 * passes a duration in seconds and the mode to onConfirm, which only dismisses until setOnConfirm
 * replaces it.
 */
package com.talbera.device.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.talbera.basic.DateUtil
import com.talbera.bizlibrary.dialog.BaseBottomDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.databinding.DeviceDialogSharingAddTimeBinding
import com.talbera.libutil.uiutil.widget.ToastHelper
import java.util.concurrent.TimeUnit

class SharingAddTimeDialog(
    private var maxAddTime: Long,
    private var selectCount: Int
) : BaseBottomDialog2<DeviceDialogSharingAddTimeBinding>() {

    /**
     * Both caps come from maxAddTime in milliseconds and are truncated. 259200000 ms gives maxDays
     * 3 and maxHours 72, while 100000000 ms gives 1 day but 27 hours, so the hour unit can allow
     * more than whole days do.
     */
    private var maxDays = TimeUnit.MILLISECONDS.toDays(maxAddTime)
    private var maxHours = TimeUnit.MILLISECONDS.toHours(maxAddTime)
    private var timeMode = "CUSTOM"
    /**
     * The default ignores its arguments and dismisses. After setOnConfirm swaps in a listener,
     * confirm no longer dismisses unless that listener does.
     */
    private var onConfirm = { duration: Long, timeMode: String ->
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvSelectCount.text =
            String.format(resources.getString(com.talbera.basic.R.string.basic_selected_device_count), selectCount)
        var maxAddTimeValue = DateUtil.getIntervalTimes(requireActivity(), maxAddTime)
        binding.tvTimeTip.text =
            requireActivity().resources.getString(R.string.device_sharing_max_add_time) + maxAddTimeValue
        binding.etTime.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Clamps the value to the cap of the checked unit. setText fires this watcher again,
            // but the new text equals the cap, so no further setText happens; the cursor is then
            // moved to the end.
            override fun afterTextChanged(s: Editable) {
                val content = binding.etTime.text.toString().trim()
                if (TextUtils.isEmpty(content)) {
                    return
                }
                if (binding.cbDay.isChecked) {
                    if (content.toInt() > maxDays) {
                        binding.etTime.setText(maxDays.toString())
                    }
                } else {
                    if (content.toInt().toLong() > maxHours) {
                        binding.etTime.setText(maxHours.toString())
                    }
                }
                binding.etTime.setSelection(binding.etTime.text!!.length)
            }
        })
        // Switching unit checks the current value against the new unit's cap. For example, 48
        // entered as hours becomes 3 when days are chosen and maxDays is 3.
        binding.llCheckDay.setOnClickListener {
            binding.cbDay.isChecked = true
            binding.cbHour.isChecked = false
            var content = binding.etTime.text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                return@setOnClickListener
            }
            if (content.toInt() > maxDays) {
                binding.etTime.setText(maxDays.toString())
            }
        }
        // With the hour unit checked, a value of 5 left over from days stays 5, because only
        // values above maxHours are replaced.
        binding.llCheckHour.setOnClickListener {
            binding.cbDay.isChecked = false
            binding.cbHour.isChecked = true
            var content = binding.etTime.text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                return@setOnClickListener
            }
            if (content.toInt() > maxHours) {
                binding.etTime.setText(maxHours.toString())
            }
        }
        binding.tvConfirm.setOnFilterFastClickListener {
            // Only CUSTOM mode needs input. REMAINING mode skips these checks and sends a duration
            // of 0.
            if (timeMode == "CUSTOM") {
                if (binding.etTime.text.toString().isEmpty()) {
                    ToastHelper.show(resources.getString(R.string.device_enter_share_duration))
                    return@setOnFilterFastClickListener
                } else if (binding.etTime.text.toString().toInt() <= 0) {
                    ToastHelper.show(resources.getString(R.string.device_sharing_minimum_1_hour))
                    return@setOnFilterFastClickListener
                }
            }

            var duration: Long = 0
            if (timeMode == "CUSTOM") {
                // Converts the entry to seconds: 2 days gives 172800 and 5 hours gives 18000.
                duration = if (binding.cbDay.isChecked) {
                    binding.etTime.text.toString().toLong() * 24 * 60 * 60L
                } else {
                    binding.etTime.text.toString().toLong() * 60 * 60L
                }
            }
            onConfirm(duration, timeMode)
        }
        binding.ivClose.setOnFilterFastClickListener {
            dismiss()
        }
        binding.llCustomLeftTime.setOnClickListener {
            binding.cbUserLeftTime.isChecked = false
            binding.cbCustomLeftTime.isChecked = true
            timeMode = "CUSTOM"
            binding.etTime.isEnabled = true
            binding.llCheckDay.isEnabled = true
            binding.llCheckHour.isEnabled = true
        }
        // REMAINING mode clears and disables the input and the unit rows so that no custom value
        // remains. Choosing llCustomLeftTime enables them again.
        binding.llUseLeftTime.setOnClickListener {
            binding.cbCustomLeftTime.isChecked = false
            binding.cbUserLeftTime.isChecked = true
            timeMode = "REMAINING"
            binding.etTime.setText("")
            binding.etTime.isEnabled = false
            binding.llCheckDay.isEnabled = false
            binding.llCheckHour.isEnabled = false
        }
    }

    /**
     * The listener receives the duration in seconds and the mode string, and it replaces the
     * default dismiss-only callback.
     */
    fun setOnConfirm(listener: (duration: Long, timeMode: String) -> Unit) {
        onConfirm = listener
    }
}

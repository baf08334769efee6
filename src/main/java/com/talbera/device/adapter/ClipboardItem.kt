/*
 * Binds one editable clipboard entry inside a swipe row. Each bind replaces the previous
 * TextWatcher with one tied to the current position, then fills the text. Edits, clear taps and
 * send taps are all reported through ItemCallback with that position. Below Android Q, the
 * constructor's clipContent fills the first empty entry once and is then discarded.
 */
package com.talbera.device.adapter

import android.os.Build
import android.os.IBinder
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.databinding.DeviceItemClipboardDialogBinding
import com.talbera.libutil.commonutil.Clog

class ClipboardItem(
    private var clipContent: String,
    private val callback: ItemCallback
) : AdapterItem2<String> {
    private lateinit var binding: DeviceItemClipboardDialogBinding
    /**
     * Holds the watcher attached by the last bind so it can be removed. Without this, a recycled
     * EditText would collect watchers that report edits under old positions.
     */
    private var textWatcher: TextWatcher? = null

    interface ItemCallback {
        fun onContentChanged(position: Int, content: String)
        fun onClearItem(position: Int)
        fun onSendData(content: String, token: IBinder)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = DeviceItemClipboardDialogBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun onUpdateViews(data: String?, position: Int) {
        // Null data skips binding, leaving any earlier text and listeners in place.
        data?.let { content ->
            val context = binding.root.context
            binding.editText.hint =
                context.resources.getString(R.string.device_paste_content_here)
            textWatcher?.let { binding.editText.removeTextChangedListener(it) }
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable) {
                    Clog.d(
                        "clipboardInfoJson",
                        "afterTextChanged 设置position:$position editable.toString():$editable"
                    )
                    callback.onContentChanged(position, editable.toString())
                }
            }
            // The watcher is attached before setText, so the fills below also fire
            // afterTextChanged. For example, binding an empty entry below Q with clipContent "abc"
            // reports onContentChanged(position, "abc").
            binding.editText.addTextChangedListener(watcher)
            textWatcher = watcher

            if (content.isNotEmpty()) {
                binding.editText.setText(content)
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Below Android 10 the current clipboard content is pasted once
                if (clipContent.isNotEmpty()) {
                    binding.editText.setText(clipContent)
                    // Clearing the field makes this a one-time paste, so later empty binds show
                    // blank text.
                    clipContent = ""
                } else {
                    binding.editText.setText("")
                }
            } else {
                binding.editText.setText("")
            }

            binding.sendDataBtn.setOnFilterFastClickListener {
                // Empty text is not sent.
                if (binding.editText.text.toString().isEmpty()) {
                    return@setOnFilterFastClickListener
                }
                binding.editText.clearFocus()
                callback.onSendData(binding.editText.text.toString(), binding.editText.windowToken)
            }

            binding.tvClear.setOnFilterFastClickListener {
                // Closes the swipe menu before reporting the clear so the row is not left open.
                binding.swipeLayout.smoothCloseMenu()
                callback.onClearItem(position)
            }
        }
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }


}

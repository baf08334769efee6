/*
 * Provides a batch-entry screen for proxy IPs with a multi-line text field. After every edit, a
 * watcher counts the non-blank lines and shows that count through a formatted string resource. The
 * label starts at zero in initView, before the watcher is attached. The save button is routed to
 * onSaveClicked.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.device.R
import com.talbera.device.databinding.DeviceProxyBatchAddBinding

/**
 * 批量添加IP
 */
class ProxyBatchAddActivity : BaseTitleActivity() {

    /**
     * Assigned in onCreate before super.onCreate, because the base class reads binding.root
     * through getContentLayout.
     */
    private lateinit var binding: DeviceProxyBatchAddBinding

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // the binding must exist before the base class asks for the content layout
        binding = DeviceProxyBatchAddBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.device_proxy_batch_add)
        initView()
        setupInputWatcher()
    }

    private fun initView() {
        // Seeds the label, since the watcher fires only on later edits.
        showInputCount(0)
    }

    private fun setupInputWatcher() {
        binding.etBatchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                val lineCount = text.lines().count { it.isNotBlank() }
                showInputCount(lineCount)
            }
        })

        binding.tvSave.setOnClickListener {
            onSaveClicked(it)
        }
    }

    private fun onSaveClicked(view: View?) {
    }

    private fun showInputCount(count: Int) {
        binding.tvInputCount.text =
            String.format(resources.getString(R.string.device_proxy_batch_input_count_format), count)
    }

}

/*
 * Builds a configurable prompt dialog: create or Config.build attaches a filled Config to a new
 * instance, and onViewCreated reads it to set the title, description lines, an optional checkbox
 * row, button labels and a one- or two-button layout. Button clicks go through handleConfirmAction
 * or handleCancelAction, which run the caller's callback and then dismiss. Since config is
 * lateinit, it must be assigned before the view is created.
 */
package com.talbera.bizlibrary.dialog

import android.os.Bundle
import android.view.View
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.databinding.BaseCommonDialogBinding
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import java.io.Serializable

open class CommonDialog protected constructor() : BaseDialog2<BaseCommonDialogBinding>() {
    /**
     * When non-null, this replaces config at the start of onViewCreated, before any view is bound.
     */
    private var savedConfig: Config? = null
    protected lateinit var config: Config

    companion object {

        /**
         * The constructor is protected, so this is the entry point. The block runs on a fresh
         * Config, and any field it leaves alone keeps its default, such as a visible title, two
         * buttons and no callbacks.
         */
        fun create(block: Config.() -> Unit): CommonDialog {
            val fragment = CommonDialog()
            val initConfig = Config()
            initConfig.block()
            fragment.config = initConfig
            return fragment
        }
    }

    open class Config(
        var title: String? = null,
        var showTitle: Boolean = true,
        var description: String? = null,
        var descriptionSecond: String? = null,
        var selectTipText: String? = null,
        var selectKey: String? = null,
        var styleModel: DialogButtonModel = DialogButtonModel.DOUBLE_BUTTON,
        var confirmText: String? = null,
        var cancelText: String? = null,
        var onConfirm: (() -> Unit)? = null,
        var onCancel: (() -> Unit)? = null
    ) : Serializable {


        /**
         * Copies every field into a new Config through create, so the returned dialog holds its
         * own Config and later edits to this one do not reach it. The callback lambdas are shared
         * by reference.
         */
        fun build(): CommonDialog {
            return create {
                title = this@Config.title
                showTitle = this@Config.showTitle
                description = this@Config.description
                descriptionSecond = this@Config.descriptionSecond
                selectTipText = this@Config.selectTipText
                selectKey = this@Config.selectKey
                confirmText = this@Config.confirmText
                cancelText = this@Config.cancelText
                styleModel = this@Config.styleModel
                onConfirm = this@Config.onConfirm
                onCancel = this@Config.onCancel
            }
        }
    }

    protected open fun initDialogStyle() {
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            // Width is 80% of the screen, for example 864 px on a 1080 px display; -2 is
            // WRAP_CONTENT, so height follows the content.
            window?.setLayout((resources.displayMetrics.widthPixels * 0.8).toInt(), -2)
        }
    }

    /**
     * Runs on every onStart, so the outside-touch rule and window size are applied again each time
     * the dialog starts.
     */
    override fun onStart() {
        super.onStart()
        initDialogStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedConfig?.let {
            config = it
        }
        binding.apply {
            if (config.showTitle) {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = config.title
            } else {
                tvTitle.visibility = View.GONE
            }
            Clog.d("CommonDialog","描述文字:${config.description}")
            if (config.description.isNullOrEmpty()) {
                tvDescribe.visibility = View.GONE
            } else {
                tvDescribe.visibility = View.VISIBLE
                tvDescribe.text = config.description
            }
            if (config.descriptionSecond.isNullOrEmpty()) {
                tvDescribeSecond.visibility = View.GONE
            } else {
                tvDescribeSecond.visibility = View.VISIBLE
                tvDescribeSecond.text = config.descriptionSecond
            }
            // The checkbox row appears only for a non-empty selectKey, and tapping anywhere in the
            // row flips the checkbox.
            if (config.selectKey.isNullOrEmpty()) {
                layoutSelectTip.visibility = View.GONE
            } else {
                layoutSelectTip.visibility = View.VISIBLE
                layoutSelectTip.setOnClickListener {
                    cbSelectTip.isChecked = !cbSelectTip.isChecked
                }
            }
            // Null texts fall back to string resources; confirmText labels both the single and the
            // double-layout confirm button.
            tvSelectTip.text = config.selectTipText ?: resources.getString(R.string.base_no_prompt)
            tvSingleConfirm.text = config.confirmText ?: resources.getString(R.string.base_confirm)
            tvConfirm.text = config.confirmText ?: resources.getString(R.string.base_confirm)
            tvCancel.text = config.cancelText ?: resources.getString(R.string.base_cancel)
            when (config.styleModel) {
                DialogButtonModel.SINGLE_BUTTON -> {
                    layoutBtn.visibility = View.GONE
                    tvSingleConfirm.visibility = View.VISIBLE
                }
                DialogButtonModel.DOUBLE_BUTTON -> {
                    layoutBtn.visibility = View.VISIBLE
                    tvSingleConfirm.visibility = View.GONE
                }
            }
            tvSingleConfirm.setOnFilterFastClickListener {
                handleConfirmAction()
            }
            tvConfirm.setOnFilterFastClickListener {
                handleConfirmAction()
            }
            tvCancel.setOnFilterFastClickListener {
                handleCancelAction()
            }
        }
    }

    private fun handleCancelAction() {
        config.onCancel?.invoke()
        dismiss()
    }

    /**
     * The checkbox state is written under selectKey before onConfirm runs, and the dialog is
     * dismissed only after the callback returns.
     */
    private fun handleConfirmAction() {
        if (config.selectKey != null) {
            MMKVUtil.encode(config.selectKey!!, binding.cbSelectTip.isChecked)
        }
        config.onConfirm?.invoke()
        dismiss()
    }
}

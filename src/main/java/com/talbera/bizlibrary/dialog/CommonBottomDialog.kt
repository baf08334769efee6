/*
 * Bottom-attached variant of CommonDialog. Instances come only from create, which builds a Config
 * through a receiver lambda, and the overrides pin the window to the bottom edge at full width and
 * give the content a background drawable.
 */
package com.talbera.bizlibrary.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.talbera.bizlibrary.R

class CommonBottomDialog private constructor() : CommonDialog() {

    companion object {
        /**
         * For example, CommonBottomDialog.create { ... } runs the block with a new Config as
         * receiver before storing it on the new instance.
         */
        fun create(configFn: Config.() -> Unit): CommonBottomDialog {
            return CommonBottomDialog().apply {
                config = Config().apply(configFn)
            }
        }
    }

    class Config : CommonDialog.Config()

    override fun initDialogStyle() {
        dialog?.let {
            it.setCanceledOnTouchOutside(true)
            // Sets full width, content height and bottom gravity, and tapping outside cancels the
            // dialog. The transparent window background leaves the view's drawable as the visible
            // shape.
            it.window?.apply {
                setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                )
                setGravity(Gravity.BOTTOM)
                setWindowAnimations(R.style.base_dialog_bottom_animation)
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Applied to whatever root the superclass returns; a null view is passed through
        // unchanged.
        view?.setBackgroundResource(R.drawable.base_top_white_16)
        return view
    }
}

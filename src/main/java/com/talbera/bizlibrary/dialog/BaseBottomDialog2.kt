package com.talbera.bizlibrary.dialog

import android.view.Gravity
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.talbera.bizlibrary.R

/**
 * [BaseDialog2] shown as a bottom sheet: full width, content height, anchored to the bottom,
 * closed by a touch outside.
 */
abstract class BaseBottomDialog2<VB : ViewBinding> : BaseDialog2<VB>() {

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.setCanceledOnTouchOutside(true)
            it.window?.apply {
                setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                setGravity(Gravity.BOTTOM)
                setWindowAnimations(R.style.base_dialog_bottom_animation)
            }
        }
    }
}

/*
 * Shows a bottom sheet with three clear actions, each passing its type string ("all", "image" or
 * "video") to clickItemListener, plus a close icon that dismisses. The listener starts as a plain
 * dismiss and is replaced through setClearClickItemListener, so a caller that wants the dialog
 * closed must dismiss in its own listener.
 */
package com.talbera.device.dialog

import android.os.Bundle
import android.view.View

import com.talbera.bizlibrary.dialog.BaseBottomDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.databinding.DeviceDialogClearGalleryBinding

class ClearGalleryDialog : BaseBottomDialog2<DeviceDialogClearGalleryBinding>() {

    companion object {
        const val TYPE_GALLERY = "all"
        const val TYPE_PHOTO = "image"
        const val TYPE_VIDEO = "video"
    }

    var clickItemListener: (String) -> Unit = {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // retainInstance keeps this fragment instance across configuration changes, so a listener
        // set on it is not lost when the activity is recreated.
        retainInstance = true
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvClearGallery.setOnFilterFastClickListener {
            clickItemListener.invoke(TYPE_GALLERY)
        }

        binding.tvClearPhoto.setOnFilterFastClickListener {
            clickItemListener.invoke(TYPE_PHOTO)
        }

        binding.tvClearVideo.setOnFilterFastClickListener {
            clickItemListener.invoke(TYPE_VIDEO)
        }
        binding.ivClose.setOnFilterFastClickListener {
            dismiss()
        }
    }

    fun setClearClickItemListener(clickItemListener: (String) -> Unit) {
        this.clickItemListener = clickItemListener
    }
}

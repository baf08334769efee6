/*
 * Bottom dialog offering a camera or an album choice, each forwarded to PictureSelectorHelper with
 * the result listener, isCut and, for the album, the count and size limits. Neither option does
 * anything when onResultCallbackListener is null. The album option dismisses the dialog after
 * launching the selector, while the camera option leaves it open.
 */
package com.talbera.basic.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talbera.basic.databinding.BasicDialogSelectPictureBinding
import com.talbera.basic.helper.PictureSelectorHelper
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.dialog.BaseBottomDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.picturelib.entity.LocalMedia
import com.talbera.picturelib.interfaces.OnResultCallbackListener

/**
 * 显示选择相册或者拍摄的dialog
 */
class PictureSelectorDialog(
    private val maxSelectNumber: Int = 1,
    private val maxSelectSize: Long = 15 * 1024 * 1024,
    private val isCut: Boolean = false,
    private var onResultCallbackListener: OnResultCallbackListener<LocalMedia>? = null
) : BaseBottomDialog2<BasicDialogSelectPictureBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view returned by the base class gets the translucent background; a null root is
        // passed through unchanged.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            setBackgroundResource(R.color.base_translucent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvCamera.setOnFilterFastClickListener {
            onResultCallbackListener?.let {
                // This handler does not dismiss, so llPermission, a view of this dialog that is
                // passed to the helper, stays attached.
                PictureSelectorHelper.openCamera(
                    requireActivity(),
                    isCut,
                    binding.llPermission,
                    it
                )
            }
        }
        binding.tvPhotoAlbum.setOnFilterFastClickListener {
            onResultCallbackListener?.let {
                PictureSelectorHelper.showPictureSelectorView(
                    requireActivity(),
                    maxSelectNumber,
                    maxSelectSize,
                    isCut,
                    binding.llFunctionBar,
                    it
                )
            }
            // Dismissal happens even when the listener is null and nothing was launched.
            dismiss()
        }
        binding.tvCancel.setOnFilterFastClickListener {
            dismiss()
        }
    }
}

package com.talbera.picturelib.config

import com.talbera.picturelib.CompressEngine
import com.talbera.picturelib.CustomCropEngine
import com.talbera.picturelib.GlideEngine
import com.talbera.picturelib.entity.LocalMedia
import com.talbera.picturelib.interfaces.OnPermissionDeniedListener
import com.talbera.picturelib.interfaces.OnPermissionsInterceptListener
import com.talbera.picturelib.interfaces.OnResultCallbackListener
import com.talbera.picturelib.interfaces.OnSelectLimitTipsListener
import com.talbera.picturelib.interfaces.SandboxFileEngine
import com.talbera.picturelib.style.PictureSelectorStyle

/** Everything one selection session was configured with (see PictureSelector). */
class SelectorConfig {
    var chooseMode = SelectMimeType.ofImage()
    /** Taking a picture with the camera instead of picking existing ones. */
    var isCamera = false
    /** [SELECT_SINGLE] or [SELECT_MULTIPLE]. */
    var selectionMode = SELECT_SINGLE
    /** Most items a multiple selection keeps; 0 or less means no limit. */
    var maxSelectNum = 1
    /** Fewest items a selection needs; a smaller one is refused as a whole. */
    var minSelectNum = 0
    /** Largest item in bytes; 0 or less means no limit. */
    var maxSelectFileSize = 0L
    var style: PictureSelectorStyle? = null
    var imageEngine: GlideEngine? = null
    var compressEngine: CompressEngine? = null
    var cropEngine: CustomCropEngine? = null
    var sandboxFileEngine: SandboxFileEngine? = null
    var selectLimitTipsListener: OnSelectLimitTipsListener? = null
    var permissionsInterceptListener: OnPermissionsInterceptListener? = null
    var permissionDeniedListener: OnPermissionDeniedListener? = null
    var resultListener: OnResultCallbackListener<LocalMedia>? = null
    /**
     * On/off options the gallery callers set by setter name (b, c, d, e, f, g, h) whose meaning the
     * callers do not show; kept as set, unused by the system-picker flow.
     */
    val options = HashMap<Char, Boolean>()

    /** How many items the session keeps at most (0 = any number). */
    val maxCount: Int
        get() = if (isCamera || selectionMode == SELECT_SINGLE) 1 else maxOf(maxSelectNum, 0)

    companion object {
        const val SELECT_SINGLE = 1
        const val SELECT_MULTIPLE = 2
    }
}

/** The rules an [OnSelectLimitTipsListener] is told about. */
object SelectLimitType {
    /** More items than the session keeps; the extra ones are dropped. */
    const val OVER_MAX_COUNT = 1
    /** An item larger than the size limit; it is dropped. */
    const val OVER_MAX_SIZE = 2
    /** An item of another kind than the session selects (e.g. not an image); it is dropped. */
    const val MIME_NOT_ALLOWED = 3
    /** Fewer items than the minimum; the selection is refused. */
    const val UNDER_MIN_COUNT = 5
}

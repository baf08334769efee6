package com.talbera.picturelib.basic

import android.content.Context
import com.talbera.picturelib.CompressEngine
import com.talbera.picturelib.CustomCropEngine
import com.talbera.picturelib.GlideEngine
import com.talbera.picturelib.config.SelectorConfig
import com.talbera.picturelib.entity.LocalMedia
import com.talbera.picturelib.interfaces.OnPermissionDeniedListener
import com.talbera.picturelib.interfaces.OnPermissionsInterceptListener
import com.talbera.picturelib.interfaces.OnResultCallbackListener
import com.talbera.picturelib.interfaces.OnSelectLimitTipsListener
import com.talbera.picturelib.interfaces.SandboxFileEngine
import com.talbera.picturelib.style.PictureSelectorStyle

/**
 * Entry of the picture selector:
 * `PictureSelector.create(context).openGallery(SelectMimeType.ofImage())...forResult(listener)` picks pictures with the
 * system picker, `PictureSelector.create(context).openCamera(SelectMimeType.ofImage())...forResult(listener)` takes one
 * with the camera. [context] must be (or wrap) a FragmentActivity: the session runs in a headless
 * fragment added to it.
 */
class PictureSelector private constructor(private val context: Context) {

    /** A camera session. */
    fun openCamera(chooseMode: Int): CameraSelection = CameraSelection(context, SelectorConfig().apply {
        this.chooseMode = chooseMode
        isCamera = true
    })

    /** A gallery session through the system picker. */
    fun openGallery(chooseMode: Int): GallerySelection = GallerySelection(context, SelectorConfig().apply { this.chooseMode = chooseMode })

    companion object {
        @JvmStatic
        fun create(context: Context): PictureSelector = PictureSelector(context)
    }
}

/** Options of a camera session; [forResult] starts it. */
class CameraSelection internal constructor(private val context: Context, val config: SelectorConfig) {
    fun setCropEngine(engine: CustomCropEngine?) = apply { config.cropEngine = engine }
    fun setCompressEngine(engine: CompressEngine?) = apply { config.compressEngine = engine }
    fun setSelectLimitTipsListener(listener: OnSelectLimitTipsListener?) = apply { config.selectLimitTipsListener = listener }
    fun setPermissionsInterceptListener(listener: OnPermissionsInterceptListener?) = apply { config.permissionsInterceptListener = listener }
    fun setPermissionDeniedListener(listener: OnPermissionDeniedListener?) = apply { config.permissionDeniedListener = listener }

    fun forResult(listener: OnResultCallbackListener<LocalMedia>) {
        config.resultListener = listener
        SelectorFragment.start(context, config)
    }
}

/** Options of a gallery session; [forResult] starts it. */
class GallerySelection internal constructor(private val context: Context, val config: SelectorConfig) {
    fun setSelectorUIStyle(style: PictureSelectorStyle?) = apply { config.style = style }
    /** [SelectorConfig.SELECT_SINGLE] (1) or [SelectorConfig.SELECT_MULTIPLE] (2). */
    fun setSelectionMode(selectionMode: Int) = apply { config.selectionMode = selectionMode }
    /** Most items kept in multiple mode (0 or less: no limit). */
    fun setMaxSelectNum(maxSelectNum: Int) = apply { config.maxSelectNum = maxSelectNum }
    /** Largest item in bytes (0 or less: no limit). */
    fun setSelectMaxFileSize(maxFileSize: Long) = apply { config.maxSelectFileSize = maxFileSize }
    fun setSelectLimitTipsListener(listener: OnSelectLimitTipsListener?) = apply { config.selectLimitTipsListener = listener }
    fun setPermissionDeniedListener(listener: OnPermissionDeniedListener?) = apply { config.permissionDeniedListener = listener }
    fun setPermissionsInterceptListener(listener: OnPermissionsInterceptListener?) = apply { config.permissionsInterceptListener = listener }
    fun setSandboxFileEngine(engine: SandboxFileEngine) = apply { config.sandboxFileEngine = engine }
    fun setImageEngine(engine: GlideEngine?) = apply { config.imageEngine = engine }
    fun setCropEngine(engine: CustomCropEngine?) = apply { config.cropEngine = engine }
    fun setCompressEngine(engine: CompressEngine?) = apply { config.compressEngine = engine }
    fun b(on: Boolean) = option('b', on)
    fun c(on: Boolean) = option('c', on)
    fun d(on: Boolean) = option('d', on)
    fun e(on: Boolean) = option('e', on)
    fun f(on: Boolean) = option('f', on)
    fun g(on: Boolean) = option('g', on)
    fun h(on: Boolean) = option('h', on)

    private fun option(name: Char, on: Boolean) = apply { config.options[name] = on }

    fun forResult(listener: OnResultCallbackListener<LocalMedia>) {
        config.resultListener = listener
        SelectorFragment.start(context, config)
    }
}

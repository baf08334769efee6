/*
 * Builds and launches picture-picker sessions, either a camera capture or a styled image gallery,
 * through the PictureSelector builder and returns the chosen LocalMedia through the caller's
 * OnResultCallbackListener. Both entry points attach the same three listener classes. One shows a
 * toast when the selection falls under the minimum count. The other two share the caller's
 * optional llPermission layout: it is shown while a permission request runs and hidden when the
 * permission is granted or denied. Cropping is attached only when isCut is true, and a
 * CompressEngine is attached on every call.
 */
package com.talbera.basic.helper

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talbera.bizlibrary.utils.SdkVersionUtils
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.DpToPxUtil
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.picturelib.CompressEngine
import com.talbera.picturelib.CustomCropEngine
import com.talbera.picturelib.GlideEngine
import com.talbera.picturelib.basic.PictureSelector
import com.talbera.picturelib.config.SelectLimitType
import com.talbera.picturelib.config.SelectMimeType
import com.talbera.picturelib.config.SelectorConfig
import com.talbera.picturelib.entity.LocalMedia
import com.talbera.picturelib.interfaces.OnCallbackListener
import com.talbera.picturelib.interfaces.OnPermissionDeniedListener
import com.talbera.picturelib.interfaces.OnPermissionsInterceptListener
import com.talbera.picturelib.interfaces.OnRequestPermissionListener
import com.talbera.picturelib.interfaces.OnResultCallbackListener
import com.talbera.picturelib.interfaces.OnSelectLimitTipsListener
import com.talbera.picturelib.lib.R
import com.talbera.picturelib.permissions.PermissionChecker
import com.talbera.picturelib.permissions.PermissionConfig
import com.talbera.picturelib.permissions.PermissionResultCallback
import com.talbera.picturelib.style.BottomNavBarStyle
import com.talbera.picturelib.style.PictureSelectorStyle
import com.talbera.picturelib.style.PictureWindowAnimationStyle
import com.talbera.picturelib.style.SelectMainStyle
import com.talbera.picturelib.style.TitleBarStyle
import com.talbera.picturelib.utils.SandboxTransformUtils

/**
 * Holds no fields, so nothing carries over between sessions: each call builds a new selector chain
 * with new listener instances bound to the llPermission passed in.
 */
object PictureSelectorHelper {

    /**
     * 打开相机
     * @param context Context
     * @param callBack OnResultCallbackListener<LocalMedia>
     */
    @JvmStatic
    fun openCamera(
        context: Context,
        isCut: Boolean = false,
        llPermission: LinearLayout?,
        callBack: OnResultCallbackListener<LocalMedia>
    ) {
        // Camera mode gets no gallery styling or image engine. The crop engine is CustomCropEngine
        // when isCut is true and null otherwise. forResult starts the capture and later delivers
        // the result to callBack.
        PictureSelector.create(context)
            .openCamera(SelectMimeType.ofImage())
            .setCropEngine(
                if (isCut) CustomCropEngine(context) else null
            )
            .setCompressEngine(CompressEngine())
            .setSelectLimitTipsListener(CustomOnSelectLimitTipsListener())
            .setPermissionsInterceptListener(CustomOnPermissionsInterceptListener(llPermission))
            .setPermissionDeniedListener(CustomOnPermissionDeniedListener(llPermission))
            .forResult(callBack)
    }

    /**
     * 打开相册
     * @param context Context?
     * @param maxSelectNum Int
     * @param maxSelectSize Long
     * @param callBack OnResultCallbackListener<LocalMedia>
     */
    @JvmStatic
    fun showPictureSelectorView(
        context: Context?,
        maxSelectNum: Int = 1,
        maxSelectSize: Long = 15 * 1024 * 1024,
        isCut: Boolean = false,
        llPermission: LinearLayout?,
        callBack: OnResultCallbackListener<LocalMedia>
    ) {
        // A null context returns before anything is built, so callBack is never invoked for that
        // call. The default maxSelectSize is 15 * 1024 * 1024 = 15,728,640 bytes.
        context ?: return
        // 标题栏风格
        val mTitleBarStyle = TitleBarStyle()
        // The title bar background is the picker library's own white color resource, resolved
        // against the caller's context.
        mTitleBarStyle.backgroundColor =
            ContextCompat.getColor(
                context,
                R.color.ps_color_white
            )
        mTitleBarStyle.backIconResource = com.talbera.bizlibrary.R.mipmap.base_ic_close_2
        mTitleBarStyle.subTextColor = Color.parseColor("#5D6066")
        mTitleBarStyle.titleTextColor = Color.parseColor("#1E222B")
        mTitleBarStyle.titleTextSize = 18
        mTitleBarStyle.w(true)
        mTitleBarStyle.titleArrowResource = com.talbera.basic.R.mipmap.basic_ic_arrow_popup

        // 底部导航栏风格
        val mBottomNavBarStyle = BottomNavBarStyle()
        // The height is 55 dp converted to pixels for the device density, for example about 110 px
        // at density 2.0.
        mBottomNavBarStyle.height = DpToPxUtil.dip2px(context, 55f)
        mBottomNavBarStyle.backgroundColor = Color.parseColor("#ffffff")
        mBottomNavBarStyle.textColor = Color.parseColor("#333333")
        mBottomNavBarStyle.A(false)

        // 页面动画风格
        val mWindowAnimationStyle = PictureWindowAnimationStyle()
        // The enter and exit animations both come from the picker library's anim resources.
        mWindowAnimationStyle.setActivityEnterAnimation(R.anim.ps_anim_up_in)
        mWindowAnimationStyle.setActivityExitAnimation(R.anim.ps_anim_down_out)

        // 相册风格
        val mSelectMainStyle = SelectMainStyle()
        // Grid selection and preview selection use the same drawable, so the check state looks the
        // same in both screens.
        mSelectMainStyle.selectResource = com.talbera.bizlibrary.R.drawable.base_white_preview_selector
        mSelectMainStyle.previewSelectResource = com.talbera.bizlibrary.R.drawable.base_white_preview_selector
        mSelectMainStyle.backgroundColor =
            ContextCompat.getColor(
                context,
                R.color.ps_color_white
            )
        mSelectMainStyle.previewTextColor = ContextCompat.getColor(context, R.color.ps_color_white)
        mSelectMainStyle.backgroundColor = ContextCompat.getColor(context, R.color.ps_color_white)
        mSelectMainStyle.b0(true)
        // The done-button label is loaded from the library's string resource at call time, so it
        // follows the context's current locale.
        mSelectMainStyle.selectText = context.resources.getString(R.string.ps_done_front_num2)
        mSelectMainStyle.selectTextColor = ContextCompat.getColor(context, R.color.ps_color_white)
        mSelectMainStyle.selectNormalTextColor = ContextCompat.getColor(context, R.color.ps_color_white)

        // All four style objects are attached to one PictureSelectorStyle here, so any style
        // change must be made above this chain. A maxSelectNum of exactly 1 chooses single mode.
        // Any other value, including 0, chooses multiple mode with that value as the cap. The
        // sandbox engine copies each source path with SandboxTransformUtils and reports the source
        // together with the copied path; when call is null, nothing is reported.
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setSelectorUIStyle(PictureSelectorStyle().apply {
                titleBarStyle = mTitleBarStyle
                bottomBarStyle = mBottomNavBarStyle
                windowAnimationStyle = mWindowAnimationStyle
                selectMainStyle = mSelectMainStyle
            })
            .f(false)
            .setSelectionMode(
                if (maxSelectNum == 1) SelectorConfig.SELECT_SINGLE else SelectorConfig.SELECT_MULTIPLE
            ) // 单选/多选
            .setMaxSelectNum(maxSelectNum) // 设置最多选择条目
            .setSelectMaxFileSize(maxSelectSize) // 设置图片最大选择大小
            .setSelectLimitTipsListener(CustomOnSelectLimitTipsListener()) // 设置选择数量限制时的回调监听
            .setPermissionDeniedListener(CustomOnPermissionDeniedListener(llPermission)) // 设置权限被拒绝时的回调监听
            .setPermissionsInterceptListener(CustomOnPermissionsInterceptListener(llPermission)) // 设置权限监听回调
            .g(true)
            .c(false)
            .setSandboxFileEngine { context, source, authority, call ->
                call?.onCallback(source, SandboxTransformUtils.copyPathToSandbox(context, source, authority))
            } // 沙盒文件处理
            .setImageEngine(GlideEngine.createGlideEngine()) // 设置加载引擎
            .setCropEngine(
                if (isCut) CustomCropEngine(context) else null
            )
            .setCompressEngine(CompressEngine()) // 压缩引擎
            .d(false)
            .e(false)
            .h(false)
            .b(false)
            .forResult(callBack)
    }

    /**
     * 权限被拒绝时隐藏权限说明视图
     */
    class CustomOnPermissionDeniedListener(var llPermission: LinearLayout?) :
        OnPermissionDeniedListener {
        /**
         * Only hides llPermission; call is never invoked. A null llPermission makes this method do
         * nothing.
         */
        override fun onDenied(
            fragment: Fragment,
            permissionArray: Array<String>,
            requestCode: Int,
            call: OnCallbackListener<Boolean>?
        ) {
            llPermission?.visibility = View.GONE
        }
    }

    /**
     * 自定义权限申请页面
     */
    class CustomOnPermissionsInterceptListener(var llPermission: LinearLayout?) :
        OnPermissionsInterceptListener {
        /**
         * Returns false when the fragment or the array is null. If the first entry equals the
         * first entry of PermissionConfig.CAMERA, the requested permissions are checked as they
         * are. Otherwise, when isTIRAMISU() is true, holding READ_MEDIA_VISUAL_USER_SELECTED alone
         * also counts as granted, so a user who allowed only selected photos still passes.
         */
        override fun hasPermissions(fragment: Fragment?, permissionArray: Array<out String>?): Boolean {
            if (fragment != null && permissionArray != null) {
                // The isNotEmpty guard keeps index 0 from throwing; an empty array goes on to the
                // version-based branch instead.
                if (permissionArray.isNotEmpty() && TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
                    return PermissionChecker.isCheckSelfPermission(fragment.requireContext(), permissionArray)
                }
                //根据系统版本进行判断
                return if (SdkVersionUtils.isTIRAMISU()) {
                    PermissionChecker.isCheckSelfPermission(
                        fragment.requireContext(),
                        permissionArray
                    ) || PermissionChecker.checkSelfPermission(
                        fragment.requireContext(), arrayOf("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
                    )
                } else {
                    PermissionChecker.isCheckSelfPermission(fragment.requireContext(), permissionArray)
                }
            }
            return false
        }

        /**
         * A null array returns before llPermission is shown and without invoking call.
         */
        override fun requestPermission(
            fragment: Fragment,
            permissionArray: Array<out String>?,
            call: OnRequestPermissionListener
        ) {
            if (permissionArray == null) return
            //自定义权限申请页面
            llPermission?.visibility = View.VISIBLE
            // The layout is made visible before the request, so it stays on screen while the
            // request is pending.
            doRequestPermission(fragment, permissionArray, call)
        }

        private fun doRequestPermission(
            fragment: Fragment,
            permissionArray: Array<out String>,
            call: OnRequestPermissionListener?
        ) {
            // On grant, llPermission is hidden and true is reported. On denial, the event is
            // logged and false is reported without touching llPermission. Both outcomes report the
            // same permissionArray that was requested.
            PermissionChecker.getInstance().requestPermissions(fragment, permissionArray, object : PermissionResultCallback {
                override fun onGranted() {
                    llPermission?.visibility = View.GONE
                    call?.onCall(permissionArray, true)
                }

                override fun onDenied() {
                    Clog.d("PictureSelectorHelper", "doRequestPermission onDenied")
                    call?.onCall(permissionArray, false)
                }
            })
        }

        /**
         * Returns true only when the array has exactly one entry equal to the camera permission
         * string and PermissionChecker.checkSelfPermission passes for PermissionConfig.CAMERA.
         * Null, longer or different arrays return false.
         */
        private fun checkCamara(context: Context, permissionArray: Array<out String>?): Boolean {
            if (permissionArray != null && permissionArray.size == 1) {
                if (permissionArray[0] == "android.permission.CAMERA") {
                    return PermissionChecker.checkSelfPermission(
                        context,
                        PermissionConfig.CAMERA
                    )
                }
            }
            return false
        }

        /**
         * Checks READ_MEDIA_VISUAL_USER_SELECTED only when isTIRAMISU() is true and the request
         * includes READ_MEDIA_IMAGES or READ_MEDIA_VIDEO; every other case returns false.
         */
        private fun checkReadMediaVisualUserSelected(
            context: Context,
            permissionArray: Array<out String>?
        ): Boolean {
            if (permissionArray != null && SdkVersionUtils.isTIRAMISU()
                && (permissionArray.contains("android.permission.READ_MEDIA_IMAGES")
                        || permissionArray.contains("android.permission.READ_MEDIA_VIDEO"))) {
                return PermissionChecker.checkSelfPermission(
                    context,
                    arrayOf("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
                )
            }
            return false
        }
    }

    /**
     * 自定义限制提示语
     */
    private class CustomOnSelectLimitTipsListener : OnSelectLimitTipsListener {
        /**
         * Only SelectLimitType.UNDER_MIN_COUNT gets a custom toast. Every other limit type returns
         * false without showing anything.
         */
        override fun onSelectLimitTips(
            context: Context?,
            media: LocalMedia?,
            config: SelectorConfig,
            limitType: Int
        ): Boolean {
            // 5: 低于最少选择数量
            if (limitType == SelectLimitType.UNDER_MIN_COUNT) {
                // The count comes from the live config. For example, a minSelectNum of 3 produces
                // the toast 图片最少不能低于3张.
                ToastHelper.show("图片最少不能低于" + config.minSelectNum + "张")
                return true
            }
            return false
        }
    }
}

package com.talbera.picturelib.interfaces

import android.content.Context
import androidx.fragment.app.Fragment
import com.talbera.picturelib.config.SelectorConfig
import com.talbera.picturelib.entity.LocalMedia

/** Ends a selection session: [onResult] with the accepted items, or [onCancel] when nothing was selected. */
interface OnResultCallbackListener<T> {
    fun onResult(result: ArrayList<T>)

    fun onCancel()
}

/** A single value handed back. */
fun interface OnCallbackListener<T> {
    fun onCall(data: T)
}

/** Answer to a permission request made through [OnPermissionsInterceptListener.requestPermission]. */
fun interface OnRequestPermissionListener {
    fun onCall(permissionArray: Array<out String>, isGranted: Boolean)
}

/** Lets the caller check and request the permissions a session needs (the camera permission). */
interface OnPermissionsInterceptListener {
    fun hasPermissions(fragment: Fragment?, permissionArray: Array<out String>?): Boolean

    fun requestPermission(fragment: Fragment, permissionArray: Array<out String>?, call: OnRequestPermissionListener)
}

/**
 * Told when a needed permission was refused. The session then ends with onCancel; calling
 * `call.onCall(true)` later starts the same selection again (e.g. after the user granted it in settings).
 */
interface OnPermissionDeniedListener {
    fun onDenied(fragment: Fragment, permissionArray: Array<String>, requestCode: Int, call: OnCallbackListener<Boolean>?)
}

/**
 * Told when a selection rule drops items, with the first offending item (null for a rule on the
 * whole selection) and the rule's [com.talbera.picturelib.config.SelectLimitType]. Returning true
 * means the listener told the user itself; false lets the selector show its own message.
 */
fun interface OnSelectLimitTipsListener {
    fun onSelectLimitTips(context: Context?, media: LocalMedia?, config: SelectorConfig, limitType: Int): Boolean
}

/** Result of copying one picked item into the app's own storage: the source and the copy's path (null on failure). */
fun interface OnSandboxPathListener {
    fun onCallback(srcPath: String, resultPath: String?)
}

/**
 * Copies a picked item (a content uri the app may only read for a while) into the app's own storage,
 * e.g. with SandboxTransformUtils. Called off the main thread with the item's uri and mime type.
 */
fun interface SandboxFileEngine {
    fun onStartSandboxFileTransform(context: Context, srcPath: String, mimeType: String, call: OnSandboxPathListener?)
}

package com.talbera.bizlibrary.utils.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.appcompat.app.AppCompatActivity
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.dialog.CommonDialog

/**
 * 权限弹框处理
 */
object PermissionDialogFactory {


    /**
     * The request code comes back with the result so the caller can tell a return from settings
     * apart.
     */
    fun getRefuseTipDialog(
        titleStr: String,
        context: Context,
        requestCode: Int = 4352
    ): CommonDialog {
        return CommonDialog.create {
            title = titleStr
            description = context.resources.getString(R.string.base_tip_dialog_description)
            confirmText = context.resources.getString(R.string.base_tip_dialog_go_setting)
            cancelText = context.resources.getString(R.string.base_tip_dialog_not_allowed)
            onConfirm = {
                try {
                    val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                    // A "package" URI carrying this app's own name opens its details page in
                    // system settings.
                    val uri = Uri.fromParts("package", context.packageName, null)
                    intent.data = uri
                    // Any other Context makes confirm do nothing: no settings screen opens.
                    if (context is AppCompatActivity) {
                        context.startActivityForResult(
                            intent,
                            requestCode
                        )
                    }
                } catch (e: Exception) {
                    // Failures such as no activity handling the intent are only printed, so
                    // confirming never crashes.
                    e.printStackTrace()
                }
            }
        }
    }

}

package com.talbera.device.helper

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.ProxyDataSourceIml
import com.talbera.basic.dialog.ModifyNameDialog
import com.talbera.bizlibrary.dialog.CommonBottomDialog
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.device.R
import com.talbera.device.datasource.DeviceManagerDataSource
import com.talbera.device.dialog.BatchReNameDialog
import com.talbera.device.dialog.ClearGalleryDialog
import com.talbera.libutil.sys.InputMethodUtil
import com.talbera.libutil.uiutil.widget.ToastHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows confirmation or input dialogs for cloud-phone actions, sends the matching request off the
 * main thread, and reports success through the shared Callback.
 */
class FunctionHelper {
    companion object {
        private var instance: FunctionHelper? = null
        private lateinit var mCallback: Callback
        /**
         * Lazily creates one shared instance; mCallback is always assigned before the instance is
         * returned, so the lateinit field is set whenever a method runs.
         */
        fun getInstance(itemCallback: Callback): FunctionHelper {
            if (instance == null) {
                instance = FunctionHelper()
            }
            // The callback is held once for the whole class, so each call replaces it for every
            // request, including ones already in flight; whichever callback was registered last
            // receives onSuccess.
            mCallback = itemCallback
            return instance!!
        }
    }

    fun rename(context: Context, instanceName: String, instanceId: String) {
        val title = context.resources.getString(R.string.device_rename)
        val hint = context.resources.getString(R.string.device_enter_name_cloud_phone)
        val emptyHint = context.resources.getString(R.string.device_name_cant_empty)
        val dialog = ModifyNameDialog(
            title,
            hint,
            emptyHint,
            instanceName,
            16,
            { name: String ->
                if (context is AppCompatActivity) {
                    // If hiding the keyboard throws, the error is only printed and the rename
                    // request is still sent.
                    try {
                        InputMethodUtil.hideActivitySoftInput(context)
                    } catch (e: Exception) {
                        SystemPrintUtil.out(e.message)
                    }
                }
                changeNameRequest(name, instanceId)
            }
        )
        // Non-activity contexts have no FragmentManager here, so the dialog is never shown and
        // nothing happens.
        if (context is AppCompatActivity) {
            dialog.show(context.supportFragmentManager)
        }
    }

    fun batchRename(context: Context, instanceIds: String) {
        val dialog = BatchReNameDialog { name, serialNumber, startSerialNumber ->
            if (context is AppCompatActivity) {
                try {
                    InputMethodUtil.hideActivitySoftInput(context)
                } catch (e: Exception) {
                    SystemPrintUtil.out(e.message)
                }
            }
            // The entered name is trimmed before sending, so leading and trailing spaces never
            // reach the request.
            batchRenameRequest(instanceIds, name.trim(), serialNumber, startSerialNumber)
        }
        // With isCancelable off, back and outside taps cannot dismiss the dialog.
        dialog.isCancelable = false
        if (context is AppCompatActivity) {
            dialog.show(context.supportFragmentManager)
        }
    }

    fun bindProxy(proxyIpIds: String, instanceIds: String) {
        ioScope().launch {
            // The first handler shows the returned message as a toast; the second notifies the
            // callback. Both switch to the main thread because toasts and callers' UI code need
            // it.
            requestApi({ _, msg ->
                launchMain {
                    ToastHelper.show(msg)
                }
            }, { _, _ ->
                launchMain {
                    mCallback.onSuccess()
                }
            }) {
                ProxyDataSourceIml().bindProxy(proxyIpIds, instanceIds)
            }
        }
    }

    fun clearGallery(context: Context, instanceIds: String) {
        if (context is AppCompatActivity) {
            // Inside apply, this is the activity's FragmentManager, used both for the picker and
            // for the confirmation dialog.
            context.supportFragmentManager?.apply {
                val dialog = ClearGalleryDialog()
                // Only "all" and "image" get their own tip; any other type gets the video tip. The
                // type string is passed to the request unchanged.
                dialog.setClearClickItemListener { type ->
                    val desc = when (type) {
                        "all" -> {
                            context.resources.getString(R.string.device_will_clear_picture_video_tip)
                        }
                        "image" -> {
                            context.resources.getString(R.string.device_will_clear_picture_tip)
                        }
                        else -> {
                            context.resources.getString(R.string.device_will_clear_video_tip)
                        }
                    }
                    // The picker is dismissed before the confirmation opens, so only one dialog
                    // shows at a time.
                    dialog.dismiss()
                    CommonDialog.create {
                        title = (
                            context.resources.getString(
                                com.talbera.bizlibrary.R.string.base_note
                            )
                        )
                        description = desc
                        // Nothing is sent until the user confirms; closing the dialog any other
                        // way sends no request.
                        onConfirm = {
                            clearGalleryRequest(instanceIds, type)
                        }

                    }.show(this)
                }
                dialog.show(this)
            }
        }
    }

    fun resetInstance(context: Context, instanceIds: String) {
        if (context is AppCompatActivity) {
            val dialog = CommonBottomDialog.create {
                title = (
                    context.resources.getString(
                        com.talbera.basic.R.string.basic_initialization
                    )
                )
                description = (
                    context.resources.getString(
                        R.string.device_will_initialization_tip
                    )
                )
                confirmText = (
                    context.resources.getString(
                        com.talbera.basic.R.string.basic_initialization
                    )
                )
                // Reset runs only after explicit confirmation in the bottom dialog.
                onConfirm = {
                    resetRequest(instanceIds)
                }
            }
            dialog.show(context.supportFragmentManager)
        }
    }

    fun rebootInstance(context: Context, instanceIds: String) {
        if (context is AppCompatActivity) {
            val dialog = CommonBottomDialog.create {
                title = (
                    context.resources.getString(
                        R.string.device_reboot_cloud_phone
                    )
                )
                description = (
                    context.resources.getString(
                        R.string.device_will_reboot_tip
                    )
                )
                confirmText = (
                    context.resources.getString(
                        R.string.device_reboot_cloud_phone
                    )
                )
                // Reboot runs only after explicit confirmation in the bottom dialog.
                onConfirm = {
                    rebootRequest(instanceIds)
                }
            }
            dialog.show(context.supportFragmentManager)
        }
    }

    /**
     * All parameter values are captured when the dialog is built and sent unchanged when the user
     * confirms.
     */
    fun newInstanceParams(
        context: Context,
        instanceIds: String,
        androidId: Int,
        imei: Int,
        serialNo: Int,
        wifiMac: Int,
        brandId: String,
        modelId: String,
        regionTimezone: String,
        locale: String,
        simState: Int,
        simCardOperatorName: String,
        positionStrategy: Int
    ) {
        if (context is AppCompatActivity) {
            val dialog = CommonBottomDialog.create {
                title = (
                    context.resources.getString(
                        R.string.device_reboot_cloud_phone
                    )
                )
                description = (
                    context.resources.getString(
                        R.string.device_will_reset_parameters_tip
                    )
                )
                // Nothing is sent unless the user confirms.
                onConfirm = {
                    changeParamsRequest(
                        instanceIds,
                        androidId,
                        imei,
                        serialNo,
                        wifiMac,
                        brandId,
                        modelId,
                        regionTimezone,
                        locale,
                        simState,
                        simCardOperatorName,
                        positionStrategy
                    )
                }
            }
            dialog.show(context.supportFragmentManager)
        }
    }

    private fun resetRequest(instanceIds: String) {
        ioScope().launch {
            requestApi({ _, msg ->
                launchMain {
                    ToastHelper.show(msg)
                }
            }, { _, _ ->
                launchMain {
                    mCallback.onSuccess()
                }
            }) {
                DeviceManagerDataSource().resetDevice(instanceIds)
            }
        }
    }

    private fun rebootRequest(instanceIds: String) {
        ioScope().launch {
            requestApi({ _, msg ->
                launchMain {
                    ToastHelper.show(msg)
                }
            }, { _, _ ->
                launchMain {
                    mCallback.onSuccess()
                }
            }) {
                DeviceManagerDataSource().rebootDevice(instanceIds)
            }
        }
    }

    private fun batchRenameRequest(instanceIds: String, name: String, serialNumber: Int, startSerialNumber: String) {
        ioScope().launch {
            requestApi({ _, msg ->
                launchMain {
                    ToastHelper.show(msg)
                }
            }, { _, _ ->
                launchMain {
                    mCallback.onSuccess()
                }
            }) {
                DeviceManagerDataSource().batchRenameDevices(instanceIds, name, serialNumber, startSerialNumber)
            }
        }
    }

    private fun changeNameRequest(name: String, instanceId: String) {
        ioScope().launch {
            requestApi({ _, msg ->
                launchMain {
                    ToastHelper.show(msg)
                }
            }, { _, _ ->
                launchMain {
                    mCallback.onSuccess()
                }
            }) {
                DeviceManagerDataSource().updateDeviceName(name, instanceId)
            }
        }
    }

    private fun changeParamsRequest(
        instanceIds: String,
        androidId: Int,
        imei: Int,
        serialNo: Int,
        wifiMac: Int,
        brandId: String,
        modelId: String,
        regionTimezone: String,
        locale: String,
        simState: Int,
        simCardOperatorName: String,
        positionStrategy: Int
    ) {
        ioScope().launch {
            requestApi({ _, msg ->
                launchMain {
                    ToastHelper.show(msg)
                }
            }, { _, _ ->
                launchMain {
                    mCallback.onSuccess()
                }
            }) {
                DeviceManagerDataSource().createCloudDevice(
                    instanceIds, androidId, imei, serialNo,
                    wifiMac, brandId, modelId,
                    regionTimezone, locale, simState, simCardOperatorName, positionStrategy
                )
            }
        }
    }

    private fun clearGalleryRequest(instanceIds: String, type: String) {
        ioScope().launch {
            requestApi({ _, msg ->
                launchMain {
                    ToastHelper.show(msg)
                }
            }, { _, _ ->
                launchMain {
                    mCallback.onSuccess()
                }
            }) {
                DeviceManagerDataSource().cleanDevice(instanceIds, type)
            }
        }
    }

    // Requests run on a fresh IO scope; results are posted back through launchMain
    private fun ioScope() = CoroutineScope(Dispatchers.IO)
    /**
     * Each call starts a new main-dispatcher scope, so results are delivered on the UI thread even
     * though the request ran on IO.
     */
    private fun launchMain(function: suspend () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch { function() }
    }

    /**
     * Implemented by the caller passed to getInstance; invoked on the main thread after any
     * request handled by this class returns through its second handler.
     */
    fun interface Callback {
        fun onSuccess()
    }
}

/*
 * Saves an image, given as a URL or a base64 data string, to a folder on external storage, then
 * adds it to the media store and broadcasts a media scan. attach must be called first.
 * requestSaveWithPermission records the URL. On API 30 and above it opens the all-files-access
 * settings screen unless access is already granted; on older versions it goes through
 * PermissionMgr's write permission check. The settings result returns through onActivityResult,
 * which resumes the save with the recorded URL. PermissionUi is told about the grant state and
 * when to show a retry button.
 */
package com.talbera.basic.helper

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.R as BasicR
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.utils.permission.PermissionMgr
import com.talbera.libutil.CThreadPool
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.data.ImageUtil
import com.talbera.libutil.uiutil.widget.ToastHelper
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImageSaveHelper {
    /**
     * Both fields are null until attach, and every path that needs the activity returns silently
     * while it is null.
     */
    private var activity: FragmentActivity? = null
    private var permissionUi: PermissionUi? = null
    /**
     * Last URL requested, kept so that the settings-screen result and retryPermissionRequest can
     * resume the save after the permission flow.
     */
    private var pendingUrl: String = ""

    /**
     * 当 [Build.VERSION.SDK_INT] 小于 [Build.VERSION_CODES.R]
     * 时，使用此权限申请方式
     * @param    imgUrl
     */
    private fun checkLegacyWritePermission(imgUrl: String) {
        val ac = activity ?: return
        // On grant the save starts; on refusal the UI is only asked to show a retry button, so
        // nothing is saved until the user retries.
        PermissionMgr.getInstance(
            object : PermissionMgr.PermissionCallback {
                override fun permissionGranted(which: String) {
                    saveImage(imgUrl)
                }

                override fun permissionRefuse(which: String) {
                    permissionUi?.onShowRetryPermissionButton()
                }
            }
        ).checkAndGetWRPermission(ac)
    }

    private fun decodeBase64Image(content: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            if (TextUtils.isEmpty(content)) {
                return null
            }
            // Splits on commas and decodes the second piece, so for "data:image/png;base64,XXXX"
            // only XXXX is decoded; a string with no comma throws an index error, which the catch
            // turns into a null result.
            val data = content.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            //在进行Base64解码之前，需要对字符串进行处理，去掉开头的“data:image/png;base64,”部分
            val array = Base64.decode(data[1], Base64.DEFAULT)
            //使用BitmapFactory的decodeByteArray()静态方法即可将Base64数据转为内存中的Bitmap图像
            bitmap = BitmapFactory.decodeByteArray(array, 0, array.size)
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        } catch (e: OutOfMemoryError) {
        }
        // Null here covers empty input, a string without a comma, invalid base64, bytes
        // BitmapFactory cannot decode, and running out of memory.
        return bitmap
    }

    private fun saveImage(imgUrl: String) {
        val ac = activity ?: return
        // Both callbacks post their toast through runOnUiThread, so they can be invoked from any
        // thread.
        saveFromUrl(ac, imgUrl, object : ImageUtil.SaveResultCallback {
            override fun onSavedFailed() {
                ac.runOnUiThread {
                    ToastHelper.show(ac.resources.getString(BasicR.string.basic_image_save_failed))
                }
            }

            override fun onSavedSuccess() {
                ac.runOnUiThread {
                    ToastHelper.show(ac.resources.getString(BasicR.string.basic_image_save_success))
                }
            }
        })
    }

    fun attach(activity: FragmentActivity, permissionUi: PermissionUi) {
        this.activity = activity
        this.permissionUi = permissionUi
    }

    fun onActivityResult(requestCode: Int) {
        // The value 3 has to match the request code passed to startActivityForResult in
        // requestSaveWithPermission; other codes are ignored, and below API 30 nothing happens.
        if (requestCode != 3) return
        if (Build.VERSION.SDK_INT >= 30) {
            val ac = activity ?: return
            if (Environment.isExternalStorageManager()) {
                permissionUi?.onStoragePermissionGranted(true)
                // Resumes with the URL recorded before the user left for the settings screen.
                saveImage(pendingUrl)
            } else {
                ToastHelper.show(ac.resources.getString(R.string.base_storage_permission_failed))
                permissionUi?.onShowRetryPermissionButton()
            }
        }
    }

    fun requestSaveWithPermission(imageUrl: String) {
        pendingUrl = imageUrl
        val ac = activity ?: return
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                permissionUi?.onStoragePermissionGranted(false)
                // The package URI opens the all-files-access page for this app; its result only
                // arrives if the host forwards onActivityResult here.
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:${ac.packageName}")
                ac.startActivityForResult(intent, 3)
                Clog.d("ImageSaveHelper", "request MANAGE_EXTERNAL_STORAGE")
            } else {
                permissionUi?.onStoragePermissionGranted(true)
                saveImage(pendingUrl)
            }
        } else {
            checkLegacyWritePermission(imageUrl)
        }
    }

    /**
     * Runs the whole check again with the remembered URL, so it has a URL to save only after an
     * earlier request.
     */
    fun retryPermissionRequest() {
        requestSaveWithPermission(pendingUrl)
    }

    /**
     * 将远程图片保存到本地
     * @param    context
     * @param    url
     * @param    saveResultCallback
     */
    fun saveFromUrl(
        context: Context,
        url: String,
        saveResultCallback: ImageUtil.SaveResultCallback
    ) {
        Clog.d("ImageSaveHelper", "saveFromUrl:" + url)
            // The whole fetch, write and media-store sequence runs inside CThreadPool.runInPool,
            // and the callbacks are invoked from inside that block.
            CThreadPool.runInPool {
                // The name is the local time as year, month, day, hour, minute and second digits
                // plus .png; two saves in the same second get the same name, and the later write
                // replaces the earlier file.
                val currentTime = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date()) + ".png"
                val sdcardPath = Environment.getExternalStorageDirectory()
                val dirFile = File(sdcardPath, "out_photo")
                // mkdir creates only the last directory level and its result is not checked; a
                // failure shows up later as a FileNotFoundException when the output stream is
                // opened.
                if (!dirFile.exists()) dirFile.mkdir()
                val imageFile = File(dirFile, currentTime)
                var bitmap: Bitmap? = null
                try {
                    // Any URL containing "64," takes the base64 path, as with a
                    // "data:image/png;base64," prefix; everything else is fetched through
                    // HttpURLConnection.
                    if (url.contains("64,")) {//base64图片
                        bitmap = decodeBase64Image(url)
                    } else {
                        val mHttpUrlConnection = (URL(url).openConnection()) as HttpURLConnection
                        mHttpUrlConnection.connectTimeout = 0
                        mHttpUrlConnection.doInput = true
                        try {
                            mHttpUrlConnection.connect()
                            // use closes the stream and finally disconnects, even when decoding
                            // throws; decodeStream returns null for undecodable data, and that
                            // null is reported as a failure below.
                            bitmap = mHttpUrlConnection.inputStream.use {
                                BitmapFactory.decodeStream(
                                    it,
                                    null,
                                    BitmapFactory.Options()
                                )
                            }
                        } finally {
                            mHttpUrlConnection.disconnect()
                        }
                    }

                    if (bitmap == null) {
                        saveResultCallback.onSavedFailed()
                        return@runInPool
                    }

                    // PNG is lossless, so the encoder ignores the quality value 100.
                    FileOutputStream(imageFile).use {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                        it.flush()
                    }
                    saveResultCallback.onSavedSuccess()
                } catch (e: FileNotFoundException) {
                    saveResultCallback.onSavedFailed()
                    SystemPrintUtil.out(e.message)
                } catch (e: IOException) {
                    saveResultCallback.onSavedFailed()
                    SystemPrintUtil.out(e.message)
                } catch (e: OutOfMemoryError) {
                    saveResultCallback.onSavedFailed()
                }
                // 把文件插入到系统图库
                try {
                    // Copies the saved file into the system gallery, using the time-based name as
                    // the title; a FileNotFoundException here is only logged.
                    MediaStore.Images.Media.insertImage(
                        context.contentResolver,
                        imageFile.absolutePath,
                        currentTime,
                        null
                    )
                } catch (e: FileNotFoundException) {
                    SystemPrintUtil.out(e.message)
                }
                // 通知图库更新
                val scan = Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + imageFile.absolutePath)
                )
                // Restricts the scan broadcast to the package named by
                // AppBuildConfig.APPLICATION_ID.
                scan.setPackage(AppBuildConfig.APPLICATION_ID)
                context.sendBroadcast(scan)
            }
    }

    companion object {
        private const val TAG = "ImageSaveHelper"
    }

    /**
     * Implemented by the host screen. onStoragePermissionGranted reports the current grant state
     * and is called with false just before the settings screen opens. onShowRetryPermissionButton
     * follows a refusal.
     */
    interface PermissionUi {
        fun onStoragePermissionGranted(granted: Boolean)

        fun onShowRetryPermissionButton()
    }
}

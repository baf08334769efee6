package com.talbera.picturelib.basic

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.FileProvider
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.talbera.picturelib.config.FileSizeUnit
import com.talbera.picturelib.config.SelectLimitType
import com.talbera.picturelib.config.SelectMimeType
import com.talbera.picturelib.config.SelectorConfig
import com.talbera.picturelib.entity.LocalMedia
import com.talbera.picturelib.interfaces.OnCallbackListener
import com.talbera.picturelib.lib.R
import com.talbera.picturelib.permissions.PermissionChecker
import com.talbera.picturelib.permissions.PermissionConfig
import com.talbera.picturelib.permissions.PermissionResultCallback
import com.talbera.picturelib.utils.MediaFiles
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Runs one selection session, headless, in the caller's activity: asks for the permissions it
 * needs (camera), launches the system picker (ACTION_GET_CONTENT) or the camera
 * (ACTION_IMAGE_CAPTURE into a FileProvider uri under cacheDir/picturelib/camera/), applies the
 * session's rules (mime type, size, count) to what comes back, then off the main thread copies,
 * crops and compresses with the session's engines, and ends with onResult or onCancel on the
 * main thread before removing itself.
 */
internal class SelectorFragment : Fragment() {
    private var config: SelectorConfig? = null
    private var cameraFile: java.io.File? = null
    private var cameraUri: Uri? = null
    private var ended = false
    private lateinit var launcher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onPicked)
        val config = config
        if (config == null) { // re-created by the system without its session
            ended = true
            remove()
            return
        }
        if (config.isCamera) withPermissions(config, PermissionConfig.CAMERA) { launchCamera() } else launchPicker(config)
    }

    private fun withPermissions(config: SelectorConfig, permissions: Array<String>, then: () -> Unit) {
        val intercept = config.permissionsInterceptListener
        if (intercept == null) {
            PermissionChecker.getInstance().requestPermissions(this, permissions, object : PermissionResultCallback {
                override fun onGranted() = then()
                override fun onDenied() = denied(config, permissions)
            })
        } else if (intercept.hasPermissions(this, permissions)) {
            then()
        } else {
            intercept.requestPermission(this, permissions) { _, granted -> if (granted) then() else denied(config, permissions) }
        }
    }

    private fun denied(config: SelectorConfig, permissions: Array<String>) {
        val listener = config.permissionDeniedListener
        if (listener != null) {
            val host = activity
            listener.onDenied(this, permissions, REQUEST_PERMISSION, OnCallbackListener { retry ->
                if (retry && host != null && !host.isFinishing) start(host, config)
            })
        } else {
            toast(getString(R.string.ps_camera_permission_denied))
        }
        end(null)
    }

    private fun launchCamera() {
        if (ended) return
        val context = requireContext()
        try {
            val file = MediaFiles.newFile(context, "camera", "IMG", "jpg")
            val uri = FileProvider.getUriForFile(context, context.packageName + FILE_PROVIDER_SUFFIX, file)
            cameraFile = file
            cameraUri = uri
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.clipData = ClipData.newRawUri("output", uri)
            launcher.launch(intent)
        } catch (e: RuntimeException) { // no camera app, or the FileProvider is not declared
            Log.w(TAG, "camera unavailable", e)
            toast(getString(R.string.ps_camera_unavailable))
            end(null)
        }
    }

    private fun launchPicker(config: SelectorConfig) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(SelectMimeType.filterOf(config.chooseMode))
            .addCategory(Intent.CATEGORY_OPENABLE)
        if (config.maxCount != 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        val enter = config.style?.windowAnimationStyle?.activityEnterAnimation ?: 0
        val options = if (enter != 0) ActivityOptionsCompat.makeCustomAnimation(requireContext(), enter, 0) else null
        try {
            launcher.launch(intent, options)
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "no picker", e)
            end(null)
        }
    }

    private fun onPicked(result: ActivityResult) {
        val config = config ?: return
        if (ended) return
        if (result.resultCode != Activity.RESULT_OK) return end(null)
        val context = requireContext().applicationContext
        val picked = if (config.isCamera) listOfNotNull(cameraMedia(context, result.data)) else pickedUris(result.data).map { MediaFiles.fromUri(context, it) }
        val accepted = applyRules(config, picked)
        if (accepted.isEmpty()) return end(null)
        WORKER.execute {
            for (media in accepted) process(context, config, media)
            Handler(Looper.getMainLooper()).post { end(accepted) }
        }
    }

    private fun pickedUris(data: Intent?): List<Uri> {
        data ?: return emptyList()
        val clip = data.clipData
        if (clip != null && clip.itemCount > 0) return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
        return listOfNotNull(data.data)
    }

    /** The camera's picture; when the camera app left the output empty, its thumbnail. */
    private fun cameraMedia(context: Context, data: Intent?): LocalMedia? {
        val file = cameraFile ?: return null
        if (file.length() == 0L) {
            val thumbnail = data?.extras?.let { IntentCompat.getParcelableExtra(data, "data", Bitmap::class.java) }
            if (thumbnail == null || !MediaFiles.saveJpeg(thumbnail, file, 95)) return null
        }
        return LocalMedia().apply {
            path = cameraUri.toString()
            realPath = file.absolutePath
            fileName = file.name
            mimeType = "image/jpeg"
            size = file.length()
        }
    }

    /**
     * Keeps, in order, the items of the session's kind, within its size limit, up to its count
     * limit; refuses the whole selection below its minimum. Tells each broken rule once.
     */
    private fun applyRules(config: SelectorConfig, picked: List<LocalMedia>): ArrayList<LocalMedia> {
        val accepted = ArrayList<LocalMedia>()
        val told = HashSet<Int>()
        fun tell(type: Int, media: LocalMedia?) {
            if (told.add(type)) tip(config, type, media)
        }
        for (media in picked) {
            when {
                !SelectMimeType.accepts(config.chooseMode, media.mimeType) -> tell(SelectLimitType.MIME_NOT_ALLOWED, media)
                config.maxSelectFileSize > 0 && media.size > config.maxSelectFileSize -> tell(SelectLimitType.OVER_MAX_SIZE, media)
                config.maxCount > 0 && accepted.size >= config.maxCount -> tell(SelectLimitType.OVER_MAX_COUNT, media)
                else -> accepted.add(media)
            }
        }
        if (accepted.isNotEmpty() && accepted.size < config.minSelectNum) {
            tell(SelectLimitType.UNDER_MIN_COUNT, null)
            accepted.clear()
        }
        return accepted
    }

    private fun tip(config: SelectorConfig, type: Int, media: LocalMedia?) {
        val context = requireContext()
        if (config.selectLimitTipsListener?.onSelectLimitTips(context, media, config, type) == true) return
        toast(
            when (type) {
                SelectLimitType.OVER_MAX_COUNT -> getString(R.string.ps_message_max_num, config.maxCount)
                SelectLimitType.OVER_MAX_SIZE -> getString(R.string.ps_select_max_size, FileSizeUnit.byteToMOrGOrKb(config.maxSelectFileSize))
                SelectLimitType.UNDER_MIN_COUNT -> getString(R.string.ps_message_min_num, config.minSelectNum)
                else -> getString(R.string.ps_message_not_image)
            }
        )
    }

    /** Sandbox copy (content uris), crop, compress, size: each step is skipped when it fails. */
    private fun process(context: Context, config: SelectorConfig, media: LocalMedia) {
        val sandbox = config.sandboxFileEngine
        if (sandbox != null && media.realPath == null) step("sandbox") {
            val done = CountDownLatch(1)
            sandbox.onStartSandboxFileTransform(context, media.path, media.mimeType) { _, resultPath ->
                media.sandboxPath = resultPath
                done.countDown()
            }
            done.await(SANDBOX_TIMEOUT_S, TimeUnit.SECONDS)
        }
        config.cropEngine?.let { engine -> step("crop") { engine.crop(media) } }
        config.compressEngine?.let { engine -> step("compress") { engine.compress(context, media) } }
        if (media.width == 0) step("bounds") {
            MediaFiles.bounds(context, media.availablePath)?.let {
                media.width = it.outWidth
                media.height = it.outHeight
            }
        }
    }

    private inline fun step(name: String, block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            Log.w(TAG, "$name failed", e)
        }
    }

    /** Hands the result (null: cancelled) to the listener, once, while the fragment is in its activity. */
    private fun end(result: ArrayList<LocalMedia>?) {
        if (ended) return
        ended = true
        if (!isAdded) return
        val listener = config?.resultListener
        remove()
        if (result == null) listener?.onCancel() else listener?.onResult(result)
    }

    private fun remove() {
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    private fun toast(text: String) {
        Toast.makeText(requireContext().applicationContext, text, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val TAG = "PictureSelector"
        const val REQUEST_PERMISSION = 0x5053
        /** Authority of the module's FileProvider: applicationId + this (see AndroidManifest.xml). */
        const val FILE_PROVIDER_SUFFIX = ".picturelib.fileprovider"
        private const val SANDBOX_TIMEOUT_S = 60L
        private val WORKER = Executors.newSingleThreadExecutor { Thread(it, "picturelib").apply { isDaemon = true } }

        /** Adds a session for [config] to the FragmentActivity [context] is or wraps; cancels at once without one. */
        fun start(context: Context, config: SelectorConfig) {
            var c: Context? = context
            while (c !is FragmentActivity && c is ContextWrapper) c = c.baseContext
            val activity = c as? FragmentActivity
            if (activity == null || activity.isFinishing || activity.supportFragmentManager.isDestroyed) {
                Log.w(TAG, "no FragmentActivity to select in: $context")
                config.resultListener?.onCancel()
                return
            }
            val fragment = SelectorFragment()
            fragment.config = config
            activity.supportFragmentManager.beginTransaction().add(fragment, TAG + System.identityHashCode(fragment)).commitAllowingStateLoss()
        }
    }
}

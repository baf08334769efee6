/*
 * Opens a CameraX camera with a preview and feeds each analysed YUV frame, copied into one reused
 * byte array, to a VideoEncoder started with callBack. startCamera must run first: it fetches the
 * camera provider asynchronously and builds and binds the Preview and ImageAnalysis use cases on
 * the main thread. Frames arrive on a single-thread executor, while stopCamera runs on the
 * caller's thread, either directly or from the lifecycle observer on destroy. Both sides take the
 * same lock around imageAnalysis and videoEncoder, so a frame is never pushed into an encoder that
 * is being stopped. The encoder and the optional file writer are created from the first frame's
 * real size.
 */
package com.sdk.cphone.media.camerax

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.util.Range
import android.util.Size

import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.common.util.concurrent.ListenableFuture
import com.sdk.cphone.media.utils.BinaryFileWriter
import com.sdk.cphone.media.utils.VideoEncoder
import com.sdk.cphone.media.utils.Yuv
import com.tencent.mars.xlog.Log

import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock

class CameraHelper(
    private val width: Int,
    private val height: Int,
    private val fps: Int,
    private var isFacingBack: Boolean,
    private var lifecycleOwner: LifecycleOwner?,
    private val previewView: PreviewView? = null,
    private val saveToFile:Boolean = false,
    private val callBack:(width: Int, height: Int, data: ByteArray) -> Unit,
) {
    companion object {
        private const val TAG = "CameraXHelper"
    }

    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * Shared between the analyzer thread and stopCamera; it guards imageAnalysis, videoEncoder and
     * the first-frame setup.
     */
    private var lock: ReentrantLock = ReentrantLock()
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    private var videoEncoder:VideoEncoder? = null
    private var analysisExecutor: ExecutorService? = null


    private var binaryFileWriter: BinaryFileWriter? = null

    /**
     * The observer is registered at construction, so destroying the owner stops the camera even if
     * stopCamera is never called; a null owner registers nothing.
     */
    init {
        // 注册生命周期观察者，销毁时关闭相机
        lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                Log.i(TAG,"onDestroy 相机close..")
                stopCamera()
                lifecycleOwner = null // 解除引用
            }
        })
    }

    /**
     * Only the first camera id whose LENS_FACING equals lensFacing is read; it returns empty when
     * no camera matches or the key is absent.
     */
    fun getSupportedFpsList(context: Context, lensFacing: Int): List<Range<Int>> {
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

        for (id in cameraManager.cameraIdList) {
            val characteristics = cameraManager.getCameraCharacteristics(id)
            val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
            if (facing == lensFacing) {
                val fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
                return fpsRanges?.toList() ?: emptyList()
            }
        }
        return emptyList()
    }

    @SuppressLint()
    fun startCamera(context: Context) {
        Log.i(TAG,"startCamera: width=${width},height=${height}")
        cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // The listener runs on the main executor once the provider future completes, so the use
        // cases are built and bound there.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()

            // 绑定 Preview 用例
            preview = Preview.Builder()
                .apply {
                    // Requests a fixed auto-exposure range, for example fps=30 gives Range(30,
                    // 30).
                    val extender = Camera2Interop.Extender(this)
                    extender.setCaptureRequestOption(
                        CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                        Range(fps, fps)
                    )
                }
                .build()
                .also {
                    it.setSurfaceProvider(previewView?.surfaceProvider)
                }

            // 选择相机
            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(
                    if (isFacingBack) CameraSelector.LENS_FACING_BACK
                    else CameraSelector.LENS_FACING_FRONT
                )
                .build()

            // 创建 ImageAnalysis 用例，用于获取原始帧数据
            val targetResolution = Size(height, width)
            // Width and height are passed swapped, so 1280x720 is requested as 720x1280; CameraX
            // may still deliver another size, which is why the encoder is sized from the frame
            // itself.
            imageAnalysis = ImageAnalysis.Builder()
                .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                .setTargetResolution(targetResolution)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST) // 防止队列堆积
                .build()


            val buffer: ByteBuffer? = null
            // Captured by the analyzer and touched only on its single thread, so the first logged
            // interval is the full epoch time.
            var lastTime = 0L   // 上一次帧时间

            var bytes: ByteArray? = null

            // 帧处理入口（来自相机原始流）
            analysisExecutor = Executors.newSingleThreadExecutor()
            imageAnalysis?.setAnalyzer(analysisExecutor!!) { image ->
                val now = System.currentTimeMillis()
                val interval = now - lastTime
                android.util.Log.d("FPS", "interval = $interval ms")
                lastTime = now  // 更新时间

                lock.lock()

                try {
                    // stopCamera nulls imageAnalysis under this lock, so a frame that arrives late
                    // is dropped instead of creating a new encoder.
                    if (imageAnalysis == null) {
                        image.close()
                        return@setAnalyzer
                    }
                    if(videoEncoder == null){
                        videoEncoder = VideoEncoder(image.width,image.height,fps)
                        videoEncoder!!.startProcess(callBack)

                        // Holds one YUV 4:2:0 frame at 8 bits per sample, for example 640x480
                        // gives 460800 bytes, and is reused for every later frame.
                        bytes = ByteArray((image.width * image.height * 3 / 2))

                        if(saveToFile) {
                            binaryFileWriter = BinaryFileWriter(context)
                            binaryFileWriter!!.createFile("${System.currentTimeMillis().toString()}.mp4", true)
                        }
                    }


                    val byteBuffer = Yuv.toBuffer(image, buffer).buffer
                    // Copies exactly bytes.size bytes from the current buffer position.
                    byteBuffer.get(bytes!!)


                    videoEncoder?.addData(bytes!!)

                    // Closing the image lets the analyzer receive the next frame under
                    // KEEP_ONLY_LATEST.
                    image.close()
                }finally {
                    // Unlocking in finally keeps stopCamera from blocking forever when a frame
                    // throws.
                    lock.unlock()
                }
            }

            try {
                // Unbinding first means a repeated startCamera replaces the earlier use cases.
                cameraProvider?.unbindAll()
                cameraProvider?.bindToLifecycle(
                    lifecycleOwner!!,
                    cameraSelector,
                    preview,
                    imageAnalysis
                )
                Log.i(TAG,"相机准备就绪...")
            } catch (e: Exception) {
                Log.e(TAG, "Use case binding failed:"+e)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * Stopping the encoder under the lock waits for any frame in progress to finish first; every
     * field is nulled, so a second call does little beyond logging.
     */
    fun stopCamera(){
        Log.i(TAG,"stopCamera关闭摄像头..")
        binaryFileWriter?.close()
        cameraProvider?.unbindAll()
        cameraProvider = null
        imageAnalysis?.clearAnalyzer()
        lock.lock()
        try {
            imageAnalysis = null
            videoEncoder?.stop()
            videoEncoder = null
        } finally {
            lock.unlock()
        }
        // shutdown lets a running task finish and accepts no new ones.
        analysisExecutor?.shutdown()
        analysisExecutor = null
    }
}

package com.talbera.app.helper

import android.app.Application
import android.content.Intent
import android.os.Environment
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.talbera.app.activity.SplashActivity
import com.sdk.cphone.coresdk.CPhoneSDK
import com.talbera.app.provider.registerAppRoutes
import com.talbera.basic.SingletonHolder
import com.talbera.basic.global.CrashHandler
import com.talbera.basic.global.GlobalWeChatData
import com.talbera.basic.global.RouterRegistry
import com.talbera.basic.helper.PushHelper
import com.talbera.basic.helper.anr.ANRLogHelper
import com.talbera.blockmonitor.util.ANRTraceObserver
import com.talbera.libutil.commonutil.Clog
import com.talbera.user.provider.registerUserRoutes
import com.talbera.device.provider.registerDeviceRoutes
import com.talbera.transaction.provider.registerTransactionRoutes
import com.talbera.message.provider.registerMessageRoutes
import com.talbera.other.provider.registerOtherRoutes
import com.talbera.basic.service.KeepAliveService
import java.io.File

/**
 * The start's own initialisation, called by CloudPhone: the full one in the main process, a
 * reduced one in the app's other processes.
 */
object AppInitor {
    private const val TAG = "AppInitor"

    /** Kept so that the system's traces directory (/data/anr) stays watched for the life of the process. */
    private var anrObserver: ANRTraceObserver? = null

    @JvmStatic
    fun onAppStartup(app: Application) {
        SingletonHolder.APPLICATION = app
        // Routes and service providers first: every later jump and TheRouter.get needs them.
        RouterRegistry.init(app)
        registerAppRoutes()
        registerUserRoutes()
        registerDeviceRoutes()
        registerTransactionRoutes()
        registerMessageRoutes()
        registerOtherRoutes()
        // The other modules register their screens and providers here as they join the build.

        // Java memory chunks and transcoding, no native code: the pictures decode with the platform's own decoder
        val pipeline = ImagePipelineConfig.newBuilder(app)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
        pipeline.experiment().setNativeCodeDisabled(true)
        Fresco.initialize(app, pipeline.build())
        CPhoneSDK.init(app)
        GlobalWeChatData.initWxApi()
        CrashHandler.getInstance().init()
        AppInitConfigHelper.registerAppLifeRecycle(app)
        startAnrMonitor(app)
        PushHelper.pushInit(app)
        KeepAliveService.scheduleService(app)
    }

    /** The app's other processes (upload, crash): the Application and the crash handler only. */
    @JvmStatic
    fun initAppStartupFast(app: Application) {
        SingletonHolder.APPLICATION = app
        CrashHandler.getInstance().init()
    }

    /**
     * Called by AppInitConfigHelper when the app comes back to the foreground after ten seconds or
     * more (the warm start): the splash advert shows over the screen the user came back to.
     */
    @JvmStatic
    fun initPlaceholder(app: Application) {
        Clog.d(TAG, "warm start of ${app.packageName}")
        app.startActivity(Intent(app, SplashActivity::class.java)
            .putExtra(SplashActivity.HOT_START, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun startAnrMonitor(app: Application) {
        if (anrObserver != null) return
        val helper = ANRLogHelper.instance().init(app)
        helper.reportLogsOnStartupDelayed(10_000)
        val saveDir = File(app.filesDir, "anr").path + File.separator
        anrObserver = ANRTraceObserver(File(Environment.getDataDirectory(), "anr").path, saveDir) { _, logFilePath, error ->
            if (logFilePath != null) helper.reportLogFile(logFilePath) else if (error != null) helper.reportANRError(error)
        }.also { it.startWatching() }
    }
}

/*
 * Holds two fixed arrays of fully qualified class names, one of Android services and one of
 * broadcast receivers, grouped under the manifest-configuration heading. The object only exposes
 * them and never reads them itself. Nested classes are written with an escaped dollar sign, as in
 * ChannelService\$KernelService, so Kotlin keeps it as a literal character instead of starting a
 * string template.
 */
package com.talbera.basic.global

/**
 * 组件信息
 * **/
object ComponentInfo {

    /**
     * Android清单配置
     */
    val SERVICES: Array<String> = arrayOf(
        "com.qq.e.comm.DownloadService",
        "com.talbera.device.service.ClipboardService",
        "com.talbera.other.service.DownloadService",
        "com.talbera.basic.service.KeepAliveService",
        "com.talbera.basic.service.UploadingService",
        "com.bytedance.sdk.openadsdk.multipro.aidl.BinderPoolService",
        "com.ss.android.socialbase.downloader.notification.DownloadNotificationService",
        "com.ss.android.socialbase.downloader.downloader.DownloadService",
        "com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService",
        "com.ss.android.socialbase.downloader.impls.DownloadHandleService",
        "com.ss.android.socialbase.appdownloader.DownloadHandlerService",
        "com.squareup.leakcanary.internal.HeapAnalyzerService",
        "com.squareup.leakcanary.DisplayLeakService",
        "com.taobao.accs.ChannelService",
        "com.taobao.accs.data.MsgDistributeService",
        "com.taobao.accs.internal.AccsJobService",
        "com.taobao.accs.ChannelService\$KernelService",
        "org.android.agoo.accs.AgooService"
    )

    /**
     * These are plain strings, so the compiler does not check them against real classes. The
     * reference is val, but the array's elements can still be reassigned in place.
     */
    val RECEIVERS: Array<String> = arrayOf(
        "com.ss.android.downloadlib.core.download.DownloadReceiver",
        "com.taobao.accs.EventReceiver",
        "com.taobao.accs.ServiceReceiver",
        "com.taobao.agoo.AgooCommondReceiver"
    )
}

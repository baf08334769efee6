/*
 * Hosts a full-size WebRtcViewRender and, through the inner Builder, creates and configures a
 * control instance bound to it. Every constructor runs initView, which creates the renderer and
 * adds it as the only child. Builder collects a callback, login parameters and play parameters.
 * build() then creates the instance, logs in, applies the play parameters and binds the renderer
 * in that order. On detach the renderer is removed and the reference cleared, and nothing
 * recreates it afterwards.
 */
package com.sdk.cphone.view

import android.app.Application
import android.content.Context
import android.media.MediaCodecList
import android.media.MediaFormat
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.sdk.cphone.base.utils.CommonUtils
import com.sdk.cphone.coresdk.CPhoneControlCallBack
import com.sdk.cphone.coresdk.CPhoneControlInstance
import com.sdk.cphone.coresdk.CPhoneSDK
import com.sdk.cphone.coresdk.LoginAuthParams
import com.sdk.cphone.coresdk.PlayParams
import com.sdk.cphone.videorender.webrtc.widget.WebRtcViewRender
import java.util.Locale
import org.webrtc.custom.Config

/**
 * @Description SDK 播放视图
 */
class SdkView : FrameLayout {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initView(context)
    }

    /**
     * This is null after detach; build and setOrientation silently skip the renderer then.
     */
    var mWebRtcViewRender: WebRtcViewRender? = null

    /**
     * This is assigned only in Builder.build, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pControl: CPhoneControlInstance

    inner class Builder {
        /**
         * All three setters must be called before build, otherwise reading a missing lateinit
         * field throws.
         */
        private lateinit var callBack: CPhoneControlCallBack
        private lateinit var loginAuthParams: LoginAuthParams
        private lateinit var playParams: PlayParams
        fun setPlayerCallback(callBack: CPhoneControlCallBack): Builder {
            this.callBack = callBack
            return this
        }

        fun setAuthParam(loginAuthParams: LoginAuthParams): Builder {
            this.loginAuthParams = loginAuthParams
            return this
        }

        fun setPlayParams(params: PlayParams): Builder {
            this.playParams = params
            // The codec flags are written to Config when the setter runs, not at build time, and
            // that state is shared with other code.
            Config.openH265 = params.h265
            Config.useHardwareDecoder = params.useHardwareDecoder
            return this
        }

        /**
         * This returns true at the first decoder whose lowercase name contains "hevc" or "h265" or
         * that lists the HEVC MIME type, ignoring case. Encoders are skipped, and it returns false
         * when nothing matches.
         */
        private fun isH265DecoderSupport(): Boolean {
            for (codecInfo in MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos) {
                if (!codecInfo.isEncoder) {
                    if (codecInfo.name.lowercase(Locale.ROOT)
                            .contains("hevc") || codecInfo.name.lowercase(
                            Locale.ROOT
                        ).contains("h265")
                    ) {
                        return true
                    }
                    for (mediaType in codecInfo.supportedTypes) {
                        if (mediaType.equals(MediaFormat.MIMETYPE_VIDEO_HEVC, true)) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        fun build(): CPhoneControlInstance {
            // Each call creates a new instance and overwrites pControl, so only the last built
            // instance stays referenced by the view.
            pControl = CPhoneSDK.createControlInstance(callBack)
            pControl.login2Cloud(loginAuthParams)
            pControl.setPlayParams(playParams)
            // The surface is bound only while the renderer still exists, so building after detach
            // returns an instance without a surface.
            mWebRtcViewRender?.let { pControl.bindSurface(it) }
            return pControl
        }
    }

    private fun initView(context: Context) {
        // 兼容外部可能导致 SDK的application为null
        if (CommonUtils.sApplication == null) {
            // The safe cast yields null if the application context is not an Application, which
            // leaves the field still unset.
            CommonUtils.sApplication = context.applicationContext as? Application?
            Log.w("SDKView", "纠正SDK application为: $context")
        }
        // The renderer is built with the application context, not with the context passed to this
        // view.
        mWebRtcViewRender = WebRtcViewRender(context.applicationContext)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER
        mWebRtcViewRender?.layoutParams = params
        addView(mWebRtcViewRender)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // initView runs only from constructors, so after this the view stays empty even if it is
        // attached again.
        removeAllViews()
        mWebRtcViewRender = null
    }

    fun setOrientation(orientation: Int) {
        mWebRtcViewRender?.setOrientation(orientation)
    }
}

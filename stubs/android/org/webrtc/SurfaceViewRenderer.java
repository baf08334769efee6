/*
 * Stand-in for WebRTC's SurfaceViewRenderer as the app's WebRTC build has it (org.webrtc, native,
 * not on the JVM host): a SurfaceView that accepts frames. No pixels are drawn (there is no GL
 * here); while it is initialised (init, until release) it counts the frames it gets, reports the
 * first one and every change of size to its renderer events and to its own overridable
 * onFirstFrameRendered / onFrameResolutionChanged, and reports frame statistics about once a
 * second to its OnFrameRenderStatsListener. It also keeps the player's orientation.
 */
package org.webrtc;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Locale;

public class SurfaceViewRenderer extends SurfaceView
        implements SurfaceHolder.Callback, VideoSink, RendererCommon.RendererEvents {
    private final Object frameLock = new Object();
    private volatile RendererCommon.RendererEvents rendererEvents;
    private volatile OnFrameRenderStatsListener statsListener;
    private RendererCommon.GlDrawer drawer;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private volatile boolean initialized;
    private boolean firstFrameRendered;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;
    private int framesReceived;
    private int framesDropped;
    private int framesRendered;
    private long statStartNs;
    private int statFrames;
    private volatile int orientation = Configuration.ORIENTATION_PORTRAIT;

    public SurfaceViewRenderer(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** Throws IllegalStateException if it is already initialised and not released. */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents,
            int[] configAttributes, RendererCommon.GlDrawer drawer) {
        synchronized (frameLock) {
            if (initialized) throw new IllegalStateException("SurfaceViewRenderer: Already initialized");
            this.rendererEvents = rendererEvents;
            this.drawer = drawer;
            initialized = true;
            firstFrameRendered = false;
            frameWidth = 0;
            frameHeight = 0;
            frameRotation = 0;
            statStartNs = 0;
            statFrames = 0;
        }
    }

    public void release() {
        synchronized (frameLock) {
            if (!initialized) return;
            initialized = false;
            if (drawer != null) drawer.release();
            drawer = null;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setRendererEvents(RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
    }

    public void setOnFrameRenderStatsListener(OnFrameRenderStatsListener listener) {
        this.statsListener = listener;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public RendererCommon.ScalingType getScalingType() {
        return scalingType;
    }

    /** The next frame counts as the first again. */
    public void resetFirstFrameRendered() {
        synchronized (frameLock) {
            firstFrameRendered = false;
        }
    }

    /** A Configuration.ORIENTATION_* value. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isPortrait() {
        return orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public int getFramesReceived() {
        synchronized (frameLock) {
            return framesReceived;
        }
    }

    public int getFramesRendered() {
        synchronized (frameLock) {
            return framesRendered;
        }
    }

    public int getFrameWidth() {
        synchronized (frameLock) {
            return frameWidth;
        }
    }

    public int getFrameHeight() {
        synchronized (frameLock) {
            return frameHeight;
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        boolean first = false;
        boolean resized = false;
        int w;
        int h;
        int rotation;
        String fps = null;
        long duration = 0;
        int received;
        int dropped;
        int rendered;
        synchronized (frameLock) {
            framesReceived++;
            if (!initialized) {
                framesDropped++;
                return;
            }
            framesRendered++;
            w = frame.getRotatedWidth();
            h = frame.getRotatedHeight();
            rotation = frame.getRotation();
            if (!firstFrameRendered) {
                firstFrameRendered = true;
                first = true;
            }
            if (w != frameWidth || h != frameHeight || rotation != frameRotation) {
                frameWidth = w;
                frameHeight = h;
                frameRotation = rotation;
                resized = true;
            }
            long now = System.nanoTime();
            if (statStartNs == 0) statStartNs = now;
            statFrames++;
            duration = (now - statStartNs) / 1_000_000;
            if (duration >= 1000) {
                fps = String.format(Locale.US, "%.1f", statFrames * 1000f / duration);
                statStartNs = now;
                statFrames = 0;
            }
            received = framesReceived;
            dropped = framesDropped;
            rendered = framesRendered;
        }
        if (first) onFirstFrameRendered();
        if (resized) onFrameResolutionChanged(w, h, rotation);
        OnFrameRenderStatsListener listener = statsListener;
        if (fps != null && listener != null) {
            listener.onStat(duration, received, dropped, rendered, fps, "0.0", "0.0");
        }
    }

    @Override
    public void onFirstFrameRendered() {
        RendererCommon.RendererEvents events = rendererEvents;
        if (events != null) events.onFirstFrameRendered();
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        RendererCommon.RendererEvents events = rendererEvents;
        if (events != null) events.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}

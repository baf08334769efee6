/*
 * Stand-in for WebRTC's RendererCommon (org.webrtc, native, not on the JVM host): the renderer
 * event callbacks, the drawer type and the scaling types.
 */
package org.webrtc;

public class RendererCommon {
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    /** Draws frames on a GL surface; the renderer here has none, so it is only released. */
    public interface GlDrawer {
        void release();
    }

    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }
}

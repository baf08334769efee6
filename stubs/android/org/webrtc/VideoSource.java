/*
 * Stand-in for WebRTC's VideoSource (org.webrtc, native, not on the JVM host): frames a capturer
 * hands to its observer go to the video tracks made from this source.
 */
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSource {
    private final CopyOnWriteArrayList<VideoTrack> tracks = new CopyOnWriteArrayList<>();
    private volatile boolean started;

    private final CapturerObserver observer = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            started = success;
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            if (!started) return;
            for (VideoTrack track : tracks) {
                track.deliver(frame);
            }
        }
    };

    VideoSource() {
    }

    public CapturerObserver getCapturerObserver() {
        return observer;
    }

    void addTrack(VideoTrack track) {
        tracks.add(track);
    }
}

/*
 * Stand-in for WebRTC's JavaAudioDeviceModule (org.webrtc.audio, native, not on the JVM host): no
 * audio is recorded or played here, so the callbacks it is given are kept and never called.
 */
package org.webrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule implements AudioDeviceModule {
    /** The reasons recording can fail to start; nothing starts here, so none is ever reported. */
    public enum AudioRecordStartErrorCode {
    }

    /** The reasons playout can fail to start; nothing starts here, so none is ever reported. */
    public enum AudioTrackStartErrorCode {
    }

    public interface AudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioRecordError(String errorMessage);
    }

    public interface AudioTrackErrorCallback {
        void onWebRtcAudioTrackInitError(String errorMessage);

        void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioTrackError(String errorMessage);
    }

    public interface AudioRecordStateCallback {
        void onWebRtcAudioRecordStart();

        void onWebRtcAudioRecordStop();
    }

    public interface AudioTrackStateCallback {
        void onWebRtcAudioTrackStart();

        void onWebRtcAudioTrackStop();
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private AudioRecordErrorCallback recordErrorCallback;
        private AudioTrackErrorCallback trackErrorCallback;
        private AudioRecordStateCallback recordStateCallback;
        private AudioTrackStateCallback trackStateCallback;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback callback) {
            this.recordErrorCallback = callback;
            return this;
        }

        public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback callback) {
            this.trackErrorCallback = callback;
            return this;
        }

        public Builder setAudioRecordStateCallback(AudioRecordStateCallback callback) {
            this.recordStateCallback = callback;
            return this;
        }

        public Builder setAudioTrackStateCallback(AudioTrackStateCallback callback) {
            this.trackStateCallback = callback;
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule();
        }
    }

    private volatile boolean released;

    public boolean isReleased() {
        return released;
    }

    @Override
    public void release() {
        released = true;
    }
}

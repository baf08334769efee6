/*
 * Stand-in for WebRTC's PeerConnectionFactory (org.webrtc, native, cannot load on the JVM host):
 * keeps whether initialize() ran (a factory cannot be built before, as in WebRTC) and makes the
 * stand-in peer connections, video sources and tracks. The codec, audio device and option
 * settings are kept, not used: there is no media engine here.
 */
package org.webrtc;

import android.content.Context;

import org.webrtc.audio.AudioDeviceModule;

public class PeerConnectionFactory {
    private static volatile boolean initialized;
    private static volatile InitializationOptions initializationOptions;

    public static class InitializationOptions {
        final Context applicationContext;
        final String fieldTrials;
        final boolean enableInternalTracer;

        private InitializationOptions(Context context, String fieldTrials, boolean tracer) {
            this.applicationContext = context;
            this.fieldTrials = fieldTrials;
            this.enableInternalTracer = tracer;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static class Builder {
            private final Context context;
            private String fieldTrials = "";
            private boolean tracer;

            Builder(Context context) {
                this.context = context;
            }

            public Builder setFieldTrials(String fieldTrials) {
                this.fieldTrials = fieldTrials;
                return this;
            }

            public Builder setEnableInternalTracer(boolean enable) {
                this.tracer = enable;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(context, fieldTrials, tracer);
            }
        }
    }

    public static class Options {
        public int networkIgnoreMask;
        public boolean disableEncryption;
        public boolean disableNetworkMonitor;
    }

    public static void initialize(InitializationOptions options) {
        initializationOptions = options;
        initialized = true;
    }

    public static boolean isInitialize() {
        return initialized;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Options options;
        private AudioDeviceModule audioDeviceModule;
        private VideoEncoderFactory videoEncoderFactory;
        private VideoDecoderFactory videoDecoderFactory;

        private Builder() {
        }

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public Builder setAudioDeviceModule(AudioDeviceModule audioDeviceModule) {
            this.audioDeviceModule = audioDeviceModule;
            return this;
        }

        public Builder setAudioEncoderFactoryFactory(BuiltinAudioEncoderFactoryFactory factory) {
            return this;
        }

        public Builder setAudioDecoderFactoryFactory(BuiltinAudioDecoderFactoryFactory factory) {
            return this;
        }

        public Builder setVideoEncoderFactory(VideoEncoderFactory factory) {
            this.videoEncoderFactory = factory;
            return this;
        }

        public Builder setVideoDecoderFactory(VideoDecoderFactory factory) {
            this.videoDecoderFactory = factory;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) {
                throw new IllegalStateException(
                        "PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory();
        }
    }

    private volatile boolean disposed;

    private PeerConnectionFactory() {
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
        if (disposed) throw new IllegalStateException("PeerConnectionFactory has been disposed.");
        return new PeerConnection(observer);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        if (disposed) throw new IllegalStateException("PeerConnectionFactory has been disposed.");
        return new VideoSource();
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        if (disposed) throw new IllegalStateException("PeerConnectionFactory has been disposed.");
        VideoTrack track = new VideoTrack(id);
        if (source != null) source.addTrack(track);
        return track;
    }

    public void dispose() {
        disposed = true;
    }
}

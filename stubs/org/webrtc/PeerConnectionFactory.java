// Stand-in for the WebRTC library (org.webrtc), which no registry serves for the JVM: a plain
// replacement with only the members this app calls. No media is decoded or sent.
package org.webrtc;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Makes stand-in peer connections that share one signaling thread. */
public class PeerConnectionFactory {
    public static class Options {
        public int networkIgnoreMask;
        public boolean disableEncryption;
        public boolean disableNetworkMonitor;
    }

    public static class InitializationOptions {
        public static Builder builder(android.content.Context context) {
            return new Builder();
        }

        public static class Builder {
            public Builder setFieldTrials(String fieldTrials) {
                return this;
            }

            public Builder setEnableInternalTracer(boolean enable) {
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }

    public static class Builder {
        private Options options;
        private VideoDecoderFactory decoderFactory;

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public Builder setVideoDecoderFactory(VideoDecoderFactory factory) {
            this.decoderFactory = factory;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory(options, decoderFactory);
        }
    }

    /**
     * Does nothing here; the real one loads the native library and must come before any factory is
     * built.
     */
    public static void initialize(InitializationOptions options) {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Internal tracing writes nothing here: there is no native tracer. */
    public static boolean startInternalTracingCapture(String tracingFilename) {
        return false;
    }

    public static void stopInternalTracingCapture() {
    }

    public static void shutdownInternalTracer() {
    }

    private final Options options;
    private final VideoDecoderFactory decoderFactory;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "signaling_thread");
        t.setDaemon(true);
        return t;
    });

    PeerConnectionFactory(Options options, VideoDecoderFactory decoderFactory) {
        this.options = options;
        this.decoderFactory = decoderFactory;
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        // One H264 decoder is requested and discarded; the real factory creates decoders only when
        // video is negotiated.
        if (decoderFactory != null) decoderFactory.createDecoder(new VideoCodecInfo("H264", new java.util.HashMap<>()));
        return new PeerConnection(configuration, observer, signalingThread);
    }

    public void dispose() {
        signalingThread.shutdown();
    }
}

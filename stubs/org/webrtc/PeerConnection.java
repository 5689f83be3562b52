// Stand-in for the WebRTC library (org.webrtc), which no registry serves for the JVM: a plain
// replacement with only the members this app calls. No media is decoded or sent.
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * A peer connection that negotiates with itself: once a remote offer and the local answer are
 * set (or the reverse), it reports one host candidate, ICE connected, the remote video track
 * (if the SDP has video) with one blank frame per sink, and a remote data channel (if the SDP
 * has an application section). Callbacks run on the factory's signaling thread.
 */
public class PeerConnection {
    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum PeerConnectionState {
        NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public enum IceTransportsType {
        NONE, RELAY, NOHOST, ALL
    }

    public enum SdpSemantics {
        PLAN_B, UNIFIED_PLAN
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(Collections.singletonList(url));
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        @Override
        public String toString() {
            return urls + " [" + username + ":" + password + "]";
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    /** Width and height of the blank frames the stand-in video track delivers. */
    public static final int FRAME_WIDTH = 1280;
    public static final int FRAME_HEIGHT = 720;

    private final RTCConfiguration configuration;
    private final Observer observer;
    private final ExecutorService signalingThread;
    private final List<DataChannel> localChannels = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean connected;
    private boolean closed;
    private VideoTrack remoteVideo;
    private long bytesReceived;
    private int framesDecoded;

    PeerConnection(RTCConfiguration configuration, Observer observer, ExecutorService signalingThread) {
        this.configuration = configuration;
        this.observer = observer;
        this.signalingThread = signalingThread;
    }

    public RTCConfiguration getConfiguration() {
        return configuration;
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public List<IceCandidate> getRemoteCandidates() {
        return remoteCandidates;
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(label, init != null && init.id >= 0 ? init.id : localChannels.size());
        localChannels.add(channel);
        if (connected) signalingThread.execute(() -> channel.setState(DataChannel.State.OPEN));
        return channel;
    }

    /**
     * Constraints are ignored and the offer always has a video and an application section; a real
     * offer follows the tracks and channels added.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signalingThread.execute(() -> sdpObserver.onCreateSuccess(
                new SessionDescription(SessionDescription.Type.OFFER, answerFor(null))));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signalingThread.execute(() -> {
            if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer called without a remote offer");
                return;
            }
            sdpObserver.onCreateSuccess(
                    new SessionDescription(SessionDescription.Type.ANSWER, answerFor(remoteDescription.description)));
        });
    }

    /**
     * No check of the description or of signaling order is made here, unlike the real connection,
     * which rejects a description in the wrong state.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signalingThread.execute(() -> {
            localDescription = sdp;
            observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER
                    ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            maybeConnect();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signalingThread.execute(() -> {
            // Only the "v=0" prefix is checked; the real connection parses the whole SDP and
            // rejects it on any malformed line.
            if (sdp.description == null || !sdp.description.startsWith("v=0")) {
                sdpObserver.onSetFailure("Failed to parse SessionDescription");
                return;
            }
            remoteDescription = sdp;
            observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER
                    ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            maybeConnect();
        });
    }

    /**
     * The candidate is only stored and true is always returned; the real connection hands it to
     * ICE and returns false when it cannot be applied.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        remoteCandidates.add(candidate);
        return true;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        for (IceCandidate candidate : candidates) remoteCandidates.remove(candidate);
        return true;
    }

    /**
     * Apart from framesDecoded and bytesReceived, which deliverFrame advances, every value is
     * fixed, unlike real stats measured from the transport.
     */
    public void getStats(RTCStatsCollectorCallback callback) {
        signalingThread.execute(() -> {
            long now = System.currentTimeMillis() * 1000;
            Map<String, Object> members = new HashMap<>();
            members.put("kind", "video");
            members.put("frameWidth", FRAME_WIDTH);
            members.put("frameHeight", FRAME_HEIGHT);
            members.put("framesDecoded", framesDecoded);
            members.put("framesPerSecond", 0.0);
            members.put("framesDropped", 0);
            members.put("packetsLost", 0);
            members.put("nackCount", 0);
            members.put("jitter", 0.0);
            members.put("bytesReceived", bytesReceived);
            Map<String, RTCStats> stats = new HashMap<>();
            stats.put("IT01V", new RTCStats(now, "inbound-rtp", "IT01V", members));
            callback.onStatsDelivered(new RTCStatsReport(now, stats));
        });
    }

    /**
     * Runs later on the signaling thread; the real close is synchronous and has finished when it
     * returns.
     */
    public void close() {
        signalingThread.execute(() -> {
            if (closed) return;
            closed = true;
            for (DataChannel channel : localChannels) channel.setState(DataChannel.State.CLOSED);
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
            observer.onConnectionChange(PeerConnectionState.CLOSED);
            observer.onSignalingChange(SignalingState.CLOSED);
        });
    }

    public void dispose() {
        close();
    }

    /**
     * ICE is not run: one fixed loopback candidate is reported and the connection counts as
     * connected at once.
     */
    private void maybeConnect() {
        if (connected || closed || localDescription == null || remoteDescription == null) return;
        connected = true;
        String sdp = remoteDescription.description;
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceCandidate(new IceCandidate("0", 0,
                "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host generation 0"));
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
        for (DataChannel channel : localChannels) channel.setState(DataChannel.State.OPEN);
        if (sdp.contains("m=application")) {
            // The remote channel is always labelled "input"; a real remote channel takes the label
            // the remote side chose.
            DataChannel remote = new DataChannel("input", localChannels.size());
            observer.onDataChannel(remote);
            remote.setState(DataChannel.State.OPEN);
        }
        if (sdp.contains("m=video")) {
            remoteVideo = new VideoTrack("video0");
            MediaStream stream = new MediaStream("stream0");
            stream.videoTracks.add(remoteVideo);
            observer.onAddTrack(new RtpReceiver(remoteVideo), new MediaStream[]{stream});
            observer.onAddStream(stream);
            deliverFrame();
        }
    }

    /** Sends one blank frame to the remote video track's sinks, as if one had been decoded. */
    public void deliverFrame() {
        VideoTrack track = remoteVideo;
        if (track == null) return;
        framesDecoded++;
        // Each frame adds 1280 * 720 / 10 = 92160 bytes, a fixed figure and not a real byte count.
        bytesReceived += FRAME_WIDTH * FRAME_HEIGHT / 10;
        track.deliverFrame(new VideoFrame(new VideoFrame.Buffer() {
            @Override
            public int getWidth() {
                return FRAME_WIDTH;
            }

            @Override
            public int getHeight() {
                return FRAME_HEIGHT;
            }
        }, 0, System.nanoTime()));
    }

    private static String answerFor(String offer) {
        StringBuilder sb = new StringBuilder("v=0\r\no=- 0 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        if (offer == null || offer.contains("m=video")) {
            sb.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=recvonly\r\na=rtpmap:96 H264/90000\r\n");
        }
        if (offer == null || offer.contains("m=application")) {
            sb.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n");
        }
        return sb.toString();
    }
}

/*
 * Calls go in a set order: createPeerConnectionFactory, then createPeerConnection with the room's
 * parameters, then either setRemoteDescription plus createAnswer, or createOffer when this side
 * starts. Remote candidates can arrive at any point, and close tears everything down. Every public
 * step only enqueues work on one static single-thread executor, so steps run in call order, and
 * WebRTC's own callbacks are handed back onto that thread before they touch state. The data
 * channel is static and shared by all instances, so sendOnDatachannel needs no client reference.
 * The first error sets isError, after which queued steps do nothing.
 */
package ru.telvolin.remoteplay.network;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStats;
import quality.QualityValue;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

import ru.telvolin.remoteplay.input.event.GamepadVibrationEvent;
import ru.telvolin.remoteplay.input.event.KeyboardLocaleResponse;
import ru.telvolin.remoteplay.network.qualitycontrol.QualityMonitor;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityMetric;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ReceivedStreamQuality;
import ru.telvolin.remoteplay.network.qualitycontrol.model.Resolution;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClient;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClientsListResponse;
import ru.telvolin.remoteplay.util.RemoteplayDecoderFactory;

/**
 * One WebRTC peer connection to the remote host: it answers the host's offer, receives the video
 * into the given sinks and keeps the host's data channel, over which all input is sent
 * ({@link #sendOnDatachannel}). Work runs on one executor thread; events go to
 * {@link PeerConnectionEvents}.
 */
public class PeerConnectionClient {
    private static final String TAG = "PCRTCClient";

    /** The host's data channel of the current session; input goes here. */
    private static volatile DataChannel dataChannel;

    /**
     * Static, so all clients share one thread: a new client's steps queue behind an old client's
     * close, and all tasks run one at a time in the order they were submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Context appContext;
    private final EglBase rootEglBase;
    private final PeerConnectionParameters peerConnectionParameters;
    private final PeerConnectionEvents events;
    /**
     * When true, the SDP constraints request neither audio nor video, leaving the data channel for
     * input.
     */
    private final boolean controlsOnly;
    private final PCObserver pcObserver = new PCObserver();
    private final SDPObserver sdpObserver = new SDPObserver();

    /**
     * Assigned on the executor by createPeerConnectionFactory and read there by
     * createPeerConnection, so that method must be called first for the factory to exist when the
     * connection is built.
     */
    public PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private List<VideoSink> remoteSinks;
    private VideoTrack remoteVideoTrack;
    /**
     * Non-null from createPeerConnection until drainCandidates runs; while it is non-null, remote
     * candidates are held back instead of being added.
     */
    private List<IceCandidate> queuedRemoteCandidates;
    /**
     * The one local description this connection creates; SDPObserver treats a second one as an
     * error.
     */
    private SessionDescription localSdp;
    private MediaConstraints sdpMediaConstraints;
    /**
     * Seeded from the signalling parameters, then overwritten by createOffer or createAnswer;
     * onSetSuccess reads it to tell which side of the exchange this is.
     */
    private boolean isInitiator;
    /**
     * Set once through reportError; every queued step checks it and becomes a no-op after an
     * error.
     */
    private boolean isError;
    private Timer statsTimer;
    /** Stream statistics of this connection (host stats and WebRTC inbound video), shown by the stats screen. */
    public final QualityMonitor qualityMonitor = new QualityMonitor();

    public PeerConnectionClient(Context appContext, EglBase eglBase, PeerConnectionParameters peerConnectionParameters,
                                PeerConnectionEvents events, boolean controlsOnly) {
        this.appContext = appContext;
        this.rootEglBase = eglBase;
        this.peerConnectionParameters = peerConnectionParameters;
        this.events = events;
        this.controlsOnly = controlsOnly;
        // Paired with deinit in closeInternal.
        qualityMonitor.init();
    }

    /**
     * Sends one JSON message on the host's data channel; dropped (and logged) while there is no
     * open channel.
     */
    public static void sendOnDatachannel(JSONObject message) {
        // The volatile field is read once, so the state check and the send use the same channel
        // even if close clears the field in between.
        DataChannel channel = dataChannel;
        if (channel == null || channel.state() != DataChannel.State.OPEN) {
            Log.w(TAG, "Data channel is not open, message dropped: " + message);
            return;
        }
        byte[] bytes = message.toString().getBytes(StandardCharsets.UTF_8);
        // binary false sends a text frame, the same framing the ping reply uses.
        channel.send(new DataChannel.Buffer(ByteBuffer.wrap(bytes), false));
    }

    public void createPeerConnectionFactory(PeerConnectionFactory.Options options) {
        if (factory != null) {
            throw new IllegalStateException("PeerConnectionFactory has already been constructed");
        }
        // Runs on the executor, so any step queued after this call already sees the factory.
        executor.execute(() -> {
            // WebRTC must be initialized before a factory is built; the tracer switch comes from
            // the parameters.
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(appContext)
                    .setEnableInternalTracer(peerConnectionParameters.tracing)
                    .createInitializationOptions());
            // The factory gets a video decoder factory built from the root EGL context passed to
            // the constructor.
            factory = PeerConnectionFactory.builder()
                    .setOptions(options)
                    .setVideoDecoderFactory(new RemoteplayDecoderFactory(rootEglBase.getEglBaseContext()))
                    .createPeerConnectionFactory();
            Log.d(TAG, "Peer connection factory created.");
        });
    }

    public void createPeerConnection(List<VideoSink> remoteSinks, SignalingServerClient.SignalingParameters signalingParameters) {
        // Stored on the calling thread before the task runs; onAddTrack later attaches the first
        // remote video track to these sinks.
        this.remoteSinks = remoteSinks;
        this.isInitiator = signalingParameters.initiator;
        executor.execute(() -> {
            try {
                sdpMediaConstraints = new MediaConstraints();
                // Example: controlsOnly false with videoCallEnabled true gives
                // OfferToReceiveAudio=true and OfferToReceiveVideo=true; controlsOnly true gives
                // false for both.
                sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", String.valueOf(!controlsOnly)));
                sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo",
                        String.valueOf(!controlsOnly && peerConnectionParameters.videoCallEnabled)));
                // A fresh queue per connection means candidates that reach addRemoteIceCandidate
                // before the descriptions are set are held, not lost.
                queuedRemoteCandidates = new ArrayList<>();
                PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(
                        signalingParameters.iceServers != null ? signalingParameters.iceServers : new ArrayList<>());
                // Remote video is taken in PCObserver.onAddTrack; onAddStream does nothing.
                rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
                peerConnection = factory.createPeerConnection(rtcConfig, pcObserver);
                // Clears the error flag of an earlier connection on this client, so the steps that
                // follow are not skipped.
                isError = false;
                Log.d(TAG, "Peer connection created.");
            } catch (Exception e) {
                // Any failure here, including a factory that was never built, becomes one error
                // event.
                reportError("Failed to create peer connection: " + e.getMessage());
            }
        });
    }

    public void createOffer() {
        executor.execute(() -> {
            if (peerConnection != null && !isError) {
                // Marks this side as the offerer, so onSetSuccess sends the offer once the local
                // description is set.
                isInitiator = true;
                peerConnection.createOffer(sdpObserver, sdpMediaConstraints);
            }
        });
    }

    public void createAnswer() {
        executor.execute(() -> {
            if (peerConnection != null && !isError) {
                // Marks this side as the answerer; the remote offer must already be set, and
                // onSetSuccess sends the answer and drains candidates once the local answer is
                // set.
                isInitiator = false;
                peerConnection.createAnswer(sdpObserver, sdpMediaConstraints);
            }
        });
    }

    public void setRemoteDescription(SessionDescription sdp) {
        executor.execute(() -> {
            if (peerConnection == null || isError) return;
            // For the answerer, the success callback of this step finds no local description and
            // does nothing; the caller follows with createAnswer.
            peerConnection.setRemoteDescription(sdpObserver, sdp);
        });
    }

    /** Candidates that come before the remote description are queued until it is set. */
    public void addRemoteIceCandidate(IceCandidate candidate) {
        executor.execute(() -> {
            if (peerConnection == null || isError) return;
            // The queue is null once drained, after which candidates go straight to the
            // connection; a candidate that arrives before createPeerConnection has run is dropped
            // by the check above.
            if (queuedRemoteCandidates != null) {
                queuedRemoteCandidates.add(candidate);
            } else {
                peerConnection.addIceCandidate(candidate);
            }
        });
    }

    public void removeRemoteIceCandidates(IceCandidate[] candidates) {
        executor.execute(() -> {
            if (peerConnection == null || isError) return;
            // Queued candidates are added first, so a removal can match a candidate that was still
            // waiting in the queue.
            drainCandidates();
            peerConnection.removeIceCandidates(candidates);
        });
    }

    /** Polls the connection's stats every periodMs while enabled. */
    public void enableStatsEvents(boolean enable, int periodMs) {
        // Enabling starts a timer that fires at once and then every periodMs, which must be
        // positive for Timer.schedule. The timer thread only enqueues getStats, so stats are read
        // on the executor. Disabling cancels the timer and clears the field.
        if (enable) {
            statsTimer = new Timer();
            statsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    executor.execute(PeerConnectionClient.this::getStats);
                }
            }, 0, periodMs);
        } else if (statsTimer != null) {
            // Cancelling stops future runs; a getStats task already queued still runs.
            statsTimer.cancel();
            statsTimer = null;
        }
    }

    public void close() {
        // Queued like every other step, so close runs after all work submitted before it.
        executor.execute(this::closeInternal);
    }

    private void closeInternal() {
        Log.d(TAG, "Closing peer connection.");
        // The timer stops first; getStats tasks still in the queue return early once
        // peerConnection is null.
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
        DataChannel channel = dataChannel;
        if (channel != null) {
            // The channel is disposed and the field cleared before the connection is, so later
            // sendOnDatachannel calls find no channel and drop the message.
            channel.dispose();
            dataChannel = null;
        }
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
        // The factory goes last because the connection was built from it; a new session must call
        // createPeerConnectionFactory again.
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
        remoteVideoTrack = null;
        qualityMonitor.deinit();
        // Both callbacks fire on every close, after all resources are released.
        events.onPeerConnectionClosed();
        events.closed();
    }

    private void getStats() {
        if (peerConnection == null || isError) return;
        // Each RTCStats entry becomes a StatsReport whose values are its members rendered as
        // strings; inbound video entries also feed the quality path.
        peerConnection.getStats(report -> {
            List<StatsReport> reports = new ArrayList<>();
            report.getStatsMap().forEach((id, stats) -> {
                // Only inbound RTP entries of kind video count as the received stream; audio and
                // other entries just go into the reports.
                if ("inbound-rtp".equals(stats.getType()) && "video".equals(stats.getMembers().get("kind"))) {
                    onInboundVideoStats(stats);
                }
                List<StatsReport.Value> values = new ArrayList<>();
                stats.getMembers().forEach((name, value) -> values.add(new StatsReport.Value(name, String.valueOf(value))));
                reports.add(new StatsReport(id, stats.getType(), stats.getTimestampUs(), values.toArray(new StatsReport.Value[0])));
            });
            // Listeners get the whole set, one StatsReport per stats id, each time the poll
            // completes.
            events.onPeerConnectionStatsReady(reports.toArray(new StatsReport[0]));
        });
    }

    /** The received video's metrics go to the monitor and, as a QualityMetric, to the quality service. */
    private void onInboundVideoStats(RTCStats stats) {
        // The raw stats go to the monitor before the metric is built, so the stats screen gets
        // them even when some members are missing.
        qualityMonitor.mergeWebRtcStats(stats);
        Object fps = stats.getMembers().get("framesPerSecond");
        Object width = stats.getMembers().get("frameWidth");
        Object height = stats.getMembers().get("frameHeight");
        Object bytes = stats.getMembers().get("bytesReceived");
        // Resolution is null unless both sizes are numbers, and a missing fps or byte count
        // becomes zero; for example, frameWidth 1280 and frameHeight 720 give Resolution(1280,
        // 720).
        Resolution resolution = width instanceof Number && height instanceof Number
                ? new Resolution(((Number) width).intValue(), ((Number) height).intValue()) : null;
        // The microsecond timestamp is divided by 1000 to get a millisecond Date; for example,
        // 5,000,000 µs becomes 5,000 ms.
        EventBus.getDefault().post(new QualityMetric(new Date((long) (stats.getTimestampUs() / 1000)),
                fps instanceof Number ? ((Number) fps).floatValue() : 0f, resolution,
                bytes instanceof Number ? ((Number) bytes).longValue() : 0L));
    }

    private void drainCandidates() {
        // Runs once per connection: nulling the queue afterwards switches addRemoteIceCandidate to
        // adding candidates directly.
        if (queuedRemoteCandidates != null) {
            Log.d(TAG, "Add " + queuedRemoteCandidates.size() + " remote candidates");
            for (IceCandidate candidate : queuedRemoteCandidates) {
                // Called from the executor, where peerConnection is set whenever the queue exists.
                peerConnection.addIceCandidate(candidate);
            }
            queuedRemoteCandidates = null;
        }
    }

    private void reportError(final String errorMessage) {
        Log.e(TAG, "Peerconnection error: " + errorMessage);
        // The flag is set on the executor, so only the first error reaches the listener; steps
        // queued before this task still see isError as false.
        executor.execute(() -> {
            if (!isError) {
                events.onPeerConnectionError(errorMessage);
                isError = true;
            }
        });
    }

    /** Answers the host's ping and turns its notifications into events. */
    private void onDataChannelMessage(DataChannel channel, String text) {
        try {
            JSONObject json = new JSONObject(text);
            // Every message needs an id; a message without one fails here and is logged below.
            String id = json.getString("id");
            switch (id) {
                case "ping": {
                    JSONObject pong = new JSONObject();
                    pong.put("id", "pong");
                    // The host's ts value is echoed unchanged in the pong.
                    pong.put("ts", json.getLong("ts"));
                    // The reply goes straight on the receiving channel rather than through
                    // sendOnDatachannel.
                    channel.send(new DataChannel.Buffer(ByteBuffer.wrap(pong.toString().getBytes(StandardCharsets.UTF_8)), false));
                    break;
                }
                case "clients": {
                    List<StreamClient> clients = new ArrayList<>();
                    // Every key except id and allowed is a client id holding master and input
                    // flags; for example,
                    // {"id":"clients","allowed":true,"c1":{"master":true,"input":false}} gives one
                    // StreamClient c1. A client missing either flag throws, and the whole list is
                    // dropped.
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if ("id".equals(key) || "allowed".equals(key)) continue;
                        JSONObject client = json.getJSONObject(key);
                        clients.add(new StreamClient(key, client.getBoolean("master"), client.getBoolean("input")));
                    }
                    EventBus.getDefault().post(new StreamClientsListResponse(clients, json.getBoolean("allowed")));
                    break;
                }
                case "stats": {
                    // The host's stream stats: shown by the monitor; fps, preset and resolutions go to the quality service.
                    qualityMonitor.mergeServerStats(json);
                    List<Resolution> resolutions = new ArrayList<>();
                    JSONArray array = json.optJSONArray("resolutions");
                    // Each entry is a [width, height] pair, so [[1920,1080],[1280,720]] gives two
                    // Resolutions; a missing array gives an empty list.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        resolutions.add(new Resolution(array.getJSONArray(i).getInt(0), array.getJSONArray(i).getInt(1)));
                    }
                    // An empty or absent preset becomes null. A name QualityValue does not know
                    // throws IllegalArgumentException, which is caught below, so no quality event
                    // is posted even though the monitor has already merged the stats.
                    String preset = json.optString("preset");
                    EventBus.getDefault().post(new ReceivedStreamQuality(json.optInt("fps"),
                            preset.isEmpty() ? null : QualityValue.valueOf(preset), resolutions));
                    break;
                }
                case "keyboard_locale_response":
                    // A missing currentLocale throws, and the message is only logged.
                    EventBus.getDefault().post(new KeyboardLocaleResponse(json.getString("currentLocale")));
                    break;
                case "gamepad_notification":
                    EventBus.getDefault().post(new GamepadVibrationEvent(json.getInt("index"),
                            Math.max(json.getInt("large_motor"), json.getInt("small_motor"))));
                    break;
                default:
                    // Unknown ids are logged at verbose level and otherwise ignored.
                    Log.v(TAG, "Unhandled data channel message: " + text);
            }
        } catch (JSONException | IllegalArgumentException e) {
            // Malformed JSON or an unknown preset drops only this message; the channel keeps
            // delivering later ones.
            Log.e(TAG, "Bad data channel message: " + text, e);
        }
    }

    /**
     * Data channel settings carried inside PeerConnectionParameters.
     */
    public static class DataChannelParameters {
        public final boolean ordered;
        public final int maxRetransmitTimeMs;
        public final int maxRetransmits;
        public final String protocol;
        public final boolean negotiated;
        public final int id;

        public DataChannelParameters(boolean ordered, int maxRetransmitTimeMs, int maxRetransmits,
                                     String protocol, boolean negotiated, int id) {
            this.ordered = ordered;
            this.maxRetransmitTimeMs = maxRetransmitTimeMs;
            this.maxRetransmits = maxRetransmits;
            this.protocol = protocol;
            this.negotiated = negotiated;
            this.id = id;
        }
    }

    /** The session's media settings, in the order the service passes them. */
    public static class PeerConnectionParameters {
        /**
         * Combined with controlsOnly to decide OfferToReceiveVideo.
         */
        public final boolean videoCallEnabled;
        public final boolean loopback;
        /**
         * Passed to the WebRTC initializer as the internal tracer switch.
         */
        public final boolean tracing;
        public final int videoWidth;
        public final int videoHeight;
        public final int videoFps;
        public final int videoMaxBitrate;
        public final String videoCodec;
        public final boolean videoCodecHwAcceleration;
        public final boolean videoFlexfecEnabled;
        public final int audioStartBitrate;
        public final String audioCodec;
        public final boolean noAudioProcessing;
        public final boolean aecDump;
        public final boolean saveInputAudioToFile;
        public final boolean useOpenSLES;
        public final boolean disableBuiltInAEC;
        public final boolean disableBuiltInAGC;
        public final boolean disableBuiltInNS;
        public final boolean disableWebRtcAGCAndHPF;
        public final boolean enableRtcEventLog;
        public final DataChannelParameters dataChannelParameters;

        /**
         * Arguments are assigned one-to-one to the fields in the declared order, so callers must
         * keep that positional order.
         */
        public PeerConnectionParameters(boolean videoCallEnabled, boolean loopback, boolean tracing,
                                        int videoWidth, int videoHeight, int videoFps, int videoMaxBitrate, String videoCodec,
                                        boolean videoCodecHwAcceleration, boolean videoFlexfecEnabled, int audioStartBitrate,
                                        String audioCodec, boolean noAudioProcessing, boolean aecDump, boolean saveInputAudioToFile,
                                        boolean useOpenSLES, boolean disableBuiltInAEC, boolean disableBuiltInAGC,
                                        boolean disableBuiltInNS, boolean disableWebRtcAGCAndHPF, boolean enableRtcEventLog,
                                        DataChannelParameters dataChannelParameters) {
            this.videoCallEnabled = videoCallEnabled;
            this.loopback = loopback;
            this.tracing = tracing;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
            this.videoMaxBitrate = videoMaxBitrate;
            this.videoCodec = videoCodec;
            this.videoCodecHwAcceleration = videoCodecHwAcceleration;
            this.videoFlexfecEnabled = videoFlexfecEnabled;
            this.audioStartBitrate = audioStartBitrate;
            this.audioCodec = audioCodec;
            this.noAudioProcessing = noAudioProcessing;
            this.aecDump = aecDump;
            this.saveInputAudioToFile = saveInputAudioToFile;
            this.useOpenSLES = useOpenSLES;
            this.disableBuiltInAEC = disableBuiltInAEC;
            this.disableBuiltInAGC = disableBuiltInAGC;
            this.disableBuiltInNS = disableBuiltInNS;
            this.disableWebRtcAGCAndHPF = disableWebRtcAGCAndHPF;
            this.enableRtcEventLog = enableRtcEventLog;
            this.dataChannelParameters = dataChannelParameters;
        }
    }

    /** Peer connection events, delivered on the client's executor thread. */
    public interface PeerConnectionEvents {
        void onLocalDescription(SessionDescription sdp);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnected();

        void onIceDisconnected();

        void onConnected();

        void onDisconnected();

        void onPeerConnectionClosed();

        /**
         * Called once per completed stats poll, with one report per stats entry.
         */
        void onPeerConnectionStatsReady(StatsReport[] reports);

        /**
         * Sent through reportError, at most once until createPeerConnection clears the error flag.
         */
        void onPeerConnectionError(String description);

        /**
         * Fired right after onPeerConnectionClosed on every close.
         */
        void closed();
    }

    /**
     * WebRTC calls these methods on its own threads. Those that touch events or state hand their
     * work to the executor; those that only log do so in place.
     */
    private class PCObserver implements PeerConnection.Observer {
        @Override
        public void onIceCandidate(IceCandidate candidate) {
            // Local candidates are passed on to the listener unchanged, in the order WebRTC
            // reports them.
            executor.execute(() -> events.onIceCandidate(candidate));
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
            executor.execute(() -> events.onIceCandidatesRemoved(candidates));
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            Log.d(TAG, "SignalingState: " + newState);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            // Connected and disconnected states become events, and failure takes the single error
            // path; any other state is only logged.
            executor.execute(() -> {
                Log.d(TAG, "IceConnectionState: " + newState);
                if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                    events.onIceConnected();
                } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    events.onIceDisconnected();
                } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                    // ICE failure here and DTLS failure below both end the session through
                    // reportError.
                    reportError("ICE connection failed.");
                }
            });
        }

        @Override
        public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
            // Tracks the overall connection state in the same way as the ICE state above.
            executor.execute(() -> {
                Log.d(TAG, "PeerConnectionState: " + newState);
                if (newState == PeerConnection.PeerConnectionState.CONNECTED) {
                    events.onConnected();
                } else if (newState == PeerConnection.PeerConnectionState.DISCONNECTED) {
                    events.onDisconnected();
                } else if (newState == PeerConnection.PeerConnectionState.FAILED) {
                    reportError("DTLS connection failed.");
                }
            });
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            Log.d(TAG, "IceGatheringState: " + newState);
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
            Log.d(TAG, "IceConnectionReceiving changed to " + receiving);
        }

        @Override
        public void onAddStream(MediaStream stream) {
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
        }

        /** Keeps the host's channel as the input channel and listens to what it sends. */
        @Override
        public void onDataChannel(DataChannel channel) {
            Log.d(TAG, "New Data channel " + channel.label());
            // Stored statically, so sendOnDatachannel can send once this channel opens; a later
            // channel replaces an earlier one.
            dataChannel = channel;
            channel.registerObserver(new DataChannel.Observer() {
                @Override
                public void onBufferedAmountChange(long previousAmount) {
                }

                @Override
                public void onStateChange() {
                    // State changes are only logged; sendOnDatachannel checks the open state
                    // itself before each send.
                    Log.d(TAG, "Data channel state changed: " + channel.label() + ": " + channel.state());
                }

                @Override
                public void onMessage(DataChannel.Buffer buffer) {
                    // Binary messages are ignored; text is copied out of the buffer, decoded as
                    // UTF-8 and parsed as JSON.
                    if (buffer.binary) return;
                    byte[] bytes = new byte[buffer.data.remaining()];
                    buffer.data.get(bytes);
                    onDataChannelMessage(channel, new String(bytes, StandardCharsets.UTF_8));
                }
            });
        }

        @Override
        public void onRenegotiationNeeded() {
        }

        /** The first remote video track feeds every remote sink. */
        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
            // Later video tracks and all non-video tracks are ignored, so the sinks never get a
            // second source.
            if (remoteVideoTrack != null || !(receiver.track() instanceof VideoTrack)) return;
            remoteVideoTrack = (VideoTrack) receiver.track();
            remoteVideoTrack.setEnabled(true);
            // Without sinks, the track is still enabled but nothing renders it.
            if (remoteSinks != null) {
                for (VideoSink sink : remoteSinks) {
                    remoteVideoTrack.addSink(sink);
                }
            }
        }
    }

    private class SDPObserver implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription desc) {
            // One local description per connection: a second create reports an error instead of
            // replacing the first.
            if (localSdp != null) {
                reportError("Multiple SDP create.");
                return;
            }
            localSdp = desc;
            // The local description is set from the executor, after any steps already queued
            // there.
            executor.execute(() -> {
                if (peerConnection != null && !isError) {
                    peerConnection.setLocalDescription(sdpObserver, desc);
                }
            });
        }

        @Override
        public void onSetSuccess() {
            executor.execute(() -> {
                if (peerConnection == null || isError) return;
                // Offerer: a success with no remote description means the local offer is set and
                // can be sent; the later success for the remote answer drains candidates.
                // Answerer: the success for the remote offer finds no local description and waits;
                // the success for the local answer sends it and drains.
                if (isInitiator) {
                    if (peerConnection.getRemoteDescription() == null) {
                        events.onLocalDescription(localSdp);
                    } else {
                        drainCandidates();
                    }
                } else if (peerConnection.getLocalDescription() != null) {
                    events.onLocalDescription(localSdp);
                    drainCandidates();
                }
            });
        }

        @Override
        public void onCreateFailure(String error) {
            // Create and set failures both end the session through reportError.
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError("setSDP error: " + error);
        }
    }
}

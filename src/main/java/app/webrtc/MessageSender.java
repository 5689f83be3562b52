/*
 * Holds the configuration and mutable state of one WebRTC peer connection and provides the steps
 * that build it. The constructor registers the quality monitor and controller on the message bus.
 * prepare builds the SDP constraints and a fresh remote-candidate queue, and createPeerConnection
 * then uses the factory and the session offer's ICE servers. flushPending drains the held
 * candidates into the connection. Error reports are queued on the single-thread executor, and
 * stats polling runs on the timer.
 */
package app.webrtc;

import android.content.Context;
import android.util.Log;

import androidx.room.TaskRunnable;

import app.core.AvatarSizeHolder;
import app.quality.QualityController;
import app.quality.QualityMonitor;
import app.remoteplay.EventFactory;
import app.remoteplay.StreamComponent;

import bus.MessageBus;
import listeners.StreamListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

import ru.telvolin.remoteplay.network.PeerConnectionClient;

/**
 * The stream's peer connection client under this package's name: its messages to the remote host
 * go over the data channel of the connection the app holds (PeerConnectionClient). An instance is
 * the second WebRTC client's peer connection (app.remoteplay.StreamComponent's): its steps run one
 * at a time on {@link #executor}, and its state is read by the observers and tasks of this package.
 */
public class MessageSender {
    /** Runs the client's steps one at a time. */
    public static final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Another name for the same single-thread executor, so work posted through either one runs in
     * a single order.
     */
    public static final Executor sharedExecutor = executor;
    /** The host's data channel of the current connection. */
    public static volatile DataChannel dataChannel;

    public final Context appContext;
    public final EglBase rootEglBase;
    public final AvatarSizeHolder settings;
    public final AvatarSizeHolder options;
    public final Object peerConnectionParameters;
    public final StreamComponent streamController;
    public final boolean audioOnly;
    public final PeerConnectionObserver pcObserver = new PeerConnectionObserver(this);
    public final SessionDescriptionObserver sdpObserver = new SessionDescriptionObserver(this);
    /**
     * One timer per sender; its thread runs the stats task.
     */
    public final Timer timer = new Timer();
    private TimerTask statsTask;
    public PeerConnectionFactory factory;
    public PeerConnection peerConnection;
    public MediaConstraints sdpConstraints;
    /**
     * A non-null list means remote candidates are being held; flushPending applies them and sets
     * this back to null.
     */
    public List<IceCandidate> queuedRemoteCandidates;
    public List<VideoSink> remoteSinks = new ArrayList<>();
    public VideoTrack remoteVideoTrack;
    public boolean videoEnabled = true;
    public SessionDescription localDescription;
    public List<EventFactory> eventObservers;
    public SessionOffer sessionOffer;
    public Object eventLogOutput;
    public QualityMonitor qualityMonitor = new QualityMonitor();
    public QualityController qualityController = new QualityController();
    public StreamListener streamListener;
    public boolean preferIsac;
    public boolean initiator;
    public boolean hasError;
    public boolean audioDetected;
    /**
     * Declared volatile so that a close flagged on one thread is seen by other threads reading
     * isClosed.
     */
    public volatile boolean closing;

    public MessageSender(Context appContext, EglBase rootEglBase, AvatarSizeHolder settings, StreamComponent streamController, boolean audioOnly) {
        this.appContext = appContext;
        this.rootEglBase = rootEglBase;
        this.settings = settings;
        // The one settings object is also kept as options and peerConnectionParameters, so all
        // three fields refer to the same instance.
        this.options = settings;
        this.peerConnectionParameters = settings;
        this.streamController = streamController;
        this.audioOnly = audioOnly;
        MessageBus.getDefault().register(qualityMonitor);
        MessageBus.getDefault().register(qualityController);
    }

    /** Sends message on the stream's data channel. */
    public static void send(JSONObject message) {
        // Delegates to PeerConnectionClient's static sender, so no instance of this class is
        // needed.
        PeerConnectionClient.sendOnDatachannel(message);
    }

    /** Moves codec's payload types to the front of the audio or video m= line of sdp. */
    public static String preferCodec(String sdp, String codec, boolean audio) {
        String[] lines = sdp.split("\r\n");
        int mLine = -1;
        List<String> types = new ArrayList<>();
        // With codec "opus", the line a=rtpmap:111 opus/48000/2 matches and yields 111. At least
        // one /number group must follow the codec name, and codec is read as regex text.
        Pattern rtpmap = Pattern.compile("^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$");
        for (int i = 0; i < lines.length; i++) {
            // When several m= lines of the wanted kind exist, the last one is kept.
            if (lines[i].startsWith(audio ? "m=audio " : "m=video ")) {
                mLine = i;
            } else {
                Matcher m = rtpmap.matcher(lines[i]);
                if (m.matches()) {
                    types.add(m.group(1));
                }
            }
        }
        if (mLine == -1 || types.isEmpty()) {
            Log.w("PCRTCClient", "No " + codec + " in the " + (audio ? "audio" : "video") + " description");
            return sdp;
        }
        String[] parts = lines[mLine].split(" ");
        // An m= line starts with media, port and protocol, so with three or fewer fields there are
        // no payload types to reorder.
        if (parts.length <= 3) {
            return sdp;
        }
        // Example: "m=video 9 UDP/TLS/RTP/SAVPF 96 97 98" with types [98] becomes "m=video 9
        // UDP/TLS/RTP/SAVPF 98 96 97". The codec's types lead, and the rest keep their order
        // without repeats.
        List<String> reordered = new ArrayList<>(List.of(parts).subList(0, 3));
        reordered.addAll(types);
        for (String type : List.of(parts).subList(3, parts.length)) {
            if (!types.contains(type)) {
                reordered.add(type);
            }
        }
        lines[mLine] = String.join(" ", reordered);
        // Splitting removed the line endings, so the lines are rejoined with CRLF and a final CRLF
        // is added, since SDP ends every line with one.
        return String.join("\r\n", lines) + "\r\n";
    }

    /** Applies the remote candidates held while the descriptions were being set. */
    public static void flushPending(MessageSender sender) {
        // The queue is set to null after draining, so a repeat call does nothing. peerConnection
        // must already exist whenever the queue holds candidates.
        if (sender.queuedRemoteCandidates != null) {
            Log.d("PCRTCClient", "Add " + sender.queuedRemoteCandidates.size() + " remote candidates");
            for (IceCandidate candidate : sender.queuedRemoteCandidates) {
                sender.peerConnection.addIceCandidate(candidate);
            }
            sender.queuedRemoteCandidates = null;
        }
    }

    /** Media constraints and the candidate queue of the next connection. */
    public void prepare() {
        sdpConstraints = new MediaConstraints();
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", String.valueOf(!audioOnly)));
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", String.valueOf(!audioOnly)));
        // A fresh list turns candidate holding back on for the next connection.
        queuedRemoteCandidates = new ArrayList<>();
    }

    /** The peer connection over the offer's ICE servers. */
    @SuppressWarnings("unchecked")
    public void createPeerConnection() {
        // Without a factory, or after an error, no connection is made and peerConnection keeps its
        // earlier value.
        if (factory == null || hasError) {
            Log.e("PCRTCClient", "Peerconnection factory is not created");
            return;
        }
        // The ICE server list is copied; with no offer or no servers, the configuration starts
        // with an empty list.
        PeerConnection.RTCConfiguration config = new PeerConnection.RTCConfiguration(
                sessionOffer != null && sessionOffer.iceServers != null ? new ArrayList<>(sessionOffer.iceServers) : new ArrayList<>());
        config.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        peerConnection = factory.createPeerConnection(config, pcObserver);
        Log.d("PCRTCClient", "Peer connection created.");
    }

    /** Polls the connection's stats every periodMs while enabled. */
    public void enableStats(int periodMs, boolean enable) {
        if (enable) {
            statsTask = new DelayedTask(this);
            // The first run happens at once (delay 0) and then repeats every periodMs
            // milliseconds; Timer rejects a period of 0 or less by throwing.
            timer.schedule(statsTask, 0, periodMs);
        } else {
            if (statsTask != null) {
                statsTask.cancel();
                statsTask = null;
            }
            // purge removes the cancelled task from the timer's queue, and the timer remains
            // usable for a later enable.
            timer.purge();
        }
    }

    /** Reports errorMessage to the stream once, on the client's executor. */
    public void reportError(String errorMessage) {
        Log.e("PCRTCClient", "Peerconnection error: " + errorMessage);
        // The report is posted to the single-thread executor, so it runs after any steps already
        // queued there.
        executor.execute(new TaskRunnable(this, 16, errorMessage));
    }

    public boolean isClosed() {
        return closing;
    }

    public boolean isInitiator() {
        return initiator;
    }

    public SessionDescription getLocalSdp() {
        return localDescription;
    }

    public StreamComponent getStreamComponent() {
        return streamController;
    }
}

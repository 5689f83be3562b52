/*
 * Runs one remote-play session at a time. init builds a STOMP signaling client and a WebRTC peer
 * connection client, and startConnecting opens signaling. The callbacks from both clients then
 * pass SDP and ICE candidates between them, while Status and ConnectingPhase record progress.
 * Errors, disconnects and the missing-frame watchdog all funnel through the main-looper Handler,
 * which tears the session down via disconnect and may call retryConnect to re-run init with the
 * same hash until retryCount passes maxConnectionAttempts. Outcomes go out on the default EventBus
 * as ConnectedEvent or DisconnectedEvent, and other components obtain the instance by posting
 * GetServiceRequest.
 */
package ru.telvolin.remoteplay.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import lombok.Data;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

import ru.telvolin.remoteplay.AppRTCAudioManager;
import ru.telvolin.remoteplay.network.PeerConnectionClient;
import ru.telvolin.remoteplay.network.SignalingServerClient;
import ru.telvolin.remoteplay.network.StompSignalingServerClient;
import ru.telvolin.remoteplay.network.qualitycontrol.StreamQualityService;
import ru.telvolin.remoteplay.network.transfercontrol.TransferControlService;

/**
 * Receives callbacks from both the signaling client and the peer connection client, since init
 * passes this instance to each of them as the event target.
 */
public class RemoteplayConnectionService implements SignalingServerClient.SignalingEvents, PeerConnectionClient.PeerConnectionEvents {
    private static final String TAG = "RemoteplayConnectionService";
    /**
     * Interval handed to enableStatsEvents once the peer connection reports connected.
     */
    private static final int STAT_CALLBACK_PERIOD = 1000;
    private final Context context;
    private EglBase eglBase;
    /**
     * Created once and kept across reinit; it is the only sink passed to createPeerConnection, and
     * its first frame marks the connection as established.
     */
    private final ProxyVideoSink remoteProxyRenderer = new ProxyVideoSink();
    private final ProxyVideoSink localProxyVideoSink = new ProxyVideoSink();
    @Nullable
    private PeerConnectionClient peerConnectionClient = null;
    @Nullable
    private AppRTCAudioManager audioManager = null;
    private boolean connected = false;
    private long callStartedTimeMs;
    private SignalingServerClient.SignalingParameters signalingParameters;
    /**
     * Moves NEW, INITIALISED, CONNECTING, then CONNECTED or CONNECTION_FINISHED; AWAIT is set only
     * by setAwaitState.
     */
    private Status currentStatus = Status.NEW;
    private ConnectingPhase currentPhase = ConnectingPhase.NEW;
    /**
     * Guards only the check-and-set of CONNECTING in startConnecting; other writes to
     * currentStatus happen without it.
     */
    private final Object statusMutex = new Object();
    private PeerConnectionClient.PeerConnectionParameters peerConnectionParameters;
    private boolean controlsOnly;
    @Nullable
    private SignalingServerClient signalingServerClient;
    /**
     * Bound to the main looper so that teardown, retries and the no-frame watchdog all run on the
     * UI thread, as retryConnect expects.
     */
    private final Handler connectionWatcher;
    private String hash;
    /**
     * Current attempt number: set by init, incremented by retryConnect and compared with
     * maxConnectionAttempts; getCurrentAttempt hands out this same object.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    private int maxConnectionAttempts = 0;
    /**
     * Becomes true on the first remote frame, or at connect time in controls-only mode; while
     * false, a failure triggers retryConnect instead of ending the session.
     */
    private boolean connectionEstablished = false;
    /**
     * Set before a teardown is posted, so repeated error or disconnect callbacks post at most one
     * teardown per attempt; init clears it.
     */
    private boolean isError;
    private boolean logsEnabled = false;
    private String errorMessage;
    /**
     * A single thread that lives across reconnects; it runs the periodic stream jobs and the close
     * jobs that disconnect waits on.
     */
    private final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
    /**
     * Each pair holds a job and its period; registered jobs are only turned into futures in
     * callConnected.
     */
    private List<Pair<Runnable, Duration>> streamPeriodicJobs = new ArrayList<>();
    private List<Callable<Void>> closeJobs = new ArrayList<>();
    /**
     * Replaced with fresh futures on each connect and cancelled then emptied in disconnect.
     */
    private List<ScheduledFuture<?>> streamPeriodicFutures = new ArrayList<>();
    private final StreamQualityService streamQualityService = new StreamQualityService();
    private final TransferControlService transferControlService = new TransferControlService();

    /**
     * Registering with EventBus here is what lets onServiceRequest answer GetServiceRequest from
     * the moment the service is constructed.
     */
    public RemoteplayConnectionService(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
        streamQualityService.init();
        transferControlService.init();
        connectionWatcher = new Handler(context.getMainLooper());
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public EglBase getEglBase() {
        return eglBase;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public ConnectingPhase getCurrentPhase() {
        return currentPhase;
    }

    public int getMaxConnectionAttempts() {
        return maxConnectionAttempts;
    }

    public void addRemoteSink(SurfaceViewRenderer surfaceViewRenderer) {
        remoteProxyRenderer.setTarget(surfaceViewRenderer);
    }

    /**
     * Rejected while CONNECTING or CONNECTED. A job added with a 2-second Duration first runs 2000
     * ms after the connect and then every 2000 ms.
     */
    public void addStreamPeriodicJob(Duration period, Runnable job) {
        if (currentStatus == Status.CONNECTED || currentStatus == Status.CONNECTING) {
            throw new RuntimeException("Cannot add job during active connection");
        }
        streamPeriodicJobs.add(Pair.create(job, period));

    }

    public void clearStreamPeriodicJobs() {
        if (currentStatus == Status.CONNECTED || currentStatus == Status.CONNECTING) {
            throw new RuntimeException("Cannot clear jobs during active connection");
        }
        streamPeriodicJobs.clear();
    }

    @Nullable
    public PeerConnectionClient getPeerConnectionClient() {
        return peerConnectionClient;
    }

    public boolean isError() {
        return isError;
    }

    /**
     * With maxConnectionAttempts 3, retryCount 3 gives true and 2 gives false; with a max of 0 it
     * is always true.
     */
    public boolean wasLastAttempt() {
        return retryCount.get() >= maxConnectionAttempts;
    }

    /**
     * Rejected while CONNECTING or CONNECTED. Otherwise it resets the per-attempt flags, makes a
     * new EglBase, and sets retryCount from currentAttempt before building the clients.
     */
    public void init(String id, boolean controlsOnly, int maxConnectionAttempts, int currentAttempt) {
        if (currentStatus == Status.CONNECTING || currentStatus == Status.CONNECTED) {
            throw new IllegalStateException("Cannot init connection client during connection");
        }
        this.controlsOnly = controlsOnly;
        this.maxConnectionAttempts = maxConnectionAttempts;
        this.connectionEstablished = false;
        this.currentPhase = ConnectingPhase.NEW;
        this.isError = false;

        this.eglBase = EglBase.create();
        this.hash = id;
        retryCount.set(currentAttempt);

        peerConnectionParameters = new PeerConnectionClient.PeerConnectionParameters(
                true,
                false,
                false,
                0,
                0,
                60,
                0,
                null,
                true,
                false,
                0,
                null,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                null);

        // Needs a max above 1. For example, max 3 with attempt 3 gives true, but max 1 with
        // attempt 1 gives false because the first clause fails.
        boolean isLastAtempt = maxConnectionAttempts > 1 && retryCount.get() >= maxConnectionAttempts;
        signalingServerClient = new StompSignalingServerClient(id, this, controlsOnly, isLastAtempt);
        peerConnectionClient =
                new PeerConnectionClient(context, this.eglBase, peerConnectionParameters, this, controlsOnly);
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        // The factory has to exist before createPeerConnection is called later in
        // onConnectedToRoomInternal.
        peerConnectionClient.createPeerConnectionFactory(options);

        currentStatus = Status.INITIALISED;
        Log.i(TAG, TAG + "#init() -> state: " + currentStatus.name());
    }

    /**
     * startConnecting does not reject AWAIT, and jobs may still be added or cleared in this state.
     */
    public void setAwaitState() {
        currentStatus = Status.AWAIT;
    }

    /**
     * Returns the live counter rather than a snapshot, so changes made by a caller also change the
     * limit check in retryConnect.
     */
    public AtomicInteger getCurrentAttempt() {
        return retryCount;
    }

    /**
     * Reuses the stored hash and attempt limit; through init it throws if a connection is still
     * CONNECTING or CONNECTED.
     */
    public void reinit(boolean controlsOnly, int currentAttempt) {
        Log.i(TAG, TAG + "#reinit() -> state: " + currentStatus.name());
        init(hash, controlsOnly, this.maxConnectionAttempts, currentAttempt);
    }

    /**
     * Rejects NEW, where init has not run, and CONNECTED. Under statusMutex only the first caller
     * to switch to CONNECTING goes on to startCall; later callers return.
     */
    public void startConnecting() {
        if (currentStatus == Status.NEW || currentStatus == Status.CONNECTED) {
            throw new IllegalStateException("Cannot init connection client during connection");
        }
        synchronized (statusMutex) {

            if (currentStatus == Status.CONNECTING) {
                return;
            }
            currentStatus = Status.CONNECTING;
        }
        Log.i(TAG, TAG + "#startConnection() -> state: " + currentStatus.name());

        startCall();
    }

    /**
     * Called when the peer connection reports connected. Controls-only sessions expect no video,
     * so they count as established right away; video sessions instead arm a 5-second watchdog that
     * waits for the first decoded frame.
     */
    private void callConnected() {
        if (peerConnectionClient == null || isError) {
            Log.w(TAG, TAG + "# -> Call is connected in closed or error state");
            return;
        }
        // Enable statistics callback.
        peerConnectionClient.enableStatsEvents(true, STAT_CALLBACK_PERIOD);
        streamQualityService.onWebRtcConnected();

        //На каждое соединение шлем событие об установке соединения
        AppsFlyerLib.getInstance().logEvent(context, "af_connection", null);

        if (controlsOnly) {
            connectionEstablished = true;
            currentStatus = Status.CONNECTED;
            EventBus.getDefault().post(new ConnectedEvent(this.hash, null));
        } else {
            // Captured so that a watchdog left over from an earlier attempt sees a different
            // client after reinit and does nothing.
            final PeerConnectionClient watchedClient = peerConnectionClient;
            final Runnable bTest = () -> {
                if (!connectionEstablished) {
                    Log.e(TAG, TAG + "# -> No frame decoded since connect, retry connect");
                    // Posted again so the identity, error and established checks run just before
                    // teardown, after any frame that arrived in the meantime.
                    connectionWatcher.post(() -> {
                        if (peerConnectionClient != watchedClient || isError || connectionEstablished) {
                            return;
                        }
                        disconnectWithErrorMessage("No frame decoded");
                        retryConnect();
                    });
                }
            };
            connectionWatcher.postDelayed(bTest, 5000);
        }

        // Each job is scheduled at a fixed rate, with both the initial delay and the period equal
        // to its Duration in milliseconds.
        streamPeriodicFutures = streamPeriodicJobs.stream().map(p -> executorService.scheduleAtFixedRate(p.first, p.second.toMillis(), p.second.toMillis(), TimeUnit.MILLISECONDS)).collect(Collectors.toList());
    }

    /**
     * Every resource is null-checked, so repeated calls are harmless. Renderer targets are cleared
     * first so no frame reaches a view during teardown, and EglBase is released only after the
     * peer connection client is closed. DisconnectedEvent.wasError depends only on errorMessage
     * being non-null, so disconnect(null) reports no error even if isError is set.
     */
    public void disconnect(String errorMessage) {
        String logMessage = errorMessage != null ? errorMessage : "Null message";
        this.errorMessage = errorMessage;

        remoteProxyRenderer.setTarget(null);
        localProxyVideoSink.setTarget(null);
        if (signalingServerClient != null) {
            signalingServerClient.disconnectFromRoom();
            signalingServerClient.deinit();
            signalingServerClient = null;
        }

        if (peerConnectionClient != null) {
            peerConnectionClient.close();
            peerConnectionClient = null;
        }

        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }

        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }

        streamPeriodicFutures.forEach(f -> f.cancel(false));
        streamPeriodicFutures = new ArrayList<>();

        try {
            // Blocks the calling thread until every close job on the executor has finished.
            executorService.invokeAll(closeJobs);
        } catch (InterruptedException e) {
            Log.e(TAG, "# ->" + e.getMessage(), e);
        }

        currentStatus = Status.CONNECTION_FINISHED;
        EventBus.getDefault().post(new DisconnectedEvent(errorMessage != null, errorMessage));
        Log.i(TAG, TAG + "#disconnect() -> state: " + currentStatus.name() + " error: " + logMessage);
    }

    /**
     * Sets isError before teardown so the error flag is already up while disconnect runs and
     * afterwards.
     */
    private void disconnectWithErrorMessage(String errorMessage) {
        this.isError = true;
        disconnect(errorMessage);
    }

    /**
     * Does nothing if disconnect has already cleared the signaling client. The audio manager
     * starts only when media is expected, that is, when not controls-only.
     */
    private void startCall() {
        if (signalingServerClient == null) {
            Log.e(TAG, TAG + "# -> AppRTC client is not allocated for a call.");
            return;
        }
        signalingServerClient.init();

        if (!controlsOnly) {
            // Create an audio manager that will take care of audio routing,
            // audio modes, audio device enumeration etc.
            audioManager = AppRTCAudioManager.create(context);
            audioManager.start();
        }

        callStartedTimeMs = System.currentTimeMillis();
    }

    /**
     * Only the first error of an attempt posts a teardown to the main looper. A retry follows only
     * if no frame had been received yet, so a failure after streaming began ends the session.
     */
    private void reportError(final String description) {
        Log.e(TAG, TAG + "# -> " + description);
        if (!isError) {
            isError = true;
            connectionWatcher.post(() -> {

                disconnectWithErrorMessage(description);

                if (!connectionEstablished) {
                    retryConnect();
                }
            });
        }
    }

    /**
     * Runs on whatever thread delivers frames to ProxyVideoSink; the connectionEstablished flag
     * makes it fire once per attempt.
     */
    private void onFirstDecodedFrame() {
        connectionEstablished = true;
        currentStatus = Status.CONNECTED;
        EventBus.getDefault().post(new ConnectedEvent(this.hash, null));
    }

    // Should be called from UI thread
    private void retryConnect() {
        // Increments before checking the limit. With max 3, a count of 2 becomes attempt 3 and
        // proceeds, while a count of 3 becomes 4 and stops. disconnect has already set
        // CONNECTION_FINISHED, so init's state check passes.
        int attempt = retryCount.incrementAndGet();
        if (attempt > maxConnectionAttempts) {
            return;
        }
        Log.i(TAG, "Retry connect: attempt=" + attempt + "max=" + maxConnectionAttempts);

        reinit(this.controlsOnly, attempt);
        startConnecting();
    }

    /**
     * The initiator creates an offer. Otherwise an offer already stored in the room is applied as
     * the remote description and answered, and only after that are the stored candidates added.
     */
    private void onConnectedToRoomInternal(final SignalingServerClient.SignalingParameters params) {
        long delta = System.currentTimeMillis();
        this.signalingParameters = params;
        List<VideoSink> renderers = Collections.singletonList(remoteProxyRenderer);

        peerConnectionClient.createPeerConnection(renderers, signalingParameters);
        Log.i("Mivivia-Debug", "peer connection created: " + renderers + ", " + signalingParameters);

        if (signalingParameters.initiator) {
            peerConnectionClient.createOffer();
        } else {
            if (params.offerSdp != null) {
                peerConnectionClient.setRemoteDescription(params.offerSdp);

                peerConnectionClient.createAnswer();
            }
            if (params.iceCandidates != null) {
                // Add remote ICE candidates from room.
                for (IceCandidate iceCandidate : params.iceCandidates) {
                    peerConnectionClient.addRemoteIceCandidate(iceCandidate);
                }
            }
        }
    }

    // -----Implementation of SignalingServerClient.SignalingEvents ---------------
    @Override
    public void onConnectedToRoom(final SignalingServerClient.SignalingParameters params) {
        // Offer is generated by the host of the call, so we want offer - is them time to create
        // peer connection
        currentPhase = ConnectingPhase.HAVE_REMOTE_OFFER;
        onConnectedToRoomInternal(params);

        // The WebRTC native logging switches are turned on only once per service instance, even
        // across retries.
        if (!logsEnabled) {
            logsEnabled = true;
            Logging.enableLogThreads();
            Logging.enableLogTimeStamps();
            Logging.enableLogToDebugOutput(Logging.Severity.LS_ERROR);
            Logging.enableLogToDebugOutput(Logging.Severity.LS_INFO);
            Logging.enableLogToDebugOutput(Logging.Severity.LS_VERBOSE);
            Logging.enableLogToDebugOutput(Logging.Severity.LS_WARNING);
        }
    }

    @Override
    public void onRemoteDescription(final SessionDescription sdp) {
        long delta = System.currentTimeMillis();
        if (peerConnectionClient == null) {
            Log.e(TAG, TAG + "# -> Received remote SDP for non-initilized peer connection.");
            return;
        }

        peerConnectionClient.setRemoteDescription(sdp);
        if (!signalingParameters.initiator) {
            Log.i(TAG, TAG + "# -> Creating ANSWER...");

            peerConnectionClient.createAnswer();
        }
    }

    @Override
    public void onRemoteIceCandidate(final IceCandidate candidate) {
        if (peerConnectionClient == null) {
            Log.e(TAG, TAG + "# -> Received ICE candidate for a non-initialized peer connection.");
            return;
        }
        // The phase advances on each incoming candidate, even if it was already reached.
        currentPhase = ConnectingPhase.HAVE_AT_LEAST_ONE_CANDIDATE;
        peerConnectionClient.addRemoteIceCandidate(candidate);
    }

    @Override
    public void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates) {
        if (peerConnectionClient == null) {
            Log.e(TAG, TAG + "# -> Received ICE candidate removals for a non-initialized peer connection.");
            return;
        }
        peerConnectionClient.removeRemoteIceCandidates(candidates);
    }

    @Override
    public void onChannelError(final String description) {
        reportError(description);
    }

    // -----Implementation of PeerConnectionClient.PeerConnectionEvents.---------
    // Send local peer connection SDP and ICE candidates to remote party.
    @Override
    public void onLocalDescription(final SessionDescription desc) {
        long delta = System.currentTimeMillis();
        if (signalingServerClient != null) {
            if (signalingParameters.initiator) {
                signalingServerClient.sendOfferSdp(desc);
            } else {
                signalingServerClient.sendAnswerSdp(desc);
            }
        }
        if (peerConnectionParameters.videoMaxBitrate > 0) {
            Log.d(TAG, TAG + "# -> Set video maximum bitrate: " + peerConnectionParameters.videoMaxBitrate);
        }
    }

    @Override
    public void onFirstResponse() {
        // Marks the first reply from the remote side during setup.
        currentPhase = ConnectingPhase.REMOTE_HOST_FOUND;
    }

    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        Log.d(TAG, TAG + "# -> Got ice candidate: " + candidate);
        if (signalingServerClient != null) {
            signalingServerClient.sendLocalIceCandidate(candidate);
        } else {
            Log.e("Mivivia-Debug", "signalingServerClient is null");
        }
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        if (signalingServerClient != null) {
            signalingServerClient.sendLocalIceCandidateRemovals(candidates);
        } else {
            Log.e("Mivivia-Debug", "signalingServerClient is null");
        }
    }

    @Override
    public void onConnected() {
        connected = true;
        callConnected();
    }

    @Override
    public void onDisconnected() {
        connected = false;
        Log.e(TAG, TAG + "# -> onDisconnected");
        if (isError) {
            return;
        }
        isError = true;
        connectionWatcher.post(() -> {
            disconnectWithErrorMessage("onDisconnected");

            if (!connectionEstablished) {
                retryConnect();
            }

        });
    }

    @Override
    public void onPeerConnectionClosed() {
    }

    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports) {
    }

    @Override
    public void onIceConnected() {
    }

    @Override
    public void onIceDisconnected() {
    }

    @Override
    public void closed() {
    }

    @Override
    public void onPeerConnectionError(final String description) {
        reportError(description);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onServiceRequest(GetServiceRequest request) {
        EventBus.getDefault().post(new GetServiceResponse(this));
    }

    public enum Status {
        NEW, INITIALISED, CONNECTING, CONNECTED, CONNECTION_FINISHED, AWAIT
    }

    public enum ConnectingPhase {
        NEW, REMOTE_HOST_FOUND, HAVE_REMOTE_OFFER, HAVE_AT_LEAST_ONE_CANDIDATE
    }

    // Forwards frames to the current target sink; the first frame marks the connection as established
    private class ProxyVideoSink implements VideoSink {
        private Long lastLogTime = 0L;
        private VideoSink target;

        /**
         * Synchronized with setTarget, so a frame is never forwarded to a target that disconnect
         * has just cleared. The first-frame check runs before the target check, so the connection
         * counts as established even when no view is attached.
         */
        @Override
        synchronized public void onFrame(VideoFrame frame) {
            if (!connectionEstablished) {
                onFirstDecodedFrame();
            }
            if (target == null) {
                return;
            }

            target.onFrame(frame);
        }

        synchronized public void setTarget(VideoSink target) {
            this.target = target;
        }
    }

    /**
     * An empty marker event; any poster receives this service back as a GetServiceResponse.
     */
    public static class GetServiceRequest {

    }

    @Data
    public static class GetServiceResponse {
        private final RemoteplayConnectionService service;
    }

    @Data
    public static class ConnectedEvent {
        private final String hash;
        private final String secondDeviceId;

    }

    @Data
    public static class DisconnectedEvent {
        private final boolean wasError;
        private final String errorMessage;
    }
}

/*
 * Runs one remote-play streaming session over WebRTC. init builds the signalling client and the
 * peer connection client and queues the peer factory setup. startConnection announces this client
 * to the server and, unless the session is audio-only, takes audio focus. The host's offer arrives
 * through onOffer, is applied with its ICE candidates on MessageSender's shared executor, and the
 * local answer goes back over signalling through sendSessionDescription. connectionState records
 * the phase: init sets INITIALISED, startConnection CONNECTING, disconnect AWAIT and
 * finishConnection CONNECTION_FINISHED. disconnect and retryConnect build task chains around
 * connectionSubject, and checkConnectionsClosed finishes cleanup once both client fields are null.
 */
package app.remoteplay;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import androidx.fragment.app.StreamConnectionException;
import androidx.room.TaskRunnable;

import audio.AudioFocusListener;
import callbacks.RxCallbacks;
import common.ByteSource;
import app.core.AvatarSizeHolder;
import app.mapping.ViewUtils;
import report.ReportCallable;
import app.mivivia.coroutines.ActionTask;
import app.webrtc.MessageSender;
import app.webrtc.PeerConnectionTask;
import app.webrtc.SessionOffer;
import app.webrtc.WebRtcStompClient;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.ThreadUtils;

public final class StreamComponent {
    public final Context appContext;
    public AvatarSizeHolder mediaSettings;
    public String roomId;
    /**
     * Reset to false by each init; nothing in this class sets it to true.
     */
    public boolean callEstablished;
    public l8.b_2 retryDisposable;
    public MessageSender peerConnectionClient;
    public WebRtcStompClient signalingClient;
    public SessionOffer connectionParameters;
    public final EventFactory peerEventsObserver = new EventFactory(this);
    public final EventFactory signalingEventsObserver = new EventFactory(this);
    public boolean audioOnly;
    /**
     * Latch for reportError, so only the first error after each init is reported.
     */
    public boolean errorReported;
    public ByteSource audioManager;
    public EglBase eglBase;
    public f9.d_2 connectionSubject;
    /**
     * Starts as NEW; startConnection refuses to run until init has moved it on.
     */
    public ConnectionState connectionState = ConnectionState.NEW;
    /**
     * Monitor for the state changes in startConnection and finishConnection; finishConnection also
     * notifies threads waiting on it.
     */
    public final Object stateLock = new Object();
    /**
     * Set to the caller's attempt number by init and incremented by retryConnect before each new
     * attempt.
     */
    public final AtomicInteger connectAttempts = new AtomicInteger(INITIAL_RETRY_COUNT);
    public final Handler mainHandler;
    public Boolean overrideVideoCodec, overrideAudioCodec;
    public static final int INITIAL_RETRY_COUNT = 0;
    /**
     * Compared with connectAttempts in init to decide the signalling client's fourth constructor
     * flag.
     */
    public int maxConnectAttempts = INITIAL_RETRY_COUNT;
    public final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    public final ArrayList queuedItems = new ArrayList<>();
    public final ArrayList bufferedItems = new ArrayList<>();
    public List itemList = new ArrayList<>();
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * Both pending subscriptions are handed to p8.a_2.a and nulled at the start of
     * checkConnectionsClosed.
     */
    public s8.b_2 pendingConnectSubscription;
    public s8.b_2 pendingDisconnectSubscription;

    public StreamComponent(Context context) {
        this.appContext = context;
        // Registration lets onServiceRequest receive EventBus requests for as long as this
        // instance exists.
        EventBus.getDefault().register(this);
        // Handler on the main looper, used by onOffer so answers are built on the main thread.
        this.mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Sets the state without taking stateLock and without notifying waiters; disconnect uses it to
     * enter AWAIT.
     */
    public final void changeConnectionState(ConnectionState state) {
        this.connectionState = state;
        Log.i("k", "#changeConnectionState() -> state: " + connectionState.name());
    }

    /**
     * Cleanup runs only when both the signalling and the peer client fields are null; otherwise
     * the method just logs and returns, so it can be called again after each client is closed.
     */
    public final void checkConnectionsClosed() {
        Log.i("k", "#checkConnectionsIsClosed() -> peerConnectionClient: " + (peerConnectionClient != null) + ", signalingServerClient: " + (signalingClient != null));

        // Pending subscriptions are handled before the null check, so they are handled even while
        // a client is still open.
        if (pendingDisconnectSubscription != null && !pendingDisconnectSubscription.b()) {
            p8.a_2.a(pendingDisconnectSubscription);
            pendingDisconnectSubscription = null;
        }

        if (pendingConnectSubscription != null && !pendingConnectSubscription.b()) {
            p8.a_2.a(pendingConnectSubscription);
            pendingConnectSubscription = null;
        }

        if (signalingClient == null && peerConnectionClient == null) {
            // Both connections are closed.
            synchronized (stateLock) {
                try {
                    Log.d("k", "Both connections closed, finalizing cleanup");

                    // Both observers lose their delegate before the state changes, so they no
                    // longer forward events to this component.
                    peerEventsObserver.setDelegate(null);
                    signalingEventsObserver.setDelegate(null);

                    // finishConnection takes stateLock again; Java monitors are reentrant, so the
                    // nested synchronized does not block.
                    finishConnection();
                    // Complete the subject unless it has already completed or failed.
                    f9.d_2 subject = connectionSubject;
                    if (subject != null) {
                        Object observers = subject.a_4.get();
                        f9.c_2[] terminated = f9.d_2.e;
                        boolean completed = observers == terminated && subject.c == null;
                        boolean failed = subject.a_4.get() == terminated && subject.c != null;
                        if (!completed && !failed) {
                            subject.onComplete();
                            Log.d("k", "Closing connection is completed");
                            // The event is posted only by the call that completes the subject, so
                            // repeated cleanup calls post it once.
                            EventBus.getDefault().post(new DisconnectEvent(new StreamConnectionException()));
                        }
                    }
                } catch (Exception e) {
                    // Any exception during cleanup is logged here rather than thrown to the
                    // caller.
                    Log.e("k", "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u0437\u0430\u0432\u0435\u0440\u0448\u0435\u043d\u0438\u0438 \u0441\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u044f", e);
                }
            }
        } else {
            Log.d("k", "Waiting for connections to close...");
        }
    }

    public final j8.a_2 disconnect(String reason) {
        Log.i("k", "k#disconnect() -> reason: " + reason);

        // Disconnection already in progress: reuse the subject while it has not terminated.
        if (connectionSubject != null) {
            Object observers = connectionSubject.a_4.get();
            f9.c_2[] terminated = f9.d_2.e;
            if (observers != terminated || connectionSubject.c != null) {
                f9.d_2 subject = connectionSubject;
                if (subject.a_4.get() != terminated || subject.c == null) {
                    return connectionSubject;
                }
            }
        }

        // Only an absent or terminated subject gets this far, so a finished disconnect is followed
        // by a fresh subject.
        changeConnectionState(ConnectionState.AWAIT);
        connectionSubject = new f9.d_2();
        // Runs the close task followed by the reason task and forwards the result to the subject.
        ComponentTask closeTask = new ComponentTask(this, 0);
        t8.c_2 closeSource = new t8.c_2(2, closeTask);
        k8.e_2 mainScheduler = k8.b_2.a;
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        t8.i closeOnMain = new t8.i(closeSource, mainScheduler, 1);
        j8.i backgroundScheduler = e9.f_2.b;
        q8.b_2.a(backgroundScheduler, "scheduler is null");
        t8.i closeInBackground = new t8.i(closeOnMain, backgroundScheduler, 0);
        ReasonTask reasonTask = new ReasonTask(this, reason, 0);
        t8.c_2 reasonSource = new t8.c_2(2, reasonTask);
        j8.a_2 disconnection = new t8.a_2(closeInBackground, reasonSource, 0);
        // Both callbacks wrap connectionSubject, so the outcome of the chain is passed on to it.
        disconnection.c(new SubjectCallback(connectionSubject), new SubjectCallback(connectionSubject));

        f9.d_2 timedSubject = connectionSubject;
        TimeUnit unit = TimeUnit.SECONDS;
        j8.i timeoutScheduler = e9.f_2.a_4;
        q8.b_2.a(unit, "unit is null");
        q8.b_2.a(timeoutScheduler, "scheduler is null");
        t8.k_2 timeout = new t8.k_2(timedSubject, 5L, timeoutScheduler);
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The caller gets a wrapper built from the subject, the value 5 and e9.f_2.a_4, not the
        // chain itself, so callers during one disconnect share the same subject.
        return new t8.i(timeout, mainScheduler, 1);
    }

    /**
     * Resets the per-session flags, so errorReported and callEstablished start false for each
     * session; eglBase is created once and reused by later inits.
     */
    public final void init(String roomId, boolean audioOnly, int maxConnectAttempts, int attempt, Boolean aBoolean, Boolean aBoolean2) {
        this.overrideVideoCodec = aBoolean;
        this.overrideAudioCodec = aBoolean2;
        this.audioOnly = audioOnly;
        this.maxConnectAttempts = maxConnectAttempts;
        callEstablished = false;
        errorReported = false;
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        this.roomId = roomId;
        connectAttempts.set(attempt);
        mediaSettings = new AvatarSizeHolder(15);
        signalingClient = new WebRtcStompClient(
                roomId,
                this,
                audioOnly,
                maxConnectAttempts > 1 && connectAttempts.get() >= maxConnectAttempts,
                aBoolean,
                aBoolean2
        );
        peerConnectionClient = new MessageSender(appContext, eglBase, mediaSettings, this, audioOnly);
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        // Throws if the new sender's factory is already set, before any factory work is queued.
        if (peerConnectionClient.factory != null) {
            throw new IllegalStateException("PeerConnectionFactory has already been constructed");
        }
        // Work with code 12 and these options goes onto MessageSender's shared executor, the same
        // executor sendAnswer later queues onto.
        MessageSender.executor.execute(new TaskRunnable(peerConnectionClient, 12, options));

        // Written without stateLock, unlike the transitions in startConnection and
        // finishConnection.
        connectionState = ConnectionState.INITIALISED;
        Log.i("k", "k#init() -> state: " + connectionState.name());
    }

    /**
     * NEW, AWAIT and CONNECTION_FINISHED count as inactive.
     */
    public final boolean isConnectionActive() {
        return connectionState == ConnectionState.INITIALISED || connectionState == ConnectionState.CONNECTING || connectionState == ConnectionState.CONNECTED;
    }

    public final void finishConnection() {
        synchronized (stateLock) {
            connectionState = ConnectionState.CONNECTION_FINISHED;
            // Wakes any thread blocked in wait on stateLock so it can see CONNECTION_FINISHED.
            stateLock.notifyAll();
        }
    }

    /**
     * Tasks go onto one executor in this order: peer connection task 1, the remote description
     * under code 14, task 0, then each candidate under code 15, so candidates are queued after the
     * remote description. If the factory parameters are missing, creation is only logged and
     * skipped, but the later tasks are still queued.
     */
    public final void sendAnswer(SessionOffer sessionDescription) {
        System.currentTimeMillis();
        this.connectionParameters = sessionDescription;
        List<EventFactory> events = Collections.singletonList(peerEventsObserver);
        MessageSender client = peerConnectionClient;
        if (client.peerConnectionParameters == null) {
            Log.e("PCRTCClient", "Creating peer connection without initializing factory.");
        } else {
            client.eventObservers = events;
            client.sessionOffer = this.connectionParameters;
            MessageSender.executor.execute(new PeerConnectionTask(client, 1));
        }
        Log.i("Nimbus-Debug", "peer connection created: " + events + ", " + connectionParameters);
        // Throws NullPointerException when a null offer was passed, after it has already been
        // stored.
        Objects.requireNonNull(this.connectionParameters);
        SessionDescription remoteDescription = sessionDescription.description;
        Executor executor = MessageSender.executor;
        executor.execute(new TaskRunnable(peerConnectionClient, 14, remoteDescription));
        executor.execute(new PeerConnectionTask(peerConnectionClient, 0));
        // A null candidate list queues no candidate tasks.
        List<IceCandidate> candidates = sessionDescription.candidates;
        if (candidates != null) {
            for (IceCandidate candidate : candidates) {
                MessageSender.executor.execute(new TaskRunnable(peerConnectionClient, 15, candidate));
            }
        }
    }

    /**
     * Builds {"id":"answer","data":...}, where data is the Base64 of {"type":"answer","sdp":...}.
     * Nothing is sent when there is no signalling client.
     */
    public final void sendMessage(SessionDescription sessionDescription) {
        if (signalingClient != null) {
            // An offer must have been applied through sendAnswer before an answer is sent.
            Objects.requireNonNull(connectionParameters);
            WebRtcStompClient client = signalingClient;
            JSONObject message = new JSONObject();
            ViewUtils.put(message, "id", "answer");
            JSONObject answer = new JSONObject();
            ViewUtils.put(answer, "type", "answer");
            StringBuilder sdp = new StringBuilder();
            for (String line : sessionDescription.description.split("\r\n")) {
                // Drops every line starting with a=extmap:5, which also matches a=extmap:50; each
                // kept line, the last included, ends with CRLF. Example: "v=0\r\na=extmap:5
                // x\r\na=extmap:3 y" becomes "v=0\r\na=extmap:3 y\r\n".
                if (!line.startsWith("a=extmap:5")) {
                    sdp.append(line);
                    sdp.append("\r\n");
                }
            }
            ViewUtils.put(answer, "sdp", sdp.toString());
            Charset charset = StandardCharsets.US_ASCII;
            ViewUtils.put(message, "data",
                    new String(Base64.encode(answer.toString().getBytes(charset), 2), charset));
            client.sendMessage(client.serverDestination, message.toString());
        }
        // Throws if init never set mediaSettings, even when no message was sent.
        Objects.requireNonNull(mediaSettings);
    }

    public final void reportError(String message) {
        Log.e("k", "Report error: " + message);
        // Later errors are only logged until init clears the flag.
        if (!errorReported) {
            errorReported = true;
            ReportCallable reportCallable = new ReportCallable();
            t8.e_2 reportSource = new t8.e_2(reportCallable, 1);
            j8.i backgroundScheduler = e9.f_2.b;
            q8.b_2.a(backgroundScheduler, "scheduler is null");
            // ReportCallable runs on e9.f_2.b, and its result goes to a ReasonTask carrying the
            // message.
            new t8.i(reportSource, backgroundScheduler, 1).c(new ReasonTask(this, message, 1), new RxCallbacks(25));
        }
    }

    public final void retryConnect(String reason) {
        // Disconnect runs first and is the head of the chain built below.
        j8.a_2 disconnection = disconnect(reason);
        Log.i("k", "k#retryConnect() -> state: " + connectionState.name());

        // The incremented number, for example 2 becoming 3, is passed to both AttemptTask steps;
        // it is also what init compares against maxConnectAttempts.
        int attempt = connectAttempts.incrementAndGet();
        // Chains the disconnection, a timed step and the next connection attempt.
        AttemptTask connectTask = new AttemptTask(attempt, 0, this);
        t8.c_2 connectSource = new t8.c_2(2, connectTask);
        j8.i backgroundScheduler = e9.f_2.b;
        q8.b_2.a(backgroundScheduler, "scheduler is null");
        t8.i connectInBackground = new t8.i(connectSource, backgroundScheduler, 1);
        k8.e_2 mainScheduler = k8.b_2.a;
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        t8.i connectOnMain = new t8.i(connectInBackground, mainScheduler, 0);
        AttemptTask resultTask = new AttemptTask(attempt, 1, this);
        t8.c_2 resultSource = new t8.c_2(2, resultTask);
        t8.a_2 attemptChain = new t8.a_2(connectOnMain, resultSource, 0);
        TimeUnit unit = TimeUnit.SECONDS;
        j8.i timerScheduler = e9.f_2.a_4;
        q8.b_2.a(unit, "unit is null");
        q8.b_2.a(timerScheduler, "scheduler is null");
        t8.c_2 timer = new t8.c_2(timerScheduler);
        t8.a_2 delayedAttempt = new t8.a_2(timer, attemptChain, 0);
        // retryDisposable holds the subscription to the whole chain: the disconnection, then the
        // timer step, then the connect attempt and its result step.
        retryDisposable = new t8.a_2(disconnection, delayedAttempt, 0).c(new RxCallbacks(26), new RxCallbacks(27));
    }

    public final void startConnection() {
        // NEW means init has not run; CONNECTED means a session is already up.
        if (connectionState == ConnectionState.NEW || connectionState == ConnectionState.CONNECTED) {
            throw new IllegalStateException("Cannot init connection client during connection");
        }
        synchronized (stateLock) {
            // Если попытка уже идёт - не пытаемся повторно.
            if (connectionState == ConnectionState.CONNECTING) {
                return;
            }
            // The CONNECTING check and this write share one lock, so a second concurrent call
            // returns instead of connecting twice.
            connectionState = ConnectionState.CONNECTING;
        }
        Log.i("k", "k#startConnection() -> state: " + connectionState.name());

        if (signalingClient == null) {
            Log.e("k", "k".concat("# -> AppRTC client is not allocated for a call."));
            // The state is already CONNECTING here, so a later call will also return early.
            return;
        }

        WebRtcStompClient c = signalingClient;
        JSONObject sJ = new JSONObject();
        ViewUtils.put(sJ, "id", "enabled");
        ViewUtils.put(sJ, "client_hash", c.clientHash);
        c.sendMessage(c.serverDestination, sJ.toString());
        // Schedules ActionTask 28 on the client's handler 5000 ms after the enabled message is
        // sent.
        c.handler.postDelayed(new ActionTask(28, c), 5000L);
        // The signalling client starts receiving EventBus events only from here.
        EventBus.getDefault().register(c);

        // Audio routing is set up only for sessions that are not audio-only.
        if (!audioOnly) {
            Context ctx = appContext;
            ByteSource audioManager = new ByteSource(4, false);
            Log.d("AppRTCAudioManager", "ctor");
            // Throws unless called on the main thread, so startConnection must run there for
            // sessions that are not audio-only.
            ThreadUtils.checkIsOnMainThread();
            AudioManager systemService = (AudioManager) ctx.getSystemService("audio");
            audioManager.systemAudioManager = systemService;
            audioManager.state = 1;
            Log.d("AppRTCAudioManager",
                    "Android SDK: " + Build.VERSION.SDK_INT + ", Release: " + Build.VERSION.RELEASE + ", Brand: "
                    + Build.BRAND + ", Device: " + Build.DEVICE + ", Id: " + Build.ID + ", Hardware: " + Build.HARDWARE
                    + ", Manufacturer: " + Build.MANUFACTURER + ", Model: " + Build.MODEL + ", Product: "
                    + Build.PRODUCT);
            this.audioManager = audioManager;
            Log.d("AppRTCAudioManager", "start");
            ThreadUtils.checkIsOnMainThread();
            if (systemService == null) {
                Log.e("AppRTCAudioManager", "no AudioManager present");
            } else if (audioManager.state == 3) {
                Log.e("AppRTCAudioManager", "AudioManager is already active");
            } else {
                audioManager.state = 3;
                audioManager.focusListener = new AudioFocusListener();
                // Mode 3 is AudioManager.MODE_IN_COMMUNICATION, and the speakerphone is switched
                // on for it.
                systemService.setMode(3);
                systemService.setSpeakerphoneOn(true);
                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(2).setContentType(1).build();
                // Focus type 2 is AUDIOFOCUS_GAIN_TRANSIENT with voice-communication usage and
                // speech content; a return of 1 is AUDIOFOCUS_REQUEST_GRANTED, and any other value
                // is only logged.
                if (systemService.requestAudioFocus(new AudioFocusRequest.Builder(2).setAudioAttributes(attributes)
                        .setOnAudioFocusChangeListener((AudioFocusListener) audioManager.focusListener).build()) == 1) {
                    Log.d("AppRTCAudioManager", "Audio focus request granted for STREAM_MUSIC streams");
                } else {
                    Log.e("AppRTCAudioManager", "Audio focus request failed");
                }
                Log.d("AppRTCAudioManager", "AudioManager started");
            }
        }
        System.currentTimeMillis();
    }

    /** The signalling or peer connection client's error: reported once per session. */
    public void onError(String message) {
        reportError(message);
    }

    /** The host's offer: answered on the main thread. */
    public void onOffer(SessionOffer offer) {
        mainHandler.post(() -> sendAnswer(offer));
    }

    public WebRtcStompClient getSignalingServerClient() {
        return signalingClient;
    }

    /** Sends the local answer to the host. */
    public void sendSessionDescription(SessionDescription description) {
        sendMessage(description);
    }

    /**
     * Runs on the posting thread and replies with a response carrying this component.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.POSTING)
    public void onServiceRequest(ru.telvolin.remoteplay.service.RemoteplayConnectionService.GetServiceRequest event) {
        EventBus.getDefault().post(new GetServiceResponse(this));
    }

}

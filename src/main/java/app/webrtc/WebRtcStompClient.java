/*
 * Runs one STOMP session for a streaming channel and carries the WebRTC signalling over it. The
 * constructor makes a random five-character sessionId and derives clientHash from it and
 * channelId. It then obtains the client from r6.t1_2.F(2) and calls a() on it, subscribes a kind 0
 * ClientCallback to the lifecycle stream, and subscribes StompMessageHandler with a kind 1
 * ClientCallback to /topic/<clientHash>/client. Last, it starts a HandlerThread. Incoming init and
 * offer messages fill iceServers and iceCandidates, while buildInitMessage and sendMessage answer
 * on serverDestination. disconnect marks the client disposed and returns an object that performs
 * cleanup; dispose stops the thread, clears the lists and nulls stompClient and handler.
 */
package app.webrtc;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.fragment.app.StreamConnectionException;

import app.remoteplay.StreamComponent;

import j1.FilterRepository;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Random;

import o6.InvalidationCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

import ru.telvolin.remoteplay.network.model.IdRequest;
import ru.telvolin.remoteplay.network.model.IdResponse;

public final class WebRtcStompClient {
    public static final int DEFAULT_VALUE = 0;
    public final boolean controlOnly;
    public final StreamComponent listener;
    public final boolean relayOnly;
    /**
     * Replaced when an init message arrives; the same list object goes into SessionOffer, so
     * dispose clearing it also empties that offer's server list.
     */
    public ArrayList iceServers = new ArrayList();
    public final ArrayList iceCandidates = new ArrayList();
    public boolean initialized = false;
    /**
     * volatile so a write by disconnect on one thread is seen by ClientCallback when it checks the
     * flag on another.
     */
    public volatile boolean disposed = false;
    public final Boolean gamepad;
    public final Boolean isPlaystation;
    public final String sessionId;
    public final String channelId;
    public final String clientHash;
    public hg.g_2 stompClient;
    public final a9.a_2 connectionDisposable;
    public final a9.a_2 topicDisposable;
    public final String serverDestination;
    public HandlerThread handlerThread;
    public Handler handler;

    public WebRtcStompClient(String channelId, StreamComponent listener, boolean controlOnly, boolean relayOnly, Boolean gamepad, Boolean isPlaystation) {
        this.controlOnly = controlOnly;
        this.relayOnly = relayOnly;
        // Random five-character session id
        Random secureRandom = new SecureRandom();
        // 36 symbols in each of 5 positions gives 36^5 = 60,466,176 possible ids.
        StringBuilder sb = new StringBuilder(5);
        for (int i = 0; i < 5; i++) {
            sb.append("0123456789qwertyuiopasdfghjklzxcvbnm".charAt(secureRandom.nextInt(36)));
        }
        this.sessionId = sb.toString();
        this.channelId = channelId;
        // Computed from channelId and the fresh sessionId; it names the incoming topic and is sent
        // as the client-hash header on every message.
        this.clientHash = k7.e_2.d(channelId, sessionId);
        this.listener = listener;
        this.disposed = false;
        this.gamepad = gamepad;
        this.isPlaystation = isPlaystation;
        hg.g_2 newClient = r6.t1_2.F(2);
        hg.b_2 config = newClient.j;
        config.e = 5000;
        config.d = 5000;
        this.stompClient = newClient;
        // Any failure in a() is rethrown as StreamConnectionException, so no subscriptions or
        // thread are set up for a client that failed here.
        try {
            newClient.a();
        } catch (Exception e) {
            throw new StreamConnectionException(e, 2);
        }
        j8.c_2 lifecycleObservable = this.stompClient.i.e();
        ClientCallback lifecycleCallback = new ClientCallback(this, listener, 0);
        o8.b_2 errorHandler = q8.b_2.e;
        a9.a_2 lifecycleDisposable = new a9.a_2(lifecycleCallback, errorHandler);
        lifecycleObservable.a(lifecycleDisposable);
        this.connectionDisposable = lifecycleDisposable;
        // Topic messages go to StompMessageHandler and topic errors go to the kind 1
        // ClientCallback, which reports them and disposes the client.
        j8.c_2 topicObservable = this.stompClient.h("/topic/" + clientHash + "/client");
        StompMessageHandler messageHandler = new StompMessageHandler(this);
        ClientCallback topicCallback = new ClientCallback(this, listener, 1);
        a9.a_2 topicDisposable = new a9.a_2(messageHandler, topicCallback);
        topicObservable.a(topicDisposable);
        this.topicDisposable = topicDisposable;
        // Outgoing messages use a destination built from channelId, while incoming ones arrive on
        // the clientHash topic.
        this.serverDestination = android.support.v4.media.session.a_2.l("/topic/", channelId, "/server");
        (this.handlerThread = new HandlerThread("rf.l")).start();
        this.handler = new Handler(this.handlerThread.getLooper());
    }

    /**
     * Produces one IceServer per URL, with username and credential defaulting to empty strings.
     * For example, {"urls":["stun:a","turn:b"],"username":"u"} yields two entries, both with
     * username u and an empty password.
     */
    public static ArrayList parseIceServers(JSONArray servers) throws JSONException {
        String credential;
        ArrayList iceServers = new ArrayList();
        for (int i = 0; i < servers.length(); i++) {
            JSONObject server = servers.getJSONObject(i);
            JSONArray urls = server.optJSONArray("urls");
            if (urls == null) {
                // A single url string is wrapped into a one-element array
                Object[] urlValues = {server.getString("urls")};
                ArrayList singleUrl = new ArrayList(1);
                Object url = urlValues[0];
                Objects.requireNonNull(url);
                singleUrl.add(url);
                urls = new JSONArray(Collections.unmodifiableList(singleUrl));
            }
            for (int i2 = 0; i2 < urls.length(); i2++) {
                String url = urls.getString(i2);
                if (server.has("credential")) {
                    credential = server.getString("credential");
                } else {
                    credential = "";
                }
                iceServers.add(PeerConnection.IceServer.builder(url).setUsername(server.has("username") ? server.getString("username") : "").setPassword(credential).createIceServer());
            }
        }
        return iceServers;
    }

    /**
     * Only logs, sets disposed and builds the result from InvalidationCallback(1, this) and a new
     * StompMessageHandler, whose run() releases the topic object and disposes the client. Setting
     * the flag first stops ClientCallback from calling f() afterwards.
     */
    public final t8.a_2 disconnect() {
        StringBuilder sb = new StringBuilder("Stomp client disconnecting, disposed: ");
        sb.append(this.disposed);
        sb.append(", connected: ");
        hg.g_2 client = this.stompClient;
        // stompClient is null after dispose, and connected is then logged as false.
        sb.append(client != null && client.e());
        Log.d("rf.l", sb.toString());
        this.disposed = true;
        InvalidationCallback callback = new InvalidationCallback(1, this);
        t8.e_2 e_2 = new t8.e_2(callback, 0);
        StompMessageHandler handler = new StompMessageHandler(this);
        return new t8.a_2(e_2, handler, 1);
    }

    /**
     * Each step is guarded, so a failure in one does not skip the rest. A second call still
     * completes: the NullPointerException from the null handler is caught and logged, and the null
     * thread is skipped.
     */
    public final void dispose() {
        Log.d("rf.l", "Stomp client dispose started");
        try {
            this.handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            Log.w("rf.l", "Error removing handler callbacks: " + e.getMessage());
        }
        if (this.handlerThread != null) {
            try {
                this.handlerThread.quitSafely();
                // Waits at most 1000 ms for the looper to finish queued work; the field is cleared
                // in finally even after a timeout or an interrupt.
                this.handlerThread.join(1000L);
            } catch (Exception e) {
                Log.w("rf.l", "Error quitting handler thread: " + e.getMessage());
            } finally {
                this.handlerThread = null;
            }
        }
        // Only connectionDisposable is handled here; topicDisposable is handled in
        // StompMessageHandler.run.
        a9.a_2 disposable = this.connectionDisposable;
        if (disposable != null && !disposable.a()) {
            try {
                b9.c_2.a(disposable);
            } catch (Exception e) {
                Log.w("rf.l", "Error disposing lifecycle disposable: " + e.getMessage());
            }
        }
        try {
            this.iceCandidates.clear();
            this.iceServers.clear();
        } catch (Exception e) {
            Log.w("rf.l", "Error clearing collections: " + e.getMessage());
        }
        // sendMessage dereferences stompClient, so it must be called before this point.
        this.stompClient = null;
        this.handler = null;
        Log.d("rf.l", "Stomp client disposed successfully");
    }

    public final JSONObject buildInitMessage() throws JSONException {
        JSONObject message = new JSONObject();
        message.put("id", "init_webrtc");
        message.put("client_hash", this.clientHash);
        // The frame limit is fixed at 30. iceTransportPolicy is relay when relayOnly is set and
        // all otherwise, and gamepad and isPS are added only when they are not null.
        message.put("limit_fps", 30);
        message.put("control_only", this.controlOnly);
        message.put("iceTransportPolicy", this.relayOnly ? "relay" : "all");
        Boolean gamepad = this.gamepad;
        if (gamepad != null) {
            message.put("gamepad", gamepad);
        }
        Boolean isPlaystation = this.isPlaystation;
        if (isPlaystation != null) {
            message.put("isPS", isPlaystation);
        }
        return message;
    }

    public final void sendMessage(String destination, String payload) {
        ArrayList headers = new ArrayList();
        headers.add(new ig.b_2("destination", destination));
        headers.add(new ig.b_2("content-type", "application/json"));
        headers.add(new ig.b_2("client-hash", this.clientHash));
        // Each SEND carries destination, content-type application/json and client-hash headers.
        // The object returned by g(...) is given a FilterRepository that holds this client and the
        // payload.
        this.stompClient.g(new ig.c_2("SEND", headers, payload)).d(new FilterRepository(20, this, payload, false));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onLocalIdRequest(IdRequest event) {
        EventBus.getDefault().post(new IdResponse(this.sessionId, this.channelId));
    }
}

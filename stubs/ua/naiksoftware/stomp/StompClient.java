// Stand-in for ua.naiksoftware.stomp.StompClient of the STOMP client library
// (StompProtocolAndroid), which no registry serves: a STOMP 1.2 client over OkHttp's WebSocket with
// RxJava 2 types, holding only the members the app calls. CONNECT on open, SUBSCRIBE per topic
// (sent again after every new connection), SEND, MESSAGE routed to the topic's subscribers by its
// destination, client heart-beats as negotiated, DISCONNECT on disconnect.
package ua.naiksoftware.stomp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompClient {
    private static final OkHttpClient OK_HTTP = new OkHttpClient();
    private static final ScheduledExecutorService HEARTBEATS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stomp-heartbeat");
        t.setDaemon(true);
        return t;
    });

    private final String uri;
    private final PublishSubject<LifecycleEvent> lifecycleSubject = PublishSubject.create();
    private final PublishSubject<StompMessage> messageSubject = PublishSubject.create();
    private final BehaviorSubject<Boolean> connectedSubject = BehaviorSubject.createDefault(false);
    /** destination -> subscription id, for every topic that has subscribers. */
    private final Map<String, String> topics = new ConcurrentHashMap<>();
    private final Map<String, Flowable<StompMessage>> streams = new ConcurrentHashMap<>();
    private int clientHeartbeat;
    private int serverHeartbeat;
    private volatile WebSocket webSocket;
    private volatile boolean stompConnected;
    private volatile ScheduledFuture<?> heartbeatTask;

    StompClient(String uri) {
        this.uri = uri;
    }

    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public void connect() {
        connect(null);
    }

    public synchronized void connect(List<StompHeader> connectHeaders) {
        if (webSocket != null) return;
        final List<StompHeader> extra = connectHeaders;
        webSocket = OK_HTTP.newWebSocket(new Request.Builder().url(uri).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                List<StompHeader> headers = new ArrayList<>();
                // Only STOMP 1.2 is offered here, whereas the library's CONNECT offers both 1.1
                // and 1.2 in its accept-version header.
                headers.add(new StompHeader(StompHeader.VERSION, "1.2"));
                headers.add(new StompHeader(StompHeader.HOST, response.request().url().host()));
                headers.add(new StompHeader(StompHeader.HEART_BEAT, clientHeartbeat + "," + serverHeartbeat));
                if (extra != null) headers.addAll(extra);
                ws.send(new StompMessage("CONNECT", headers, null).compile());
                lifecycleSubject.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                if (ws != webSocket) return;
                StompMessage frame = StompMessage.from(text);
                if (frame == null) return;
                switch (frame.getStompCommand()) {
                    case "CONNECTED":
                        startHeartbeat(ws, frame.findHeader(StompHeader.HEART_BEAT));
                        stompConnected = true;
                        for (Map.Entry<String, String> t : topics.entrySet()) {
                            ws.send(subscribeFrame(t.getKey(), t.getValue()).compile());
                        }
                        connectedSubject.onNext(true);
                        break;
                    case "MESSAGE":
                        messageSubject.onNext(frame);
                        break;
                    case "ERROR":
                        lifecycleSubject.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                                new Exception(frame.findHeader("message") + " " + frame.getPayload())));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                closed(ws, null);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                closed(ws, t instanceof Exception ? (Exception) t : new Exception(t));
            }
        });
    }

    private void closed(WebSocket ws, Exception error) {
        synchronized (this) {
            if (ws != webSocket) return;
            webSocket = null;
            stompConnected = false;
            stopHeartbeat();
        }
        connectedSubject.onNext(false);
        if (error != null) lifecycleSubject.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, error));
        lifecycleSubject.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
    }

    private void startHeartbeat(WebSocket ws, String serverHeader) {
        stopHeartbeat();
        int serverWants = 0;
        if (serverHeader != null && serverHeader.contains(",")) {
            try {
                serverWants = Integer.parseInt(serverHeader.substring(serverHeader.indexOf(',') + 1).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        if (clientHeartbeat <= 0 || serverWants <= 0) return;
        long every = Math.max(clientHeartbeat, serverWants);
        // Only client heart-beats are sent. Heart-beats coming from the server are never watched,
        // whereas the library reports a missed one as a FAILED_SERVER_HEARTBEAT lifecycle event.
        heartbeatTask = HEARTBEATS.scheduleAtFixedRate(() -> ws.send("\n"), every, every, TimeUnit.MILLISECONDS);
    }

    private void stopHeartbeat() {
        ScheduledFuture<?> task = heartbeatTask;
        if (task != null) task.cancel(false);
        heartbeatTask = null;
    }

    public boolean isConnected() {
        return Boolean.TRUE.equals(connectedSubject.getValue());
    }

    public void reconnect() {
        WebSocket old;
        synchronized (this) {
            old = webSocket;
            webSocket = null;
            stompConnected = false;
            stopHeartbeat();
        }
        connectedSubject.onNext(false);
        if (old != null) old.close(1000, null);
        connect();
    }

    public void disconnect() {
        WebSocket ws = webSocket;
        if (ws == null) return;
        ws.send(new StompMessage("DISCONNECT", new ArrayList<>(), null).compile());
        ws.close(1000, null);
        closed(ws, null);
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycleSubject.toFlowable(BackpressureStrategy.BUFFER);
    }

    public Completable send(String destination, String data) {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader(StompHeader.DESTINATION, destination));
        return send(new StompMessage("SEND", headers, data));
    }

    /** Completes once the frame is handed to the socket; waits for the STOMP connection first. */
    public Completable send(StompMessage message) {
        return connectedSubject.filter(c -> c).firstOrError().flatMapCompletable(c -> Completable.fromAction(() -> {
            WebSocket ws = webSocket;
            if (ws == null || !ws.send(message.compile())) throw new IllegalStateException("STOMP not connected");
        }));
    }

    /** The messages sent to this destination; SUBSCRIBE goes out with the first subscriber. */
    public Flowable<StompMessage> topic(String destinationPath) {
        return streams.computeIfAbsent(destinationPath, dest -> messageSubject
                .toFlowable(BackpressureStrategy.BUFFER)
                .filter(m -> dest.equals(m.findHeader(StompHeader.DESTINATION)))
                .doOnSubscribe(s -> subscribePath(dest))
                .doFinally(() -> unsubscribePath(dest))
                .share());
    }

    private void subscribePath(String dest) {
        String id = UUID.randomUUID().toString();
        topics.put(dest, id);
        WebSocket ws = webSocket;
        if (ws != null && stompConnected) ws.send(subscribeFrame(dest, id).compile());
    }

    private void unsubscribePath(String dest) {
        String id = topics.remove(dest);
        streams.remove(dest);
        WebSocket ws = webSocket;
        if (id != null && ws != null && stompConnected) {
            List<StompHeader> headers = new ArrayList<>();
            headers.add(new StompHeader(StompHeader.ID, id));
            ws.send(new StompMessage("UNSUBSCRIBE", headers, null).compile());
        }
    }

    private static StompMessage subscribeFrame(String dest, String id) {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader(StompHeader.ID, id));
        headers.add(new StompHeader(StompHeader.DESTINATION, dest));
        headers.add(new StompHeader(StompHeader.ACK, "auto"));
        return new StompMessage("SUBSCRIBE", headers, null);
    }
}

// Stand-in for the service's STOMP message broker (the inter-device and signalling STOMP servers
// of the backend, which can't be had): a minimal STOMP 1.2 relay over OkHttp WebSocket listeners.
// It answers CONNECT with CONNECTED, keeps each connection's SUBSCRIBE/UNSUBSCRIBE, and relays a
// SEND to a destination as MESSAGE to every subscriber of that destination. Any WebSocket server
// can plug it in through newListener(); StompRelayServer serves it on 127.0.0.1.
package ru.telvolin.stubs.stomp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompRelay {
    private static final class Subscription {
        final WebSocket socket;
        final String id;
        final String destination;

        Subscription(WebSocket socket, String id, String destination) {
            this.socket = socket;
            this.id = id;
            this.destination = destination;
        }
    }

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Map<WebSocket, String> sessions = new ConcurrentHashMap<>();
    private final AtomicLong messageIds = new AtomicLong();
    /** Every SEND the relay got, in order (for tests to look at). */
    public final List<StompMessage> sent = new CopyOnWriteArrayList<>();
    /** While this returns true for a SEND, the frame is dropped instead of relayed (a lost message). */
    public volatile java.util.function.Predicate<StompMessage> drop = m -> false;

    public WebSocketListener newListener() {
        return new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                handle(ws, text);
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
                forget(ws);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                forget(ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                forget(ws);
            }
        };
    }

    /** Number of live subscriptions to a destination. */
    public int subscriberCount(String destination) {
        int n = 0;
        for (Subscription s : subscriptions) if (s.destination.equals(destination)) n++;
        return n;
    }

    private void forget(WebSocket ws) {
        sessions.remove(ws);
        for (Subscription s : subscriptions) if (s.socket == ws) subscriptions.remove(s);
    }

    private void handle(WebSocket ws, String text) {
        StompMessage frame = StompMessage.from(text);
        if (frame == null) return; // heart-beat
        switch (frame.getStompCommand()) {
            case "CONNECT":
            case "STOMP": {
                String session = UUID.randomUUID().toString();
                sessions.put(ws, session);
                List<StompHeader> headers = new ArrayList<>();
                headers.add(new StompHeader("version", "1.2"));
                headers.add(new StompHeader("session", session));
                headers.add(new StompHeader(StompHeader.HEART_BEAT, "0,0"));
                ws.send(new StompMessage("CONNECTED", headers, null).compile());
                break;
            }
            case "SUBSCRIBE": {
                String id = frame.findHeader(StompHeader.ID);
                String dest = frame.findHeader(StompHeader.DESTINATION);
                if (id == null || dest == null) break;
                for (Subscription s : subscriptions) if (s.socket == ws && s.id.equals(id)) subscriptions.remove(s);
                subscriptions.add(new Subscription(ws, id, dest));
                break;
            }
            case "UNSUBSCRIBE": {
                String id = frame.findHeader(StompHeader.ID);
                for (Subscription s : subscriptions) if (s.socket == ws && s.id.equals(id)) subscriptions.remove(s);
                break;
            }
            case "SEND": {
                sent.add(frame);
                if (drop.test(frame)) break;
                String dest = frame.findHeader(StompHeader.DESTINATION);
                for (Subscription s : subscriptions) {
                    if (!s.destination.equals(dest)) continue;
                    List<StompHeader> headers = new ArrayList<>();
                    headers.add(new StompHeader(StompHeader.SUBSCRIPTION, s.id));
                    // A sender's own message-id (the device channel pairs answers with requests by it)
                    // is passed on; frames without one are numbered.
                    String senderId = frame.findHeader(StompHeader.MESSAGE_ID);
                    headers.add(new StompHeader(StompHeader.MESSAGE_ID, senderId != null ? senderId : String.valueOf(messageIds.incrementAndGet())));
                    for (StompHeader h : frame.getStompHeaders()) {
                        if (!h.getKey().equals(StompHeader.SUBSCRIPTION) && !h.getKey().equals(StompHeader.MESSAGE_ID)) headers.add(h);
                    }
                    s.socket.send(new StompMessage("MESSAGE", headers, frame.getPayload()).compile());
                }
                String receipt = frame.findHeader("receipt");
                if (receipt != null) receipt(ws, receipt);
                break;
            }
            case "DISCONNECT": {
                String receipt = frame.findHeader("receipt");
                if (receipt != null) receipt(ws, receipt);
                forget(ws);
                break;
            }
            default:
                break;
        }
    }

    private static void receipt(WebSocket ws, String id) {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("receipt-id", id));
        ws.send(new StompMessage("RECEIPT", headers, null).compile());
    }
}

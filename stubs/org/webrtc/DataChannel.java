// Stand-in for the WebRTC library (org.webrtc), which no registry serves for the JVM: a plain
// replacement with only the members this app calls. No media is decoded or sent.
package org.webrtc;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A data channel whose sent messages go to one process-wide {@link Transport} (the stand-in
 * server side) and to {@link #SENT}, a queue of the text messages sent, so a test can see them.
 * The remote side answers through {@link #receive}.
 */
public class DataChannel {
    /** The remote end of every data channel in this process. */
    public interface Transport {
        void onMessage(DataChannel channel, Buffer buffer);
    }

    /** Text of every non-binary message sent on any channel, oldest first. */
    public static final LinkedBlockingQueue<String> SENT = new LinkedBlockingQueue<>();

    private static volatile Transport transport;

    public static void setTransport(Transport remote) {
        transport = remote;
    }

    public static class Init {
        public boolean ordered = true;
        public int maxRetransmitTimeMs = -1;
        public int maxRetransmits = -1;
        public String protocol = "";
        public boolean negotiated;
        public int id = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State {
        CONNECTING, OPEN, CLOSING, CLOSED
    }

    private final String label;
    private final int id;
    private volatile State state = State.CONNECTING;
    private Observer observer;

    public DataChannel(String label, int id) {
        this.label = label;
        this.id = id;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        this.observer = null;
    }

    public String label() {
        return label;
    }

    public int id() {
        return id;
    }

    public State state() {
        return state;
    }

    /**
     * Always 0 here, as sending is synchronous; the real channel reports the bytes still queued
     * for sending.
     */
    public long bufferedAmount() {
        return 0;
    }

    /**
     * Jumps straight to CLOSED and calls onStateChange on the calling thread; the real channel
     * passes through CLOSING and reports state changes asynchronously.
     */
    public void close() {
        setState(State.CLOSED);
    }

    public void dispose() {
        state = State.CLOSED;
        observer = null;
    }

    public boolean send(Buffer buffer) {
        if (state != State.OPEN) return false;
        ByteBuffer data = buffer.data.duplicate();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        if (!buffer.binary) SENT.add(new String(bytes, StandardCharsets.UTF_8));
        Transport remote = transport;
        if (remote != null) remote.onMessage(this, new Buffer(ByteBuffer.wrap(bytes), buffer.binary));
        return true;
    }

    /** Called by the stand-in peer connection when the channel opens or closes. */
    public void setState(State newState) {
        state = newState;
        Observer o = observer;
        if (o != null) o.onStateChange();
    }

    /** Delivers a message from the remote side to this channel's observer. */
    public void receive(String text) {
        Observer o = observer;
        if (o != null) o.onMessage(new Buffer(ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8)), false));
    }
}

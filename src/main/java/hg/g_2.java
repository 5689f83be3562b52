/*
 * Wraps one StompClient. j holds heartbeat intervals for a, i exposes lifecycle events, g sends
 * frames, h streams a topic's frames, and the remaining methods forward straight to the client.
 */
package hg;

import ua.naiksoftware.stomp.StompClient;

/** A STOMP client under its shrunk name: the STOMP library's client does the work. */
public final class g_2 {
    public final StompClient client;
    public final b_2 j = new b_2();
    public final f_2 i;

    public g_2(StompClient client) {
        this.client = client;
        // i shares this object's client, so its lifecycle events describe the same connection.
        this.i = new f_2(client);
    }

    /** Connects with the heartbeats of j. */
    public void a() {
        // The heartbeats are read from j on each call, so j.d and j.e must be filled in before a.
        client.withClientHeartbeat(j.d).withServerHeartbeat(j.e).connect();
    }

    public void disconnect() {
        client.disconnect();
    }

    public boolean e() {
        return client.isConnected();
    }

    public void f() {
        client.reconnect();
    }

    /** Sends message; the completable ends once it is written. */
    public j8.a_2 g(ig.c_2 message) {
        io.reactivex.Completable sent = client.send(message);
        // The returned object only forwards subscriptions, so every subscriber of the result
        // subscribes to the same Completable that send returned.
        return new j8.a_2() {
            @Override
            protected void subscribeActual(io.reactivex.CompletableObserver observer) {
                sent.subscribe(observer);
            }
        };
    }

    /** The messages of a topic. */
    public j8.c_2 h(String destination) {
        // Every received StompMessage is copied into an ig.c_2 with its command, headers and
        // payload.
        return new j8.c_2(client.topic(destination).map(m -> new ig.c_2(m.getStompCommand(), m.getStompHeaders(), m.getPayload())));
    }
}

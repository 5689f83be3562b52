/*
 * Exposes a client's lifecycle stream to callers; g_2 builds it around the same StompClient it
 * uses itself.
 */
package hg;

import ua.naiksoftware.stomp.StompClient;

/** The connection side of a STOMP client: its lifecycle events. */
public final class f_2 {
    private final StompClient client;

    f_2(StompClient client) {
        this.client = client;
    }

    /** The lifecycle events (opened, closed, error, failed server heartbeat). */
    public j8.c_2 e() {
        // Each call wraps a new mapping of client.lifecycle(), turning every LifecycleEvent into
        // an ig.a_2 that holds its type.
        return new j8.c_2(client.lifecycle().map(ig.a_2::new));
    }
}

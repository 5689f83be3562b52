/*
 * Builds a new STOMP client on each call, wrapped in hg.g_2, over OkHttp's WebSocket transport and
 * the fixed endpoint. The kind argument does not change the result, and connecting is left to the
 * caller.
 */
package r6;

import ua.naiksoftware.stomp.Stomp;

/** Factory of the stream's STOMP clients. */
public final class t1_2 {
    /** The signalling server's STOMP endpoint. */
    static final String SIGNALING_URL = "wss://signaling.example/ws/";

    private t1_2() {
    }

    /** A new, not yet connected STOMP client of the signalling server over OkHttp's WebSocket. */
    public static hg.g_2 F(int kind) {
        return new hg.g_2(Stomp.over(Stomp.ConnectionProvider.OKHTTP, SIGNALING_URL));
    }
}

/*
 * Handles callbacks for a WebRtcStompClient in one of two modes chosen by kind. With kind 0 the
 * argument is a lifecycle event: it switches on the ordinal of the event's a field, logs it, and
 * on ordinal 3 calls f() on the client's stompClient unless the client is already disposed. With
 * any other kind the argument is a Throwable, which is reported to the listener before the client
 * is disposed. WebRtcStompClient builds one instance of each, passing 0 and 1.
 */
package app.webrtc;

import android.util.Log;

import app.remoteplay.StreamComponent;

public final class ClientCallback implements o8.b_2 {
    // 0 handles connection lifecycle events, any other value handles topic subscription errors
    public final int kind;
    public final WebRtcStompClient client;
    public final StreamComponent listener;

    public ClientCallback(WebRtcStompClient client, StreamComponent listener, int kind) {
        this.kind = kind;
        this.client = client;
        this.listener = listener;
    }

    @Override 
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                WebRtcStompClient client = this.client;
                StreamComponent listener = this.listener;
                // The ordinal decides the case, so reordering the constants of that enum changes
                // which branch runs; ordinals above 3 fall to default and are ignored.
                switch (((ig.a_2) obj).a.ordinal()) {
                    case 0:
                        Log.d("rf.l", "Stomp connection opened");
                        return;
                    case 1:
                        Log.d("rf.l", "Stomp connection closed");
                        return;
                    case 2:
                        Log.e("rf.l", "Stomp connection error: " + null);
                        return;
                    case 3:
                        Log.e("rf.l", "Stomp connection failed server heartbeat");
                        // Once disconnect or dispose has run, no further f() call is made, so a
                        // closed client is not brought back.
                        if (client.disposed) {
                            return;
                        }
                        Log.w("rf.l", "Stomp connection closed, attempting to reconnect");
                        try {
                            client.stompClient.f();
                            return;
                        } catch (Exception e) {
                            Log.e("rf.l", "Failed to reconnect", e);
                            listener.onError("Ошибка переподключения: " + e.getMessage());
                            client.dispose();
                            return;
                        }
                    default:
                        return;
                }
            }
            default: {
                WebRtcStompClient client = this.client;
                // The cast requires a Throwable here; any other argument type throws
                // ClassCastException before onError or dispose runs.
                this.listener.onError("stream.example недоступен. Проверьте подключение к интернету. " + ((Throwable) obj).getMessage());
                client.dispose();
                return;
            }
        }
    }
}

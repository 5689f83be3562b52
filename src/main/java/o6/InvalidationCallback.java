/*
 * call ignores kind and always casts target to WebRtcStompClient, disconnects its STOMP client,
 * then logs and returns the client.
 */
package o6;

import android.util.Log;

import app.webrtc.WebRtcStompClient;

import java.util.concurrent.Callable;

/** Disconnect step of the signalling client (kind 1): closes its STOMP connection. */
public final class InvalidationCallback implements Callable<Object> {
    public final int kind;
    public final Object target;

    public InvalidationCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object call() {
        WebRtcStompClient client = (WebRtcStompClient) target;
        // A null stompClient skips the disconnect, but the log line and the return still run.
        if (client.stompClient != null) {
            client.stompClient.disconnect();
        }
        Log.d("rf.l", "Stomp client disconnected");
        return client;
    }
}

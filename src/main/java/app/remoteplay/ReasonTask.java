/*
 * Kind 1 chooses between retryConnect and ending the session according to callEstablished; kind 0
 * closes both clients side by side. Each finished close, whether it succeeds or fails, nulls its
 * field before calling checkConnectionsClosed, so that check runs once per client and sees both
 * fields null only after the later one. With neither client open, it runs once straight away.
 */
package app.remoteplay;

import android.util.Log;

import app.webrtc.MessageSender;
import app.webrtc.StatsCallback;
import app.webrtc.WebRtcStompClient;

import emitters.CompletionEmitter;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Steps of a stream component that carry a reason, by kind: 0 closes the signalling and peer
 * connection clients (each clears its field when closed and checks whether both are); 1 acts on a
 * reported error: a session that never connected is retried, an established one is ended.
 */
public final class ReasonTask implements o8.a_2 {
    public final StreamComponent component;
    public final String reason;
    public final int kind;

    public ReasonTask(StreamComponent component, String reason, int kind) {
        this.component = component;
        this.reason = reason;
        this.kind = kind;
    }

    @Override
    public void run() {
        StreamComponent c = component;
        if (kind == 1) {
            if (!c.callEstablished) {
                c.retryConnect(reason);
            } else {
                // subscribe() with no callbacks starts the disconnect and drops its result, and an
                // error then goes to RxJavaPlugins' error handler.
                c.disconnect(reason).subscribe();
            }
            return;
        }
        Log.i("k", "k#closeConnections() -> reason: " + reason);
        WebRtcStompClient signaling = c.signalingClient;
        MessageSender sender = c.peerConnectionClient;
        if (signaling == null && sender == null) {
            c.checkConnectionsClosed();
            return;
        }
        if (signaling != null) {
            // The completion and error lambdas both clear signalingClient and recheck, so a failed
            // disconnect still counts as closed.
            signaling.disconnect().c(() -> {
                c.signalingClient = null;
                c.checkConnectionsClosed();
            }, error -> {
                Log.e("k", "# -> " + ((Throwable) error).getMessage(), (Throwable) error);
                c.signalingClient = null;
                c.checkConnectionsClosed();
            });
        }
        if (sender != null) {
            // Set on this thread before the close is queued.
            sender.closing = true;
            // The peer side ends the same way whichever way the close finishes, and onSubscribe
            // needs no action.
            CompletionEmitter emitter = new CompletionEmitter(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onComplete() {
                    c.peerConnectionClient = null;
                    c.checkConnectionsClosed();
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("k", "# -> " + e.getMessage(), e);
                    c.peerConnectionClient = null;
                    c.checkConnectionsClosed();
                }
            });
            // The close runs on MessageSender's shared executor, so run returns without waiting
            // for the peer connection to close.
            MessageSender.executor.execute(() -> new StatsCallback(sender).close(emitter));
        }
    }
}

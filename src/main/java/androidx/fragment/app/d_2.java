/*
 * Runs one deferred step of the local-description setup: it reaches the MessageSender through the
 * SessionDescriptionObserver held in owner and applies rewritten as the local description. The
 * sender's own sdpObserver gets the outcome, and created only supplies the type shown in the log
 * line.
 */
package androidx.fragment.app;

import android.util.Log;

import app.webrtc.MessageSender;
import app.webrtc.SessionDescriptionObserver;

import org.webrtc.SessionDescription;

/**
 * Step of the second WebRTC client run on its executor (kind 13): applies the local description
 * that SessionDescriptionObserver made, unless the connection is gone or failed.
 */
public final class d_2 implements Runnable {
    public final Object owner;
    public final Object created;
    public final Object rewritten;
    public final int kind;

    public d_2(Object owner, Object created, Object rewritten, int kind) {
        this.owner = owner;
        this.created = created;
        this.rewritten = rewritten;
        this.kind = kind;
    }

    @Override
    public void run() {
        MessageSender sender = ((SessionDescriptionObserver) owner).owner;
        // When peerConnection is null or hasError is set, nothing is applied and nothing is
        // logged.
        if (sender.peerConnection != null && !sender.hasError) {
            Log.d("PCRTCClient", "Set local SDP from " + ((SessionDescription) created).type);
            sender.peerConnection.setLocalDescription(sender.sdpObserver, (SessionDescription) rewritten);
        }
    }
}

/*
 * Runnable that performs one of two peer-connection steps, chosen by kind, on whichever thread
 * runs it. Kind 0 requests an SDP answer when a connection exists and no error has been recorded.
 * Any other kind prepares the sender and builds the peer connection, and reports and rethrows any
 * failure.
 */
package app.webrtc;

import android.util.Log;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;

public final class PeerConnectionTask implements Runnable {
    public final int kind;
    public final MessageSender owner;

    public PeerConnectionTask(MessageSender messageSender, int kind) {
        this.kind = kind;
        this.owner = messageSender;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MessageSender messageSender = this.owner;
                // When the connection is missing or an error is set, it returns without creating
                // an answer or logging.
                if (messageSender.peerConnection != null && !messageSender.hasError) {
                    Log.d("PCRTCClient", "PC create ANSWER");
                    // Marks this side as not the initiator before the answer is requested; the
                    // result arrives through sdpObserver.
                    messageSender.initiator = false;
                    PeerConnection peerConnection = messageSender.peerConnection;
                    SdpObserver sdpObserver = messageSender.sdpObserver;
                    MediaConstraints mediaConstraints = messageSender.sdpConstraints;
                    peerConnection.createAnswer(sdpObserver, mediaConstraints);
                    return;
                }
                return;
            default:
                MessageSender messageSender2 = this.owner;
                messageSender2.getClass();
                try {
                    messageSender2.prepare();
                    messageSender2.createPeerConnection();
                    // Both outcomes return; the check only decides whether the disabled event-log
                    // message is logged.
                    if (messageSender2.eventLogOutput != null && messageSender2.peerConnection != null) {
                        messageSender2.settings.getClass();
                        Log.d("PCRTCClient", "RtcEventLog is disabled.");
                        return;
                    }
                    return;
                } catch (Exception e) {
                    messageSender2.reportError("Failed to create peer connection: " + e.getMessage());
                    throw e;
                }
        }
    }
}

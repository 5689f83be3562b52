/*
 * Receives peer-connection callbacks for one MessageSender. Stream and data-channel events update
 * the sender directly. Connection, ICE-connection, candidate and candidate-removal events are
 * handed to the shared executor as tasks. Gathering, signaling and receiving changes are only
 * logged, and the track, stream-removal and renegotiation callbacks do nothing.
 */
package app.webrtc;

import app.mivivia.coroutines.ActionTask;

import android.util.Log;

import androidx.room.TaskRunnable;

import java.util.List;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

public final class PeerConnectionObserver implements PeerConnection.Observer {
    public final MessageSender owner;
    public final ClientSession session = new ClientSession();

    public PeerConnectionObserver(MessageSender messageSender) {
        this.owner = messageSender;
    }

    public final void onAddStream(MediaStream mediaStream) {
        // Only the first video track of a stream is used; a stream with no video tracks changes
        // nothing.
        if (!mediaStream.videoTracks.isEmpty()) {
            VideoTrack videoTrack = mediaStream.videoTracks.get(0);
            MessageSender messageSender = this.owner;
            // The track is stored on the sender, enabled according to videoEnabled, and attached
            // to every registered remote sink; a null sink list leaves it with no sinks.
            messageSender.remoteVideoTrack = videoTrack;
            videoTrack.setEnabled(messageSender.videoEnabled);
            List<VideoSink> list = messageSender.remoteSinks;
            if (list != null) {
                for (VideoSink addSink : list) {
                    messageSender.remoteVideoTrack.addSink(addSink);
                }
            }
        }
    }

    public final void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreamArr) {
    }

    public final void onConnectionChange(PeerConnection.PeerConnectionState peerConnectionState) {
        // The state is handled on the shared executor, not in this callback; the kind number picks
        // the handler inside TaskRunnable.
        MessageSender.sharedExecutor.execute(new TaskRunnable(this, 18, peerConnectionState));
    }

    public final void onDataChannel(DataChannel dataChannel) {
        // The static field keeps only the first channel, shared by all senders, but every channel
        // still gets its own observer.
        if (MessageSender.dataChannel == null) {
            MessageSender.dataChannel = dataChannel;
        }
        Log.d("PCRTCClient", "New Data channel " + dataChannel.label());
        dataChannel.registerObserver(new DataChannelObserver(this, dataChannel));
    }

    public final void onIceCandidate(IceCandidate iceCandidate) {
        Log.d("PCRTCClient", "local candidate: " + iceCandidate);
        // The candidate is logged here; the rest of the work is queued on the shared executor.
        MessageSender.sharedExecutor.execute(new TaskRunnable(this, 19, iceCandidate));
    }

    public final void onIceCandidatesRemoved(IceCandidate[] iceCandidateArr) {
        MessageSender.sharedExecutor.execute(new ActionTask(this, iceCandidateArr));
    }

    public final void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        MessageSender.sharedExecutor.execute(new TaskRunnable(this, 17, iceConnectionState));
    }

    public final void onIceConnectionReceivingChange(boolean receiving) {
        Log.d("PCRTCClient", "IceConnectionReceiving changed to " + receiving);
    }

    public final void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Log.d("PCRTCClient", "IceGatheringState: " + iceGatheringState);
    }

    public final void onRemoveStream(MediaStream mediaStream) {
    }

    public final void onRenegotiationNeeded() {
    }

    public final void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Log.d("PCRTCClient", "SignalingState: " + signalingState);
    }
}

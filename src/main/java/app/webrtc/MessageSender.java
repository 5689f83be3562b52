package app.webrtc;

import org.json.JSONObject;

import ru.telvolin.remoteplay.network.PeerConnectionClient;

/**
 * The stream's peer connection client under this package's name: its messages to the remote host
 * go over the data channel of the connection the app holds (PeerConnectionClient).
 */
public class MessageSender {
    /** Sends message on the stream's data channel. */
    public static void send(JSONObject message) {
        PeerConnectionClient.sendOnDatachannel(message);
    }
}

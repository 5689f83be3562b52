/*
 * Parses JSON signalling messages that arrive on the client's topic and performs the cleanup for
 * disconnect. accept reads the argument's c field as a JSON object with an id and data, then acts
 * by id: a candidate is Base64-decoded, stored on the client and queued for the peer connection;
 * an offer is decoded and passed to StreamComponent.onOffer with the client's servers and
 * candidates; init replaces the ICE servers and replies with the client's init_webrtc message.
 * Other ids and JSON errors are reported by posting to the client's handler. run passes
 * topicDisposable to b9.c_2.a when needed and then disposes the client.
 */
package app.webrtc;

import android.util.Base64;
import android.util.Log;

import androidx.room.TaskRunnable;

import app.remoteplay.StreamComponent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public final class StompMessageHandler implements o8.b_2, o8.a_2 {
    public final WebRtcStompClient client;

    public StompMessageHandler(WebRtcStompClient client) {
        this.client = client;
    }

    @Override // o8.b_2
    public void accept(Object obj) {
        WebRtcStompClient client = this.client;
        // This is the client's own list, so candidates build up across messages and are the same
        // list later handed over in SessionOffer.
        ArrayList iceCandidates = client.iceCandidates;
        String payload = ((ig.c_2) obj).c;
        StreamComponent streamComponent = client.listener;
        try {
            // The first message of any id sets the flag; it is never reset here.
            if (!client.initialized) {
                client.initialized = true;
            }
            JSONObject message = new JSONObject(payload);
            String id = message.getString("id");
            switch (id) {
                case "candidate": {
                    String data = message.getString("data");
                    // An empty data string ends handling silently, with no log or error report.
                    if (data.isEmpty()) {
                        return;
                    }
                    // data is Base64 with flag 0 (DEFAULT) wrapping ASCII JSON that has
                    // sdpMLineIndex and candidate; sdpMid is left as the empty string.
                    JSONObject candidateJson = new JSONObject(new String(Base64.decode(data, 0), StandardCharsets.US_ASCII));
                    IceCandidate iceCandidate = new IceCandidate("", candidateJson.getInt("sdpMLineIndex"), candidateJson.getString("candidate"));
                    // Stored before the null check, so a candidate that arrives before the peer
                    // connection exists is still kept in the list the offer carries.
                    iceCandidates.add(iceCandidate);
                    MessageSender peerConnectionClient = streamComponent.peerConnectionClient;
                    if (peerConnectionClient == null) {
                        Log.e("k", "k".concat("# -> Received ICE candidate for a non-initialized peer connection."));
                        return;
                    } else {
                        // Work on the peer connection is queued on the shared
                        // MessageSender.executor instead of running on this callback's thread.
                        MessageSender.executor.execute(new TaskRunnable(peerConnectionClient, 15, iceCandidate));
                        return;
                    }
                }
                case "offer": {
                    String data = message.getString("data");
                    if (data.isEmpty()) {
                        return;
                    }
                    JSONObject offerJson = new JSONObject(new String(Base64.decode(data, 0), StandardCharsets.US_ASCII));
                    // fromCanonicalForm maps a lower-case SDP type such as offer to the matching
                    // Type constant by name.
                    SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.fromCanonicalForm(offerJson.getString("type")), offerJson.getString("sdp"));
                    streamComponent.onOffer(new SessionOffer(client.iceServers, sessionDescription, iceCandidates));
                    return;
                }
                case "connection_info":
                    // data is itself a JSON string; status invalid_connections_existed is accepted
                    // quietly, and any other status breaks out to the unknown-type report below.
                    if ("invalid_connections_existed".equals(new JSONObject(message.getString("data")).getString("status"))) {
                        return;
                    }
                    break;
                case "init": {
                    // data is a JSON array whose element 0 is a JSON-encoded array of server
                    // objects, hence the second parse.
                    JSONArray data = new JSONArray(message.getString("data"));
                    client.iceServers = WebRtcStompClient.parseIceServers(new JSONArray(data.getString(0)));
                    JSONObject initMessage = client.buildInitMessage();
                    // The reply is sent only after iceServers has been replaced, so the servers in
                    // use already match this init.
                    client.sendMessage(client.serverDestination, initMessage.toString());
                    return;
                }
                default:
                    break;
            }
            // Reached by unknown ids and by connection_info with any status other than
            // invalid_connections_existed.
            String str = "Unknown message type: ".concat(id);
            Log.e("rf.l", str);
            // The text goes to the client's handler thread through TaskRunnable; a JSONException
            // from any parse above takes the same route.
            client.handler.post(new TaskRunnable(client, 20, str));
        } catch (JSONException e) {
            String str = "Server message parsing error: " + e.getMessage();
            Log.e("rf.l", str);
            client.handler.post(new TaskRunnable(client, 20, str));
        }
    }

    @Override // o8.a_2
    public void run() {
        Log.d("rf.l", "Stomp client disconnect cleanup started");
        WebRtcStompClient client = this.client;
        a9.a_2 disposable = client.topicDisposable;
        // b9.c_2.a is called only when a() returns false; its exceptions are swallowed so
        // client.dispose below always runs.
        if (!disposable.a()) {
            try {
                b9.c_2.a(disposable);
            } catch (Exception e) {
            }
        }
        client.dispose();
    }
}

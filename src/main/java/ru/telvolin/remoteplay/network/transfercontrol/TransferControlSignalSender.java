/*
 * Builds small JSON commands whose "id" field names the action, and sends each one over the peer
 * data channel through PeerConnectionClient.
 */
package ru.telvolin.remoteplay.network.transfercontrol;

import org.json.JSONObject;

import ru.telvolin.remoteplay.network.PeerConnectionClient;
import ru.telvolin.remoteplay.util.JSONUtils;

public class TransferControlSignalSender {
    public static void sendClientListRequest() {
        JSONObject object = new JSONObject();
        JSONUtils.jsonPut(object, "id", "clients");
        PeerConnectionClient.sendOnDatachannel(object);
    }

    public static void sendTransferCommand(String id) {
        JSONObject object = new JSONObject();
        JSONUtils.jsonPut(object, "id", "client_set");
        // session_id carries the target stream client's id, which the service takes from the
        // request.
        JSONUtils.jsonPut(object, "session_id", id);
        PeerConnectionClient.sendOnDatachannel(object);
    }

    public static void sendInputAddCommand(String id) {
        JSONObject object = new JSONObject();
        JSONUtils.jsonPut(object, "id", "client_input_set");
        JSONUtils.jsonPut(object, "session_id", id);
        // Always true here, since no method in this class sends false.
        JSONUtils.jsonPut(object, "enabled", true);
        PeerConnectionClient.sendOnDatachannel(object);
    }
}

/*
 * Sends a link identifier to another device through a STOMP broker over a WebSocket. Each call
 * opens its own client, builds a JSON body with id "connect" and the given hash, and sends it to
 * that device's topic. The result is not returned to the caller; only a failure is logged.
 */
package ru.telvolin.remoteplay.network;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import android.util.Log;

import ru.telvolin.remoteplay.util.JSONUtils;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompDeviceLinkSender implements DeviceLinkSender {
    /**
     * Same broker endpoint as the signaling client uses.
     */
    private static final String connectionUrl = "wss://signaling.example/ws/";

    @Override
    public void sendLinkToDevice(String linkId, String deviceId) {
        // A fresh client is created and connected on every call; no client is kept between calls.
        StompClient mStompClient = Stomp.over(Stomp.ConnectionProvider.JWS, connectionUrl);
        mStompClient.connect();

        JSONObject jo = new JSONObject();
        JSONUtils.jsonPut(jo, "id", "connect");
        JSONUtils.jsonPut(jo, "hash", linkId);

        String payload = jo.toString();

        List<StompHeader> headers = new ArrayList<>();
        // The topic is per device, for example device id "tv42" gives "/topic/connect/tv42".
        headers.add(new StompHeader("destination", "/topic/connect/" + deviceId));
        headers.add(new StompHeader("content-type", "application/json"));
        // Sent right after connect(); subscribe() starts the send, and errors are logged.
        mStompClient.send(new StompMessage("SEND", headers, payload)).subscribe(
                () -> { },
                throwable -> Log.e("StompDeviceLinkSender", "Failed to send link to device", throwable));
    }
}

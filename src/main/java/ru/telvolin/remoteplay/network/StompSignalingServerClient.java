/*
 * Runs the client side of WebRTC signaling through a STOMP broker. The constructor connects,
 * subscribes to this client's topic and starts a background handler thread; init() then announces
 * the client to the server and arms a reply timeout. Incoming frames go through processMessage,
 * which answers "init" with session settings built from the received ICE server list, collects
 * remote candidates, and passes the server's offer plus gathered candidates to SignalingEvents via
 * onConnectedToRoom. gotAnswerFromServer, iceServers and iceCandidates are shared between the
 * subscription callback and the handler thread. Callers construct, call init(), and later call
 * deinit() and disconnectFromRoom().
 */
package ru.telvolin.remoteplay.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Log;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import ru.telvolin.remoteplay.network.model.IdRequest;
import ru.telvolin.remoteplay.network.model.IdResponse;
import ru.telvolin.remoteplay.util.JSONUtils;
import ru.telvolin.remoteplay.util.error.SignalingConnectException;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * Signaling over STOMP: the client listens on "/topic/" + localHash + "/client"
 * and sends to "/topic/" + serverId + "/server". SDP and ICE candidates are
 * exchanged as Base64-encoded JSON in the "data" field.
 */
public class StompSignalingServerClient implements SignalingServerClient {
    /**
     * Log tag, also used as the name of the handler thread.
     */
    private static final String TAG = StompSignalingServerClient.class.getName();

    private static final String connectionUrl = "wss://signaling.example/ws/";
    /**
     * Alphabet for the random client id: ten digits and 26 lowercase letters, 36 symbols in all.
     */
    private static final String ALLOWED_CHARACTERS =
            "0123456789qwertyuiopasdfghjklzxcvbnm";
    /**
     * Window after init() in which any incoming message must arrive, otherwise onChannelError is
     * raised.
     */
    private final static int SERVER_ANSWER_TIMEOUT_MS = 5000;


    private final StompClient mStompClient;
    private final String clientId;
    private final String serverId;
    private final String toServerDestination;
    /**
     * serverId followed by clientId; names this client's topic and is sent as client_hash and in
     * the client-hash header. For example server "ab12" and client "x9k3q" give "ab12x9k3q".
     */
    private final String localHash;

    private final SignalingEvents events;
    /**
     * Backed by its own HandlerThread; runs the timeout check, error callbacks and disconnect off
     * the caller's thread.
     */
    private final Handler handler;

    private final boolean controlOnlyClient;
    private final boolean needOnlyRelayCandidate;

    /**
     * Replaced on each "init" message and handed over with the offer, so an offer that arrives
     * before any init carries an empty list.
     */
    private List<PeerConnection.IceServer> iceServers = new ArrayList<>();
    /**
     * Every remote candidate received so far, each also forwarded individually when it arrives.
     */
    private final List<IceCandidate> iceCandidates = new ArrayList<>();

    /**
     * Set by the first incoming message of any type and read by the timeout callback.
     */
    private boolean gotAnswerFromServer = false;

    public StompSignalingServerClient(final String serverId, final SignalingEvents eventReceiver, boolean controlOnly, boolean needOnlyRelayCandidate) {
        this.controlOnlyClient = controlOnly;
        this.needOnlyRelayCandidate = needOnlyRelayCandidate;
        clientId = getRandomString(5);
        this.serverId = serverId;
        localHash = serverId + clientId;
        events = eventReceiver;

        mStompClient = Stomp.over(Stomp.ConnectionProvider.JWS, connectionUrl);
        // A failure thrown synchronously by connect() is rethrown as SignalingConnectException, so
        // construction fails.
        try {
            mStompClient.connect();
        } catch (Exception e) {
            throw new SignalingConnectException(e);
        }
        // Each payload on the client topic goes to processMessage; a subscription error reaches
        // the caller as a channel error with the throwable's message appended.
        mStompClient.topic("/topic/" + localHash + "/client").subscribe(topicMessage -> processMessage(topicMessage.getPayload()), throwable -> events.onChannelError("signaling.example недоступен. Проверьте подключение к интернету. " + throwable.getMessage()));
        toServerDestination = "/topic/" + serverId + "/server";
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Announces the client, then schedules the timeout check and registers for IdRequest events.
     * If no message of any kind, even an unknown one, has arrived within 5000 ms, onChannelError
     * fires with a user-facing message.
     */
    @Override
    public void init() {
    /*
    Send enabled on: /topic/<server-hash>/server payload like:
    "{
    "id": "enabled",
    "client_hash": "<client-hash>"
    */
        JSONObject jo = new JSONObject();
        JSONUtils.jsonPut(jo, "id", "enabled");
        JSONUtils.jsonPut(jo, "client_hash", localHash);
        send(toServerDestination, jo.toString());
        //Если не получить ответ от сервера до таймаута
        handler.postDelayed(() -> {
            if (gotAnswerFromServer) return;
            events.onChannelError("Компьютер выключен или недоступен");
        }, SERVER_ANSWER_TIMEOUT_MS);
        EventBus.getDefault().register(this);
    }

    /**
     * Only undoes the EventBus registration made in init(); closing the STOMP connection is done
     * by disconnectFromRoom.
     */
    @Override
    public void deinit() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void sendLocalIceCandidateRemovals(IceCandidate[] candidateRemovals) {
        //TODO Ignored
    }

    @Override
    public void sendOfferSdp(SessionDescription sdp) {
        //TODO Ignored
    }

    /**
     * Every outgoing frame carries the destination, a JSON content type and the client-hash
     * header. The outcome is only logged, so a failed send raises no channel error.
     */
    protected void send(String destination, String data) {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", destination));
        headers.add(new StompHeader("content-type", "application/json"));
        headers.add(new StompHeader("client-hash", localHash));
        StompMessage msg = new StompMessage("SEND",
                headers,
                data);

        mStompClient
                .send(msg)
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Message send: " + data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Message not send: " + data + "error: " + e.getMessage());
                    }
                });
    }

    /**
     * Sends {"id":"answer","data":Base64 of {"type":"answer","sdp":...}} to the server topic.
     */
    @Override
    public void sendAnswerSdp(SessionDescription sdp) {
        JSONObject jo = new JSONObject();
        JSONUtils.jsonPut(jo, "id", "answer");

        JSONObject sdpJson = new JSONObject();
        JSONUtils.jsonPut(sdpJson, "type", "answer");
        // Drop the "a=extmap:5" lines from the answer SDP.
        StringBuilder modifiedOfferSdpSb = new StringBuilder();
        // Splits on CRLF and appends CRLF after each kept line, so the result always ends in CRLF.
        // The prefix test drops every line starting "a=extmap:5", which includes ids such as 50 or
        // 51.
        String[] sdpLines = sdp.description.split("\r\n");
        for (String sdpLine : sdpLines) {
            if (sdpLine.startsWith("a=extmap:5")) {
                continue;
            }
            modifiedOfferSdpSb.append(sdpLine).append("\r\n");
        }
        String modifiedOfferSdp = modifiedOfferSdpSb.toString();

        JSONUtils.jsonPut(sdpJson, "sdp", modifiedOfferSdp);
        // NO_WRAP yields a single Base64 line without newlines; US-ASCII encoding turns any
        // non-ASCII character into '?'.
        JSONUtils.jsonPut(jo, "data", new String(Base64.encode(sdpJson.toString().getBytes(StandardCharsets.US_ASCII), Base64.NO_WRAP), StandardCharsets.US_ASCII));
        send(toServerDestination, jo.toString());
    }

    /**
     * Only the candidate line is sent; sdpMid and sdpMLineIndex are not, so data decodes to
     * something like {"candidate":"candidate:1 1 udp ..."}.
     */
    @Override
    public void sendLocalIceCandidate(IceCandidate candidate) {
        JSONObject jo = new JSONObject();

        JSONUtils.jsonPut(jo, "id", "ice_candidate");

        JSONObject candidateJson = new JSONObject();
        JSONUtils.jsonPut(candidateJson, "candidate", candidate.sdp);

        JSONUtils.jsonPut(jo, "data", new String(Base64.encode(candidateJson.toString().getBytes(StandardCharsets.US_ASCII), Base64.NO_WRAP), StandardCharsets.US_ASCII));

        send(toServerDestination, jo.toString());
    }

    @Override
    public void disconnectFromRoom() {
        // The disconnect is queued on the handler thread instead of running on the caller's
        // thread.
        handler.post(mStompClient::disconnect);
    }

    /**
     * The first message of any kind marks the server as alive and fires onFirstResponse once; the
     * string id is then mapped to a number and dispatched. JSON errors are reported through
     * reportError rather than thrown.
     */
    private void processMessage(String message) {
        try {
            if (!gotAnswerFromServer) {
                gotAnswerFromServer = true;
                events.onFirstResponse();
            }
            JSONObject jsonMsg = new JSONObject(message);
            String type = jsonMsg.getString("id");

            // Stays -1 for any unrecognised id, which falls through to the default branch and is
            // reported.
            int type_num = -1;
            switch (type) {
                case "init":
                    type_num = 0;
                    break;
                case "candidate":
                    type_num = 1;
                    break;
                case "offer":
                    type_num = 2;
                    break;
                case "connection_info":
                    type_num = 3;
                    break;
            }
            switch (type_num) {
                case 0: {
                    // data is a string holding a JSON array whose first element is itself the JSON
                    // text of the ICE server array, so two parses are needed.
                    String pcConfig = new JSONArray(jsonMsg.getString("data")).getString(0);
                    iceServers = iceServersFromPCConfigJSON(new JSONArray(pcConfig));

                    JSONObject initAnswerJson = new JSONObject();
                    initAnswerJson.put("id", "init_webrtc");
                    initAnswerJson.put("client_hash", localHash);

                    // The frame rate cap sent to the server is fixed at 30.
                    int limitFps = 30;
                    initAnswerJson.put("limit_fps", limitFps);
                    initAnswerJson.put("control_only", controlOnlyClient);

                    // "relay" restricts the server to relay candidates; otherwise every candidate
                    // type is allowed.
                    initAnswerJson.put("iceTransportPolicy", needOnlyRelayCandidate ? "relay" : "all");

                    send(toServerDestination, initAnswerJson.toString());
                    break;
                }
                case 1: {
                    String rawData = jsonMsg.getString("data");
                    // An empty data field is skipped without any error.
                    if (rawData.isEmpty()) break;
                    String candString = new String(Base64.decode(rawData, Base64.DEFAULT), StandardCharsets.US_ASCII);
                    JSONObject candJSON = new JSONObject(candString);
                    // sdpMid is set to an empty string; only sdpMLineIndex and the candidate line
                    // come from the message.
                    IceCandidate ic = new IceCandidate("", candJSON.getInt("sdpMLineIndex"), candJSON.getString("candidate"));

                    iceCandidates.add(ic);
                    events.onRemoteIceCandidate(ic);
                    break;
                }
                case 2: {
                    String rawData = jsonMsg.getString("data");
                    if (rawData.isEmpty()) break;
                    String answer = new String(Base64.decode(rawData, Base64.DEFAULT), StandardCharsets.US_ASCII);
                    JSONObject offerJSON = new JSONObject(answer);
                    // Candidates received before the offer are already in iceCandidates here;
                    // later ones still reach the receiver one by one through onRemoteIceCandidate.
                    SessionDescription sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(offerJSON.getString("type")), offerJSON.getString("sdp"));
                    SignalingParameters parameters = new SignalingParameters(
                            iceServers,
                            false,
                            "0",
                            "",
                            "",
                            sdp,
                            iceCandidates);
                    events.onConnectedToRoom(parameters);
                    break;
                }
                case 3: {
                    // connection_info is accepted silently only with status
                    // "invalid_connections_existed"; any other status is reported as an unknown
                    // message type.
                    if (!"invalid_connections_existed".equals(new JSONObject(jsonMsg.getString("data")).getString("status"))) {
                        reportError("Unknown message type: " + type);
                    }
                    break;
                }
                default:
                    reportError("Unknown message type: " + type);
            }
        } catch (JSONException e) {
            reportError("Server message parsing error: " + e.getMessage());
        }
    }

    /**
     * Flattens the server list into one IceServer per URL: urls may be an array or a single
     * string, and missing credential or username become empty. For example
     * {"urls":["turn:a","turn:b"],"username":"u"} yields two entries, both with username u and an
     * empty password.
     */
    private List<PeerConnection.IceServer> iceServersFromPCConfigJSON(
            JSONArray iceServers) throws JSONException {
        final List<PeerConnection.IceServer> turnServers = new ArrayList<>();
        for (int i = 0; i < iceServers.length(); ++i) {
            JSONObject server = iceServers.getJSONObject(i);
            JSONArray turnUrls = server.optJSONArray("urls");
            if (turnUrls == null) {
                turnUrls = new JSONArray(List.of(server.getString("urls")));
            }
            for (int j = 0; j < turnUrls.length(); j++) {
                String turnUrl = turnUrls.getString(j);
                String turnPassword = server.has("credential") ? server.getString("credential") : "";
                String turnUsername = server.has("username") ? server.getString("username") : "";


                turnServers.add(PeerConnection.IceServer.builder(turnUrl)
                        .setUsername(turnUsername)
                        .setPassword(turnPassword)
                        .createIceServer());
            }
        }
        return turnServers;
    }

    /**
     * Logs at once but delivers onChannelError on the handler thread.
     */
    private void reportError(final String errorMessage) {
        Log.e(TAG, errorMessage);
        handler.post(() -> events.onChannelError(errorMessage));
    }

    /**
     * Draws each character from SecureRandom; with 36 symbols and length 5 there are 36^5 =
     * 60,466,176 possible ids.
     */
    private static String getRandomString(final int length) {
        final StringBuilder stringBuilder = new StringBuilder(length);
        final Random random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            stringBuilder.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        }
        return stringBuilder.toString();
    }

    /**
     * Answers any IdRequest on the default EventBus with this client's id and the server id; it is
     * registered only between init() and deinit().
     */
    @Subscribe()
    public void onLocalIdRequest(IdRequest request) {
        EventBus.getDefault().post(new IdResponse(clientId, serverId));
    }
}

/*
 * Declares the signalling side the peer connection depends on. init and deinit bracket its life,
 * the send methods carry this side's SDP and candidates out, and SignalingEvents brings the host's
 * SDP and candidates in. SignalingParameters is the result of joining a room;
 * PeerConnectionClient.createPeerConnection reads its ICE servers and initiator flag.
 */
package ru.telvolin.remoteplay.network;

import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * A signalling channel to the remote host: it delivers the host's offer and ICE candidates and
 * carries this client's answer and candidates back.
 */
public interface SignalingServerClient {

    void init();

    void deinit();

    void sendOfferSdp(SessionDescription sdp);

    void sendAnswerSdp(SessionDescription sdp);

    void sendLocalIceCandidate(IceCandidate candidate);

    void sendLocalIceCandidateRemovals(IceCandidate[] candidates);

    void disconnectFromRoom();

    /**
     * What the room gave on joining: ICE servers, who offers, and the host's offer and candidates
     * when they are already known.
     */
    class SignalingParameters {
        /**
         * createPeerConnection turns a null list into an empty one.
         */
        public final List<PeerConnection.IceServer> iceServers;
        /**
         * Seeds PeerConnectionClient.isInitiator; createOffer or createAnswer later overwrites it.
         */
        public final boolean initiator;
        public final String clientId;
        public final String wssUrl;
        public final String wssPostUrl;
        public final SessionDescription offerSdp;
        public final List<IceCandidate> iceCandidates;

        public SignalingParameters(List<PeerConnection.IceServer> iceServers, boolean initiator,
                                   String clientId, String wssUrl, String wssPostUrl,
                                   SessionDescription offerSdp, List<IceCandidate> iceCandidates) {
            this.iceServers = iceServers;
            this.initiator = initiator;
            this.clientId = clientId;
            this.wssUrl = wssUrl;
            this.wssPostUrl = wssPostUrl;
            this.offerSdp = offerSdp;
            this.iceCandidates = iceCandidates;
        }
    }

    /**
     * Callbacks from the signalling channel to the session logic, the inbound counterparts of the
     * send methods above.
     */
    interface SignalingEvents {
        void onConnectedToRoom(SignalingParameters params);

        void onRemoteDescription(SessionDescription sdp);

        void onRemoteIceCandidate(IceCandidate candidate);

        void onRemoteIceCandidatesRemoved(IceCandidate[] candidates);

        /**
         * Reports a signalling failure as text.
         */
        void onChannelError(String description);

        void onFirstResponse();
    }
}

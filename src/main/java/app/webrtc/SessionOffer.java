/*
 * Carries the ICE servers, the remote session description and the ICE candidates from
 * StompMessageHandler to StreamComponent.onOffer; the lists are stored as passed, not copied.
 */
package app.webrtc;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.SessionDescription;

public final class SessionOffer {

    public final List iceServers;
    public final SessionDescription description;
    public final List candidates;

    public SessionOffer(ArrayList iceServers, SessionDescription description, ArrayList candidates) {
        this.iceServers = iceServers;
        this.description = description;
        this.candidates = candidates;
    }
}

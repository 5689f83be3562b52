/*
 * A single mutable flag that is false in a new instance until a caller sets it.
 */
package app.webrtc;

/**
 * The stream client's standing on one peer connection: identified once its "stream_client"
 * message has gone out on an open data channel, so a reopened channel does not send it again.
 */
public final class ClientSession {
    public boolean isIdentified;
}

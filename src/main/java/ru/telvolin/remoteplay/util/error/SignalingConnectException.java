/*
 * Unchecked wrapper whose message adds the cause's message; cause must be non-null because its
 * message is read.
 */
package ru.telvolin.remoteplay.util.error;

/** The signalling server could not be reached when the client was made. */
public class SignalingConnectException extends RuntimeException {
    public SignalingConnectException(Throwable cause) {
        super("Signaling server connect failed: " + cause.getMessage(), cause);
    }
}

/*
 * Event holding the cause of a disconnect. toString gives the cause's message, or a fixed fallback
 * text when the cause or its message is null.
 */
package app.remoteplay;

import lombok.Data;

@Data
public final class DisconnectEvent {
    public final Throwable cause;

    @Override
    public String toString() {
        String message;
        if (cause != null && cause.getMessage() != null) {
            message = cause.getMessage();
        } else {
            message = "Unknown disconnect event";
        }

        return message;
    }
}

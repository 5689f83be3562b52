/*
 * Immutable client entry holding a session id and flags for controlling and having input.
 */
package ru.telvolin.remoteplay.network.transfercontrol.model;

import lombok.Data;

@Data
public class StreamClient {
    private final String id;
    private final boolean controlling;
    private final boolean hasInput;
}

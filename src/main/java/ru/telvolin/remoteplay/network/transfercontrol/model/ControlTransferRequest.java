/*
 * Event that asks for stream control to be handed to the given client.
 */
package ru.telvolin.remoteplay.network.transfercontrol.model;

import lombok.Data;

@Data
public class ControlTransferRequest {
    private final StreamClient newControllingClient;
}

/*
 * Event that asks for input to be enabled for the given stream client.
 */
package ru.telvolin.remoteplay.network.transfercontrol.model;

import lombok.Data;

@Data
public class ControlAddRequest {
    private final StreamClient newControllingClient;
}

/*
 * Immutable list of stream clients, plus whether this client currently controls the stream.
 */
package ru.telvolin.remoteplay.network.transfercontrol.model;

import java.util.List;

import lombok.Data;

@Data
public class StreamClientsListResponse {
    private final List<StreamClient> clients;
    private final boolean isCurrentClientControlling;
}

package ru.telvolin.remoteplay.network.transfercontrol.model;

/**
 * Asks the host, over the data channel, for the list of clients of this stream.
 */
public class StreamClientsRequest {
}

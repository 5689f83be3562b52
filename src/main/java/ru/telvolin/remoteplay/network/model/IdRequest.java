package ru.telvolin.remoteplay.network.model;

/**
 * Asks the signalling client for this client's and the server's ids (answered with IdResponse).
 */
public class IdRequest {
}

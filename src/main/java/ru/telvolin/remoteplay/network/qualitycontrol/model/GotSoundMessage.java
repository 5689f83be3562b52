package ru.telvolin.remoteplay.network.qualitycontrol.model;

/**
 * Posted once sound is received on the stream, so the remote mute need not be lifted.
 */
public class GotSoundMessage {
}

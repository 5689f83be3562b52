/*
 * Takes a link id and a target device id; implementors decide how the link is delivered.
 */
package ru.telvolin.remoteplay.network;

/**
 * Sends a session link to another device, which joins the session with it.
 */
public interface DeviceLinkSender {
    void sendLinkToDevice(String linkId, String deviceId);
}

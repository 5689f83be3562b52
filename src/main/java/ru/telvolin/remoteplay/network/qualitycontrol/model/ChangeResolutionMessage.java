/*
 * Payload carrying a resolution preset number, which is forwarded as a setResolution signal.
 */
package ru.telvolin.remoteplay.network.qualitycontrol.model;

import lombok.Data;

@Data
public class ChangeResolutionMessage {
    private final int preset;
}

/*
 * Payload carrying a chosen quality value, which is forwarded as a setQuality signal.
 */
package ru.telvolin.remoteplay.network.qualitycontrol.model;

import lombok.Data;
import quality.QualityValue;

@Data
public class ChangeQualityValueMessage {
    private final QualityValue value;
}

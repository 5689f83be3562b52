/*
 * Payload that switches the quality policy; MANUAL stops automatic quality steps.
 */
package ru.telvolin.remoteplay.network.qualitycontrol.model;

import lombok.Data;
import quality.QualityPolicy;

@Data
public class ChangeQualityPolicyMessage {
    private final QualityPolicy newQualityPolicy;
}

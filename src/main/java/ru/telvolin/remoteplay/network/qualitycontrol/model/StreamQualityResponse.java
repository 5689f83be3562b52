/*
 * Immutable snapshot of a stream's quality policy, current resolution, quality and target frame
 * rate, plus the resolutions and frame rates on offer.
 */
package ru.telvolin.remoteplay.network.qualitycontrol.model;

import java.util.List;
import java.util.Set;

import lombok.Data;
import quality.QualityPolicy;
import quality.QualityValue;

@Data
public class StreamQualityResponse {
    private final QualityPolicy policy;
    private final Resolution resolution;
    private final QualityValue currentQuality;
    /**
     * Boxed Float, so unlike a primitive this can be null.
     */
    private final Float targetFps;
    private final List<Resolution> possibleResolutions;
    private final Set<Float> possibleFps;
}

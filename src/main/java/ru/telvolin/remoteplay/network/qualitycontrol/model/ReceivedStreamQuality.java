/*
 * Server stats: target fps, current quality (ignored when null) and the selectable resolutions,
 * which StreamQualityService stores.
 */
package ru.telvolin.remoteplay.network.qualitycontrol.model;

import java.util.List;

import lombok.Data;
import quality.QualityValue;

@Data
public class ReceivedStreamQuality {
    private final int targetFps;
    private final QualityValue currentQuality;
    private final List<Resolution> possibleResolutions;
}

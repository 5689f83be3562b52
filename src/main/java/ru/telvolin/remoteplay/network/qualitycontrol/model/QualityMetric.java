package ru.telvolin.remoteplay.network.qualitycontrol.model;

import java.util.Date;

import lombok.Data;

/**
 * Metric with key stream parameters.
 * Will be stored in the list and used by the service to
 * evaluate stream quality and its dynamics.
 */
@Data
public class QualityMetric {
    /**
     * Time of the sample. It decides the 10 s and 100 s windows.
     */
    private final Date date;
    private final float fps;
    private final Resolution resolution;
    /**
     * A running total that the bandwidth test divides by the time since stream start.
     */
    private final long bytesReceived;
}

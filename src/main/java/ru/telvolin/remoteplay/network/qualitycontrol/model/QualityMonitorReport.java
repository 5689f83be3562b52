/*
 * Immutable holder of a single string, with accessors and equality generated by Lombok.
 */
package ru.telvolin.remoteplay.network.qualitycontrol.model;

import lombok.Data;

@Data
public class QualityMonitorReport {
    private final String value;
}

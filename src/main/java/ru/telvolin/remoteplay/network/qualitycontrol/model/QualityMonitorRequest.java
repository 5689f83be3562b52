package ru.telvolin.remoteplay.network.qualitycontrol.model;

/**
 * Asks the quality monitor to post its current display report.
 */
public class QualityMonitorRequest {
}

package ru.telvolin.remoteplay.network.qualitycontrol.model;

/**
 * Asks the stream quality service to post its current StreamQualityResponse.
 */
public class StreamQualityRequest {
}

/*
 * Carries session result data (review link, start, duration and identifiers) plus the sending
 * device's data.
 */
package ru.telvolin.mivivia_tv.common.communication.models

import java.io.Serializable

data class SessionResultPayload(
    val devicePayload: DevicePayload,
    val reviewUrl: String,
    val computerName: String,
    val sessionStart: String,
    val duration: Int,
    val sessionId: String
): Serializable

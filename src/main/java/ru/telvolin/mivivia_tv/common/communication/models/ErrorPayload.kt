/*
 * Carries an error as a type string with an optional message.
 */
package ru.telvolin.mivivia_tv.common.communication.models

import java.io.Serializable

data class ErrorPayload (
    val message: String?,
    val type: String
) : Serializable

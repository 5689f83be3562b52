/*
 * Reports a finished session's success flag, review link, computer, start, id and integer
 * duration.
 */
package ru.telvolin.mivivia.api.model

data class MiviviaSessionFinishResult(
    val ok: Boolean,
    val reviewUrl: String,
    val computerName: String,
    val sessionStart: String,
    val sessionId: String,
    val duration: Int
)

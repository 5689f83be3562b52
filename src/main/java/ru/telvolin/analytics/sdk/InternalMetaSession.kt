/*
 * Carries a session id and three counters, all empty or zero by default; toString prints shortened
 * field names.
 */
package ru.telvolin.analytics.sdk

@Suppress("ConstructorParameterNaming")
data class InternalMetaSession(
    val sid: String = "",
    val messageCount: Long = 0L,
    val sessionCount: Long = 0L,
    val devSessionCount: Int = 0
) {
    override fun toString() = "InternalMetaSession(sid=$sid, mc=$messageCount, sc=$sessionCount, devSc=$devSessionCount)"
}

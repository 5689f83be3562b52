/*
 * Describes one event. Every field has a default, and the timestamp is taken from IdGenerator each
 * time an instance is created.
 */
package ru.telvolin.analytics.sdk

data class InternalMMEvent (
    val timestamp: String = IdGenerator.timestamp(),
    val event: String = "",
    val eventType: String = "",
    val title: String = "",
    val crossLink: String = "",
    val stackTrace: String = "",
    val contentObject: HashMap<String, Any?> = HashMap(),
    val ecommerce: HashMap<String, Any?> = HashMap()
)

package ru.telvolin.communication.event

/**
 * Событие для уведомления участников общения о том, что получено некоторое сообщение.
 */
data class NotificationReceived<T>(
    val message: T
)

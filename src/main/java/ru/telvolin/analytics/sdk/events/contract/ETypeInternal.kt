/*
 * Each subclass is a class, not an object, so every use creates a new instance; compare by type or
 * by value, not by reference.
 */
package ru.telvolin.analytics.sdk.events.contract

/**
 * Event type sent with each event ("event_type"); the values are the EVENT_TYPE_* constants of
 * [Parameters].
 */
internal sealed class ETypeInternal(val value: String) {
    class Default : ETypeInternal(Parameters.EVENT_TYPE_DEFAULT)
    class Screen : ETypeInternal(Parameters.EVENT_TYPE_SCREEN)
    class Error : ETypeInternal(Parameters.EVENT_TYPE_FATAL_ERROR)
    class CustomError : ETypeInternal(Parameters.EVENT_TYPE_CUSTOM_ERROR)
    class InternalError : ETypeInternal(Parameters.EVENT_TYPE_INTERNAL_SDK_ERROR)
    class Log : ETypeInternal(Parameters.EVENT_TYPE_LOG)
    class Install : ETypeInternal(Parameters.EVENT_TYPE_INSTALL)
}

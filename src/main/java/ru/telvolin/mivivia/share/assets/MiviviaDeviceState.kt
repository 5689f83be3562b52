/*
 * Source-only marker for device-state values; it is dropped before bytecode, so it has no runtime
 * effect.
 */
package ru.telvolin.mivivia.share.assets

@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.TYPE,
)
@Retention(AnnotationRetention.SOURCE)
annotation class MiviviaDeviceState

package ru.telvolin.mivivia.share.assets

@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.TYPE,
)
/**
 * Unlike MiviviaDeviceState, this cannot annotate properties; it is also source-only.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class MiviviaDeviceType

package ru.telvolin.analytics.sdk

/**
 * The auto-collected values that AutoDataRepositoryImpl.getAllData reads for each event (each getter
 * caches its own value); MetaDataCollector puts them into the event's meta.
 */
internal data class AutoData(
    val appLaunchId: String,
    val storedId: String?,
    val appSetId: String?,
    val gaid: String?,
    val oaid: String?,
    val userAgent: String?,
    val screenSize: String?,
    val romVersion: String?,
    val networkType: String,
    val ipV4: String?,
    val ipV6: String?,
    val proguardUuid: String?,
)

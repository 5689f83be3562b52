package ru.telvolin.analytics.sdk

/**
 *  Информация по инсталляции приложения
 * */
public data class Installation(
    public val installReferrer: String,
    public val refClickTsSec: String,
    public val refClickTsServerSec: String,
    public val installBeginTsSec: String,
    public val installBeginTsServerSec: String,
    public val installVersion: String,
    public val googlePlayInstant: String,
    public val hmsGrsCountryCode: String = "",
)

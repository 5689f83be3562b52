/*
 * Groups client, language, session, app meta and static app data. Every field has a default, so
 * InternalMeta() builds a default instance.
 */
package ru.telvolin.analytics.sdk

data class InternalMeta(
    val clientId: String = "",
    val r: Long = 0,
    val sr: String = "",
    val language: String = "",
    val session: InternalMetaSession = InternalMetaSession(),
    val appMeta: InternalAppMeta = InternalAppMeta(),
    val appStatic: InternalAppStatic = InternalAppStatic()
)

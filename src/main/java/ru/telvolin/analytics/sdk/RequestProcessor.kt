/*
 * A single suspending call whose nullable result callers must treat as no app set id available.
 */
package ru.telvolin.analytics.sdk

/**
 * Source of the app set id (AppSetIdProvider, over Google Play services' app-set-ID client); null
 * when the client can't give one.
 * (Kotlin form of the decompiled Java interface, so that the suspend call agrees on both sides.)
 */
internal interface RequestProcessor {
    suspend fun getAppSetId(): String?
}

/*
 * load must be called from a coroutine, while getState needs none.
 */
package ru.telvolin.analytics.sdk

/**
 * Source of the stored install ids (InstallIdsRepository). [load] makes sure the ids exist and says
 * whether they were just created (a new installation); [getState] reads them as they are stored.
 * (Kotlin form of the decompiled Java interface, so that the suspend call agrees on both sides.)
 */
internal interface SettingsSource {
    suspend fun load(): Boolean

    /**
     * Reads whatever is stored, so calling it before load may see ids not yet created.
     */
    fun getState(): Preference
}

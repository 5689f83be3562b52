/*
 * Subclasses RoomDatabase and declares five abstract accessors, each returning a data-access type;
 * being abstract, it needs a generated subclass to supply them.
 */
package ru.telvolin.analytics.sdk.persistence

import androidx.room.RoomDatabase
import ru.telvolin.analytics.sdk.CommonEventDao
import ru.telvolin.analytics.sdk.ErrorDao
import ru.telvolin.analytics.sdk.InstallIdRepository
import ru.telvolin.analytics.sdk.SessionStorage
import ru.telvolin.analytics.sdk.SessionWithRemovedEventDao

/**
 * Jetpack Room Database provider
 * @see RoomDatabase
 *
 */
internal abstract class AnalyticsDatabase: RoomDatabase() {
    /**
     * The return type, not the method name, decides what the caller gets: getSessionDao, for one,
     * yields an InstallIdRepository.
     */
    abstract fun getEventDao(): CommonEventDao
    abstract fun getErrorDao(): ErrorDao
    abstract fun getSessionDao(): InstallIdRepository
    abstract fun getConfigDao(): SessionStorage
    abstract fun getCrashDao(): SessionWithRemovedEventDao
}

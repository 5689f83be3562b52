/*
 * Room database class that hands out five DAOs and keeps a single instance per process, built
 * lazily under a lock so concurrent callers share one database.
 */
package ru.telvolin.mivivia_tv.phone.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.mapping.GameDao
import app.mapping.MappingStore
import db.migrations.Migrations
import ru.telvolin.mivivia_tv.phone.data.local.FiltersDao
import ru.telvolin.mivivia_tv.phone.data.local.OnboardingDao
import ru.telvolin.mivivia_tv.phone.data.local.SortingParamsDao

abstract class LocalDataBase : RoomDatabase() {
    abstract fun getGameDao(): GameDao
    abstract fun getMappingDao(): MappingStore
    abstract fun filterDao(): FiltersDao
    abstract fun onboardingDao(): OnboardingDao
    abstract fun sortingParamsDao(): SortingParamsDao

    companion object {
        /**
         * Marked volatile so that when one thread writes the instance, other threads see it on the
         * unlocked first read in getInstance.
         */
        @Volatile
        @JvmStatic
        var instance: LocalDataBase? = null

        /** The one database of the process ("local-db"), built on first use with its migrations. */
        @JvmStatic
        fun getInstance(context: Context): LocalDataBase = instance ?: synchronized(this) {
            // The check is repeated inside the lock because two threads can both see null outside
            // it. The one that enters second then finds the first one's instance and builds
            // nothing. The application context is used so the database never holds an activity.
            instance ?: Room.databaseBuilder(context.applicationContext, LocalDataBase::class.java, "local-db")
                .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3)
                .build().also { instance = it }
        }
    }

}

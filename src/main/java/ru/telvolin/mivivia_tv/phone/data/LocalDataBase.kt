package ru.telvolin.mivivia_tv.phone.data

import androidx.room.RoomDatabase
import app.mapping.GameDao
import app.mapping.MappingStore

abstract class LocalDataBase : RoomDatabase() {
    abstract fun getSessionDao(): GameDao
    abstract fun getPageDao(): MappingStore

    companion object {
        @Volatile
        private var instance: LocalDataBase? = null
    }

}

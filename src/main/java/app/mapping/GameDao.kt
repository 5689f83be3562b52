package app.mapping

import androidx.room.RoomDatabase

/** The local database's `GameData` (games cache) DAO, made by LocalDataBase_Impl. */
class GameDao(@JvmField val database: RoomDatabase)

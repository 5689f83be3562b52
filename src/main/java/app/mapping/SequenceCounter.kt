package app.mapping

import androidx.room.EntityInsertAdapter

/** An insert adapter of the mapping DAO (see [RoomDatabaseHelper]). */
abstract class SequenceCounter : EntityInsertAdapter<Any>()

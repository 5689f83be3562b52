/*
 * Room DAO for errorEventEntity rows, which stores error events and tracks which of them are being
 * sent. Rows taken for sending are flagged isSending so later reads skip them, and removeByIds or
 * resetStatusSending ends that state. Inserts through insertWithLimit evict the oldest rows first.
 */
package ru.telvolin.analytics.sdk

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomWarnings
import androidx.room.Transaction
import androidx.room.Update
import kotlin.math.abs
import kotlinx.coroutines.flow.Flow

@Dao
internal interface ErrorDao {

    @SuppressWarnings(RoomWarnings.CURSOR_MISMATCH)
    @Query("SELECT * FROM errorEventEntity")
    fun getAll(): Flow<List<ErrorEventEntity>>

    /**
     * Reads the rows with isSending=0, returns copies already marked as sending, and sets the same
     * flag on those ids in the table, in two separate transactions.
     */
    suspend fun getSendingEvents(): List<ErrorEventEntity> {
        return querySendingEvents().map { it.copy(isSending = true) }.also {
            val eventIds = ArrayList(it.map<ErrorEventEntity, Long>(ErrorEventEntity::eventId))
            updateSending(eventIds)
        }
    }

    @Transaction
    @Query("SELECT * FROM errorEventEntity WHERE isSending=0")
    suspend fun querySendingEvents(): List<ErrorEventEntity>

    @Transaction
    @Query("SELECT count(eventId) FROM errorEventEntity")
    suspend fun countEvents(): Int

    @Transaction
    @Insert
    suspend fun insert(eventEntity: ErrorEventEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrIgnore(eventEntity: ErrorEventEntity): Long

    /**
     * Deletes the oldest rows until one slot is free below maxEventsCount, then inserts. For
     * example, with 10 stored and a limit of 10, toRemoveCount is 10 - 9 = 1, so one row is
     * removed and the table ends at 10.
     */
    suspend fun insertWithLimit(eventEntity: ErrorEventEntity, maxEventsCount: Int): Long {
        val eventsCount = countEvents()
        val toRemoveCount: Int = eventsCount - (maxEventsCount - 1)
        if (toRemoveCount > 0) {
            repeat(abs(toRemoveCount)) {
                deleteOldest()
            }
        }
        return insert(eventEntity)
    }

    @Update
    suspend fun update(events: ArrayList<ErrorEventEntity>)

    @Transaction
    @Query("UPDATE errorEventEntity SET isSending=1 WHERE eventId IN (:ids)")
    suspend fun updateSending(ids: ArrayList<Long>)

    @Transaction
    @Query("DELETE FROM errorEventEntity WHERE eventId IN (:ids)")
    suspend fun removeByIds(ids: ArrayList<Long>)

    /**
     * Removes the row whose id comes first in oldestEventsView. With no rows the subquery gives
     * NULL, and nothing is deleted.
     */
    @Transaction
    @Query("DELETE FROM errorEventEntity WHERE eventId = (SELECT oldestEventId FROM oldestEventsView LIMIT 1)")
    suspend fun deleteOldest()

    @Transaction
    @Query("DELETE FROM errorEventEntity")
    suspend fun deleteAll()

    /** Count of the events not being sent, re-read on every change of the table. */
    @Query("SELECT count(eventId) FROM errorEventEntity WHERE isSending=0")
    fun getCountFlow(): Flow<Int>

    /** Puts every event marked as sending back to not sending. */
    @Transaction
    @Query("UPDATE errorEventEntity SET isSending=0 WHERE isSending=1")
    suspend fun resetStatusSending()
}

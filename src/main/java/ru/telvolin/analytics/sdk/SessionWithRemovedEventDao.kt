/*
 * Room access to per-session removed-event counts keyed by session id. Beyond the basic reads and
 * writes, two transactional helpers adjust countRemoved as read-modify-write steps, so a
 * concurrent write cannot interleave between the read and the update.
 */
package ru.telvolin.analytics.sdk

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
internal interface SessionWithRemovedEventDao {
    @Query("SELECT * FROM $SESSION_TABLE_NAME WHERE $SESSION_ID = :sessionId LIMIT 1")
    suspend fun getSessionById(sessionId: String): SessionWithRemovedEventEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveSession(session: SessionWithRemovedEventEntity)

    @Update
    suspend fun updateSession(session: SessionWithRemovedEventEntity)

    @Delete
    suspend fun delete(session: SessionWithRemovedEventEntity)

    @Transaction
    suspend fun incrementRemovedCount(sessionId: String, count: Int) {
        val entity = getSessionById(sessionId)
        if (entity != null) {
            // A stored count of 3 plus count 2 saves 5, and the existing sessionIndex is kept.
            val countRemoved = entity.countRemoved + count
            updateSession(
                SessionWithRemovedEventEntity(entity.sessionId, entity.sessionIndex, countRemoved)
            )
        } else {
            // With no row yet, a new one starts at count, and its other fields take the entity
            // constructor's defaults.
            val session = SessionWithRemovedEventEntity(sessionId, countRemoved = count)
            saveSession(session)
        }
    }

    /**
     * Sessions absent from the table are skipped.
     */
    @Transaction
    suspend fun deIncrementRemovedCount(list: List<SessionWithRemovedEventEntity>) {
        list.forEach {
            getSessionById(it.sessionId)?.apply {
                // This local shadows the stored countRemoved: a stored 5 minus a listed 5 gives 0,
                // so the row is deleted. Any negative result is deleted the same way.
                val countRemoved = countRemoved - it.countRemoved
                if (countRemoved <= 0) {
                    delete(this)
                } else {
                    updateSession(
                        SessionWithRemovedEventEntity(
                            sessionId = sessionId,
                            sessionIndex = sessionIndex,
                            countRemoved = countRemoved
                        )
                    )
                }
            }
        }
    }

    @Query("DELETE FROM $SESSION_TABLE_NAME")
    suspend fun deleteAll()

    /** Every stored row (the generated getAll of SessionWithRemovedDaoImpl). */
    @Query("SELECT * FROM $SESSION_TABLE_NAME")
    suspend fun getAll(): List<SessionWithRemovedEventEntity>

    /**
     * Rows that conflict with existing ones are overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveSessions(sessions: ArrayList<SessionWithRemovedEventEntity>)
}

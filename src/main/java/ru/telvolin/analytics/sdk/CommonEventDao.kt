package ru.telvolin.analytics.sdk

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

/**
 * DAO для работы с событиями в базе данных
 */
@Dao
interface CommonEventDao {
    /**
     * Вставляет новое событие в базу данных, при превышении лимита сначала удаляет события с самым маленьким eventId
     * @param event событие для сохранения
     * @param maxEventCount максимально допустимое количество событий в базе данных
     * @return количество удалённых событий для каждой цели
     */
    suspend fun insertEventWithLimit(event: CommonEventEntity, maxEventCount: Int): HashMap<String, Int> {
        val deleteEventsStatuses = HashMap<String, Int>()
        // Frees room for the new event: with 100 stored and a limit of 100, this gives 100 - 99 =
        // 1 deletion; zero or negative means nothing is deleted.
        val eventToDeleteCount = countEvents() - (maxEventCount - 1)
        if (eventToDeleteCount > 0) {
            // Each deletion runs as its own transaction, so a concurrent insert can change the
            // count between steps.
            repeat(Math.abs(eventToDeleteCount)) {
                val deletedEvent = deleteAndReturnEventWithSmallestId()
                // Null means the table emptied early; that iteration is then not counted.
                if (deletedEvent != null) {
                    val destination = deletedEvent.event.meta.session.sid
                    // Counts removed events per destination name, e.g. two dropped for one
                    // destination gives a value of 2.
                    deleteEventsStatuses[destination] = (deleteEventsStatuses[destination] ?: 0) + 1
                }
            }
        }
        // Insertion happens after trimming, so the table holds at most maxEventCount rows once
        // this finishes, barring concurrent writers.
        insertEvent(event)
        return deleteEventsStatuses
    }

    /**
     * Получает события из базы данных, которые можно отправить,
     * со статусом sendingStatus = false, где sendingStatus показывает находится ли событие в отправке,
     * и помечает их как находящиеся в отправке
     * @param maxEventsCount максимально допустимое количество событий в запросе
     * @return список событий
     */
    suspend fun getSendingEventsWithLimit(maxEventsCount: Int): List<CommonEventEntity> {
        // Returned copies already carry sendingStatus = true to match the update below; the select
        // and the update are not wrapped in one transaction.
        val events = _getSendingEventsWithLimit(maxEventsCount).map { it.copy(isSending = true) }
        markEventsAsSending(events.map { it.eventId })
        return events
    }

    /**
     * Oldest unsent events first, because eventId ascends with insertion.
     */
    @Query(
        """SELECT * FROM common_events WHERE sendingStatus = 0 ORDER BY eventId LIMIT :eventsCount""",
    )
    suspend fun _getSendingEventsWithLimit(eventsCount: Int): List<CommonEventEntity>

    /**
     * Устанавливает новое значение для статуса отправки ивентов
     * @param eventIds список идентификаторов событий, которым нужно изменить статус отправки
     */
    @Query(
        """
            UPDATE common_events
            SET sendingStatus = 1
            WHERE eventId IN (:eventIds)
        """,
    )
    suspend fun markEventsAsSending(eventIds: List<Long>)

    /**
     * Resets rows to not sending and increments number_of_attempts, so they can be selected again
     * by the query above.
     */
    @Query(
        """
            UPDATE common_events
            SET sendingStatus = 0, number_of_attempts = number_of_attempts + 1
            WHERE eventId IN (:eventIds)
        """,
    )
    suspend fun markEventsAsSent(eventIds: List<Long>)

    /**
     * Добавляет событие в базу данных
     * @param event событие для добавления
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertEvent(event: CommonEventEntity)

    @Query(
        """
            DELETE FROM common_events
            WHERE eventId IN (:ids)
        """,
    )
    suspend fun _deleteEvents(ids: List<Long>)

    /**
     * Returns null on an empty table, because MIN yields NULL and no row matches.
     */
    @Query(
        """
          SELECT * FROM common_events WHERE eventId = (SELECT MIN(eventId) FROM common_events)
      """,
    )
    suspend fun getSmallestEvent(): CommonEventEntity?

    @Delete
    suspend fun deleteEvent(event: CommonEventEntity)

    /**
     * Удаляет событие с самым маленьким eventId и возвращает его, используется для реализации
     * поведения превышения допустимого лимита событий в базе данных, удаляется событие с самым маленьким eventId,
     * так как оно находится в базе дольше остальных
     */
    @Transaction
    suspend fun deleteAndReturnEventWithSmallestId(): CommonEventEntity? {
        val eventWithSmallestId = getSmallestEvent()
        if (eventWithSmallestId != null) {
            deleteEvent(eventWithSmallestId)
        }
        return eventWithSmallestId
    }

    @Query("""SELECT COUNT(*) FROM common_events""")
    suspend fun countEvents(): Int

    @Query("""SELECT * FROM common_events""")
    fun observeAll(): kotlinx.coroutines.flow.Flow<Int>

    /** Stores the given rows as they are (their sending state and attempt count). */
    @Update
    suspend fun updateEventStatus(events: List<CommonEventEntity>)

    /** Puts every row marked as sending back to not sending. */
    @Query("""UPDATE common_events SET sendingStatus = 0 WHERE sendingStatus = 1""")
    suspend fun clearEvents()
}

/*
 * Binds a CommonEventEntity into an UPDATE OR REPLACE on common_events that rewrites every column
 * of the row whose id equals the entity's eventId.
 */
package ru.telvolin.analytics.sdk;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommonEventUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public final CommonEventsDao dao;

    public CommonEventUpdateAdapter(CommonEventsDao commonEventsDao, AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
        this.dao = commonEventsDao;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object value) {
        CommonEventEntity commonEventEntity = (CommonEventEntity) value;
        EventSerializer eventSerializer = this.dao.converter;
        InternalEvent internalEvent = commonEventEntity.event;
        eventSerializer.getClass();
        // The event is serialized to a blob in the same way as on insert, and a null result is
        // written as SQL NULL.
        byte[] bytes = EventSerializer.serialize(internalEvent);
        if (bytes == null) {
            statement.bindNull(1);
        } else {
            statement.bindBlob(1, bytes);
        }
        statement.bindLong(2, commonEventEntity.eventId);
        statement.bindLong(3, commonEventEntity.attemptNumber);
        statement.bindLong(4, commonEventEntity.isSending ? 1L : 0L);
        // The id is bound twice, once as the new value and once in the WHERE clause: for eventId 7
        // the statement sets id = 7 where id = 7, so the key never changes.
        statement.bindLong(5, commonEventEntity.eventId);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE OR REPLACE `common_events` SET `event` = ?,`id` = ?,`attempt_number` = ?,`is_sending` = ? WHERE `id` = ?";
    }
}

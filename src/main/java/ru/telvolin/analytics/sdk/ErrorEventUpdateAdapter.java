/*
 * Binds an error event entity into Room's UPDATE OR REPLACE statement for error_events. The update
 * adapter runs that statement once per entity, using the entity's id as the row key.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ErrorEventUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final ErrorEventDao dao;

    public ErrorEventUpdateAdapter(ErrorEventDao errorEventDao, AnalyticsDatabase database) {
        super(database);
        this.dao = errorEventDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ErrorEventEntity errorEventEntity = (ErrorEventEntity) obj;
        EventSerializer converters = this.dao.converters;
        InternalEvent event = errorEventEntity.event;
        converters.getClass();
        // The event is stored as a blob. A null result from the serializer is written as SQL NULL.
        byte[] bytes = EventSerializer.serialize(event);
        if (bytes == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindBlob(1, bytes);
        }
        // The id is bound twice, at 2 as the new value and at 5 as the WHERE key, so the row keeps
        // its id.
        supportSQLiteStatement.bindLong(2, errorEventEntity.eventId);
        supportSQLiteStatement.bindLong(3, errorEventEntity.attemptNumber);
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        supportSQLiteStatement.bindLong(4, errorEventEntity.isSending ? 1 : 0);
        supportSQLiteStatement.bindLong(5, errorEventEntity.eventId);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `error_events` SET `event` = ?,`id` = ?,`attempt_number` = ?,`is_sending` = ? WHERE `id` = ?";
    }
}

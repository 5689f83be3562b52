/*
 * Binds an ErrorEventEntity into an insert-or-replace on error_events, storing the serialized
 * event as a blob followed by the id, the attempt number and the sending flag as 1 or 0.
 */
package ru.telvolin.analytics.sdk;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ErrorEventInsertionAdapter extends androidx.room.EntityInsertionAdapter {
    public final ErrorEventDao dao;

    public ErrorEventInsertionAdapter(ErrorEventDao errorEventDao, AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
        this.dao = errorEventDao;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object value) {
        ErrorEventEntity errorEventEntity = (ErrorEventEntity) value;
        EventSerializer eventSerializer = this.dao.converters;
        InternalEvent internalEvent = errorEventEntity.event;
        // getClass() throws NullPointerException if the DAO's converters field is null; serialize
        // itself is static.
        eventSerializer.getClass();
        byte[] bytes = EventSerializer.serialize(internalEvent);
        if (bytes == null) {
            statement.bindNull(1);
        } else {
            statement.bindBlob(1, bytes);
        }
        statement.bindLong(2, errorEventEntity.eventId);
        statement.bindLong(3, errorEventEntity.attemptNumber);
        statement.bindLong(4, errorEventEntity.isSending ? 1L : 0L);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif(?, 0) inserts NULL rather than 0 for the id, so an entity with eventId 0 carries
        // no explicit key, and a conflicting existing row is replaced.
        return "INSERT OR REPLACE INTO `error_events` (`event`,`id`,`attempt_number`,`is_sending`) VALUES (?,nullif(?, 0),?,?)";
    }
}

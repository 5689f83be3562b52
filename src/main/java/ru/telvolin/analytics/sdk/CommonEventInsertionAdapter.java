/*
 * Binds a CommonEventEntity into an insert-or-replace statement for common_events: the event is
 * serialized to a blob, and the id, attempt count and sending flag follow in column order.
 */
package ru.telvolin.analytics.sdk;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommonEventInsertionAdapter extends androidx.room.EntityInsertionAdapter {
    public final CommonEventsDao dao;

    public CommonEventInsertionAdapter(CommonEventsDao commonEventsDao, AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
        this.dao = commonEventsDao;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object value) {
        CommonEventEntity commonEventEntity = (CommonEventEntity) value;
        EventSerializer eventSerializer = this.dao.converter;
        InternalEvent internalEvent = commonEventEntity.event;
        // getClass() throws NullPointerException when the DAO has no converter, before the static
        // serialize is reached.
        eventSerializer.getClass();
        byte[] bytes = EventSerializer.serialize(internalEvent);
        if (bytes == null) {
            statement.bindNull(1);
        } else {
            statement.bindBlob(1, bytes);
        }
        statement.bindLong(2, commonEventEntity.eventId);
        statement.bindLong(3, commonEventEntity.attemptNumber);
        statement.bindLong(4, commonEventEntity.isSending ? 1L : 0L);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif(?, 0) turns an eventId of 0 into NULL, so such an entity is inserted without an
        // explicit id; a row whose id conflicts is replaced instead of raising an error.
        return "INSERT OR REPLACE INTO `common_events` (`event`,`id`,`attempt_number`,`is_sending`) VALUES (?,nullif(?, 0),?,?)";
    }
}

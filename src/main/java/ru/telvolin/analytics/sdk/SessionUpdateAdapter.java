/*
 * A Room update adapter that rewrites all fourteen session columns of the row whose sessionIndex
 * equals the entity's own sessionIndex.
 */
package ru.telvolin.analytics.sdk;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class SessionUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public SessionUpdateAdapter(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override
    public final String createQuery() {
        // UPDATE OR ABORT ends the statement with an error on a constraint violation, and that row
        // is left unchanged.
        return "UPDATE OR ABORT `session` SET `sessionId` = ?,`sessionIndex` = ?,`backgroundTimeStart` = ?,`backgroundTimeout` = ?,`backgroundCount` = ?,`isForeground` = ?,`sessionCountActionForCurrentSession` = ?,`sessionCountForDevice` = ?,`eventIndexInSession` = ?,`isActive` = ?,`sessionActiveTime` = ?,`sessionActiveTimeout` = ?,`startTimestamp` = ?,`lifetime` = ? WHERE `sessionIndex` = ?";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        SessionEntity sessionEntity = (SessionEntity) item;
        String sessionId = sessionEntity.sessionId;
        if (sessionId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sessionId);
        }
        // sessionIndex is used twice: slot 2 sets it and slot 15 selects the row, both from the
        // same field, so the key never moves. Unlike the insert, there is no nullif here, so 0 is
        // written as 0 and matches only a row whose stored sessionIndex is 0.
        statement.bindLong(2, sessionEntity.sessionIndex);
        statement.bindLong(3, sessionEntity.backgroundTimeStart);
        statement.bindLong(4, sessionEntity.backgroundTimeout);
        statement.bindLong(5, sessionEntity.backgroundCount);
        // Booleans are written as 1 or 0, the same encoding the insert adapter uses.
        statement.bindLong(6, (long) (sessionEntity.isForeground ? 1 : 0));
        statement.bindLong(7, sessionEntity.sessionCountActionForCurrentSession);
        statement.bindLong(8, sessionEntity.sessionCountForDevice);
        statement.bindLong(9, sessionEntity.eventIndexInSession);
        statement.bindLong(10, (long) (sessionEntity.isActive ? 1 : 0));
        statement.bindLong(11, sessionEntity.sessionActiveTime);
        statement.bindLong(12, sessionEntity.sessionActiveTimeout);
        statement.bindLong(13, sessionEntity.startTimestamp);
        statement.bindLong(14, sessionEntity.lifetime);
        statement.bindLong(15, sessionEntity.sessionIndex);
    }
}

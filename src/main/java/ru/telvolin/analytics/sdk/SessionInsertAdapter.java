/*
 * A Room insertion adapter that writes a SessionEntity into the session table, binding its
 * fourteen fields in column order.
 */
package ru.telvolin.analytics.sdk;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class SessionInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public SessionInsertAdapter(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override
    public final String createQuery() {
        // INSERT OR REPLACE overwrites an existing row that clashes on a unique key. nullif(?, 0)
        // stores NULL when the bound sessionIndex is 0, while a value such as 5 is stored as 5.
        return "INSERT OR REPLACE INTO `session` (`sessionId`,`sessionIndex`,`backgroundTimeStart`,`backgroundTimeout`,`backgroundCount`,`isForeground`,`sessionCountActionForCurrentSession`,`sessionCountForDevice`,`eventIndexInSession`,`isActive`,`sessionActiveTime`,`sessionActiveTimeout`,`startTimestamp`,`lifetime`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        SessionEntity sessionEntity = (SessionEntity) item;
        String sessionId = sessionEntity.sessionId;
        // A null sessionId is bound as SQL NULL.
        if (sessionId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sessionId);
        }
        // Bound as a plain long. The nullif in the SQL is what turns 0 into NULL.
        statement.bindLong(2, sessionEntity.sessionIndex);
        statement.bindLong(3, sessionEntity.backgroundTimeStart);
        statement.bindLong(4, sessionEntity.backgroundTimeout);
        statement.bindLong(5, sessionEntity.backgroundCount);
        // Booleans are stored as 1 for true and 0 for false. SessionDeleteInactiveQuery depends on
        // isActive being 0 for inactive sessions.
        statement.bindLong(6, (long) (sessionEntity.isForeground ? 1 : 0));
        statement.bindLong(7, sessionEntity.sessionCountActionForCurrentSession);
        statement.bindLong(8, sessionEntity.sessionCountForDevice);
        statement.bindLong(9, sessionEntity.eventIndexInSession);
        statement.bindLong(10, (long) (sessionEntity.isActive ? 1 : 0));
        statement.bindLong(11, sessionEntity.sessionActiveTime);
        statement.bindLong(12, sessionEntity.sessionActiveTimeout);
        statement.bindLong(13, sessionEntity.startTimestamp);
        statement.bindLong(14, sessionEntity.lifetime);
    }
}

package ru.telvolin.analytics.sdk;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class SessionUpdateAdapter extends androidx.room.i {
    public SessionUpdateAdapter(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override
    public final String createQuery() {
        // Rows are matched on sessionIndex, not sessionId, so the entity must carry the stored
        // index or no row changes.
        return "UPDATE OR ABORT `session` SET `sessionId` = ?,`sessionIndex` = ?,`backgroundTimeStart` = ?,`backgroundTimeout` = ?,`backgroundCount` = ?,`isForeground` = ?,`sessionCountActionForCurrentSession` = ?,`sessionCountForDevice` = ?,`eventIndexInSession` = ?,`isActive` = ?,`sessionActiveTime` = ?,`sessionActiveTimeout` = ?,`startTimestamp` = ?,`lifetime` = ? WHERE `sessionIndex` = ?";
    }

    @Override
    public final void bind(p2.e_2 statement, Object item) {
        // Slots 1..14 follow the SET list; slot 15 feeds the WHERE clause.
        SessionEntity sessionEntity = (SessionEntity) item;
        String sessionId = sessionEntity.sessionId;
        if (sessionId == null) {
            statement.e(1);
        } else {
            statement.k(1, sessionId);
        }
        statement.c(2, sessionEntity.sessionIndex);
        statement.c(3, sessionEntity.backgroundTimeStart);
        statement.c(4, sessionEntity.backgroundTimeout);
        statement.c(5, sessionEntity.backgroundCount);
        statement.c(6, (long) (sessionEntity.isForeground ? 1 : 0));
        statement.c(7, sessionEntity.sessionCountActionForCurrentSession);
        statement.c(8, sessionEntity.sessionCountForDevice);
        statement.c(9, sessionEntity.eventIndexInSession);
        statement.c(10, (long) (sessionEntity.isActive ? 1 : 0));
        statement.c(11, sessionEntity.sessionActiveTime);
        statement.c(12, sessionEntity.sessionActiveTimeout);
        statement.c(13, sessionEntity.startTimestamp);
        statement.c(14, sessionEntity.lifetime);
        // Must equal slot 2 so that the key stays the same during the update.
        statement.c(15, sessionEntity.sessionIndex);
    }
}

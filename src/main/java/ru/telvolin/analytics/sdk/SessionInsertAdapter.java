package ru.telvolin.analytics.sdk;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class SessionInsertAdapter extends androidx.room.j {
    public SessionInsertAdapter(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override
    public final String createQuery() {
        // Binding sessionIndex as 0 makes nullif() pass NULL, so SQLite assigns a new row id; any
        // other value replaces the row with that index.
        return "INSERT OR REPLACE INTO `session` (`sessionId`,`sessionIndex`,`backgroundTimeStart`,`backgroundTimeout`,`backgroundCount`,`isForeground`,`sessionCountActionForCurrentSession`,`sessionCountForDevice`,`eventIndexInSession`,`isActive`,`sessionActiveTime`,`sessionActiveTimeout`,`startTimestamp`,`lifetime`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(p2.e_2 statement, Object item) {
        // Parameter positions 1..14 must follow the column order in the INSERT text; booleans are
        // stored as 0 or 1.
        SessionEntity sessionEntity = (SessionEntity) item;
        String sessionId = sessionEntity.sessionId;
        // A null sessionId is bound as SQL NULL rather than an empty string.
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
    }
}

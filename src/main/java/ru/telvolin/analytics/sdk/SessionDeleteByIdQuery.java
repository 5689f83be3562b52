/*
 * A shared Room statement that deletes the session rows whose sessionId equals the single value
 * bound before it runs.
 */
package ru.telvolin.analytics.sdk;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class SessionDeleteByIdQuery extends androidx.room.SharedSQLiteStatement {
    public SessionDeleteByIdQuery(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM session WHERE sessionId = ?";
    }
}

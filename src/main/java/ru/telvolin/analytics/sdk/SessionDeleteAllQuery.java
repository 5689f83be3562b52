/*
 * A shared Room statement that removes every row of the session table. It takes no parameters.
 */
package ru.telvolin.analytics.sdk;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class SessionDeleteAllQuery extends androidx.room.SharedSQLiteStatement {
    public SessionDeleteAllQuery(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM session";
    }
}

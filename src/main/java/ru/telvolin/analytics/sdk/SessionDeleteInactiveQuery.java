/*
 * A shared Room statement that deletes every session row whose isActive is 0, the value both
 * session adapters bind for false.
 */
package ru.telvolin.analytics.sdk;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class SessionDeleteInactiveQuery extends androidx.room.SharedSQLiteStatement {
    public SessionDeleteInactiveQuery(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM session WHERE isActive = 0";
    }
}

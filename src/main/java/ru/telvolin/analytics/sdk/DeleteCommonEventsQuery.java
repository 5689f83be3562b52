/*
 * Gives Room a statement that deletes every row of common_events. As a SharedSQLiteStatement it is
 * compiled once and reused through acquire and release.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class DeleteCommonEventsQuery extends SharedSQLiteStatement {
    public DeleteCommonEventsQuery(AnalyticsDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM common_events";
    }
}

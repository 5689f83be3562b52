/*
 * Room shared statement that empties the error_events table; Room compiles the SQL from
 * createQuery and reuses that one statement across acquire and release calls.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class DeleteAllErrorEventsQuery extends SharedSQLiteStatement {
    public DeleteAllErrorEventsQuery(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM error_events";
    }
}

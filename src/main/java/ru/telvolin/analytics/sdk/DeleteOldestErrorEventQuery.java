/*
 * Room shared statement that deletes only the error_events row with the smallest id, so with ids
 * 3, 7 and 9 only row 3 goes; on an empty table nothing is deleted.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class DeleteOldestErrorEventQuery extends SharedSQLiteStatement {
    public DeleteOldestErrorEventQuery(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM error_events WHERE id = (SELECT MIN(id) FROM error_events)";
    }
}

/*
 * Room shared statement that deletes the error_events row whose id matches the single bound
 * parameter; when no row has that id, nothing is deleted.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class DeleteErrorEventByIdQuery extends SharedSQLiteStatement {
    public DeleteErrorEventByIdQuery(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM error_events WHERE id =?";
    }
}

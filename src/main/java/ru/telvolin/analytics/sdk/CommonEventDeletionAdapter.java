package ru.telvolin.analytics.sdk;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Deletes a common_events row by primary key; only eventId is read from the entity.
 */
public final class CommonEventDeletionAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public CommonEventDeletionAdapter(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // Binds the single id placeholder in the query.
        statement.bindLong(1, ((CommonEventEntity) value).eventId);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM `common_events` WHERE `id` = ?";
    }
}

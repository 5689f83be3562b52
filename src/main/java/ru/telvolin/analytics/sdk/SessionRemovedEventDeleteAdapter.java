/*
 * Deletes the session_with_removed_event row that matches an entity's sessionIndex. Room runs the
 * statement once for each entity passed to the adapter.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SessionRemovedEventDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public SessionRemovedEventDeleteAdapter(AnalyticsDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Only sessionIndex is bound; sessionId and countRemoved play no part in the delete.
        supportSQLiteStatement.bindLong(1, ((SessionWithRemovedEventEntity) obj).sessionIndex);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `session_with_removed_event` WHERE `sessionIndex` = ?";
    }
}

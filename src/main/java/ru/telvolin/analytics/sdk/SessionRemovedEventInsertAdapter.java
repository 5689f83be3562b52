/*
 * Writes a session's id, index and removed-event count into session_with_removed_event, replacing
 * any row that the insert conflicts with.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityInsertionAdapter;
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SessionRemovedEventInsertAdapter extends EntityInsertionAdapter {
    public SessionRemovedEventInsertAdapter(AnalyticsDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        SessionWithRemovedEventEntity sessionWithRemovedEventEntity = (SessionWithRemovedEventEntity) obj;
        String str = sessionWithRemovedEventEntity.sessionId;
        // A null sessionId is stored as SQL NULL.
        if (str == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, str);
        }
        // This value goes through nullif(?, 0), so an index of 0 reaches SQLite as NULL and an
        // index of 5 is stored as 5.
        supportSQLiteStatement.bindLong(2, sessionWithRemovedEventEntity.sessionIndex);
        supportSQLiteStatement.bindLong(3, sessionWithRemovedEventEntity.countRemoved);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE deletes a conflicting row before inserting, so a repeated key overwrites the
        // old row rather than failing.
        return "INSERT OR REPLACE INTO `session_with_removed_event` (`sessionId`,`sessionIndex`,`countRemoved`) VALUES (?,nullif(?, 0),?)";
    }
}

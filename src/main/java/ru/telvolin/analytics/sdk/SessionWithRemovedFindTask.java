/*
 * Runs the query it was given and maps at most one session_with_removed_event row to an entity,
 * returning null when the cursor has no rows. The task owns the query and releases it when call
 * ends, so one instance serves a single call.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public final class SessionWithRemovedFindTask implements Callable {

    public final SessionWithRemovedDaoImpl dao;
    public final RoomSQLiteQuery query;

    public SessionWithRemovedFindTask(SessionWithRemovedDaoImpl sessionWithRemovedDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = sessionWithRemovedDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        SessionWithRemovedEventEntity sessionWithRemovedEventEntity = null;
        Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Column indices are looked up by name, so the column order of SELECT * does not
            // matter; a missing column throws IllegalArgumentException before any row is read.
            int sessionIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
            int sessionIndexColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sessionIndex");
            int countRemovedColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "countRemoved");
            // Only the first row is mapped and any further rows are ignored; a NULL sessionId
            // becomes a null field rather than a string.
            if (cursor.moveToFirst()) {
                sessionWithRemovedEventEntity = new SessionWithRemovedEventEntity(!cursor.isNull(sessionIdColumn) ? cursor.getString(sessionIdColumn) : null, cursor.getInt(sessionIndexColumn), cursor.getInt(countRemovedColumn));
            }
            return sessionWithRemovedEventEntity;
        } finally {
            // The cursor is closed before the query is released, so the query goes back to Room's
            // pool only once its results are no longer read, even when mapping throws.
            cursor.close();
            this.query.release();
        }
    }
}

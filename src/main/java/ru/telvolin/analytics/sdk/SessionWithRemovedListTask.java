/*
 * Runs the query it was given and maps every row of the cursor to a SessionWithRemovedEventEntity,
 * in cursor order. The task owns the query and releases it when call ends, so one instance serves
 * a single call.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SessionWithRemovedListTask implements Callable {

    public final SessionWithRemovedDaoImpl dao;
    public final RoomSQLiteQuery query;

    public SessionWithRemovedListTask(SessionWithRemovedDaoImpl sessionWithRemovedDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = sessionWithRemovedDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Column indices are looked up once by name before the loop, and a missing column
            // throws IllegalArgumentException before any row is read.
            int sessionIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
            int sessionIndexColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sessionIndex");
            int countRemovedColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "countRemoved");
            // The capacity is the row count, so with 3 rows the list never grows; on an empty
            // table the loop body never runs and an empty list, not null, is returned.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row 0.
            while (cursor.moveToNext()) {
                arrayList.add(new SessionWithRemovedEventEntity(!cursor.isNull(sessionIdColumn) ? cursor.getString(sessionIdColumn) : null, cursor.getInt(sessionIndexColumn), cursor.getInt(countRemovedColumn)));
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query is released to Room's pool, and both steps run
            // even when mapping a row throws.
            cursor.close();
            this.query.release();
        }
    }
}

/*
 * Turns every row of a Room query on the error event DAO's database into an ErrorEventEntity and
 * returns them as a list in cursor order, empty when the query matches nothing. The event blob is
 * deserialized for each row, and the cursor and query are released even when mapping throws.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ErrorEventListQueryCallable implements Callable {
    public final ErrorEventDao dao;
    public final androidx.room.RoomSQLiteQuery statement;

    public ErrorEventListQueryCallable(ErrorEventDao errorEventDao, androidx.room.RoomSQLiteQuery query) {
        this.dao = errorEventDao;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Missing columns make these lookups throw, so the query must select event, id,
            // attempt_number and is_sending.
            int eventIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "event");
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int attemptIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "attempt_number");
            int sendingIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_sending");
            // getCount sizes the list up front, and moveToNext starts before the first row, so the
            // loop visits each row once.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                byte[] blob = cursor.isNull(eventIndex) ? null : cursor.getBlob(eventIndex);
                EventSerializer eventSerializer = this.dao.converters;
                eventSerializer.getClass();
                list.add(new ErrorEventEntity(EventSerializer.deserialize(blob), cursor.getLong(idIndex), cursor.getLong(attemptIndex), cursor.getInt(sendingIndex) != 0));
            }
            return list;
        } finally {
            cursor.close();
            this.statement.release();
        }
    }
}

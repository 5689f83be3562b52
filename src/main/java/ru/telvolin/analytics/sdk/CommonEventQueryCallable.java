/*
 * Maps the first row of a Room query on the common events DAO's database to a CommonEventEntity,
 * or returns null when there are no rows; any later rows are ignored.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class CommonEventQueryCallable implements Callable {
    public final CommonEventsDao dao;
    public final androidx.room.RoomSQLiteQuery statement;

    public CommonEventQueryCallable(CommonEventsDao commonEventsDao, androidx.room.RoomSQLiteQuery query) {
        this.dao = commonEventsDao;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.statement, false, null);
        CommonEventEntity commonEventEntity = null;
        try {
            // Each lookup throws if the query does not select that column, so the query must
            // return event, id, attempt_number and is_sending.
            int eventIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "event");
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int attemptIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "attempt_number");
            int sendingIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_sending");
            if (cursor.moveToFirst()) {
                byte[] blob = cursor.isNull(eventIndex) ? null : cursor.getBlob(eventIndex);
                EventSerializer eventSerializer = this.dao.converter;
                eventSerializer.getClass();
                // is_sending is stored as an integer, and any non-zero value reads as true.
                commonEventEntity = new CommonEventEntity(EventSerializer.deserialize(blob), cursor.getLong(idIndex), cursor.getLong(attemptIndex), cursor.getInt(sendingIndex) != 0);
            }
            return commonEventEntity;
        } finally {
            cursor.close();
            // release returns the query to Room's pool, so it must not be run again after call
            // returns.
            this.statement.release();
        }
    }
}

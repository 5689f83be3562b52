/*
 * Runs a prepared common_events query and turns every row into a CommonEventEntity, deserializing
 * the event blob through the DAO's converter. CommonEventsDao._getSendingEventsWithLimit builds
 * the query and hands this callable to Room's coroutine runner. From then on the callable owns the
 * query and releases it when done.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LoadCommonEventsCallable implements Callable<List<CommonEventEntity>> {

    public final androidx.room.RoomSQLiteQuery query;
    public final CommonEventsDao dao;
    public LoadCommonEventsCallable(CommonEventsDao commonEventDao, androidx.room.RoomSQLiteQuery query) {
        this.dao = commonEventDao;
        this.query = query;
    }


    @Override
    public final List<CommonEventEntity> call() throws Exception {
        Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, query, false, null);
        try {
            // Column indexes are looked up by name once, before the loop, so the column order of
            // SELECT * does not matter. A missing column makes getColumnIndexOrThrow throw
            // IllegalArgumentException.
            int eventIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "event");
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int attemptIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "attempt_number");
            int sendingIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_sending");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL event column is passed to deserialize as null. is_sending becomes true
                // for any non-zero stored value.
                CommonEventEntity entity = new CommonEventEntity(this.dao.converter.deserialize(cursor.isNull(eventIndex) ? null : cursor.getBlob(eventIndex)), cursor.getLong(idIndex), cursor.getLong(attemptIndex), cursor.getInt(sendingIndex) != 0);
                arrayList.add(entity);
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query happen even if deserialization throws
            // partway through the rows.
            cursor.close();
            query.release();
        }
    }
}

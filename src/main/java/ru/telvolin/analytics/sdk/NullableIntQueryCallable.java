/*
 * Returns the first column of the first row of a Room query on the common events DAO's database as
 * an Integer, or null when the result is empty or that value is NULL.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class NullableIntQueryCallable implements Callable {
    public final CommonEventsDao dao;
    public final androidx.room.RoomSQLiteQuery statement;

    public NullableIntQueryCallable(CommonEventsDao commonEventsDao, androidx.room.RoomSQLiteQuery query) {
        this.dao = commonEventsDao;
        this.statement = query;
    }

    @Override
    public final Object call() throws Exception {
        Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            Integer value = null;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                value = Integer.valueOf(cursor.getInt(0));
            }
            return value;
        } finally {
            cursor.close();
            // The query goes back to Room's pool in finally, so it can serve only one call.
            this.statement.release();
        }
    }
}

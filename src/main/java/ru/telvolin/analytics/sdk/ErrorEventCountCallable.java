/*
 * Reads a single integer from the first column of the first row of a Room query on the error event
 * DAO's database, returning null when there is no row or the value is NULL.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class ErrorEventCountCallable implements Callable {
    public final ErrorEventDao dao;
    public final androidx.room.RoomSQLiteQuery statement;

    public ErrorEventCountCallable(ErrorEventDao errorEventDao, androidx.room.RoomSQLiteQuery query) {
        this.dao = errorEventDao;
        this.statement = query;
    }

    @Override
    public final Object call() throws Exception {
        Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return Integer.valueOf(cursor.getInt(0));
            }
            return null;
        } finally {
            cursor.close();
            // Releasing returns the query to Room's pool, so it cannot be run again.
            this.statement.release();
        }
    }
}

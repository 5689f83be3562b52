/*
 * Deletes the error_events rows whose ids are in the given list, as the Callable that
 * ErrorEventDao.removeByIds hands to Room's coroutine executor. It sizes the IN list to the list,
 * binds each id, and runs the delete in a transaction.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteErrorEventsByIdsCallable implements Callable {
    public final ErrorEventDao dao;
    public final List ids;

    public DeleteErrorEventsByIdsCallable(ErrorEventDao errorEventDao, ArrayList arrayList) {
        this.dao = errorEventDao;
        this.ids = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        StringBuilder sb = new StringBuilder("DELETE FROM error_events WHERE id IN (");
        // Adds one comma-separated placeholder per id, so three ids give IN (?,?,?).
        androidx.room.util.StringUtil.appendPlaceholders(sb, this.ids.size());
        String sql = sb.append(")").toString();
        SupportSQLiteStatement statement = this.dao.database.compileStatement(sql);
        // SQLite bind indices start at 1. A null entry binds NULL, which IN never matches, so that
        // entry deletes nothing.
        int i = 1;
        for (Long l : (List<Long>) this.ids) {
            if (l == null) {
                statement.bindNull(i);
            } else {
                statement.bindLong(i, l);
            }
            i++;
        }
        // Compiling and binding happen before the transaction begins. endTransaction in the
        // finally block rolls back unless setTransactionSuccessful was reached.
        this.dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}

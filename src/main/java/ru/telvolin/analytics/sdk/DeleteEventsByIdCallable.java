/*
 * Deletes every common_events row whose id is in the given list with one statement built for the
 * list's size, run inside a transaction that returns Unit.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteEventsByIdCallable implements Callable {
    public final CommonEventsDao dao;
    public final List ids;

    public DeleteEventsByIdCallable(CommonEventsDao commonEventsDao, ArrayList arrayList) {
        this.dao = commonEventsDao;
        this.ids = arrayList;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        StringBuilder sb = new StringBuilder("DELETE FROM common_events WHERE id IN (");
        // One placeholder is written per id: for ids [4, 9] the SQL becomes DELETE FROM
        // common_events WHERE id IN (?,?).
        androidx.room.util.StringUtil.appendPlaceholders(sb, this.ids.size());
        sb.append(")");
        SupportSQLiteStatement statement = this.dao.database.compileStatement(sb.toString());
        // SQLite parameters count from 1, so 4 binds at 1 and 9 at 2; a null id binds NULL, which
        // matches no row.
        int index = 1;
        for (Long id : (List<Long>) this.ids) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, id);
            }
            index++;
        }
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

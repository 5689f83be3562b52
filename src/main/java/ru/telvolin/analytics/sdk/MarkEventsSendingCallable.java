/*
 * Sets is_sending to 1 on every common_events row whose id is in the given list, using one
 * statement sized to the list inside one transaction, and returns Unit.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MarkEventsSendingCallable implements Callable {
    public final CommonEventsDao dao;
    public final List ids;

    public MarkEventsSendingCallable(CommonEventsDao commonEventsDao, ArrayList arrayList) {
        this.dao = commonEventsDao;
        this.ids = arrayList;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        StringBuilder sb = new StringBuilder("UPDATE common_events SET is_sending = 1 where id IN (");
        // For ids [2, 5, 8] the SQL ends in id IN (?,?,?), with one placeholder per id.
        androidx.room.util.StringUtil.appendPlaceholders(sb, this.ids.size());
        sb.append(")");
        SupportSQLiteStatement statement = this.dao.database.compileStatement(sb.toString());
        int index = 1;
        // Binding starts at index 1, and a null id binds NULL, which equals no row's id, so it
        // marks nothing.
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

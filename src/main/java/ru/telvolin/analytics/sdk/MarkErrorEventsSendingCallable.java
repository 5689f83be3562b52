/*
 * Sets is_sending to 1 on every error_events row whose id is in the given list, as the Callable
 * that ErrorEventDao.updateSending passes to Room. It sizes the IN list to the list, binds each id
 * in order, and runs the update in a transaction.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MarkErrorEventsSendingCallable implements Callable {
    public final ErrorEventDao dao;
    public final List ids;

    public MarkErrorEventsSendingCallable(ErrorEventDao errorEventDao, ArrayList arrayList) {
        this.dao = errorEventDao;
        this.ids = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        StringBuilder sb = new StringBuilder("UPDATE error_events SET is_sending = 1 where id IN (");
        // One comma-separated placeholder per id, so two ids give IN (?,?).
        androidx.room.util.StringUtil.appendPlaceholders(sb, this.ids.size());
        String sql = sb.append(")").toString();
        SupportSQLiteStatement statement = this.dao.database.compileStatement(sql);
        int i = 1;
        for (Long l : (List<Long>) this.ids) {
            // A null id binds NULL, which matches no row, so it is passed over without error.
            if (l == null) {
                statement.bindNull(i);
            } else {
                statement.bindLong(i, l);
            }
            i++;
        }
        // Binding happens outside the transaction. If setTransactionSuccessful is not reached,
        // endTransaction rolls the update back.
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

/*
 * Executes the error event DAO's sendingResetAdapter statement as one transaction and returns
 * Unit, using the same acquire, run and release pattern as the other single-statement callables.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClearErrorEventsCallable implements Callable {
    public final ErrorEventDao dao;

    public ClearErrorEventsCallable(ErrorEventDao errorEventDao) {
        this.dao = errorEventDao;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        SupportSQLiteStatement statement = this.dao.sendingResetAdapter.acquire();
        this.dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
            // endTransaction rolls the change back; the statement is still released afterwards.
            this.dao.database.endTransaction();
            this.dao.sendingResetAdapter.release(statement);
        }
    }
}

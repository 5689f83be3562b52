/*
 * Runs the shared statement from the error event DAO's deleteAdapter once inside a database
 * transaction and returns Unit.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClearCommonEventsCallable implements Callable {
    public final ErrorEventDao dao;

    public ClearCommonEventsCallable(ErrorEventDao errorEventDao) {
        this.dao = errorEventDao;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // acquire hands out the adapter's shared compiled statement, and the release in finally
        // returns it for reuse even when the update throws.
        SupportSQLiteStatement statement = this.dao.deleteAdapter.acquire();
        this.dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            this.dao.deleteAdapter.release(statement);
        }
    }
}

/*
 * Runs the DAO's shared clear statement inside a transaction and returns Unit, as a callable for
 * Room's coroutine executor.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

public final class SessionClearTask implements Callable {

    public final SessionDaoImpl dao;

    public SessionClearTask(SessionDaoImpl sessionDaoImpl) {
        this.dao = sessionDaoImpl;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // The statement is acquired before the transaction opens and released in finally after
        // endTransaction, so it returns to the DAO's shared statement even when the update throws.
        SupportSQLiteStatement statement = this.dao.clearStatement.acquire();
        this.dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            this.dao.clearStatement.release(statement);
        }
    }
}

/*
 * Writes one SessionEntity through the session DAO's insertAdapter within a transaction and
 * returns Unit; any exception from insert propagates to the caller.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class CommonEventInsertCallable implements Callable {
    public final SessionDaoImpl dao;
    public final SessionEntity event;

    public CommonEventInsertCallable(SessionDaoImpl sessionDaoImpl, SessionEntity sessionEntity) {
        this.dao = sessionDaoImpl;
        this.event = sessionEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            this.dao.insertAdapter.insert(this.event);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Ending the transaction in finally keeps it from staying open after a failure, and
            // without the success flag the insert is rolled back.
            this.dao.database.endTransaction();
        }
    }
}

/*
 * Passes one SessionEntity to the session DAO's updateAdapter inside a transaction and returns
 * Unit; handle binds the entity and runs that adapter's statement.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class CommonEventDeleteCallable implements Callable {
    public final SessionDaoImpl dao;
    public final SessionEntity event;

    public CommonEventDeleteCallable(SessionDaoImpl sessionDaoImpl, SessionEntity sessionEntity) {
        this.dao = sessionDaoImpl;
        this.event = sessionEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            this.dao.updateAdapter.handle(this.event);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // endTransaction commits only when setTransactionSuccessful was reached, so a failing
            // handle leaves the database unchanged.
            this.dao.database.endTransaction();
        }
    }
}

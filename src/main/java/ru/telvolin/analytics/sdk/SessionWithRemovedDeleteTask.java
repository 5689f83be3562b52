/*
 * Deletes one session_with_removed_event row through the DAO's deletion adapter inside a
 * transaction and returns Unit, for use by SessionWithRemovedDaoImpl.delete through Room's
 * coroutine executor.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SessionWithRemovedDeleteTask implements Callable {

    public final SessionWithRemovedDaoImpl dao;
    public final SessionWithRemovedEventEntity entity;

    public SessionWithRemovedDeleteTask(SessionWithRemovedDaoImpl sessionWithRemovedDaoImpl, SessionWithRemovedEventEntity sessionWithRemovedEventEntity) {
        this.dao = sessionWithRemovedDaoImpl;
        this.entity = sessionWithRemovedEventEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            this.dao.deletionAdapter.handle(this.entity);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; if handle
            // throws, the delete is rolled back and the exception reaches the suspended caller.
            this.dao.database.endTransaction();
        }
    }
}

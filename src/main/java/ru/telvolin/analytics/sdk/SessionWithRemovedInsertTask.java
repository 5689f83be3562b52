/*
 * Inserts one session_with_removed_event row through the DAO's insertion adapter inside a
 * transaction and returns Unit; saveSession and updateSession in SessionWithRemovedDaoImpl both
 * use it.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SessionWithRemovedInsertTask implements Callable {

    public final SessionWithRemovedDaoImpl dao;
    public final SessionWithRemovedEventEntity entity;

    public SessionWithRemovedInsertTask(SessionWithRemovedDaoImpl sessionWithRemovedDaoImpl, SessionWithRemovedEventEntity sessionWithRemovedEventEntity) {
        this.dao = sessionWithRemovedDaoImpl;
        this.entity = sessionWithRemovedEventEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            this.dao.insertionAdapter.insert(this.entity);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; if the insert
            // throws, it is rolled back and the exception propagates to the suspended caller.
            this.dao.database.endTransaction();
        }
    }
}

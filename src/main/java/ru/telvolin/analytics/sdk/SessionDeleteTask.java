/*
 * Deletes one error event row through the error event DAO's deletion adapter inside a transaction
 * and returns Unit for Room's coroutine executor.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SessionDeleteTask implements Callable {

    public final ErrorEventDao dao;
    public final ErrorEventEntity entity;

    public SessionDeleteTask(ErrorEventDao errorEventDao, ErrorEventEntity errorEventEntity) {
        this.dao = errorEventDao;
        this.entity = errorEventEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            this.dao.deletionAdapter.handle(this.entity);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // endTransaction commits only when setTransactionSuccessful was reached; a failing
            // delete is rolled back and its exception propagates.
            this.dao.database.endTransaction();
        }
    }
}

/*
 * Deletes one common event row through the DAO's deletion adapter inside a database transaction
 * and returns Unit, so Room's coroutine executor can run it as a callable.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class CommonEventDeleteTask implements Callable {

    public final CommonEventsDao dao;
    public final CommonEventEntity entity;

    public CommonEventDeleteTask(CommonEventsDao commonEventsDao, CommonEventEntity commonEventEntity) {
        this.dao = commonEventsDao;
        this.entity = commonEventEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            this.dao.deletionAdapter.handle(this.entity);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}

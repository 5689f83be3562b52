/*
 * Inserts one common event through the DAO's insert adapter inside a transaction and returns the
 * new row id.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

public final class InsertCommonEventCallable implements Callable {
    public final CommonEventsDao dao;
    public final CommonEventEntity entity;

    public InsertCommonEventCallable(CommonEventsDao commonEventsDao, CommonEventEntity commonEventEntity) {
        this.dao = commonEventsDao;
        this.entity = commonEventEntity;
    }

    @Override
    public final Object call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the insert back.
            long insertAndReturnId = this.dao.insertAdapter.insertAndReturnId(this.entity);
            this.dao.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}

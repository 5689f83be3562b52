/*
 * Inserts one error event through the DAO's insertion adapter inside a transaction and returns the
 * row id the insert yields, boxed as a Long.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

public final class SessionInsertAndReturnIdTask implements Callable {

    public final ErrorEventDao dao;
    public final ErrorEventEntity entity;

    public SessionInsertAndReturnIdTask(ErrorEventDao errorEventDao, ErrorEventEntity errorEventEntity) {
        this.dao = errorEventDao;
        this.entity = errorEventEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            long id = this.dao.insertionAdapter.insertAndReturnId(this.entity);
            this.dao.database.setTransactionSuccessful();
            // The id is captured before commit but handed back only after endTransaction in
            // finally has run, so a caller receives it only for a committed insert.
            return Long.valueOf(id);
        } finally {
            this.dao.database.endTransaction();
        }
    }
}

/*
 * Runs the DAO's shared clear statement once inside a transaction. CommonEventsDao.clearEvents
 * hands it to Room's coroutine runner.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearSessionsCallable implements Callable<Unit> {

    public final CommonEventsDao dao;
    public ClearSessionsCallable(CommonEventsDao commonEventDao) {
        this.dao = commonEventDao;
    }

    @Override
    public final Unit call() throws Exception {
        androidx.sqlite.db.SupportSQLiteStatement statement = this.dao.clearStatement.acquire();
        this.dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            // The statement is given back to the DAO's shared holder even when the update throws,
            // so the next clearEvents call can acquire it again.
            this.dao.clearStatement.release(statement);
        }
    }
}

/*
 * A Callable that passes a list of event rows to the DAO's update adapter inside one database
 * transaction. CommonEventsDao.updateEventStatus runs it through Room's coroutine runner.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class BatchHandleTask implements Callable<Unit> {

    public final List events;
    public final CommonEventsDao dao;
    public BatchHandleTask(CommonEventsDao commonEventDao, ArrayList arrayList) {
        this.dao = commonEventDao;
        this.events = arrayList;
    }

    @Override
    public final Unit call() throws Exception {
        // setTransactionSuccessful runs only if handleMultiple returns. If that call throws,
        // endTransaction in finally rolls back every row of the batch, not just the failing one.
        this.dao.database.beginTransaction();
        try {
            this.dao.updateAdapter.handleMultiple(events);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}

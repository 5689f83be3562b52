package ru.telvolin.analytics.sdk;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Room DAO for the error_events table. Writes go through write transactions; reads run with a
 * CancellationSignal so a cancelled caller stops the query.
 */
public final class ErrorEventDao implements ErrorLogDao {
    public final EventSerializer converters = new EventSerializer();
    public final RoomDatabase database;
    public final ErrorEventInsertAdapter insertAdapter;
    public final ErrorEventUpdateAdapter updateAdapter;
    public final ResetErrorEventsSendingQuery resetSendingQuery;
    public final DeleteAllErrorEventsQuery deleteAllQuery;

    public ErrorEventDao(AnalyticsDatabase database) {
        this.database = database;
        insertAdapter = new ErrorEventInsertAdapter(this, database);
        updateAdapter = new ErrorEventUpdateAdapter(this, database);
        resetSendingQuery = new ResetErrorEventsSendingQuery(database);
        deleteAllQuery = new DeleteAllErrorEventsQuery(database);
        // These two statements are built and not kept, so no method here uses them.
        new ErrorEventsTrimQuery(database);
        new ErrorEventsAttemptQuery(database);
    }

    public static Object runInsertWithLimit(ErrorEventDao dao, ErrorEventEntity entity, int maxCount, Continuation continuation) {
        return dao.defaultInsertWithLimit(entity, maxCount, continuation);
    }

    public static Object runTakeEventsForSending(ErrorEventDao dao, Continuation continuation) {
        return dao.defaultTakeEventsForSending(continuation);
    }

    @Override
    public final Object insertEvent(ErrorEventEntity entity, ErrorLogWriteContinuation continuation) {
        RoomDatabase db = database;
        ErrorEventInsertCallable callable = new ErrorEventInsertCallable(this, entity);
        // The true argument asks for a transaction, so the callable's own begin/end nests inside
        // it.
        return androidx.room.CoroutinesRoom.Companion.execute(db, true, callable, continuation);
    }

    @Override
    public final Object updateEvent(ErrorEventEntity entity, UpdateEventContinuation continuation) {
        RoomDatabase db = database;
        ErrorEventUpdateCallable callable = new ErrorEventUpdateCallable(this, entity);
        return androidx.room.CoroutinesRoom.Companion.execute(db, true, callable, continuation);
    }

    @Override
    public final Object insertEvents(ArrayList list, InsertEventsContinuation continuation) {
        RoomDatabase db = database;
        ErrorEventsInsertCallable callable = new ErrorEventsInsertCallable(this, list);
        return androidx.room.CoroutinesRoom.Companion.execute(db, true, callable, continuation);
    }

    /**
     * Reading and then marking rows must be one transaction, or two callers could take the same
     * unsent events.
     */
    @Override
    public final Object takeEventsForSending(TakeEventsContinuation continuation) {
        // Runs the interface's default implementation inside a transaction.
        return androidx.room.RoomDatabaseKt.withTransaction(database, innerContinuation -> runTakeEventsForSending(this, (Continuation) innerContinuation), continuation);
    }

    private Object defaultTakeEventsForSending(Continuation continuation) {
        return ErrorLogDao.DefaultImpls.takeEventsForSending(this, continuation);
    }

    @Override
    public final Object insertWithLimit(ErrorEventEntity entity, int maxCount, InsertWithLimitContinuation continuation) {
        // Runs the interface's default implementation inside a transaction.
        return androidx.room.RoomDatabaseKt.withTransaction(database, innerContinuation -> runInsertWithLimit(this, entity, maxCount, (Continuation) innerContinuation), continuation);
    }

    private Object defaultInsertWithLimit(ErrorEventEntity entity, int maxCount, Continuation continuation) {
        return ErrorLogDao.DefaultImpls.insertWithLimit(this, entity, maxCount, continuation);
    }

    @Override
    public final Object resetSendingFlags(ResetSendingContinuation continuation) {
        RoomDatabase db = database;
        ResetErrorEventsSendingCallable callable = new ResetErrorEventsSendingCallable(this);
        return androidx.room.CoroutinesRoom.Companion.execute(db, true, callable, continuation);
    }

    @Override
    public final Object deleteAll(ErrorLogWriteContinuation continuation) {
        RoomDatabase db = database;
        DeleteAllErrorEventsCallable callable = new DeleteAllErrorEventsCallable(this);
        return androidx.room.CoroutinesRoom.Companion.execute(db, true, callable, continuation);
    }

    @Override
    public final Object getUnsentEvents(ErrorLogReadContinuation continuation) {
        // Ordered by id so the oldest unsent errors come first; rows already marked as sending are
        // skipped.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.a(0,
                "SELECT * FROM error_events WHERE is_sending = 0 ORDER BY id ASC");
        CancellationSignal signal = new CancellationSignal();
        RoomDatabase db = database;
        UnsentErrorEventsCallable callable = new UnsentErrorEventsCallable(this, query);
        return androidx.room.CoroutinesRoom.Companion.execute(db, false, signal, callable, continuation);
    }

    @Override
    public final Object getCount(ContinuationImpl continuation) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM error_events", 0);
        CancellationSignal signal = new CancellationSignal();
        RoomDatabase db = database;
        ErrorEventsCountCallable callable = new ErrorEventsCountCallable(this, query);
        return androidx.room.CoroutinesRoom.Companion.execute(db, false, signal, callable, continuation);
    }

    @Override
    public final Flow observeUnsentCount() {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM error_events WHERE is_sending = 0", 0);
        return androidx.room.CoroutinesRoom.Companion.createFlow(this.database, false, new String[]{"error_events"}, new Callable() {
            @Override
            public final Object call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(ErrorEventDao.this.database, query, false, null);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public final void finalize() {
                query.release();
            }
        });
    }

    @Override
    public final Object markAsSending(ArrayList list, ErrorLogReadContinuation continuation) {
        RoomDatabase db = database;
        MarkErrorEventsSendingCallable callable = new MarkErrorEventsSendingCallable(this, list);
        return androidx.room.CoroutinesRoom.Companion.execute(db, true, callable, continuation);
    }

    @Override
    public final Object deleteByIds(ArrayList list, DeleteEventsContinuation continuation) {
        RoomDatabase db = database;
        DeleteErrorEventsByIdsCallable callable = new DeleteErrorEventsByIdsCallable(this, list);
        return androidx.room.CoroutinesRoom.Companion.execute(db, true, callable, continuation);
    }
}

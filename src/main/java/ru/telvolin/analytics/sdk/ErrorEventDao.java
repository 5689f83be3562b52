/*
 * Implements ErrorDao over Room for the error_events table, whose rows hold a serialized event, an
 * id, an attempt number and an is_sending flag. Most suspending methods wrap their SQL in a
 * Callable and pass it with the continuation to CoroutinesRoom.execute. Writes pass true, which
 * routes them to Room's transaction executor; reads pass false together with a CancellationSignal.
 * insertWithLimit and getSendingEvents instead run ErrorDao's default bodies inside
 * withTransaction, so the several calls those bodies make on this DAO commit or roll back
 * together. The adapters and shared statements are built once in the constructor, and separate
 * Callable classes reach them and the database through this object's fields.
 */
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

public final class ErrorEventDao implements ErrorDao {
    /**
     * Shared serializer that the adapters read through dao.converters to turn an event into the
     * blob column.
     */
    public final EventSerializer converters = EventSerializer.INSTANCE;
    /**
     * Every statement here runs on this database. Callables in other classes reach it as
     * dao.database.
     */
    public final RoomDatabase database;
    /**
     * Binds an entity to its insert statement. insertOrIgnore reuses this bind with its own SQL,
     * so both statements must keep the same column order.
     */
    public final ErrorEventInsertionAdapter insertionAdapter;
    public final ErrorEventUpdateAdapter updateAdapter;
    public final ResetSendingStateQuery sendingResetAdapter;
    public final DeleteAllErrorEventsQuery deleteAdapter;
    public final DeleteOldestErrorEventQuery trimQuery;

    public ErrorEventDao(AnalyticsDatabase database) {
        this.database = database;
        insertionAdapter = new ErrorEventInsertionAdapter(this, database);
        updateAdapter = new ErrorEventUpdateAdapter(this, database);
        sendingResetAdapter = new ResetSendingStateQuery(database);
        deleteAdapter = new DeleteAllErrorEventsQuery(database);
        // The trim statement is kept for deleteOldest; the by-id delete is built and not kept.
        trimQuery = new DeleteOldestErrorEventQuery(database);
        new DeleteErrorEventByIdQuery(database);
    }

    /**
     * Static forwarders called from the withTransaction lambdas below. They pass on the
     * continuation that withTransaction supplies, so the default body runs inside that
     * transaction.
     */
    public static Object runInsertWithLimit(ErrorEventDao dao, ErrorEventEntity entity, int maxCount, Continuation continuation) {
        return dao.defaultInsertWithLimit(entity, maxCount, continuation);
    }

    public static Object runTakeEventsForSending(ErrorEventDao dao, Continuation continuation) {
        return dao.defaultTakeEventsForSending(continuation);
    }

    @Override
    public final Object insert(ErrorEventEntity entity, Continuation continuation) {
        RoomDatabase db = database;
        SessionInsertAndReturnIdTask callable = new SessionInsertAndReturnIdTask(this, entity);
        // The true argument is Room's inTransaction flag, which sends the callable to the
        // transaction executor. The suspended caller resumes with whatever the callable returns.
        return androidx.room.CoroutinesRoom.Companion.execute(db, true, callable, continuation);
    }

    @Override
    public final Object insertOrIgnore(ErrorEventEntity entity, Continuation continuation) {
        RoomDatabase db = database;
        // Written for ErrorDao.insertOrIgnore: the insertion adapter's binding under INSERT OR IGNORE.
        Callable callable = () -> {
            // This statement is compiled fresh on each call rather than cached. nullif(?, 0) turns
            // an id of 0 into NULL, so SQLite assigns the key. A row that conflicts is skipped
            // instead of raising an error.
            androidx.sqlite.db.SupportSQLiteStatement statement = db.compileStatement("INSERT OR IGNORE INTO `error_events` (`event`,`id`,`attempt_number`,`is_sending`) VALUES (?,nullif(?, 0),?,?)");
            insertionAdapter.bind(statement, entity);
            // On Android this returns the new rowid, or -1 when the conflict made SQLite skip the
            // row.
            return statement.executeInsert();
        };
        return androidx.room.CoroutinesRoom.Companion.execute(db, true, callable, continuation);
    }

    @Override
    public final Object update(ArrayList list, Continuation continuation) {
        RoomDatabase db = database;
        MultipleHandleTransactionCallable callable = new MultipleHandleTransactionCallable(this, list);
        return androidx.room.CoroutinesRoom.Companion.execute(db, true, callable, continuation);
    }

    @Override
    public final Object getSendingEvents(Continuation continuation) {
        // Runs the interface's default implementation inside a transaction.
        return androidx.room.RoomDatabaseKt.withTransaction(database, innerContinuation -> runTakeEventsForSending(this, (Continuation) innerContinuation), continuation);
    }

    private Object defaultTakeEventsForSending(Continuation continuation) {
        return ErrorDao.DefaultImpls.getSendingEvents(this, continuation);
    }

    @Override
    public final Object insertWithLimit(ErrorEventEntity entity, int maxCount, Continuation continuation) {
        // Runs the interface's default implementation inside a transaction.
        return androidx.room.RoomDatabaseKt.withTransaction(database, innerContinuation -> runInsertWithLimit(this, entity, maxCount, (Continuation) innerContinuation), continuation);
    }

    private Object defaultInsertWithLimit(ErrorEventEntity entity, int maxCount, Continuation continuation) {
        return ErrorDao.DefaultImpls.insertWithLimit(this, entity, maxCount, continuation);
    }

    @Override
    public final Object resetStatusSending(Continuation continuation) {
        RoomDatabase db = database;
        ClearErrorEventsCallable callable = new ClearErrorEventsCallable(this);
        return androidx.room.CoroutinesRoom.Companion.execute(db, true, callable, continuation);
    }

    @Override
    public final Object deleteAll(Continuation continuation) {
        RoomDatabase db = database;
        ClearCommonEventsCallable callable = new ClearCommonEventsCallable(this);
        return androidx.room.CoroutinesRoom.Companion.execute(db, true, callable, continuation);
    }

    @Override
    public final Object querySendingEvents(Continuation continuation) {
        // Selects rows whose is_sending is 0, smallest id first, so the oldest unflagged events
        // come first. The 0 passed to acquire is the number of bind arguments. The false flag
        // means no transaction, and the CancellationSignal lets Room abort the query if the
        // coroutine is cancelled.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
                "SELECT * FROM error_events WHERE is_sending = 0 ORDER BY id ASC", 0);
        CancellationSignal signal = new CancellationSignal();
        RoomDatabase db = database;
        ErrorEventListQueryCallable callable = new ErrorEventListQueryCallable(this, query);
        return androidx.room.CoroutinesRoom.Companion.execute(db, false, signal, callable, continuation);
    }

    @Override
    public final Object countEvents(Continuation continuation) {
        // Counts every row whatever its is_sending value, unlike getCountFlow, which counts only
        // rows with is_sending = 0.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM error_events", 0);
        CancellationSignal signal = new CancellationSignal();
        RoomDatabase db = database;
        ErrorEventCountCallable callable = new ErrorEventCountCallable(this, query);
        return androidx.room.CoroutinesRoom.Companion.execute(db, false, signal, callable, continuation);
    }

    @Override
    public final Flow getCountFlow() {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM error_events WHERE is_sending = 0", 0);
        // Room runs this callable once when the flow is collected, then again each time a write
        // invalidates error_events, and emits each result.
        return androidx.room.CoroutinesRoom.Companion.createFlow(this.database, false, new String[]{"error_events"}, new Callable() {
            @Override
            public final Object call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(ErrorEventDao.this.database, query, false, null);
                try {
                    // Yields null instead of 0 when the cursor has no row or the count cell is
                    // null.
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
    public final Object updateSending(ArrayList list, Continuation continuation) {
        RoomDatabase db = database;
        // MarkErrorEventsSendingCallable sets is_sending = 1 on the listed ids in one write.
        MarkErrorEventsSendingCallable callable = new MarkErrorEventsSendingCallable(this, list);
        return androidx.room.CoroutinesRoom.Companion.execute(db, true, callable, continuation);
    }

    @Override
    public final Object removeByIds(ArrayList list, Continuation continuation) {
        RoomDatabase db = database;
        // DeleteErrorEventsByIdsCallable deletes the listed ids in one write.
        DeleteErrorEventsByIdsCallable callable = new DeleteErrorEventsByIdsCallable(this, list);
        return androidx.room.CoroutinesRoom.Companion.execute(db, true, callable, continuation);
    }

    /** Written for ErrorDao.getAll: every stored error event, re-read whenever error_events changes. */
    @Override
    public final Flow getAll() {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM error_events", 0);
        // Emits the full list when collected and again after each change to error_events. The read
        // sets no transaction flag.
        return androidx.room.CoroutinesRoom.Companion.createFlow(this.database, false, new String[]{"error_events"}, new ErrorEventListQueryCallable(this, query));
    }

    /** Written for ErrorDao.deleteOldest: runs the kept trim statement (smallest id) in a transaction. */
    @Override
    public final Object deleteOldest(Continuation continuation) {
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, (Callable) () -> {
            // acquire hands out the statement that all callers share. release in the finally block
            // returns it even when the delete throws, and only after the transaction has ended.
            androidx.sqlite.db.SupportSQLiteStatement statement = trimQuery.acquire();
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
                trimQuery.release(statement);
            }
        }, continuation);
    }
}

/*
 * A Room data-access object for the common_events table, implementing CommonEventDao. Each
 * single-statement operation wraps a Callable in CoroutinesRoom.execute: it passes true for
 * writes, which then run in a transaction, and false plus a CancellationSignal for reads.
 * Composite operations such as insertEventWithLimit run the interface's DefaultImpls inside
 * RoomDatabaseKt.withTransaction, so all their steps commit or roll back together. The adapters,
 * the shared statement, the database and the converter are public fields, because the helper
 * callables reach them through this object.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import java.util.concurrent.Callable;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class CommonEventsDao implements CommonEventDao {

    public final CommonEventInsertionAdapter insertAdapter;
    public final CommonEventDeletionAdapter deletionAdapter;
    public final CommonEventUpdateAdapter updateAdapter;
    public final UpdateCommonEventsQuery clearStatement;
    public final androidx.room.RoomDatabase database;
    /**
     * This is the EventSerializer.INSTANCE. LoadCommonEventsCallable calls its deserialize method
     * to turn the stored event blob back into an event.
     */
    public final EventSerializer converter;

    public CommonEventsDao(final AnalyticsDatabase database) {
        this.converter = EventSerializer.INSTANCE;
        this.database = database;
        insertAdapter = new CommonEventInsertionAdapter(this, database);
        deletionAdapter = new CommonEventDeletionAdapter(database);
        updateAdapter = new CommonEventUpdateAdapter(this,database);
        clearStatement = new UpdateCommonEventsQuery(database);
        new CommonEventDeleteByIdStatement(database);
        new DeleteCommonEventsQuery(database);
    }

    @Override
    public final Object clearEvents(Continuation eventDeleteRequest) {
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, new ClearSessionsCallable(this), eventDeleteRequest);
    }

    @Override
    public final Object countEvents(Continuation continuation) {
        // The CancellationSignal lets Room abort this read if the calling coroutine is cancelled.
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, false, new CancellationSignal(), new NullableIntQueryCallable(this, androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM common_events", 0)), continuation);
    }

    @Override
    public final Object markEventsAsSending(List arrayList, Continuation sendingEventsContinuation) {
        // The ids are copied into a new list, so changes the caller makes after this call do not
        // reach the callable while it waits to run.
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, new MarkEventsSendingCallable(this, new ArrayList(arrayList)), sendingEventsContinuation);
    }

    @Override
    public final Object getSendingEventsWithLimit(int i, Continuation eventCountQuery) {
        // withTransaction wraps the interface's default getSendingEventsWithLimit, so every DAO
        // call that method makes shares one transaction.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, innerContinuation -> CommonEventDao.DefaultImpls.getSendingEventsWithLimit(this, i, (Continuation) innerContinuation), eventCountQuery);
    }

    @Override
    public final Object insertEvent(CommonEventEntity commonEventEntity, Continuation insertEventContinuation) {
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, new InsertCommonEventCallable(this, commonEventEntity), insertEventContinuation);
    }

    @Override
    public final Object insertEventWithLimit(CommonEventEntity commonEventEntity, int i, Continuation continuation) {
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, innerContinuation -> CommonEventDao.DefaultImpls.insertEventWithLimit(this, commonEventEntity, i, (Continuation) innerContinuation), continuation);
    }

    @Override
    public final Object getSmallestEvent(Continuation deleteEventContinuation) {
        // The subquery picks the row whose id equals MIN(id). For ids 4, 7 and 9 it returns the
        // row with id 4. An empty table matches no row.
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, false, new CancellationSignal(), new CommonEventQueryCallable(this, androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM common_events WHERE id = (SELECT MIN(id) FROM common_events)", 0)), deleteEventContinuation);
    }

    @Override
    public final Object deleteAndReturnEventWithSmallestId(Continuation insertEventContinuation) {
        // The default method runs inside withTransaction, so the read and the delete commit
        // together, or neither does.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, innerContinuation -> CommonEventDao.DefaultImpls.deleteAndReturnEventWithSmallestId(this, (Continuation) innerContinuation), insertEventContinuation);
    }

    @Override
    public final Object deleteEvent(CommonEventEntity commonEventEntity, Continuation deleteEventContinuation) {
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, new CommonEventDeleteTask(this, commonEventEntity), deleteEventContinuation);
    }

    @Override
    public final Object _deleteEvents(List arrayList, Continuation removeByIdsContinuation2) {
        // The id list is copied before it goes to the callable, as in markEventsAsSending.
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, new DeleteEventsByIdCallable(this, new ArrayList(arrayList)), removeByIdsContinuation2);
    }

    @Override
    public final Object updateEventStatus(List arrayList, Continuation eventStatusUpdate) {
        // The list is copied and then applied by BatchHandleTask as a single transaction.
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, new BatchHandleTask(this, new ArrayList(arrayList)), eventStatusUpdate);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow observeAll() {
        // Counts only the rows not marked as sending (is_sending = 0).
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM common_events WHERE is_sending = 0", 0);
        // createFlow re-runs this Callable each time Room reports a write to common_events, so the
        // flow emits a fresh pending count after every change to that table.
        return androidx.room.CoroutinesRoom.Companion.createFlow(this.database, false, new String[]{"common_events"}, new Callable() {

            @Override
            public final Object call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    // COUNT(*) always yields one non-null row, so an Integer comes back. The null
                    // branch only guards the general cursor case.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public final void finalize() {
                // The query is reused on every emission of the flow, so it cannot be released
                // after one call. It goes back to Room's pool only when this Callable is
                // finalized.
                query.release();
            }
        });
    }

    @Override
    public final Object _getSendingEventsWithLimit(int i, Continuation continuation) {
        // Returns the pending rows with the lowest ids first. For i = 3 and pending ids 2, 5, 8
        // and 11, it returns ids 2, 5 and 8.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM common_events WHERE is_sending = 0 ORDER BY id ASC LIMIT ?", 1);
        // The limit fills the one placeholder. LoadCommonEventsCallable releases the query after
        // reading it.
        query.bindLong(1, i);
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, false, new CancellationSignal(), new LoadCommonEventsCallable(this, query), continuation);
    }

    /**
     * Written for CommonEventDao.markEventsAsSent (no generated form in the first commit): the rows
     * go back to not sending and their attempt count grows by one. The ids are bound as parameters.
     */
    @Override
    public final Object markEventsAsSent(List ids, Continuation continuation) {
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, (Callable) () -> {
            StringBuilder sb = new StringBuilder("UPDATE common_events SET is_sending = 0, attempt_number = attempt_number + 1 WHERE id IN (");
            // Writes one ? per id, separated by commas. For three ids the SQL ends with IN
            // (?,?,?).
            androidx.room.util.StringUtil.appendPlaceholders(sb, ids.size());
            sb.append(")");
            androidx.sqlite.db.SupportSQLiteStatement statement = database.compileStatement(sb.toString());
            int index = 1;
            for (Object id : ids) {
                // Each id is cast to Long, so the list must hold Long values. Any other type
                // throws ClassCastException, and a null element throws NullPointerException when
                // it is unboxed.
                statement.bindLong(index++, (Long) id);
            }
            // The statement is compiled and bound outside the transaction. Only the update itself
            // runs inside it, so a failure there rolls back.
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }
}

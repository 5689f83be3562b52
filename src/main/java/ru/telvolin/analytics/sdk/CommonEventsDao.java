package ru.telvolin.analytics.sdk;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

/**
 * Room-backed data access for common_events. Writes go through transactional callables; reads
 * return results through continuations.
 */
public final class CommonEventsDao implements CommonEventDao {

    public final CommonEventInsertionAdapter insertAdapter;
    public final CommonEventDeletionAdapter deleteAdapter;
    public final CommonEventUpdateAdapter updateAdapter;
    public final CommonEventDeleteByIdStatement clearStatement;
    public final androidx.room.RoomDatabase database;
    public final EventSerializer converter;

    public CommonEventsDao(final AnalyticsDatabase database) {
        this.converter = new EventSerializer();
        this.database = database;
        insertAdapter = new CommonEventInsertionAdapter(this, database);
        deleteAdapter = new CommonEventDeletionAdapter(database);
        updateAdapter = new CommonEventUpdateAdapter(this,database);
        clearStatement = new CommonEventDeleteByIdStatement(database);
        // These are built only for their side effects, since neither result is kept.
        new UpdateCommonEventsQuery(database);
        new DeleteCommonEventsQuery(database);
    }

    @Override
    public final Object clearEvents(EventDeleteRequest eventDeleteRequest) {
        // Despite its name, this runs clearStatement, the common-event delete statement, in a
        // transaction.
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, new ClearSessionsCallable(this), eventDeleteRequest);
    }

    @Override
    public final Object getAllEvents(kotlin.coroutines.Continuation continuation) {
        // Returns the total row count, rows marked as sending included.
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, false, new CancellationSignal(), new NullableIntQueryCallable(this, androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM common_events", 0)), continuation);
    }

    @Override
    public final Object markEventsAsSending(ArrayList arrayList, SendingEventsContinuation sendingEventsContinuation) {
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, new MarkEventsSendingCallable(this, arrayList), sendingEventsContinuation);
    }

    @Override
    public final Object getEventCount(int i, EventCountQuery eventCountQuery) {
        // The default implementation runs inside a Room transaction, so its several steps are
        // applied together.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, innerContinuation -> CommonEventDao.DefaultImpls.getEventCount(this, i, (kotlin.coroutines.Continuation) innerContinuation), eventCountQuery);
    }

    @Override
    public final Object insertEvent(CommonEventEntity commonEventEntity, InsertEventContinuation insertEventContinuation) {
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, new InsertErrorEventCallable(this, commonEventEntity), insertEventContinuation);
    }

    @Override
    public final Object updateEventWithLimit(CommonEventEntity commonEventEntity, int i, LimitedUpdateContinuation continuation) {
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, innerContinuation -> CommonEventDao.DefaultImpls.updateEventWithLimit(this, commonEventEntity, i, (kotlin.coroutines.Continuation) innerContinuation), continuation);
    }

    @Override
    public final Object deleteAndReturnEventWithSmallestId(DeleteEventContinuation deleteEventContinuation) {
        // Selects the row with the smallest id, the oldest insert; an empty table gives no row.
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, false, new CancellationSignal(), new CommonEventQueryCallable(this, androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM common_events WHERE id = (SELECT MIN(id) FROM common_events)", 0)), deleteEventContinuation);
    }

    @Override
    public final Object insertEventWithLimit(InsertEventContinuation insertEventContinuation) {
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, innerContinuation -> CommonEventDao.DefaultImpls.insertEventWithLimit(this, (kotlin.coroutines.Continuation) innerContinuation), insertEventContinuation);
    }

    @Override
    public final Object deleteEvent(CommonEventEntity commonEventEntity, DeleteEventContinuation deleteEventContinuation) {
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, new CommonEventDeleteTask(this, commonEventEntity), deleteEventContinuation);
    }

    @Override
    public final Object updateEventsByIds(ArrayList arrayList, RemoveByIdsContinuation2 removeByIdsContinuation2) {
        // Named as an update, but it runs DeleteEventsByIdCallable.
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, new DeleteEventsByIdCallable(this, arrayList), removeByIdsContinuation2);
    }

    @Override
    public final Object updateEventStatus(ArrayList arrayList, EventStatusUpdate eventStatusUpdate) {
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, new BatchHandleTask(this, arrayList), eventStatusUpdate);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow getEventCount() {
        // Counts only rows not yet marked as sending. The flow re-runs whenever common_events
        // changes.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM common_events WHERE is_sending = 0", 0);
        return androidx.room.CoroutinesRoom.Companion.createFlow(this.database, false, new String[]{"common_events"}, new Callable() {

            @Override
            public final Object call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    // Returns null if there is no row or the count is NULL.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                }
            }

            // The query is released only when the callable is garbage collected, because the flow
            // may re-run it many times.
            @Override
            public final void finalize() {
                query.release();
            }
        });
    }

    @Override
    public final Object getSendingEventsWithLimit(int i, RemoveByIdsContinuation2 continuation) {
        // Oldest unsent events first, capped at i rows.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM common_events WHERE is_sending = 0 ORDER BY id ASC LIMIT ?", 1);
        query.bindLong(1, i);
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, false, new CancellationSignal(), new LoadCommonEventsCallable(this, query), continuation);
    }
}

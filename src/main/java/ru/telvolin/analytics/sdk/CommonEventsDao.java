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
    public final androidx.room.r0_2 database;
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
        return androidx.room.f_2.a.l(this.database, true, new ClearSessionsCallable(this), eventDeleteRequest);
    }

    @Override
    public final Object getAllEvents(m9.c_2 continuation) {
        // Returns the total row count, rows marked as sending included.
        return androidx.room.f_2.a.k(this.database, new CancellationSignal(), new NullableIntQueryCallable(this, androidx.room.b1_2.a(0, "SELECT COUNT(*) FROM common_events")), continuation);
    }

    @Override
    public final Object markEventsAsSending(ArrayList arrayList, SendingEventsContinuation sendingEventsContinuation) {
        return androidx.room.f_2.a.l(this.database, true, new MarkEventsSendingCallable(this, arrayList), sendingEventsContinuation);
    }

    @Override
    public final Object getEventCount(int i, EventCountQuery eventCountQuery) {
        // The default implementation runs inside a Room transaction, so its several steps are
        // applied together.
        return androidx.room.f_2.h(this.database, innerContinuation -> CommonEventDao.DefaultImpls.getEventCount(this, i, (k9.a_2) innerContinuation), eventCountQuery);
    }

    @Override
    public final Object insertEvent(CommonEventEntity commonEventEntity, InsertEventContinuation insertEventContinuation) {
        return androidx.room.f_2.a.l(this.database, true, new InsertErrorEventCallable(this, commonEventEntity), insertEventContinuation);
    }

    @Override
    public final Object updateEventWithLimit(CommonEventEntity commonEventEntity, int i, LimitedUpdateContinuation continuation) {
        return androidx.room.f_2.h(this.database, innerContinuation -> CommonEventDao.DefaultImpls.updateEventWithLimit(this, commonEventEntity, i, (k9.a_2) innerContinuation), continuation);
    }

    @Override
    public final Object deleteAndReturnEventWithSmallestId(DeleteEventContinuation deleteEventContinuation) {
        // Selects the row with the smallest id, the oldest insert; an empty table gives no row.
        return androidx.room.f_2.a.k(this.database, new CancellationSignal(), new CommonEventQueryCallable(this, androidx.room.b1_2.a(0, "SELECT * FROM common_events WHERE id = (SELECT MIN(id) FROM common_events)")), deleteEventContinuation);
    }

    @Override
    public final Object insertEventWithLimit(InsertEventContinuation insertEventContinuation) {
        return androidx.room.f_2.h(this.database, innerContinuation -> CommonEventDao.DefaultImpls.insertEventWithLimit(this, (k9.a_2) innerContinuation), insertEventContinuation);
    }

    @Override
    public final Object deleteEvent(CommonEventEntity commonEventEntity, DeleteEventContinuation deleteEventContinuation) {
        return androidx.room.f_2.a.l(this.database, true, new CommonEventDeleteTask(this, commonEventEntity), deleteEventContinuation);
    }

    @Override
    public final Object updateEventsByIds(ArrayList arrayList, RemoveByIdsContinuation2 removeByIdsContinuation2) {
        // Named as an update, but it runs DeleteEventsByIdCallable.
        return androidx.room.f_2.a.l(this.database, true, new DeleteEventsByIdCallable(this, arrayList), removeByIdsContinuation2);
    }

    @Override
    public final Object updateEventStatus(ArrayList arrayList, EventStatusUpdate eventStatusUpdate) {
        return androidx.room.f_2.a.l(this.database, true, new BatchHandleTask(this, arrayList), eventStatusUpdate);
    }

    @Override
    public final ia.i getEventCount() {
        // Counts only rows not yet marked as sending. The flow re-runs whenever common_events
        // changes.
        final androidx.room.b1_2 query = androidx.room.b1_2.a(0, "SELECT COUNT(*) FROM common_events WHERE is_sending = 0");
        return androidx.room.f_2.b(this.database, new String[]{"common_events"}, new Callable() {

            @Override
            public final Object call() throws Exception {
                Cursor cursor = android.support.v4.media.session.b_2.W(database, query);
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
        androidx.room.b1_2 query = androidx.room.b1_2.a(1, "SELECT * FROM common_events WHERE is_sending = 0 ORDER BY id ASC LIMIT ?");
        query.c(1, i);
        return androidx.room.f_2.a.k(this.database, new CancellationSignal(), new LoadCommonEventsCallable(this, query), continuation);
    }
}

/*
 * Room DAO for session_with_removed_event rows, which map to sessionId, sessionIndex and
 * countRemoved. Writes go through CoroutinesRoom.execute with inTransaction true and a callable
 * task that opens and commits its own transaction. Reads go through it with false, a
 * CancellationSignal and a task that maps the cursor to entities. The two count updates instead
 * run the interface's default bodies inside RoomDatabase.withTransaction, reaching them through
 * the static call helpers. Every public method has a suspending shape: it takes a Continuation and
 * returns an Object.
 */
package ru.telvolin.analytics.sdk;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class SessionWithRemovedDaoImpl implements SessionWithRemovedEventDao {

    public final RoomDatabase database;
    /**
     * Insert adapter used by saveSession, updateSession and saveSessions.
     */
    public final SessionRemovedEventInsertAdapter insertionAdapter;
    /**
     * Delete adapter used by SessionWithRemovedDeleteTask.
     */
    public final SessionRemovedEventDeleteAdapter deletionAdapter;

    public SessionWithRemovedDaoImpl(AnalyticsDatabase analyticsDatabase) {
        this.database = analyticsDatabase;
        this.insertionAdapter = new SessionRemovedEventInsertAdapter(analyticsDatabase);
        this.deletionAdapter = new SessionRemovedEventDeleteAdapter(analyticsDatabase);
    }

    // Entry points used by the transaction lambdas to reach the interface's default implementations
    public static Object callUpdateRemovedCount(SessionWithRemovedDaoImpl dao, String str, int i, Continuation continuation) {
        return dao.defaultUpdateRemovedCount(str, i, continuation);
    }

    public static Object callUpdateAll(SessionWithRemovedDaoImpl dao, List list, Continuation continuation) {
        return dao.defaultUpdateAll(list, continuation);
    }

    @Override // ru.telvolin.analytics.sdk.SessionWithRemovedEventDao
    public final Object saveSession(SessionWithRemovedEventEntity sessionWithRemovedEventEntity, Continuation continuation) {
        // Passing true sends the insert task to Room's transaction executor, which runs such
        // writes one at a time; the task itself opens and commits the transaction.
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, new SessionWithRemovedInsertTask(this, sessionWithRemovedEventEntity), continuation);
    }

    @Override // ru.telvolin.analytics.sdk.SessionWithRemovedEventDao
    public final Object deIncrementRemovedCount(List arrayList, Continuation sessionBatch) {
        // withTransaction runs the default body in one transaction, so a batch in arrayList is
        // applied all or nothing; the lambda receives the continuation inside that transaction,
        // not sessionBatch.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, transactionContinuation -> callUpdateAll(this, arrayList, transactionContinuation), sessionBatch);
    }

    private Object defaultUpdateAll(List list, Continuation continuation) {
        // Delegates to the interface's default deIncrementRemovedCount with this DAO as the
        // receiver.
        return SessionWithRemovedEventDao.DefaultImpls.deIncrementRemovedCount(this, list, continuation);
    }

    @Override // ru.telvolin.analytics.sdk.SessionWithRemovedEventDao
    public final Object delete(SessionWithRemovedEventEntity sessionWithRemovedEventEntity, Continuation saveSessionContinuation) {
        // Same routing as saveSession, but the task passes the entity to the delete adapter.
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, new SessionWithRemovedDeleteTask(this, sessionWithRemovedEventEntity), saveSessionContinuation);
    }

    @Override // ru.telvolin.analytics.sdk.SessionWithRemovedEventDao
    public final Object getAll(Continuation sessionQuery) {
        // The query takes zero bind arguments; SessionWithRemovedListTask releases it to Room's
        // pool after closing the cursor, so it must not be used again after this call.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM session_with_removed_event", 0);
        // Passing false keeps the read off the transaction executor; the CancellationSignal lets
        // Room cancel the running query if the calling coroutine is cancelled.
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, false, new CancellationSignal(), new SessionWithRemovedListTask(this, query), sessionQuery);
    }

    @Override // ru.telvolin.analytics.sdk.SessionWithRemovedEventDao
    public final Object incrementRemovedCount(String str, int i, Continuation continuation) {
        // As with deIncrementRemovedCount, the default body runs inside one transaction, so the
        // count change for str and i commits or rolls back as a unit.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, transactionContinuation -> callUpdateRemovedCount(this, str, i, transactionContinuation), continuation);
    }

    private Object defaultUpdateRemovedCount(String str, int i, Continuation continuation) {
        // Delegates to the interface's default incrementRemovedCount with this DAO as the
        // receiver.
        return SessionWithRemovedEventDao.DefaultImpls.incrementRemovedCount(this, str, i, continuation);
    }

    @Override // ru.telvolin.analytics.sdk.SessionWithRemovedEventDao
    public final Object getSessionById(String str, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM session_with_removed_event WHERE sessionId =?", 1);
        // A null id binds SQL NULL, and sessionId = NULL is never true in SQLite, so a null str
        // finds no row and the find task returns null.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        // The find task maps only the first matching row, so if several rows share one sessionId,
        // only the first one the cursor returns is used.
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, false, new CancellationSignal(), new SessionWithRemovedFindTask(this, query), continuation);
    }

    /** Written for SessionWithRemovedEventDao.updateSession: the REPLACE insert keyed by sessionIndex rewrites the row. */
    @Override
    public final Object updateSession(SessionWithRemovedEventEntity session, Continuation continuation) {
        // Uses the same insert task as saveSession, so an update and a save run the same SQL
        // through the insert adapter.
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, new SessionWithRemovedInsertTask(this, session), continuation);
    }

    /** Written for SessionWithRemovedEventDao.saveSessions: all rows through the REPLACE insert adapter in one transaction. */
    @Override
    public final Object saveSessions(ArrayList sessions, Continuation continuation) {
        // A single transaction covers the whole list, so an exception on any row rolls back the
        // rows already written in that batch; an empty list commits with nothing written.
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, (java.util.concurrent.Callable) () -> {
            database.beginTransaction();
            try {
                insertionAdapter.insert(sessions);
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    /** Written for SessionWithRemovedEventDao.deleteAll (its query: every row of the table). */
    @Override
    public final Object deleteAll(Continuation continuation) {
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, (java.util.concurrent.Callable) () -> {
            // The statement is compiled inside the callable, so it is built on the executor thread
            // Room picked rather than on the caller's thread.
            androidx.sqlite.db.SupportSQLiteStatement statement = database.compileStatement("DELETE FROM session_with_removed_event");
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

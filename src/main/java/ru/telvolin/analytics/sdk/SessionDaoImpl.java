/*
 * Room data-access object for the session table, with suspend-style operations and an observable
 * stream of the current active session. The three methods that pass true to execute hand a
 * SessionEntity or the DAO itself to a small callable and run it inside a transaction. One-shot
 * reads acquire a pooled query, wrap it in a mapping callable with a CancellationSignal and run it
 * outside a transaction. observeSessions instead builds a Flow that re-runs its query whenever the
 * session table changes, and the mapping callables reach the connection through this DAO's
 * database field.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.concurrent.Callable;

import helpers.ApiHelpers;
import kotlinx.coroutines.flow.Flow;
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class SessionDaoImpl implements SessionStorage {
   /**
    * The connection used by every query here; the mapping callables also read it directly through
    * their sessionDao field.
    */
   public final androidx.room.RoomDatabase database;
   public final SessionInsertAdapter insertAdapter;
   public final SessionUpdateAdapter updateAdapter;
   /**
    * Of the three query objects built in the constructor, only this one is stored in a field.
    */
   public final SessionDeleteInactiveQuery clearStatement;

    public SessionDaoImpl(AnalyticsDatabase database) {
      this.database = database;
      this.insertAdapter = new SessionInsertAdapter(database);
      this.updateAdapter = new SessionUpdateAdapter(database);
      new SessionDeleteByIdQuery(database);
      new SessionDeleteAllQuery(database);
      this.clearStatement = new SessionDeleteInactiveQuery(database);
   }

   @Override
   public final Object updateSessionState(SessionEntity session, kotlin.coroutines.Continuation continuation) {
       androidx.room.RoomDatabase database = this.database;
       CommonEventInsertCallable dao = new CommonEventInsertCallable(this, session);
       // Passing true runs CommonEventInsertCallable inside a transaction on Room's executor, and
       // the caller is suspended until it finishes.
       return androidx.room.CoroutinesRoom.Companion.execute(database, true, dao, continuation);
   }

   @Override
    public final Object saveSessionState(SessionEntity session, kotlin.coroutines.Continuation continuation) {
       androidx.room.RoomDatabase database = this.database;
       CommonEventDeleteCallable dao = new CommonEventDeleteCallable(this, session);
       // Takes the same transactional path as updateSessionState, but hands the session to
       // CommonEventDeleteCallable.
       return androidx.room.CoroutinesRoom.Companion.execute(database, true, dao, continuation);
   }

    @Override
    public final Object clearSessions(kotlin.coroutines.Continuation continuation) {
      androidx.room.RoomDatabase database = this.database;
         SessionClearTask dao = new SessionClearTask(this);
      // SessionClearTask receives the whole DAO rather than a session, so it can reach this DAO's
      // fields.
      return androidx.room.CoroutinesRoom.Companion.execute(database, true, dao, continuation);
   }

   @Override
   public final Object countSessions(kotlin.coroutines.Continuation continuation) {
      // Returns the SessionEntity with the highest sessionIndex whether it is active or not, or
      // null on an empty table. With sessions 1 inactive, 2 active and 3 inactive, it yields
      // session 3.
      androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM session ORDER BY sessionIndex DESC LIMIT 1", 0);
      // The signal lets Room cancel the running query if the awaiting coroutine is cancelled.
      CancellationSignal signal = new CancellationSignal();
      androidx.room.RoomDatabase database = this.database;
         LatestSessionCallable callable = new LatestSessionCallable(this, statement);
      // Passing false means no transaction is opened for this single read.
      return androidx.room.CoroutinesRoom.Companion.execute(database, false, signal, callable, continuation);
   }

   @Override
   public final Object removeSession(kotlin.coroutines.Continuation continuation) {
      // Reads, without deleting anything, the active session with the highest sessionIndex, or
      // null if none is active; in the example above it yields session 2.
      androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM session WHERE isActive = 1 ORDER BY sessionIndex DESC LIMIT 1", 0);
      CancellationSignal signal = new CancellationSignal();
      androidx.room.RoomDatabase database = this.database;
      ActiveSessionCallable callable = new ActiveSessionCallable(this, statement);
      return androidx.room.CoroutinesRoom.Companion.execute(database, false, signal, callable, continuation);
   }

   @Override
   public final Flow observeSessions() {
      // Uses the same query text as removeSession. This statement is reused on every emission, so
      // it is not released after each run.
      androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM session WHERE isActive = 1 ORDER BY sessionIndex DESC LIMIT 1", 0);
      androidx.room.RoomDatabase database = this.database;
      Callable callable = new Callable() {
         @Override
         public final Object call() throws Exception {
            // Unlike the one-shot callables, the finally block below closes only the cursor,
            // because the flow runs this callable again after each change.
            Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);

             Object session;
             try {
               int C_sessionId = ApiHelpers.columnIndex(cursor, "sessionId");
               int C_sessionIndex = ApiHelpers.columnIndex(cursor, "sessionIndex");
               int C_backgroundTimeStart = ApiHelpers.columnIndex(cursor, "backgroundTimeStart");
               int C_backgroundTimeout = ApiHelpers.columnIndex(cursor, "backgroundTimeout");
               int C_backgroundCount = ApiHelpers.columnIndex(cursor, "backgroundCount");
               int C_isForeground = ApiHelpers.columnIndex(cursor, "isForeground");
               int C_sessionCountActionForCurrentSession = ApiHelpers.columnIndex(cursor, "sessionCountActionForCurrentSession");
               int C_sessionCountForDevice = ApiHelpers.columnIndex(cursor, "sessionCountForDevice");
               int C_eventIndexInSession = ApiHelpers.columnIndex(cursor, "eventIndexInSession");
               int C_isActive = ApiHelpers.columnIndex(cursor, "isActive");
               int C_sessionActiveTime = ApiHelpers.columnIndex(cursor, "sessionActiveTime");
               int C_sessionActiveTimeout = ApiHelpers.columnIndex(cursor, "sessionActiveTimeout");
               int C_startTimestamp = ApiHelpers.columnIndex(cursor, "startTimestamp");
               int C_lifetime = ApiHelpers.columnIndex(cursor, "lifetime");
               String sessionId;
               // An empty result gives null, so the flow emits null while no session is active.
               if (cursor.moveToFirst()) {
                  if (cursor.isNull(C_sessionId)) {
                      sessionId = null;
                  } else {
                      sessionId = cursor.getString(C_sessionId);
                  }

                  int sessionIndex = cursor.getInt(C_sessionIndex);
                  long backgroundTimeStart = cursor.getLong(C_backgroundTimeStart);
                  int backgroundTimeout = cursor.getInt(C_backgroundTimeout);
                  long backgroundCount = cursor.getLong(C_backgroundCount);
                  int tmp = cursor.getInt(C_isForeground);
                  // These flags are stored as integers, and any non-zero value reads as true; for
                  // example, 2 becomes true.
                  boolean isForeground = tmp != 0;
                  long sessionCountActionForCurrentSession = cursor.getLong(C_sessionCountActionForCurrentSession);
                  long sessionCountForDevice = cursor.getLong(C_sessionCountForDevice);
                  long eventIndexInSession = cursor.getLong(C_eventIndexInSession);
                  tmp = cursor.getInt(C_isActive);
                  boolean isActive;
                  if (tmp != 0) {
                     isActive = true;
                  } else {
                     isActive = false;
                  }

                  long sessionActiveTime = cursor.getLong(C_sessionActiveTime);
                  int sessionActiveTimeout = cursor.getInt(C_sessionActiveTimeout);
                  long startTimestamp = cursor.getLong(C_startTimestamp);
                  int lifetime = cursor.getInt(C_lifetime);
                  session = new SessionEntity(sessionId, sessionIndex,
                           backgroundTimeStart, backgroundTimeout,
                           backgroundCount, isForeground,
                           sessionCountActionForCurrentSession,
                           sessionCountForDevice, eventIndexInSession,
                           isActive, sessionActiveTime,
                           sessionActiveTimeout, startTimestamp, lifetime);
               } else {
                   session = null;
               }
            } finally {
                cursor.close();
            }

            return session;
         }

         // the query is released only when the callable itself is collected
         @Override
         public final void finalize() {
            statement.release();
         }
      };
      // The flow re-runs the callable whenever Room reports the session table as changed, and each
      // run emits the newest active session or null.
      return androidx.room.CoroutinesRoom.Companion.createFlow(database, false, new String[]{"session"}, callable);
   }

   @Override
   public final Object loadSessions(kotlin.coroutines.Continuation continuation) {
      // Returns every active session in ascending sessionIndex order. The list is empty rather
      // than null when none is active; in the example above it holds only session 2.
      androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM session WHERE isActive = 1 ORDER BY sessionIndex", 0);
      CancellationSignal signal = new CancellationSignal();
      androidx.room.RoomDatabase database = this.database;
      AllSessionsCallable callable = new AllSessionsCallable(this, statement);
      return androidx.room.CoroutinesRoom.Companion.execute(database, false, signal, callable, continuation);
   }
}

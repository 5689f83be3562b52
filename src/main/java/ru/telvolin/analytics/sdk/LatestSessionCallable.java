/*
 * Turns the first row of a session query into a SessionEntity for SessionDaoImpl, returning null
 * when no row matches. SessionDaoImpl pairs it with a query for the highest sessionIndex, whether
 * or not that session is active. call() resolves the columns by name, builds the entity, and
 * closes the cursor and releases the pooled query in a finally block.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import java.util.concurrent.Callable;

import helpers.ApiHelpers;

public final class LatestSessionCallable implements Callable {
	public LatestSessionCallable(SessionDaoImpl sessionDaoImpl, androidx.room.RoomSQLiteQuery statement) {
		this.sessionDao = sessionDaoImpl;
		this.statement = statement;
	}

	@Override
	public final Object call() throws Exception {
		Cursor cursor = androidx.room.util.DBUtil.query(this.sessionDao.database, this.statement, false, null);
		try {
			// Looking indices up by name keeps the entity mapping independent of the column order
			// in SELECT *.
			int sessionIdColumn = ApiHelpers.columnIndex(cursor, "sessionId");
			int sessionIndexColumn = ApiHelpers.columnIndex(cursor, "sessionIndex");
			int backgroundTimeStartColumn = ApiHelpers.columnIndex(cursor, "backgroundTimeStart");
			int backgroundTimeoutColumn = ApiHelpers.columnIndex(cursor, "backgroundTimeout");
			int backgroundCountColumn = ApiHelpers.columnIndex(cursor, "backgroundCount");
			int isForegroundColumn = ApiHelpers.columnIndex(cursor, "isForeground");
			int sessionCountActionColumn = ApiHelpers.columnIndex(cursor, "sessionCountActionForCurrentSession");
			int sessionCountForDeviceColumn = ApiHelpers.columnIndex(cursor, "sessionCountForDevice");
			int eventIndexColumn = ApiHelpers.columnIndex(cursor, "eventIndexInSession");
			int isActiveColumn = ApiHelpers.columnIndex(cursor, "isActive");
			int sessionActiveTimeColumn = ApiHelpers.columnIndex(cursor, "sessionActiveTime");
			int sessionActiveTimeoutColumn = ApiHelpers.columnIndex(cursor, "sessionActiveTimeout");
			int startTimestampColumn = ApiHelpers.columnIndex(cursor, "startTimestamp");
			int lifetimeColumn = ApiHelpers.columnIndex(cursor, "lifetime");
			// moveToFirst returns false on an empty table, which gives null; otherwise only one
			// row is read, and non-zero isForeground or isActive values become true.
			SessionEntity sessionEntity = cursor.moveToFirst() ? new SessionEntity(cursor.isNull(sessionIdColumn) ? null : cursor.getString(sessionIdColumn), cursor.getInt(sessionIndexColumn), cursor.getLong(backgroundTimeStartColumn), cursor.getInt(backgroundTimeoutColumn), cursor.getLong(backgroundCountColumn), cursor.getInt(isForegroundColumn) != 0, cursor.getLong(sessionCountActionColumn), cursor.getLong(sessionCountForDeviceColumn), cursor.getLong(eventIndexColumn), cursor.getInt(isActiveColumn) != 0, cursor.getLong(sessionActiveTimeColumn), cursor.getInt(sessionActiveTimeoutColumn), cursor.getLong(startTimestampColumn), cursor.getInt(lifetimeColumn)) : null;
			return sessionEntity;
		} finally {
			// Runs even when mapping throws. After release, Room's pool may reuse the query, so
			// one instance serves one call().
			cursor.close();
			this.statement.release();
		}
	}

	public final SessionDaoImpl sessionDao;
	public final androidx.room.RoomSQLiteQuery statement;
}

/*
 * Reads at most one session row for SessionDaoImpl and turns it into a SessionEntity, or into null
 * when the query returns no rows. The constructor stores the DAO, whose database field supplies
 * the connection, and a pooled query. call() runs that query, resolves every column index by name,
 * builds the entity from the first row, and then closes the cursor and releases the query.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import java.util.concurrent.Callable;

import helpers.ApiHelpers;

public final class ActiveSessionCallable implements Callable {
	public ActiveSessionCallable(SessionDaoImpl sessionDaoImpl, androidx.room.RoomSQLiteQuery statement) {
		this.sessionDao = sessionDaoImpl;
		this.statement = statement;
	}

	@Override
	public final Object call() throws Exception {
		Cursor cursor = androidx.room.util.DBUtil.query(this.sessionDao.database, this.statement, false, null);
		try {
			// Indices are looked up by column name rather than by position, so the mapping does
			// not depend on the column order of SELECT *.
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
			// Only the first row is read, which matches the LIMIT 1 query SessionDaoImpl passes
			// in. Integer flags become true for any non-zero value, and only sessionId is read as
			// nullable.
			SessionEntity sessionEntity = cursor.moveToFirst() ? new SessionEntity(cursor.isNull(sessionIdColumn) ? null : cursor.getString(sessionIdColumn), cursor.getInt(sessionIndexColumn), cursor.getLong(backgroundTimeStartColumn), cursor.getInt(backgroundTimeoutColumn), cursor.getLong(backgroundCountColumn), cursor.getInt(isForegroundColumn) != 0, cursor.getLong(sessionCountActionColumn), cursor.getLong(sessionCountForDeviceColumn), cursor.getLong(eventIndexColumn), cursor.getInt(isActiveColumn) != 0, cursor.getLong(sessionActiveTimeColumn), cursor.getInt(sessionActiveTimeoutColumn), cursor.getLong(startTimestampColumn), cursor.getInt(lifetimeColumn)) : null;
			return sessionEntity;
		} finally {
			// Both steps run even if mapping throws. Releasing returns the query to Room's pool,
			// so one instance supports a single call().
			cursor.close();
			this.statement.release();
		}
	}

	public final SessionDaoImpl sessionDao;
	public final androidx.room.RoomSQLiteQuery statement;
}

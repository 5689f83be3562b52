/*
 * Reads every row of a session query for SessionDaoImpl and turns each into a SessionEntity,
 * returning them as a list in the query's row order. call() resolves the column indices once,
 * walks the cursor row by row, and closes the cursor and releases the pooled query whether or not
 * mapping succeeds.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import helpers.ApiHelpers;

public final class AllSessionsCallable implements Callable {
	public AllSessionsCallable(SessionDaoImpl sessionDaoImpl, androidx.room.RoomSQLiteQuery statement) {
		this.sessionDao = sessionDaoImpl;
		this.statement = statement;
	}

	@Override
	public final Object call() throws Exception {
		Cursor cursor = androidx.room.util.DBUtil.query(this.sessionDao.database, this.statement, false, null);
		try {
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
			// Sizing the list to getCount avoids regrowth; with zero rows the result is an empty
			// list, never null.
			ArrayList arrayList = new ArrayList(cursor.getCount());
			// moveToNext starts from the position before the first row, so the first pass reads
			// row one; for three matching rows the loop adds three entities and then stops.
			while (cursor.moveToNext()) {
				// Columns other than sessionId are read as numbers, and isForeground and isActive
				// become true for any non-zero value.
				arrayList.add(new SessionEntity(cursor.isNull(sessionIdColumn) ? null : cursor.getString(sessionIdColumn), cursor.getInt(sessionIndexColumn), cursor.getLong(backgroundTimeStartColumn), cursor.getInt(backgroundTimeoutColumn), cursor.getLong(backgroundCountColumn), cursor.getInt(isForegroundColumn) != 0, cursor.getLong(sessionCountActionColumn), cursor.getLong(sessionCountForDeviceColumn), cursor.getLong(eventIndexColumn), cursor.getInt(isActiveColumn) != 0, cursor.getLong(sessionActiveTimeColumn), cursor.getInt(sessionActiveTimeoutColumn), cursor.getLong(startTimestampColumn), cursor.getInt(lifetimeColumn)));
			}
			return arrayList;
		} finally {
			// Releasing hands the query back to Room's pool, so the same instance must not be
			// called again.
			cursor.close();
			this.statement.release();
		}
	}

	public final SessionDaoImpl sessionDao;
	public final androidx.room.RoomSQLiteQuery statement;
}

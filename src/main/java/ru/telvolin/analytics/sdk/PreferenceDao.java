/*
 * A Room data-access object for the preference table, implementing InstallIdRepository.
 * savePreference writes asynchronously through Room's coroutine runner and
 * PreferenceInsertCallable. getPreference reads synchronously on the calling thread and returns
 * the first row, or null when the table is empty.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class PreferenceDao implements InstallIdRepository {
    public final androidx.room.RoomDatabase database;
    /**
     * PreferenceInsertCallable reaches this adapter through the field when it saves a row.
     */
    public final PreferenceInsertAdapter insertAdapter;

    public PreferenceDao(AnalyticsDatabase analyticsDatabase) {
        this.database = analyticsDatabase;
        this.insertAdapter = new PreferenceInsertAdapter(analyticsDatabase);
        new PreferenceUpdateAdapter(analyticsDatabase);
        new PreferenceDeleteQuery(analyticsDatabase);
    }

    @Override
    public final Object savePreference(PreferenceEntity preferenceEntity, kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, new PreferenceInsertCallable(this, preferenceEntity), continuation);
    }

    @Override
    public final PreferenceEntity getPreference() {
        // LIMIT 1 with no ORDER BY returns whichever row SQLite yields first, so callers treat the
        // table as holding a single row.
        String sql = "SELECT * FROM preference LIMIT 1";
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(sql, 0);

        // Throws if this is called from a coroutine inside a suspending withTransaction block,
        // where a blocking read on another thread could deadlock against that transaction.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int installIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "installId");
            int appSetIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appSetId");
            PreferenceEntity preferenceEntity = null;
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                String appSetId = null;
                // installId and appSetId keep SQL NULL as Java null, while id is read as a
                // primitive long.
                String installId = cursor.isNull(installIdIndex) ? null : cursor.getString(installIdIndex);
                if (!cursor.isNull(appSetIdIndex)) {
                    appSetId = cursor.getString(appSetIdIndex);
                }
                preferenceEntity = new PreferenceEntity(id, installId, appSetId);
            }
            return preferenceEntity;
        } finally {
            cursor.close();
            // The cursor is closed and the query returned to Room's pool even when a column lookup
            // throws.
            query.release();
        }
    }
}

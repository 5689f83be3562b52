/*
 * A Room update adapter for preference rows. It finds a row by id and rewrites all three of its
 * columns.
 */
package ru.telvolin.analytics.sdk;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class PreferenceUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public PreferenceUpdateAdapter(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override
    public final String createQuery() {
        // UPDATE OR ABORT makes a constraint violation abort the statement and raise an error,
        // rather than skipping or replacing the row.
        return "UPDATE OR ABORT `preference` SET `id` = ?,`installId` = ?,`appSetId` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        PreferenceEntity preferenceEntity = (PreferenceEntity) item;
        // id is bound twice: as the new value in slot 1 and as the WHERE key in slot 4. Both come
        // from the same field, so this adapter never changes a row's id.
        statement.bindLong(1, preferenceEntity.id);
        String installId = preferenceEntity.installId;
        // A null installId or appSetId is bound as SQL NULL, not as an empty string.
        if (installId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, installId);
        }
        String appSetId = preferenceEntity.appSetId;
        if (appSetId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, appSetId);
        }
        statement.bindLong(4, preferenceEntity.id);
    }
}

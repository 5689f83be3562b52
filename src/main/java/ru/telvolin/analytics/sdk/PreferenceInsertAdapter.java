/*
 * Room insertion adapter that writes a PreferenceEntity's id, installId and appSetId into the
 * preference table.
 */
package ru.telvolin.analytics.sdk;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PreferenceInsertAdapter extends androidx.room.EntityInsertionAdapter {
	public PreferenceInsertAdapter(AnalyticsDatabase analyticsDatabase) {
		super(analyticsDatabase);
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object obj) {
		PreferenceEntity preferenceEntity = (PreferenceEntity) obj;
		// Bind positions 1 to 3 follow the column order of the INSERT statement below, and null
		// strings are bound as SQL NULL.
		statement.bindLong(1, preferenceEntity.id);
		String installId = preferenceEntity.installId;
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
	}

	@Override
	public final String createQuery() {
		// OR REPLACE makes a constraint conflict overwrite the existing row instead of failing the
		// insert.
		return "INSERT OR REPLACE INTO `preference` (`id`,`installId`,`appSetId`) VALUES (?,?,?)";
	}
}

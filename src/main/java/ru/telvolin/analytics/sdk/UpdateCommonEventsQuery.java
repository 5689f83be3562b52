/*
 * Resets is_sending from 1 to 0 on every common_events row that has it set, leaving rows already
 * at 0 untouched. The statement is shared through SharedSQLiteStatement.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class UpdateCommonEventsQuery extends SharedSQLiteStatement {
    public UpdateCommonEventsQuery(AnalyticsDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE common_events SET is_sending = 0 WHERE is_sending = 1";
    }
}

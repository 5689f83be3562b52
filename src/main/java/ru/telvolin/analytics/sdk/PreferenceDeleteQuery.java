/*
 * A shared Room statement that deletes every row of the preference table. It binds no parameters.
 */
package ru.telvolin.analytics.sdk;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class PreferenceDeleteQuery extends androidx.room.SharedSQLiteStatement {
    public PreferenceDeleteQuery(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM preference";
    }
}

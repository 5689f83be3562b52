/*
 * Reusable Room statement that deletes the common_events row whose id matches its single
 * placeholder, which must be bound before each execution.
 */
package ru.telvolin.analytics.sdk;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class CommonEventDeleteByIdStatement extends androidx.room.SharedSQLiteStatement {
    public CommonEventDeleteByIdStatement(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM common_events WHERE id =?";
    }
}

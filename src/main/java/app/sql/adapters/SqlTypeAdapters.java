/*
 * Checks once, when the class loads, whether java.sql.Date can be loaded, and publishes the
 * SQL-related Gson factories only if it can.
 */
package app.sql.adapters;

import java.sql.Date;
import java.sql.Timestamp;

import com.google.gson.TypeAdapterFactory;

public abstract class SqlTypeAdapters {
    public static final boolean HAS_SQL_TYPES;
    public static TypeAdapterFactory DATE_FACTORY;
    public static TypeAdapterFactory TIME_FACTORY;
    public static TimestampAdapterFactory TIMESTAMP_FACTORY;
    public static SqlTypeFactory SQL_DATE_FACTORY;
    public static SqlTypeFactory SQL_TIMESTAMP_FACTORY;

    static {
        boolean hasSqlTypes;
        try {
            // Where java.sql is missing, Class.forName throws ClassNotFoundException. It is caught
            // and turned into HAS_SQL_TYPES being false, so class initialization does not fail.
            Class.forName("java.sql.Date");
            hasSqlTypes = true;
        } catch (ClassNotFoundException e) {
            hasSqlTypes = false;
        }

        HAS_SQL_TYPES = hasSqlTypes;
        if (HAS_SQL_TYPES) {
            SQL_DATE_FACTORY = new SqlTypeFactory(Date.class, 0);
            SQL_TIMESTAMP_FACTORY = new SqlTypeFactory(Timestamp.class, 1);
            DATE_FACTORY = SqlDateAdapter.FACTORY;
            TIME_FACTORY = SqlTimeAdapter.FACTORY;
            TIMESTAMP_FACTORY = TimestampAdapter.FACTORY;
        } else {
            // Every factory is null in this branch, so code that reads these fields must check
            // HAS_SQL_TYPES or test for null first.
            SQL_TIMESTAMP_FACTORY = null;
            DATE_FACTORY = null;
            TIME_FACTORY = null;
            TIMESTAMP_FACTORY = null;
            SQL_DATE_FACTORY = null;
        }

    }
}

/*
 * Gson adapter that reads and writes java.sql.Date values as text in the pattern MMM d, yyyy. Each
 * adapter has one SimpleDateFormat, and read and write both use it under the adapter's own lock.
 * FACTORY creates a new adapter only when the requested raw type is exactly java.sql.Date.
 */
package app.sql.adapters;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class SqlDateAdapter extends TypeAdapter<Date> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final TypeAdapter create(Gson gson, TypeToken type) {
            // Returning null for any other type lets Gson try its next factory. Subclasses of
            // java.sql.Date fail this exact equality test.
            return type.getRawType() == Date.class ? new SqlDateAdapter() : null;
        }
    };
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateAdapter() {
    }

    @Override
    public final Date read(JsonReader in) {
        // token 9 is a JSON null
        if (in.p0() == 9) {
            in.l0();
            return null;
        } else {
            String str = in.n0();

            Date result;
            Date dateParsed;
            // SimpleDateFormat holds mutable state, so parse and format take this same lock to
            // keep concurrent calls from corrupting each other.
            synchronized (this) {
                // The zone read here is restored in finally, so the formatter ends each call with
                // the zone it started with, whether parse succeeds or throws.
                TimeZone origTz = this.format.getTimeZone();

                try {
                    java.util.Date parsed = this.format.parse(str);
                    dateParsed = new Date(parsed.getTime());
                    result = dateParsed;
                } catch (ParseException e) {
                    // A parse failure is thrown as u7.s_2, carrying the raw string and the in.L()
                    // text in its message and the ParseException as its cause.
                    throw new u7.s_2(9, "Failed parsing '" + str + "' as SQL Date; at path " + in.L(), e);
                } finally {
                    this.format.setTimeZone(origTz);
                }
            }

            return result;
        }
    }

    @Override
    public final void write(JsonWriter out, Date value) throws IOException {
        // A null Date is handled by out.I() and never reaches the formatter or its lock.
        if (value == null) {
            out.I();
        } else {
            String dateFormatAsString;
            synchronized (this) {
                dateFormatAsString = this.format.format(value);
            }

            out.h0(dateFormatAsString);
        }

    }
}

/*
 * Gson adapter for java.sql.Time that writes values as hh:mm:ss a text, a 12-hour clock with an
 * AM/PM marker, and parses the same form back. Each adapter has one SimpleDateFormat, which read
 * and write share under synchronized(this). FACTORY supplies a new adapter only for the exact raw
 * type java.sql.Time.
 */
package app.sql.adapters;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class SqlTimeAdapter extends TypeAdapter<Time> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final TypeAdapter create(Gson gson, TypeToken type) {
            return type.getRawType() == Time.class ? new SqlTimeAdapter() : null;
        }
    };
    /**
     * Both hh and a are needed for a round trip: in an English locale 07:05:00 PM parses back as
     * 19:05, while the hour field alone could not tell morning from evening.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeAdapter() {
    }

    @Override
    public final Time read(JsonReader in) {
        // token 9 is a JSON null
        if (in.p0() == 9) {
            in.l0();
            return null;
        } else {
            String str = in.n0();

            Time result;
            Time time;
            // Reads and writes take this lock because one SimpleDateFormat instance is shared by
            // both.
            synchronized (this) {
                // The zone read here is set back in finally, so each call leaves the formatter
                // with the zone it started with, on success and on failure.
                TimeZone origTz = this.format.getTimeZone();

                try {
                    Date parsed = this.format.parse(str);
                    time = new Time(parsed.getTime());
                    result = time;
                } catch (ParseException e) {
                    // The ParseException becomes u7.s_2, with the bad string and the in.L() text
                    // in its message.
                    throw new u7.s_2(9, "Failed parsing '" + str + "' as SQL Time; at path " + in.L(), e);
                } finally {
                    this.format.setTimeZone(origTz);
                }
            }

            return result;
        }
    }

    @Override
    public final void write(JsonWriter out, Time value) throws IOException {
        if (value == null) {
            // A null Time is handled by out.I() and never touches the formatter.
            out.I();
        } else {
            String timeFormatAsString;
            synchronized (this) {
                timeFormatAsString = this.format.format(value);
            }

            out.h0(timeFormatAsString);
        }

    }
}

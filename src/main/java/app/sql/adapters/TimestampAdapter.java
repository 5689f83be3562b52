/*
 * Reads and writes java.sql.Timestamp by delegating to an adapter for java.util.Date and
 * converting between the two through epoch milliseconds.
 */
package app.sql.adapters;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class TimestampAdapter extends TypeAdapter<Timestamp> {
    public static final TimestampAdapterFactory FACTORY = new TimestampAdapterFactory();
    public final TypeAdapter dateTypeAdapter;

    public TimestampAdapter(TypeAdapter dateTypeAdapter) {
        this.dateTypeAdapter = dateTypeAdapter;
    }

    @Override
    public final Timestamp read(JsonReader in) throws IOException {
        Date date = (Date) this.dateTypeAdapter.read(in);
        // A null from the delegate stays null. Otherwise only millisecond precision carries over,
        // so the new Timestamp has nothing finer than milliseconds.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public final void write(JsonWriter out, Timestamp value) throws IOException {
        // Timestamp is a subclass of Date, so it is passed to the delegate as it is and written in
        // whatever form that adapter uses.
        this.dateTypeAdapter.write(out, value);
    }
}

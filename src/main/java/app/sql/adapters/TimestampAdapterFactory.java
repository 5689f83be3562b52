/*
 * Gson factory that supplies a TimestampAdapter only for the exact raw type java.sql.Timestamp.
 */
package app.sql.adapters;

import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class TimestampAdapterFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(Gson constructorConstructor, TypeToken type) {
        if (type.getRawType() == Timestamp.class) {
            // The Date adapter is fetched from the given Gson on every create call, so the
            // Timestamp format follows whatever Date adapter that Gson instance uses. All other
            // types get null.
            TypeAdapter typeAdapter = constructorConstructor.getAdapter(TypeToken.get(Date.class));
            TypeAdapter<Timestamp> adapter = new TimestampAdapter(typeAdapter);
            return adapter;
        } else {
            return null;
        }
    }
}

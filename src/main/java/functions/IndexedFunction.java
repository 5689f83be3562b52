/*
 * Maps a key-mapping entry to one string, chosen by the type fixed at construction.
 */
package functions;

import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * Reads one side of a key-mapping entry (KeyMappingLoader): type 10 the English character upper-cased,
 * 12 the Russian one upper-cased in Russian, any other type the host's key code.
 */
public final class IndexedFunction implements Function<Map.Entry<String, String>, String> {
    private final int type;

    public IndexedFunction(int type) {
        this.type = type;
    }

    @Override
    public String apply(Map.Entry<String, String> entry) {
        switch (type) {
            case 10:
                // Locale.ROOT keeps the result the same whatever the device's language.
                return entry.getKey().toUpperCase(Locale.ROOT);
            case 12:
                return entry.getKey().toUpperCase(new Locale("ru", "ru"));
            // Example: the entry ("a", "30") gives "A" for type 10 and "30" for type 11.
            default:
                return entry.getValue();
        }
    }
}

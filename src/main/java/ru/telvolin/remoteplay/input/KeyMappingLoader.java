/*
 * Loads two keyboard layouts from raw JSON resources when constructed, and uses them to turn a
 * character into key press events sent through EventLogger. Each resource is read whole, parsed by
 * Gson into a string map, re-keyed through IndexedFunction and stored under the en_US or ru_RU
 * locale. pressKey sends a plain down and up for the looked-up key. pressShiftedKey handles only
 * entries containing "Shift", whose values hold '#'-separated parts.
 */
package ru.telvolin.remoteplay.input;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import coroutines.EventLogger;
import functions.IndexedFunction;
import ru.telvolin.mivivia.R;

public final class KeyMappingLoader {

  public final HashMap<Locale, Map<String, String>> mappingsByLocale = new HashMap<>();

  public KeyMappingLoader(final Context context) {
    // The resource lines are joined with no separator, and an IOException becomes a
    // RuntimeException, so an unreadable resource makes the constructor fail.
    try (final var is = context.getResources().openRawResource(R.raw.mapping_en_us)) {
      var jsonText = new BufferedReader(new InputStreamReader(is)).lines()
          .collect(Collectors.joining());
      final var type = new StringMapTypeToken().getType();
      Map<String, String> mapping = (new Gson()).fromJson(jsonText, type);

      // Collectors.toMap throws IllegalStateException if two entries end up with the same new key.
      Map<String, String> newMapping = (Map) mapping
          .entrySet()
          .stream()
          .collect(Collectors.toMap(new IndexedFunction(10), new IndexedFunction(11)));

      // The Locale constructor upper-cases the country, so this key equals Locale.US for lookups.
      this.mappingsByLocale.put(new Locale("en", "us"), newMapping);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }

    try (final var is = context.getResources().openRawResource(R.raw.mapping_ru_ru)) {
      var jsonText = new BufferedReader(new InputStreamReader(is)).lines()
          .collect(Collectors.joining());
      final var type = new MappingTypeToken().getType();
      Map<String, String> mapping = (new Gson()).fromJson(jsonText, type);

      Map<String, String> newMapping = (Map) mapping
          .entrySet()
          .stream()
          .collect(Collectors.toMap(new IndexedFunction(12), new IndexedFunction(11)));

      this.mappingsByLocale.put(new Locale("ru", "ru"), newMapping);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * The key is upper-cased with the default locale before lookup; the method returns false and
   * sends nothing if the layout or the key is absent.
   */
  public final boolean pressKey(final String key, final Locale layout) {
    final var platformKey = Optional
        .ofNullable(this.mappingsByLocale.get(layout))
        .map(mapping -> mapping.get(key.toUpperCase()));

    platformKey.ifPresent(code -> {
      EventLogger.keyDown(code);
      EventLogger.keyUp(code);
    });

    return platformKey.isPresent();
  }

  /**
   * With state 1, ShiftLeft goes down and the second '#' part is pressed and released, while
   * ShiftLeft stays down. With state 0, ShiftLeft goes down and then up. Any other state presses
   * ShiftLeft and then throws IllegalArgumentException.
   */
  public final boolean pressShiftedKey(final String key, final Locale layout, final int state) {
    var isLiteralShiftable = Optional
        .ofNullable(this.mappingsByLocale.get(layout))
        .map(mapping -> mapping.get(key.toUpperCase()))
        .filter(key_ -> key_.contains("Shift"));

    isLiteralShiftable.ifPresent(code -> {
      final var platformKeys = code.split("#");
      EventLogger.keyDown("ShiftLeft");
      switch (state) {
        case 1:
          EventLogger.keyDown(platformKeys[1]);
          EventLogger.keyUp(platformKeys[1]);
          return;
        case 0:
          EventLogger.keyUp("ShiftLeft");
          return;
        default:
          throw new IllegalArgumentException();
      }
    });

    return isLiteralShiftable.isPresent();
  }
}

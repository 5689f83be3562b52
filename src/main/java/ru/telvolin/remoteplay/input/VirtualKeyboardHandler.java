/*
 * Sends on-screen keyboard characters as key presses using per-locale tables that map characters
 * to key names. The constructor reads two JSON raw resources, one for en-US and one for ru-RU,
 * into maps keyed by the upper-cased character. Every send method looks up the locale and then the
 * upper-cased character, and returns false when either is missing. Table values containing '#'
 * separators describe the Alt or Shift sequences used by sendWithAlt and sendWithShift.
 */
package ru.telvolin.remoteplay.input;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import ru.telvolin.remoteplay.on_screen_keyboard.R;

public class VirtualKeyboardHandler {

  /**
   * Locale keys are compared with equals, so a lookup must match language and country with no
   * variant. Locale upper-cases the country, so new Locale("en", "us") equals Locale.US.
   */
  private final Map<Locale, Map<String, String>> localeMappings = new HashMap<>();
  private final String ALT_COMMAND_SPLITTER = "#";

  public VirtualKeyboardHandler(Context context) {
    try (InputStream inputStream = context.getResources().openRawResource(R.raw.mapping_en_us)) {
      Type type = new TypeToken<Map<String, String>>() {
      }.getType();
      String json = new BufferedReader(new InputStreamReader(inputStream))
          .lines()
          .collect(Collectors.joining());
      // Keys are upper-cased so that lookups ignore case. If a file holds two keys that differ
      // only in case, Collectors.toMap throws IllegalStateException and the constructor fails.
      Map<String, String> mapping = ((Map<String, String>) new Gson()
          .fromJson(json, type))
          .entrySet()
          .stream()
          .collect(Collectors.toMap(e -> e.getKey().toUpperCase(), Map.Entry::getValue));
      localeMappings.put(new Locale("en", "us"), mapping);
    } catch (IOException ex) {
      // A read failure is rethrown unchecked, so construction fails rather than leaving a locale
      // without a table.
      throw new RuntimeException(ex);
    }

    try (InputStream inputStream = context.getResources().openRawResource(R.raw.mapping_ru_ru)) {
      Type type = new TypeToken<Map<String, String>>() {
      }.getType();
      String json = new BufferedReader(new InputStreamReader(inputStream))
          .lines()
          .collect(Collectors.joining());
      Map<String, String> mapping = ((Map<String, String>) new Gson()
          .fromJson(json, type))
          .entrySet()
          .stream()
          .collect(Collectors.toMap(e -> e.getKey().toUpperCase(), Map.Entry::getValue));
      localeMappings.put(new Locale("ru", "ru"), mapping);
    } catch (IOException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Taps the key, down then up, sending the table value as the key name as it stands. character
   * must be non-null because it is upper-cased before the lookup.
   */
  public boolean sendKeyPress(String character, Locale locale) {
    Map<String, String> localeMatchedMapping = localeMappings.get(locale);
    if (localeMatchedMapping == null) {
      return false;
    }
    String correspondingKey = localeMatchedMapping.get(character.toUpperCase());
    if (correspondingKey == null) {
      return false;
    }
    InputSender.sendKeyDown(correspondingKey, false, false, false);
    InputSender.sendKeyUp(correspondingKey, false, false, false);
    return true;
  }

  /**
   * Uses the same lookup as the tap variant but sends only the down event for state 1 or only the
   * up event for state 0. Any other state throws IllegalArgumentException, and only after both
   * lookups have succeeded.
   */
  public boolean sendKeyPress(String character, Locale locale, int state) {
    Map<String, String> localeMatchedMapping = localeMappings.get(locale);
    if (localeMatchedMapping == null) {
      return false;
    }
    String correspondingKey = localeMatchedMapping.get(character.toUpperCase());
    if (correspondingKey == null) {
      return false;
    }
    switch (state) {
      case 1:
        InputSender.sendKeyDown(correspondingKey, false, false, false);
        break;
      case 0:
        InputSender.sendKeyUp(correspondingKey, false, false, false);
        break;
      default:
        throw new IllegalArgumentException();
    }
    return true;
  }

  public boolean sendWithAlt(String character, Locale locale, int state) {
    Map<String, String> localeMatchedMapping = localeMappings.get(locale);
    if (localeMatchedMapping == null) {
      return false;
    }
    String con = localeMatchedMapping.get(character.toUpperCase());
    if (con == null || !con.contains(ALT_COMMAND_SPLITTER)) {
      return false;
    }
    // For example, a value "#K1#K2" splits into "", "K1" and "K2". The empty leading part is
    // skipped below, so AltLeft is held down while K1 and K2 are each tapped.
    String[] sequence = con.split(ALT_COMMAND_SPLITTER);


    switch (state) {
      case 1:
        InputSender.sendKeyDown("AltLeft", false, false, false);
        for (String s : sequence) {
          if (!s.isEmpty()) {
            InputSender.sendKeyDown(s, false, true, false);
            InputSender.sendKeyUp(s, false, true, false);
          }
        }
        break;
      // Release only lifts AltLeft, since the sequence was already tapped in state 1.
      case 0:
        InputSender.sendKeyUp("AltLeft", false, false, false);
        break;
      default:
        throw new IllegalArgumentException();
    }

    return true;
  }

  public boolean sendWithShift(String character, Locale locale, int state) {
    Map<String, String> localeMatchedMapping = localeMappings.get(locale);
    if (localeMatchedMapping == null) {
      return false;
    }
    String con = localeMatchedMapping.get(character.toUpperCase());
    // Any value containing "Shift" qualifies. The key to tap is the second '#'-separated part, so
    // the value needs at least one '#', or sequence[1] throws ArrayIndexOutOfBoundsException; for
    // example, "ShiftLeft#KeyA" taps KeyA.
    if (con == null || !con.contains("Shift")) {
      return false;
    }
    String[] sequence = con.split(ALT_COMMAND_SPLITTER);

    // Sent before the switch, so it goes out for both states. State 1 leaves ShiftLeft down after
    // the tap, and state 0 sends a ShiftLeft down immediately followed by its up.
    InputSender.sendKeyDown("ShiftLeft", false, false, false);
    switch (state) {
      case 1:
        InputSender.sendKeyDown(sequence[1], false, false, false);
        InputSender.sendKeyUp(sequence[1], false, false, false);
        break;
      case 0:
        InputSender.sendKeyUp("ShiftLeft", false, false, false);
        break;
      default:
        throw new IllegalArgumentException();
    }
    return true;
  }

}
